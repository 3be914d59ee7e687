/*
 * Shows one novel's details by product id: onCreate reads the "productId" and "isFromCollect"
 * extras, and loadData fetches the product JSON. Its callback then fills the header views, the
 * download layout, the collect button and a two-tab pager. The collect button toggles the favorite
 * on the server through collect. collect picks the add or delete endpoint from isCollect and
 * updates the button only when the response body is empty. When opened with isFromCollect true,
 * leaving by the back key or the title's left button first sets result code 1001, carrying whether
 * the collect button was tapped.
 */
package com.syralio.app.novels;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.Product;
import com.syralio.app.bean.Tag;
import com.syralio.app.download.view.DownloadLayout;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.ImageLoader;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItem;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItemAdapter;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItems;
import com.syralio.app.ui.view.smarttablayout.SmartTabLayout;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.CalculateUtil;
import com.syralio.app.utils.DeviceUtil;
import com.syralio.app.utils.JsonTools;
import com.syralio.app.utils.ProductDetailUtil;
import com.syralio.app.utils.ProductUtil;
import com.syralio.app.utils.StringUtil;
import com.syralio.app.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class NovelDetailActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.tv_author)
    private TextView mAuhorTV;

	@ViewInject(R.id.tv_tags)
	private TextView mTagTV;

	@ViewInject(R.id.imgview_head)
	private ImageView mHeadIV;

	@ViewInject(R.id.tv_status)
	private TextView mStatusTV;

	@ViewInject(R.id.tv_size)
	private TextView mSizeTV;

	@ViewInject(R.id.tv_download_count)
	private TextView mDownloadCountTV;

	@ViewInject(R.id.tv_duration)
	private TextView mDurationTV;

	@ViewInject(R.id.tv_fast)
	private TextView mFastTV;

	@ViewInject(R.id.novel_detail_viewpager)
	private ViewPager mNovelViewPager;

	@ViewInject(R.id.novel_detail_viewpager_tab)
	private SmartTabLayout mNovelTabLayout;

	@ViewInject(R.id.novel_detail_title)
	private CommonTitle mTitleBar;

	@ViewInject(R.id.download_layout)
	private DownloadLayout downloadLayout;

	/** 收藏按钮 */
	@ViewInject(R.id.collect_btn)
	private ImageButton mCollectBtn;
	@ViewInject(R.id.collect_tv)
	private TextView mCollectTV;
	/** 当前是否收藏 */
	private boolean isCollect = false;
	/** 产品具体信息*/
	private Product mProduct;
	/** 产品id*/
	private int mId = 0;
	/**
	 * Only when true does onBeforeFinish set a result for the caller.
	 */
	private boolean isFromCollect = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_novel_detail);

		ViewUtils.inject(this);

		// Without the extra, mId stays 0 and the detail URL is built with 0.
		mId = getIntent().getIntExtra("productId", 0);
		isFromCollect = getIntent().getBooleanExtra("isFromCollect", false);

		updateTitlebar();
		loadData();
	}

	/**
	 * Both exit paths call this before finishing, because setResult has to happen before finish
	 * for the caller to receive it. The extra carries isClickCollect, which is true after any tap
	 * on the collect button.
	 */
	private void onBeforeFinish() {
		if (this.isFromCollect) {
			Intent intent = new Intent();
			intent.putExtra("isCollectClicked", isClickCollect);
			setResult(1001, intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Repeat count 0 limits this to the first key-down event, so holding back does not call
		// onBeforeFinish again; returning super's result keeps the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			onBeforeFinish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void updateTitlebar() {
		// Placeholder title; loadData's callback replaces it with the product name.
		mTitleBar.setTitleText("小说");
		mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

			@Override
			public void onRightClicked(View parent, View v) {
			}

			@Override
			public void onRight2Clicked(View parent, View v) {

			}

			@Override
			public void onLeftClicked(View parent, View v) {
				onBeforeFinish();
				finish();
			}
		});
	}

	/**
	 * Builds a detail tab that gets the description under "desc" and a recommend tab that gets the
	 * raw recommend array as a JSON string under "recommendJsonStr". The tab layout is bound only
	 * after the pager has its adapter.
	 */
	private void loadPager(String productDesc, String recommendJsonStr) {

		Bundle novelDetailBundle = new Bundle();
		novelDetailBundle.putString("desc", productDesc);

		FragmentPagerItems pages = new FragmentPagerItems(this);
		pages.add(FragmentPagerItem.of("详情", NovelDetailFragment.class, novelDetailBundle));

		Bundle novelRecommendBundle = new Bundle();
		novelRecommendBundle.putString("recommendJsonStr", recommendJsonStr);
		pages.add(FragmentPagerItem.of("推荐", NovelRecommendFragment.class, novelRecommendBundle));

		FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
				getSupportFragmentManager(), pages);

		mNovelViewPager.setAdapter(adapter);
		mNovelTabLayout.setViewPager(mNovelViewPager);

	}

	/**
	 * Set on any tap of the collect button, before the request is sent and whatever its outcome;
	 * nothing here resets it.
	 */
	boolean isClickCollect = false;

	@OnClick(R.id.collect_btn)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 收藏按钮
			case R.id.collect_btn:
				isClickCollect = true;
				collect();
				break;
		}
	}

	public void loadData() {
		showLoadingDialog();
		// The detail endpoint is formatted with mId, then user, device, token and sn values are
		// appended as query parameters.
		String url = StringUtil.format(HttpUrlManager.getInstance().getHomeNovelDetail(), mId);
		String getUrl = UrlUtils.getGetUrl(url, "user_id", UserUtils.getUserid(), //
				"device_id", DeviceUtil.getDeviceid(), //
				"token", UserUtils.getToken(), //
				"sn", APUtils.getApSn());

		RequestManager.instance().addRequest(this, getUrl, new JsonListener<JSONObject>() {
			@Override
			public void getResult(JSONObject t) {
				dismissLoadingDialog();

				Product product = JsonTools.getObject(t.toString(), Product.class);
				mProduct = product;

				// Runs after mProduct is assigned, since addPv, initProduct and the download
				// layout all read it; initProduct sees the download URL list before the layout
				// gets the product.
				ProductDetailUtil.addPv(NovelDetailActivity.this, mProduct.getProduct_id(), mProduct.getProduct_type());
				ProductUtil.initProduct(mProduct,mProduct.getDownload_url());
				downloadLayout.setProduct(mProduct, false);

				/** 加载图片 */
				ImageLoader.getInstance().displayImage(product.getImg_url(), mHeadIV, 0);

				mTitleBar.setTitleText(product.getProduct_name());
				mAuhorTV.setText("作者:" + product.getProduct_author());

				// Each tag name is followed by a space, so tags "A" and "B" give "A B "; an empty
				// tag list leaves the text empty.
				String tag = "";
				for (Tag item : product.getTag()) {
					tag = tag + item.getTag_name() + " ";
				}

				// Only the exact string "1" shows the fast label; any other value hides it.
				if(product.getIs_speed().equals("1")) {
					mFastTV.setVisibility(View.VISIBLE);
				}else{
					mFastTV.setVisibility(View.GONE);
				}

				mTagTV.setText(tag);
				// Status 1 shows the finished label; every other value shows the ongoing label.
				mStatusTV.setText(product.getProduct_status() == 1 ? "已完结" : "连载中");
				mSizeTV.setText(StringUtil.format(R.string.product_details_total_size, CalculateUtil.getFileSize(product.getFile_totalsize() + "")));
				// The size string and the number of download URLs drive the estimate; with no URLs
				// it shows the unknown string.
				mDurationTV.setText(StringUtil.format(R.string.product_estimate_download_time, getEstimateDownloadTime(product.getFile_totalsize() + "", product.getDownload_url().size())));
				mDownloadCountTV.setText(StringUtil.format(R.string.product_details_download_times, CalculateUtil.formatDownLoadNum(product.getDownload_count())));

				/** 是否收藏 */
				isCollect = isProductCollect();
				// refreshCollectBtn also assigns isCollect, keeping the label, selection and flag
				// in step.
				refreshCollectBtn(isProductCollect());

				// A response without a "recommend" array throws here, and the exception is only
				// printed. The pager then gets no adapter and shows no tabs.
				try {
					loadPager(product.getRemark(), t.getJSONArray("recommend").toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void getError(String errorMsg) {
				// On failure only the dialog is closed: views keep their layout values and
				// mProduct stays null, so collect then does nothing.
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * Sets the label, the selected state and isCollect together; callers pass the state to show.
	 */
	private void refreshCollectBtn(boolean status) {
		if (status) {
			mCollectTV.setText("已收藏");
		} else {
			mCollectTV.setText("收藏");
		}
		isCollect = status;
		mCollectBtn.setSelected(status);
	}

	/**
	 * 点击收藏
	 */
	private void collect() {
		// Taps before the detail load succeeds return without a request or a dialog.
		if (mProduct == null) {
			return;
		}
		showLoadingDialog();
		final boolean adding = !isCollect;
		// The add endpoint is used when not collected, delete otherwise. The product's id and
		// type, plus user, token and device values, go as query parameters.
		final String getUrl = UrlUtils.getGetUrl(!isCollect ? HttpUrlManager.getInstance().getAddFavorites() : //
				HttpUrlManager.getInstance().getDelFavorites(), //
				"user_id", UserUtils.getUserid(), //
				"token", UserUtils.getToken(), //
				"product_id", String.valueOf(mProduct.getProduct_id()),
				"type", mProduct.getProduct_type(), "device_id", DeviceUtil.getDeviceid());

		RequestManager.instance().addRequest(this, getUrl, new JsonListener<String>() {

			@Override
			public void getResult(String t) {
				dismissLoadingDialog();

				// An empty body counts as success; only then do the toast and button change.
				if (StringUtil.isEmpty(t)) {
					ToastUtil.shortToast(
							"操作成功");

					// The new state comes from which endpoint was sent.
					refreshCollectBtn(adding);

				}

			}

			@Override
			public void getError(String errorMsg) {
				// The error message is shown and the button keeps its state.
				dismissLoadingDialog();
				ToastUtil.shortToast(errorMsg);
			}
		});
	}

	/**
	 * Product商品是否收藏
	 */
	private boolean isProductCollect() {
		// Only a loaded product whose hasCollected value is 1 counts as collected.
		return mProduct != null && mProduct.getHasCollected() == 1;
	}

	/**
	 * Returns the unknown string when totalSize is empty or size, the download URL count, is 0;
	 * otherwise CalculateUtil computes the time from both.
	 */
	private String getEstimateDownloadTime(String totalSize, int size) {
		return (!TextUtils.isEmpty(totalSize) && size != 0) ?
				CalculateUtil.getDownloadTime(totalSize, size) : StringUtil.getString(R.string.unknown);
	}
}
