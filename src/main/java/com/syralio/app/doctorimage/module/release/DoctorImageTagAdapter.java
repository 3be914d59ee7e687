/*
 * Holds a list of tag labels for a list widget and renders each one from a single text-view
 * layout. The first entry is styled as a highlighted blue tag, and every other entry reflects its
 * selected flag. Any entry whose isSelect is true is hidden. The list changes only through add,
 * remove and the two addAll methods, and each of them notifies the widget.
 */
package com.syralio.app.doctorimage.module.release;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitor.base.api.bean.ImageTagLabel;
import com.syralio.app.doctorimage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：标签适配器
 */
public class DoctorImageTagAdapter extends BaseAdapter{
	/**
	 * Owned by the adapter and starts empty; callers cannot reach it directly.
	 */
	private final List<ImageTagLabel.ResultBean> mDataList;
	private final Context mContext;
	
	public DoctorImageTagAdapter(Context ctx){
		this.mContext = ctx;
		this.mDataList = new ArrayList<>();	
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for position 0, even though getView still binds and shows entry 0.
		if(position == 0){
			return null;
		}else{
			return mDataList.get(position);
		}
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated for every call; convertView is never reused.
		View retView = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_image_tag_view, null);
		ImageTagLabel.ResultBean resultBean = mDataList.get(position);
		TextView tv = (TextView)retView.findViewById(R.id.text_view);
		tv.setText(resultBean.getLabel());
		// Entry 0 always gets the blue frame and text, and its selected state is never set.
		if(position == 0){
			tv.setBackgroundResource(R.drawable.frame_round_rect_24_126_234_r5);
			tv.setTextColor(mContext.getResources().getColor(R.color.primary_blue));
		}else{
			retView.setSelected(resultBean.isSelect());
		}

        // Selected entries are set to GONE, including entry 0, so a selected item is never
        // visible.
        if(resultBean.isSelect()){
            retView.setVisibility(View.GONE);
        } else{
            retView.setVisibility(View.VISIBLE);
        }

		return retView;
	}
	
	public  void add(ImageTagLabel.ResultBean resultBean){
		mDataList.add(resultBean);
		notifyDataSetChanged();
	}
	
	public  void remove(ImageTagLabel.ResultBean resultBean){
		// Removes the first entry equal to the argument; if there is no match, the list is
		// unchanged but the widget is still notified.
		mDataList.remove(resultBean);
		notifyDataSetChanged();
	}
	
	public void onlyAddAll(List<ImageTagLabel.ResultBean> selectLabelList) {
		mDataList.addAll(selectLabelList);
		notifyDataSetChanged();
	}

	public void clearAndAddAll(List<ImageTagLabel.ResultBean> selectLabelList) {
		// Replaces the contents; the notify happens once, inside onlyAddAll.
		mDataList.clear();
		onlyAddAll(selectLabelList);
	}
}
