/*
 * Binds products to grid cells for movies, games or novels, picking the cell layout and the click
 * target from the type field. Movie and novel cells add a fast badge, a count icon and a formatted
 * download count; every cell shows the image, an optional editor remark and the name. The adapter
 * keeps the caller's list object, so a caller that adds to or clears that list and then notifies
 * sees the change without a new adapter.
 */
package com.syralio.app.movies.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.Product;
import com.syralio.app.movies.MoviesDetailActivity;
import com.syralio.app.net.http.ImageLoader;
import com.syralio.app.novels.NovelDetailActivity;
import com.syralio.app.utils.CalculateUtil;
import com.syralio.app.utils.StringUtil;
import com.syralio.app.utils.ViewHolderUtil;

import java.util.List;

/**
 *@ClassName: MoviesListInfoAdapter
 *@Description: 图文列表适配器
 */
public class MoviesListInfoAdapter extends BaseAdapter {

	private List<? extends Product> movies;
	
	private LayoutInflater inflater;
	
	private Context context;
	
	//0表示电影，1表示游戏，2表示小说
	private int type = 0;
	
	public MoviesListInfoAdapter(Context ctx, List<? extends Product> movies) {
		this.movies = movies;
		inflater = LayoutInflater.from(ctx);
		context = ctx;
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	@Override
	public int getCount() {
		return movies.size();
	}

	@Override
	public Product getItem(int position) {
		return movies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			// Types 0 and 2 share the movie cell layout; any other value, including 1, uses the
			// game cell layout.
			if(getType() == 0 || getType() == 2) {
				convertView = inflater.inflate(R.layout.movies_layout_listinfo_item, parent, false);
			} else {
				convertView = inflater.inflate(R.layout.game_layout_listinfo_item, parent, false);
			}
		}
		final Product product = getItem(position);
		ImageView image = ViewHolderUtil.get(convertView, R.id.movies_list_item_image);
		ImageLoader.getInstance().displayImage(product.getImg_url(),image, R.drawable.icon_default_rectangle);
		if(getType() == 0 || getType() == 2 ) {
			TextView fast = ViewHolderUtil.get(convertView, R.id.tv_fast);
			// is_speed must be non-null. Only the exact string "1" shows the badge, and INVISIBLE
			// keeps the badge's space in the layout.
			if(product.getIs_speed().equals("1")) {
				fast.setVisibility(View.VISIBLE);
			} else {
				fast.setVisibility(View.INVISIBLE);
			}
			ImageView countImageView = ViewHolderUtil.get(convertView, R.id.count_icon);
			// Product types are compared by enum name; a null product type falls through to the
			// play-count icon.
			if(product.getProductType() != null && Product.ProductType.NOVEL.name().equals(product.getProductType().name())) {
				countImageView.setImageResource(R.drawable.icon_novel_download_count);
			} else {
				countImageView.setImageResource(R.drawable.icon_movies_play_count);
			}
			TextView count = ViewHolderUtil.get(convertView, R.id.count_text);
			if(count != null){
				count.setText(CalculateUtil.formatDownLoadNum(product.getDownload_count()));
			}
		}
		TextView editor_remark = ViewHolderUtil.get(convertView, R.id.movies_listinfo_item_editor_remark);
		// Both branches set the text and the visibility because a recycled row still carries the
		// previous product's remark.
		if (StringUtil.isNotEmpty(product.getEditor_remark())) {
			editor_remark.setText(product.getEditor_remark());
			editor_remark.setVisibility(View.VISIBLE);
		} else {
			editor_remark.setText("");
			editor_remark.setVisibility(View.GONE);
		}
		TextView text = ViewHolderUtil.get(convertView, R.id.movies_listinfo_item_text);
		text.setText(product.getProduct_name());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only types 0 and 2 open a screen; any other type, such as 1, ignores the tap.
				if(getType() == 0) {
					Intent intent = new Intent(context, MoviesDetailActivity.class);
					intent.putExtra("productId", product.getProduct_id());
					context.startActivity(intent);
				} else if(getType() == 2) {
					Intent intent = new Intent(context, NovelDetailActivity.class);
					intent.putExtra("productId", product.getProduct_id());
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	

}
