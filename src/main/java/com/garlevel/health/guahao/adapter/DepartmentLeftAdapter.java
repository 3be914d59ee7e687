/*
 * Backs the left-hand list of BigDepartment groups and highlights one selected row. getView reuses
 * rows through a ViewHolder stored in the view tag. The row whose index equals pos gets a visible
 * indicator and a white background, and every other row gets a hidden indicator and the default
 * background.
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
import com.garlevel.health.guahao.bean.BigDepartment;

import java.util.List;

/**
 * 科室左侧列表Adapter
 */
public class DepartmentLeftAdapter extends BaseAdapter{
    	
	private List<BigDepartment> mData;
	
	private Context mContext;
	
	public DepartmentLeftAdapter(Context context){
		mContext = context;
	}
	
	
	public int getCount() {
		return mData == null?0:mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public void setDatas(List<BigDepartment> datas){
		mData = datas;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflating only when convertView is null and keeping the holder in the tag avoids
		// repeated findViewById calls on recycled rows.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_chuzu_choose_leftitem, null);
			holder.tv = (TextView) convertView.findViewById(R.id.tv);
			holder.indicatorIv = (ImageView) convertView.findViewById(R.id.indi_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BigDepartment info = (BigDepartment) getItem(position);
		holder.tv.setText(info.getName());
		// Both branches set visibility and background, so a recycled row never keeps the highlight
		// of its previous position.
		if(pos==position){
			holder.indicatorIv.setVisibility(View.VISIBLE);
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}else{
			holder.indicatorIv.setVisibility(View.INVISIBLE);
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.default_background));
		}
		return convertView;
	}
	
	
	static class ViewHolder {
		TextView tv;
		ImageView indicatorIv;
	}


	/**
	 * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
	 */
	private int pos;
	
	/**
	 * 设置被选中状态的项
	 * @param pos
	 */
	public void setSelectedPosition(int pos){
		// Only stores the index. The highlight moves after the owner calls notifyDataSetChanged.
		this.pos = pos;
	}
	
}
