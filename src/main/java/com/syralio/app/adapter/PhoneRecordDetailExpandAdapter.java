/*
 * Feeds an animated expandable list in which each group is one call date and its children are that
 * date's calls. setData must be called before the list asks for counts, because every lookup reads
 * items directly. Group headers read "今天" (today) for the current date and month-day otherwise.
 * Child rows show a direction icon, the call's hour and minute and, when talk_time is positive, a
 * duration built by getMeetingTime.
 */
package com.syralio.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.util.DateHelper;
import com.syralio.app.R;
import com.syralio.app.data.CallListInfoDTO;
import com.syralio.app.data.CallListInfoDTOByTimeBO;
import com.syralio.app.defineview.AnimatedExpandableListView;

import java.util.Date;
import java.util.List;

public class PhoneRecordDetailExpandAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

	private LayoutInflater inflater;
	private boolean checked;
	/**
	 * Set only through setData; getGroup, getChild and getGroupCount all index it without a null
	 * check.
	 */
	private List<CallListInfoDTOByTimeBO> items;
	private Context mContext;

	public PhoneRecordDetailExpandAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	public void setData(List<CallListInfoDTOByTimeBO> items) {
		this.items = items;
	}

	@Override
	public CallListInfoDTO getChild(int groupPosition, int childPosition) {
		return items.get(groupPosition).callList.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child position is the id, so it is unique only within its group.
		return childPosition;
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		CallListInfoDTO item = getChild(groupPosition, childPosition);
		if (convertView == null) {
			// Inflated against the parent without attaching it, so the layout's own layout params
			// are kept.
			convertView = inflater.inflate(
					R.layout.phonerecorddetail_childview, parent, false);
		}
		
		ImageView status_iv = (ImageView) convertView.findViewById(R.id.status_iv);
		// "1" is an outgoing call and "0" is incoming; other values set no image on the reused
		// view.
		if(item.user_call_type.equals("1")){
			// 主动拨打
			status_iv.setImageResource(R.drawable.me_call_other);
		}else if(item.user_call_type.equals("0")){
			// 被叫
			status_iv.setImageResource(R.drawable.other_call_me);
		}
		
		TextView des_tv = (TextView) convertView.findViewById(R.id.des_tv);
		// call_time is parsed as "yyyy-MM-dd HH:mm:ss" and cut to "HH:mm", since the group header
		// already gives the day.
		String callTime = DateHelper.getDateText(item.call_time,"yyyy-MM-dd HH:mm:ss", "HH:mm");
		// For example, talk_time 75 appends four spaces, the duration label and "1分15秒".
		if(item.talk_time>0){
			String time = getMeetingTime(item.talk_time);
			callTime = callTime + "    "+mContext.getString(R.string.phonerecord_dur)+time;
		}
		des_tv.setText(callTime);
		
		return convertView;
	}

	// Formats a duration given in seconds as hours/minutes/seconds
	private String getMeetingTime(long seconds) {

		// Worked case: 3725 seconds gives hour 1 and rest 125, then minute 2 and second 5, which
		// yields "1小时2分5秒".
		int hour = 0;
		int minute = 0;
		int second = 0;

		if (seconds >= 3600) {

			hour = (int) seconds / 3600;
			long rest = seconds % 3600;

			// A remainder under a minute leaves minute at 0, so 3605 seconds prints "1小时0分5秒".
			if (rest >= 60) {

				minute = (int) rest / 60;
				second = (int) (rest % 60);

			} else {

				second = (int) rest;

			}

		} else if (seconds >= 60) {

			minute = (int) seconds / 60;
			second = (int) (seconds % 60);

		} else {

			second = (int) seconds;

		}

		String time = "";

		// With hours present, minutes and seconds are always printed even when zero; without
		// hours, zero minutes are dropped, so 45 gives "45秒".
		if (hour != 0) {

			time = hour + "小时" + minute + "分" + second + "秒";

		} else if (hour == 0) {

			if (minute != 0) {

				time = minute + "分" + second + "秒";

			} else {

				time = second + "秒";

			}

		}

		return time;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		// A null callList counts as a group with no children.
		return getGroup(groupPosition).callList == null ? 0 : getGroup(groupPosition).callList.size();
	}

	@Override
	public CallListInfoDTOByTimeBO getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		CallListInfoDTOByTimeBO item = getGroup(groupPosition);
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.phonerecorddetail_groupview, parent, false);
		}
		
		TextView title_tv = (TextView) convertView.findViewById(R.id.title_tv);
		// When call_date is empty, title_tv is not set at all.
		if(!TextUtils.isEmpty(item.call_date)){
			
			String date = DateHelper.getTextByDate(new Date(),"yyyy-MM-dd");
	
			// contains matches any call_date that includes today's "yyyy-MM-dd" text; other dates
			// are parsed as "yyyy-MM-dd" and shown as "MM月dd日".
			if(item.call_date.contains(date)){
				
			    title_tv.setText("今天");
			    
			}else{
			
				title_tv.setText(DateHelper.getDateText(item.call_date, "yyyy-MM-dd", "MM月dd日"));
			
			}
			
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every call row can be clicked.
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

}
