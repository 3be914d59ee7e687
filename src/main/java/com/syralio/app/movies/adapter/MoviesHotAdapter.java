/*
 * Turns video categories into rows that each show the category name, a last-update label and a
 * nested grid of that category's products. Each bind creates a fresh MoviesListInfoAdapter over
 * the category's product list. Tapping a product opens the movie detail screen with its id, and
 * tapping the update label opens the full list for that category with its id and name.
 */
package com.syralio.app.movies.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.Video;
import com.syralio.app.bean.VideoCategory;
import com.syralio.app.movies.MoviesDetailActivity;
import com.syralio.app.movies.MoviesListActivity;
import com.syralio.app.ui.view.NoScrollGridView;
import com.syralio.app.utils.StringUtil;
import com.syralio.app.utils.ViewHolderUtil;

import java.util.List;

/**
* @ClassName: MoviesHotAdapter 
* @Description: 电影页面热门列表适配器
*/
public class MoviesHotAdapter extends BaseAdapter {
	
	private Context context;

	private List<VideoCategory> categorys;
	
	private LayoutInflater inflater;
	
	/** <pre> 
	 * 构造函数
	 * </pre> 
	 * @param ctx
	 */
	public MoviesHotAdapter(Context ctx, List<VideoCategory> lists) {
		// Goes through the setter, which stores the caller's list and notifies; the list must be
		// non-null because getCount reads its size without a check.
		this.setCategorys(lists);
		inflater = LayoutInflater.from(ctx);
		context = ctx;
	}
	@Override
	public int getCount() {
		return getCategorys().size();
	}

	@Override
	public VideoCategory getItem(int position) {
		return getCategorys().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final VideoCategory category = getItem(position);
		if (null == convertView) {
			// Rows are recycled, but the inner adapter and both click listeners are rebuilt on
			// every bind, so they always refer to the current category.
			convertView = inflater.inflate(R.layout.movies_layout_category_item, parent, false);
		}
		TextView name = ViewHolderUtil.get(convertView, R.id.movies_category_name);
		TextView more = ViewHolderUtil.get(convertView, R.id.movies_category_more);
		NoScrollGridView gridView = ViewHolderUtil.get(convertView, R.id.movies_category_noscrollview);
		
		final MoviesListInfoAdapter adapter = new MoviesListInfoAdapter(convertView.getContext(), getItem(position).getProduct_list());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// The cast requires every product in the category's list to be a Video.
				Video product = (Video) adapter.getItem(pos);
				Intent intent=new Intent(context, MoviesDetailActivity.class);
				intent.putExtra("productId", product.getProduct_id());
				context.startActivity(intent);
			}
		});
		name.setText(getItem(position).getCategory_name());
		more.setText(StringUtil.format(R.string.movies_last_update, getItem(position).getUpdate_no()));
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MoviesListActivity.class);
				intent.putExtra("id_key", category.getCat_id());
				intent.putExtra("title_key", category.getCategory_name());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	public List<VideoCategory> getCategorys() {
		return categorys;
	}
	/**
	 * Replacing the list triggers a redraw at once.
	 */
	public void setCategorys(List<VideoCategory> categorys) {
		this.categorys = categorys;
		notifyDataSetChanged();
	}

}
