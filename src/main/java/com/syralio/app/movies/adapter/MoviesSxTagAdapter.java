/*
 * Shows each filter tag as a plain TextView, blue when the tag is checked and black otherwise.
 */
package com.syralio.app.movies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.Tag;

import java.util.List;

/**
* @ClassName: MoviesSxTagAdapter 
* @Description: 筛选页面标签适配器
*/
public class MoviesSxTagAdapter extends BaseAdapter {

	private Context context;
	
	private List<Tag> tags;
	
	/** <pre> 
	 * 构造函数
	 * </pre> 
	 */
	public MoviesSxTagAdapter(Context context,List<Tag> tags) {
		this.context = context;
		// Keeps the caller's list, so checked flags changed by the owning filter adapter show once
		// it notifies this adapter; the list must be non-null because getCount reads its size.
		setTags(tags);
	}

	@Override
	public int getCount() {
		return getTags().size();
	}

	@Override
	public Tag getItem(int position) {
		return getTags().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Tag tag = getItem(position);
		// A new view is made on every call; the vertical padding is 8 raw pixels, not dp.
		TextView textView = new TextView(context);
		textView.setPadding(0, 8, 0, 8);
		textView.setText(tag.getTag_name());
		if(tag.isChecked()){
			textView.setTextColor(context.getResources().getColor(R.color.text_color_blue));
		}else {
			textView.setTextColor(context.getResources().getColor(R.color.text_color_black));
		}
		return textView;
	}

	public List<Tag> getTags() {
		return tags;
	}

	public void setTags(List<Tag> tags) {
		this.tags = tags;
	}
}
