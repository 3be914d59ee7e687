/*
 * Backs a list of Department rows: setDatas hands in the list, getCount reports its size (zero
 * while no list is set), and getView fills a cached holder's text with each department's name.
 * Rows are inflated once and then recycled through the view tag.
 */
package com.garlevel.health.guahao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.app.R;
import com.garlevel.health.guahao.bean.Department;

import java.util.List;

/**
 * 科室右侧列表Adapter：左侧所选大科室下的科室
 */
public class DepartmentRightAdapter extends BaseAdapter {

	/**
	 * Shared by reference with the caller; getItem and getView read it directly.
	 */
	private List<Department> mData;

	private Context mContext;

	public DepartmentRightAdapter(Context context) {
		mContext = context;
	}

	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	public Object getItem(int position) {
		// Throws if setDatas was never called or the position is out of range; getView depends on
		// this lookup.
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setDatas(List<Department> datas) {
		// Only swaps the reference; no change notification is sent, so the caller must call
		// notifyDataSetChanged for the list to redraw.
		mData = datas;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_chuzu_choose_leftitem, null);
			holder.tv = (TextView) convertView.findViewById(R.id.tv);
			ImageView indicatorIv = (ImageView) convertView.findViewById(R.id.indi_iv);
			// The indicator is hidden and the background set to white only when a row is first
			// inflated; recycled rows keep that state because nothing here changes it.
			indicatorIv.setVisibility(View.GONE);
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Department info = (Department) getItem(position);
		holder.tv.setText(info.getName());
		return convertView;
	}

	static class ViewHolder {
		TextView tv;
	}
}
