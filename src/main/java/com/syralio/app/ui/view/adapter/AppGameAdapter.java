/*
 * Binds a list of App items into rows of item_app_list. getView reuses or inflates a row and fills
 * the icon, name, editor remark, tags or download count, size and speed badge. It shows a download
 * button only when the item has a download URL, and a tap on the row opens GameDetailActivity with
 * the item's product id. Data arrives through setDataList and is read through getItem on every
 * bind, and getCount reports 0 until a list has been set.
 */
package com.syralio.app.ui.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.App;
import com.syralio.app.bean.Product;
import com.syralio.app.bean.Tag;
import com.syralio.app.download.view.DownloadLayout;
import com.syralio.app.games.GameDetailActivity;
import com.syralio.app.net.http.ImageLoader;
import com.syralio.app.utils.CalculateUtil;
import com.syralio.app.utils.ProductUtil;
import com.syralio.app.utils.StringUtil;
import com.syralio.app.utils.ViewHolderUtil;

import java.util.List;

/**
 * 应用和游戏列表适配器
 * 
 */
public class AppGameAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<App> mDataList;// 内容的数据
	private Context mContext;

	public AppGameAdapter(Context mContext) {
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_app_list, parent, false);
		}
		ImageView headView = ViewHolderUtil.get(view, R.id.imgview_head);
		TextView fastView = ViewHolderUtil.get(view, R.id.tv_game_fast);//速通不速通
		TextView titleView = ViewHolderUtil.get(view, R.id.tv_game_name);//游戏名
		TextView tagView = ViewHolderUtil.get(view, R.id.tv_game_tag);//标签
		TextView sizeView = ViewHolderUtil.get(view, R.id.tv_game_size);//尺寸大小
		TextView descView = ViewHolderUtil.get(view, R.id.tv_game_info);//编辑的说明

		DownloadLayout mDownloadLayout = ViewHolderUtil.get(view,
				R.id.item_app_download);
		// Items without a download URL hide the button; otherwise the product is initialised from
		// its URL before DownloadLayout receives it, so the button is built from the prepared
		// product.
		if (getItem(position).getDownload_url() != null) {
			ProductUtil
					.initProduct(getItem(position), getItem(position).getDownload_url());
			mDownloadLayout.setProduct(getItem(position), true);// 初始化下载按钮
			mDownloadLayout.setVisibility(View.VISIBLE);
		} else {
			mDownloadLayout.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(getItem(position).getImg_url(), headView, R.drawable.icon_square);
		titleView.setText(getItem(position).getProduct_name());
		descView.setText(getItem(position).getEditor_remark());
		String tag = "";
		// With tags, each name is followed by a space, e.g. tags "RPG" and "Online" give "RPG
		// Online ". Without tags the same view shows the formatted download count instead.
		if (getItem(position).getTag() != null) {
			for (Tag tags : getItem(position).getTag()) {
				tag += tags.getTag_name() + " ";
			}
			tagView.setText(tag);
		}
		else {
			String downLoadNumStr = StringUtil.format(R.string.product_details_download_times,CalculateUtil.formatDownLoadNum(getItem(position).getDownload_count()));
			tagView.setText(downLoadNumStr);
		}
		// The total size is turned into a string before CalculateUtil.getFileSize formats it for
		// the size template.
		String sizeStr = StringUtil.format(R.string.product_details_total_size,CalculateUtil.getFileSize(getItem(position).getFile_totalsize()+""));
		sizeView.setText(sizeStr);

		// Only the exact value "0" hides the speed badge; any other value shows it.
		if (getItem(position).getIs_speed().equals("0")) {
			fastView.setVisibility(View.GONE);
		} else {
			fastView.setVisibility(View.VISIBLE);
		}

		// A new listener is set on every bind, so a recycled row opens the detail page for its
		// current position rather than the one it was first built for.
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(mContext,
						GameDetailActivity.class);
				intent.putExtra("productId", getItem(position).getProduct_id());
				mContext.startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public Product getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever the list changes.
		return position;
	}

	public List<App> getDataList() {
		return mDataList;
	}

	/**
	 * The list is stored as given, not copied, so later changes to it show up on the next bind.
	 */
	public void setDataList(List<App> mGameDataList) {
		this.mDataList = mGameDataList;
	}

}
