/*
 * Supplies the rows of a call-record list from a list handed in at construction. Each row shows a
 * call time, a name line, a description line and a status icon. The icon is picked from the call
 * direction and whether the call was answered. Row views are reused through a holder kept in each
 * view's tag, so every field is set again on each bind.
 */
package com.syralio.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.util.DateHelper;
import com.syralio.app.R;
import com.syralio.app.data.CallListInfoDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PhoneRecordAdapter extends BaseAdapter {

	/**
	 * Kept by reference, not copied: getCount and getView read it directly, and any change the
	 * caller makes shows only after notifyDataSetChanged.
	 */
	private List<CallListInfoDTO> mDataList;
	private Context mContext;
	
	public PhoneRecordAdapter(List<CallListInfoDTO> dataList,Context context) {
		
		this.mDataList = dataList;
		this.mContext = context;
	
	}
	
	@Override
	public int getCount() {
		
		return mDataList.size();
	
	}

	@Override
	public Object getItem(int position) {
		
		return mDataList.get(position);
	
	}

	@Override
	public long getItemId(int position) {
		
		// The row position doubles as the id.
		return position;
	
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		HolderView holder;

		if (convertView == null) {

			// Inflated with no parent, so the layout root's own layout_* attributes are not
			// applied against the list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.phonerecordadapter, null);
			holder = new HolderView();
			holder.status_iv = (ImageView) convertView.findViewById(R.id.status_iv);
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.des_tv = (TextView) convertView.findViewById(R.id.des_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);

			// The holder rides on the tag so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		
		} else {
		
			holder = (HolderView) convertView.getTag();
		
		}
		
		CallListInfoDTO item = mDataList.get(position);
		
		if(!TextUtils.isEmpty(item.call_time)){
			
			// Today's date as "yyyy-MM-dd"; a call_time from today shows as "HH:mm", and any other
			// day shows month and day in "MM月dd日" form.
			String date = DateHelper.getTextByDate(new Date(),"yyyy-MM-dd");
			
			String time;
			
			if(item.call_time.contains(date)){
				
			    time = DateHelper.getDateText(item.call_time, "yyyy-MM-dd HH:mm:ss", "HH:mm");
			    
			}else{
				
			    time = DateHelper.getDateText(item.call_time, "yyyy-MM-dd HH:mm:ss", "MM月dd日");
			
			}

		    holder.time_tv.setText(time);
		}else{
			// Cleared explicitly because a recycled row may still hold another record's time.
			holder.time_tv.setText("");
		}
		
		// More than one participant marks a conference call. For example, people_count 3 gives the
		// conference label plus "(3)", and the description line shows user_name instead of
		// position.
		if(item.people_count!=null && item.people_count>1){
			
			// 网络电话会议
			
			holder.name_tv.setText(mContext.getString(R.string.phonemeeting)+"("+item.people_count+")");
			holder.des_tv.setText(item.user_name);
			
		}else{
		
		    holder.name_tv.setText(item.user_name);
		    
		    if(!TextUtils.isEmpty(item.position)){
		    	 holder.des_tv.setText(item.position);
		    }else{
		    	 holder.des_tv.setText("");
		    }
		   
		}
		
		// user_call_type "1" is outgoing and "0" is incoming, and is_listening "1"/"0" is answered
		// or missed. Any other value sets no image, leaving whatever the reused view last showed.
		if(item.user_call_type.equals("1")){
			
			// 主动拨打
			
			if(item.is_listening.equals("1")){
				
				// 已接听
				
				holder.status_iv.setImageResource(R.drawable.call_zdyj);
				
			}else if(item.is_listening.equals("0")){
				
				// 未接听
				
				holder.status_iv.setImageResource(R.drawable.call_zdwj);
			}
			
		}else if(item.user_call_type.equals("0")){
			
			// 被叫
			
			if(item.is_listening.equals("1")){
				
				// 已接听
				
				holder.status_iv.setImageResource(R.drawable.call_bdyj);
				
			}
			else if(item.is_listening.equals("0")){
				
				// 未接听
				
				holder.status_iv.setImageResource(R.drawable.call_bdwj);
			}

		}
		
		return convertView;
	
	}
	
	/**
	 * Holds one row's looked-up child views; getView stores it as the row's tag.
	 */
	public class HolderView implements Serializable {

		public ImageView info_iv;
		public ImageView status_iv;
		public TextView des_tv;
		public TextView time_tv;
		public TextView name_tv;

	}

}
