/*
 * Backs a list of one doctor's registration dates. Each row shows the date, type and cost, plus a
 * status icon and date colour chosen by hao_type. Each row also holds a grid of time slots;
 * tapping a slot while logged in attaches the doctor and the date to that slot and opens
 * RegistrationAffirmActivity. mSelected marks the single row whose grid is shown, and only if that
 * row has hao_type 2. Callers set the list or the selection and then call notifyDataSetChanged to
 * redraw.
 */
package com.garlevel.health.guahao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.manager.IntentManager;
import com.syralio.app.user.UserUtils;
import com.syralio.app.view.BaseGridView;
import com.garlevel.health.guahao.activity.RegistrationAffirmActivity;
import com.garlevel.health.guahao.bean.Doctor;
import com.garlevel.health.guahao.bean.RegistrationDate;

import java.util.List;

/** 

 * 类名称：SelectDateAdapter
 */

public class SelectDateAdapter extends BaseAdapter{

	private List<RegistrationDate> mList;
	private Context mContext;
	/**
	 * One shared field that every getView call overwrites, so it only refers to the holder of the
	 * row being bound right now.
	 */
	private ViewHolder mHolder;
	private Doctor mDoctor;
	
	/**
	 * Position of the expanded row. It starts at 0, so the first row opens when it is bookable,
	 * and -1 collapses every row.
	 */
	private int mSelected;
	
	public void setSelected(int selected) {
		this.mSelected = selected;
	}
	
	public int getSelected() {
		return mSelected;
	}
	
	public SelectDateAdapter(Context context, Doctor doctor) {
		super();
		mContext = context;
		mDoctor = doctor;
		mSelected = 0;
	}
	
	public void setList(List<RegistrationDate> list) {
		this.mList = list;
	}
	
	@Override
	public int getCount() {
		// Before setList is called the list is null, so the adapter reports zero rows instead of
		// failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// There is no null check here; it relies on getCount returning 0 while the list is null.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the item root's layout params are not resolved against
			// the ListView.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_registration_select_date, null);
			mHolder = new ViewHolder();
			mHolder.statusLayout = (LinearLayout) convertView.findViewById(R.id.status_layout);
			mHolder.dateView = (TextView) convertView.findViewById(R.id.date);
			mHolder.typeView = (TextView) convertView.findViewById(R.id.type);
			mHolder.priceView = (TextView) convertView.findViewById(R.id.price);
			
			mHolder.statusView = (ImageView) convertView.findViewById(R.id.status);
			mHolder.contentLayout = (FrameLayout) convertView.findViewById(R.id.content_layout);
			mHolder.divideLayout = (FrameLayout) convertView.findViewById(R.id.divide_layout);
			mHolder.timeGridView = (BaseGridView) convertView.findViewById(R.id.time_grid);
			
			// The tag keeps the holder so that recycled rows skip findViewById.
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		final RegistrationDate registrationDate = (RegistrationDate) getItem(position);
		
		mHolder.dateView.setText(registrationDate.getDate());
		
		mHolder.typeView.setText(registrationDate.getType());
		mHolder.priceView.setText(registrationDate.getCost());
		
		// Value 2 gets blue text; 1 and 3 get black text with different icons. Any other value
		// keeps the colour and icon left over from the recycled row.
		if (registrationDate.getHao_type() == 2) {
			mHolder.dateView.setTextColor(mContext.getResources().getColor(R.color.blue));
			mHolder.statusView.setImageResource(R.drawable.icon_registration_have);
		} else if (registrationDate.getHao_type() == 1) {
			mHolder.dateView.setTextColor(mContext.getResources().getColor(R.color.black));
			mHolder.statusView.setImageResource(R.drawable.icon_registration_no_full);
		} else if (registrationDate.getHao_type() == 3) {
			mHolder.dateView.setTextColor(mContext.getResources().getColor(R.color.black));
			mHolder.statusView.setImageResource(R.drawable.icon_registration_stop);
		}
		
		// The grid is rebound on every call, recycled rows included, so it always shows this
		// date's own times.
		mHolder.timeGridView.initAdapter(R.layout.item_registration_select_time);
		mHolder.timeGridView.setAdapter(registrationDate.getList());
		mHolder.timeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A slot tap does nothing unless UserUtils.isLogin returns true.
				boolean isLogin = UserUtils.isLogin(mContext, true);
				if (isLogin) {
					// The slot object is changed in place: the doctor and the enclosing date are
					// set on it before it is sent under "info_key".
					RegistrationDate.RegistrationTime time= (RegistrationDate.RegistrationTime) parent.getItemAtPosition(position);
					time.setDoctor(mDoctor);
					time.setRegistrationDate(registrationDate);
					Intent intent = new Intent(mContext, RegistrationAffirmActivity.class);
					intent.putExtra("info_key", time);
					IntentManager.startActivity(mContext, intent);
				}
				
			}
		});
		
		// The row is expanded only when it is selected and bookable. Otherwise the divider turns
		// INVISIBLE (it keeps its space) and the content turns GONE (it takes no space).
		if (mSelected == position && registrationDate.getHao_type() == 2) {
			mHolder.divideLayout.setVisibility(View.VISIBLE);
			mHolder.contentLayout.setVisibility(View.VISIBLE);
		} else {
			mHolder.divideLayout.setVisibility(View.INVISIBLE);
			mHolder.contentLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class ViewHolder {
		LinearLayout statusLayout;
		TextView dateView;
		TextView typeView;
		TextView priceView;
		
		ImageView statusView;
		FrameLayout contentLayout;
		FrameLayout divideLayout;
		BaseGridView timeGridView;
	}

}
