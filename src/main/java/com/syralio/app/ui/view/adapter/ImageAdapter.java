/*
 * Pager adapter for a scrolling banner of Cat entries; each page shows the category's image and
 * title. Tapping the image opens a screen chosen by the adapter type and by how many products the
 * category lists. Exactly one product opens that product's detail screen, and any other count
 * opens a list screen for the category. The default type does nothing on tap. The list comes from
 * setBannerList and the type from setType; both are plain fields read on each bind or click.
 */
package com.syralio.app.ui.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.Cat;
import com.syralio.app.bean.ProductId;
import com.syralio.app.games.GameDetailActivity;
import com.syralio.app.games.GameListActivity;
import com.syralio.app.movies.MoviesDetailActivity;
import com.syralio.app.movies.MoviesListActivity;
import com.syralio.app.net.http.ImageLoader;
import com.syralio.app.novels.NovelDetailActivity;
import com.syralio.app.novels.NovelNewActivity;
import com.syralio.app.ui.view.autoscrollview.RecyclingPagerAdapter;
import com.syralio.app.utils.ViewHolderUtil;

import java.util.List;

public class ImageAdapter extends RecyclingPagerAdapter {
	private List<Cat> mBannerList;
	private LayoutInflater mInflater;
	private Context mContext;

	/**
	 * Picks the click target; defaultType is the plain banner and has no click action.
	 */
	public static enum ImageAdapterType {
		defaultType, video, app, game, novel;
	}

	private ImageAdapterType mType = ImageAdapterType.defaultType;// 默认是轮播图，其他有影视、应用

	public ImageAdapter(Context mContext) {
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mBannerList == null ? 0 : mBannerList.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final Cat cat = mBannerList.get(position);

		View view;
		if (convertView == null) {
			// Pages are inflated without a parent, so layout attributes on the root of image_item
			// are not applied.
			view = mInflater.inflate(R.layout.image_item, null);
		} else {
			view = convertView;
		}

		ImageView imgView = ViewHolderUtil.get(view, R.id.imgView);
		// The listener is replaced on each bind and captures this page's Cat, so a recycled page
		// opens its current category.
		imgView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// getType() is read when the tap happens, not when the page is bound, so a later
				// setType changes what existing pages open.
				if (getType()==ImageAdapterType.novel) {
					// Only a size of exactly 1 opens a detail screen; an empty product list also
					// takes the list branch.
					if (cat.getProduct_list().size() == 1) {
						Intent it = new Intent(mContext, NovelDetailActivity.class);
						it.putExtra("productId", cat.getProduct_list().get(0).getProduct_id());
						mContext.startActivity(it);
					} else {
						Intent it = new Intent(mContext, NovelNewActivity.class);
						it.putExtra("catId", cat.getCat_id());
						mContext.startActivity(it);
					}
				}else if (getType() == ImageAdapterType.game || getType() == ImageAdapterType.app) {// 进入游戏详情或者列表
					// 根据cat_id category值获取product_id,多了进入游戏列表，唯一则进入游戏详情
					if (cat.getProduct_list().size() == 1) {
						Intent it = new Intent(mContext,GameDetailActivity.class);
						it.putExtra("productId", cat.getProduct_list().get(0).getProduct_id());
						// App and game open the same game screens; the enum value, passed as a
						// Serializable extra, is the only thing that separates them here.
						it.putExtra("productType", getType());
						mContext.startActivity(it);
					} else {
						Intent it = new Intent(mContext, GameListActivity.class);
						it.putExtra("catId", cat.getCat_id());
						it.putExtra("productType", getType());
						mContext.startActivity(it);
					}
				} else if (getType() == ImageAdapterType.video) {// 进入影视详情或者影视列表
					if (cat.getProduct_list().size() == 1) {
						Intent it = new Intent(mContext,MoviesDetailActivity.class);
						it.putExtra("productId", cat.getProduct_list().get(0).getProduct_id());
						it.putExtra("productType", getType());
						mContext.startActivity(it);
					} else {
						Intent it = new Intent(mContext,MoviesListActivity.class);
						// The movie list receives the category id converted to a string under
						// id_key, plus the title, while the other lists pass getCat_id() unchanged
						// under catId.
						it.putExtra("id_key", String.valueOf(cat.getCat_id()));
						it.putExtra("title_key", cat.getCat_title());
						mContext.startActivity(it);
					}
				}
			}
		});
		TextView titleView = ViewHolderUtil.get(view, R.id.txtView);
		ImageLoader.getInstance().displayImage(cat.getImg_url(), imgView,
				R.drawable.icon_default_horizontal);
		titleView.setText(cat.getCat_title());
		return view;

	}

	public List<Cat> getBannerList() {
		return mBannerList;
	}

	public void setBannerList(List<Cat> mBannerList) {
		this.mBannerList = mBannerList;
	}

	public ImageAdapterType getType() {
		return mType;
	}

	public void setType(ImageAdapterType mType) {
		this.mType = mType;
	}

}
