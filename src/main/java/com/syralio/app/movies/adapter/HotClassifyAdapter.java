/*
 * Turns a list of hot categories into labels, one TextView per item showing the category name in a
 * gray-framed button style.
 */
package com.syralio.app.movies.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.movies.MoviesHotClassify;
import com.syralio.app.utils.AppUtil;

import java.util.List;

/**
* @ClassName: HotClassifyAdapter 
* @Description: 电影页面热门分类标签适配器
*/
public class HotClassifyAdapter extends BaseAdapter {

	private Context context;
	
	private List<MoviesHotClassify> classifies;

	/** <pre> 
	 * 构造函数
	 * </pre> 
	 * @param ctx
	 */
	public HotClassifyAdapter(Context ctx) {
		context = ctx;
	}
	
	@Override
	public int getCount() {
		// With no list set the count is 0, so no item or view is requested.
		return classifies == null ? 0 : classifies.size();
	}

	@Override
	public MoviesHotClassify getItem(int position) {
		return classifies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView,
			ViewGroup parent) {
		// A new TextView is built on every call and convertView is not reused; padding is 3 dp
		// left and right and 5 dp top and bottom.
		final TextView textView = new TextView(context);
		textView.setText(getItem(position).getName());
		textView.setBackgroundResource(R.drawable.gray_frame_button);
		textView.setPadding(AppUtil.dip2px(context, 3),	AppUtil.dip2px(context, 5), AppUtil.dip2px(context, 3), AppUtil.dip2px(context, 5));
		textView.setGravity(Gravity.CENTER);
		return textView;
	}

	public List<MoviesHotClassify> getClassifies() {
		return classifies;
	}

	public void setClassifies(List<MoviesHotClassify> classifys) {
		// Only stores the list; the caller must call notifyDataSetChanged for an attached view to
		// update.
		this.classifies = classifys;
	}
	
	
}
