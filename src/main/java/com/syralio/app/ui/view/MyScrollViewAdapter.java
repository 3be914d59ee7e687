/*
 * Supplies banner pages to the pager in MyScrollView. Each page shows a Cat's image and title, and
 * tapping the image opens that Cat's web URL with its title in WebBridgeActivity. getView reads
 * the list passed to setBannerList, so after replacing it the caller must notify the adapter.
 */
package com.syralio.app.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.Cat;
import com.syralio.app.net.http.ImageLoader;
import com.syralio.app.ui.activity.WebBridgeActivity;
import com.syralio.app.ui.view.autoscrollview.RecyclingPagerAdapter;
import com.syralio.app.utils.ViewHolderUtil;

import java.util.List;

public class MyScrollViewAdapter extends RecyclingPagerAdapter
{

	private Context mContext;
	private LayoutInflater mInflater;
	private List<Cat> mBannerList;

	public MyScrollViewAdapter(Context context)
	{
		this.mContext = context;
		mInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the pager can be bound before any banners are set.
		return mBannerList == null ? 0 : mBannerList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new page is inflated only when no recycled view is offered; otherwise the old view is
		// rebound below.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.image_item, parent, false);
		}
		final ImageView imageView = (ImageView) ViewHolderUtil.get(convertView, R.id.imgView);
		final TextView titleView = (TextView) ViewHolderUtil.get(convertView, R.id.txtView);
		final Cat cat = mBannerList.get(position);

		ImageLoader.getInstance().displayImage(cat.getImg_url(), imageView, R.drawable.icon_default_horizontal);
		titleView.setText(cat.getCat_title());
		// A new listener is set on every bind and replaces the previous one, so a recycled page
		// never opens the URL of the Cat it showed before.
		imageView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				WebBridgeActivity.showWithTitle(mContext, cat.getWap_url(), cat.getCat_title());
			}
		});

		return convertView;
	}

	public List<Cat> getBannerList()
	{
		return mBannerList;
	}

	public void setBannerList(List<Cat> mBannerList)
	{
		this.mBannerList = mBannerList;
	}
}
