/*
 * Grid adapter that inflates item_common_gridview cells, caches their child views in a ViewHolder
 * kept as the cell's tag, and loads the image for each position. The constructor flags only show
 * or hide the name, detail and download-count views; their text is not set here. Only String
 * elements are drawn, taken as image URLs and shown with the placeholder from
 * App.getDefaultResourceId. Other element types leave the image view untouched.
 */
package com.syralio.app.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.App;
import com.syralio.app.bean.Product;
import com.syralio.app.bean.Recommend;
import com.syralio.app.net.http.ImageLoader;
import com.syralio.app.utils.ViewUtil;

import java.util.List;

/**
 * 获取通用的gridview Adapter,只获取图片
 * 
 */
public class CommonGridViewAdapter<T> extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<T> list;
	private Product.ProductType mProductType;

	private boolean mShowName;// 是否显示名称
	private boolean mShowDetail;// 是否显示详情
	private boolean mShowDownloadCount;// 是否显示下载数量

	public CommonGridViewAdapter(Context context, List<T> list,
			Product.ProductType type, boolean showName, boolean showDetail,
			boolean showDownloadCount) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
		this.mProductType = type;
		this.mShowName = showName;
		this.mShowDetail = showDetail;
		this.mShowDownloadCount = showDownloadCount;
	}

	/**
	 * 替换数据列表，列表元素为Recommend的子类，未经检查直接转换为List&lt;T&gt;
	 * 
	 * @param list
	 */
	public void setList(List<? extends Recommend> list) {
		@SuppressWarnings("unchecked")
		List<T> data = (List<T>) list;
		this.list = data;
	}

	@Override
	public int getCount() {
		// Unlike the null-checked counts in the sibling adapters, this reads the list directly, so
		// the constructor or setList must have supplied one.
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child lookups and the visibility flags run only when a cell is inflated; a recycled cell
		// reuses the holder from its tag and keeps the visibility set at that time.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_common_gridview,
					parent, false);
			// 图片
			holder.mIvPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
			// 名称
			holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mTvName.setVisibility(mShowName ? View.VISIBLE : View.GONE);
			// 详情
			holder.mTvDetail = (TextView) convertView
					.findViewById(R.id.tv_detail);
			holder.mTvDetail.setVisibility(mShowDetail ? View.VISIBLE : View.GONE);

			holder.mTvDownloadCount = (TextView) convertView.findViewById(R.id.tv_download_count);
			holder.mTvDownloadCount.setVisibility(mShowDownloadCount ? View.VISIBLE : View.GONE);
			// 极速下载
			holder.mFastDownIcon = (TextView) convertView
					.findViewById(R.id.tv_video_fast);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The image view is resized for the product type on every bind, before its image is
		// requested.
		ViewUtil.changeProductViewSize(holder.mIvPhoto, this.mProductType);

		Object obj = list.get(position);
		if (obj instanceof String) {// 传入list中的元素是图片地址
			String imageUrl = (String) obj;
			if (imageUrl != null) {
				// APPLICATION, GAME and VIDEO all load with the same placeholder from a new App;
				// any other type loads nothing.
				switch (mProductType) {
				case APPLICATION:
					ImageLoader.getInstance().displayImage(imageUrl, holder.mIvPhoto,new App().getDefaultResourceId());
					break;
				case GAME:
					ImageLoader.getInstance().displayImage(imageUrl, holder.mIvPhoto,new App().getDefaultResourceId());
					break;
				case VIDEO:
					ImageLoader.getInstance().displayImage(imageUrl, holder.mIvPhoto,new App().getDefaultResourceId());
					break;
				default:
					break;
				}

			}
		}
		return convertView;
	}

	/**
	 * Holds a cell's child views so findViewById runs once per inflated cell instead of on every
	 * bind.
	 */
	final class ViewHolder {
		public ImageView mIvPhoto;
		public TextView mTvName;
		public TextView mTvDetail;
		public TextView mTvDownloadCount;
		public TextView mFastDownIcon;
	}

}
