/*
 * Turns a list of Department beans into centered TextViews for an adapter-backed view. A fresh
 * TextView is built on every getView call, so convertView is never reused. The list is held by
 * reference, and a new one shows only after the owner calls notifyDataSetChanged.
 */
package com.garlevel.health.guahao.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.utils.AppUtil;
import com.garlevel.health.guahao.bean.Department;

import java.util.List;

/**
 * 科室列表Adapter
 */
public class DepartmentAdapter extends BaseAdapter{
    
	private List<Department> keshiList;
	
	private Context context;
	
	public DepartmentAdapter(Context c){
		this.context = c;
	}
	

	@Override
	public int getCount() {
		// A null list counts as empty, so the view never asks getItem or getView for a row while
		// no list is set.
		return keshiList==null?0:keshiList.size();
	}

	@Override
	public Department getItem(int position) {
		return keshiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Department keshi = keshiList.get(position);
		TextView tv = new TextView(context);
		tv.setText(keshi.getName());
		tv.setBackgroundResource(R.drawable.gray_frame_button);
		// Padding is 3dp left and right and 5dp top and bottom, converted to pixels for the
		// current density.
		tv.setPadding(AppUtil.dip2px(context, 3), AppUtil.dip2px(context, 5), AppUtil.dip2px(context, 3),AppUtil.dip2px(context, 5));
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	
	public List<Department> getClassifies() {
		return keshiList;
	}

	public void setClassifies(List<Department> classifies) {
		this.keshiList = classifies;
	}
	
}
