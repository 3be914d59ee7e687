/*
 * Shows the detail page of one product. onCreate sets a placeholder title, then loadData requests
 * the product by the "productId" extra. The JSON reply is parsed into the product field, which
 * fills the header views and the download layout and feeds loadPager, which builds two tabs: a
 * description with screenshots, and a recommendation list. After a successful parse an install
 * observer, sharing the same product field, re-applies the product to the download layout, and
 * onDestroy unregisters it.
 */
package com.syralio.app.games;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.app.MelritixApplication;
import com.syralio.app.R;
import com.syralio.app.bean.App;
import com.syralio.app.bean.ImagePreview;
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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class GameDetailActivity extends BaseActivity {

	/**
	 * Starts the activity with no extras, so loadData falls back to product id 0.
	 */
	public static void show(Context context) {
		context.startActivity(new Intent(context, GameDetailActivity.class));
	}

	@ViewInject(R.id.game_detail_title)
	private CommonTitle mTitleBar;
	@ViewInject(R.id.game_detail_viewpager)
	private ViewPager mGameViewPager;// 详情图片，属性、推荐组成的viewpager
	@ViewInject(R.id.game_detail_viewpager_tab)
	private SmartTabLayout mGameTabLayout;// tab标签
	@ViewInject(R.id.tv_comments)
	private TextView mCommentsTV;// 游戏评论
	@ViewInject(R.id.imgview_head)
	private ImageView mHeadIV;
	@ViewInject(R.id.tv_tag)
	private TextView mTagTV;
	@ViewInject(R.id.tv_fast)
	private TextView mFastTV;
	@ViewInject(R.id.tv_adapt)
	private TextView mAdaptTV;
	@ViewInject(R.id.tv_version)
	private TextView mVersionTV;
	@ViewInject(R.id.tv_date)
	private TextView mDateTV;
	@ViewInject(R.id.tv_size)
	private TextView mSizeTV;
	@ViewInject(R.id.tv_download_time)
	private TextView mDownloadTimeTV;
	@ViewInject(R.id.tv_download_count)
	private TextView mDownloadCountTV;
	@ViewInject(value = R.id.download_layout)
	private DownloadLayout downloadLayout;

	/**
	 * Product id taken from the "productId" extra in loadData; 0 when the extra is absent.
	 */
	private int mId = 0;

	/**
	 * Stays null when the request fails or the reply does not parse into a product, because it is
	 * only assigned at registration.
	 */
	private Observer mInstallObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_detail);
		ViewUtils.inject(this);

		// The title bar is set up before the request, so its placeholder text shows until a parsed
		// reply replaces it with the product name.
		this.updateTitlebar();
		this.loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MelritixApplication.getInstance().getAppInstallNotifier()
				.deleteObserver(mInstallObserver);
	}

	@Override
	public void updateTitlebar() {
		mTitleBar.setTitleText("标题");
		mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

			@Override
			public void onRightClicked(View v1, View v2) {
			}

			@Override
			public void onRight2Clicked(View v1, View v2) {
			}

			// Only the left button acts, closing the page; the two right handlers are empty.
			@Override
			public void onLeftClicked(View v1, View v2) {
				finish();
			}
		});
	}

	public void loadData() {
		mId = getIntent().getIntExtra("productId", 0);

		showLoadingDialog();
		// The detail URL template is filled with the id, then user id, device id, token and AP
		// serial are appended as query parameters.
		String url = StringUtil.format(HttpUrlManager.getInstance()
				.getHomeAppDetail(), mId);
		url = UrlUtils.getGetUrl(url, "user_id", UserUtils.getUserid(),
				"device_id", DeviceUtil.getDeviceid(), "token",
				UserUtils.getToken(), "sn", APUtils.getApSn());
		RequestManager.instance().addRequest(this, url,
				new JsonListener<JSONObject>() {

					@Override
					public void getResult(JSONObject result) {
						// The dialog is dismissed first, so it closes even when the reply does not
						// parse into a product.
						dismissLoadingDialog();
						product = JsonTools.getObject(result.toString(),
								App.class);
						// A null parse leaves every view untouched and registers no observer.
						if (product != null) {
							// 添加PV
							ProductDetailUtil.addPv(GameDetailActivity.this,
									product.getProduct_id(),
									product.getProduct_type());

							// The product is prepared with its download URL list before it is
							// handed to the download layout.
							ProductUtil
									.initProduct(product,
											product.getDownload_url());
							downloadLayout.setProduct(product, false);
							// A successful load registers an observer, removed in onDestroy, that
							// re-applies the product to the download layout whenever the install
							// notifier fires.
							MelritixApplication.getInstance()
									.getAppInstallNotifier()
									.addObserver(mInstallObserver = new Observer() {

										@Override
										public void update(Observable observable,
												Object data) {
											downloadLayout.setProduct(product,
													false);
										}
									});

							ImageLoader.getInstance().displayImage(
									product.getImg_url(), mHeadIV, 0);

							mTitleBar.setTitleText(product.getProduct_name());
							// Each tag name is followed by a space, so tags A and B give "A B ";
							// an empty tag list leaves the text empty.
							String tagString = "";
							List<Tag> tag = product.getTag();
							for (Tag tag2 : tag) {
								tagString += tag2.getTag_name() + " ";
							}
							mTagTV.setText(tagString);
							// The speed badge shows only for the exact string "1"; any other value
							// hides it.
							if (product.getIs_speed().equals("1")) {
								mFastTV.setVisibility(View.VISIBLE);
							} else {
								mFastTV.setVisibility(View.GONE);
							}
							mAdaptTV.setText("适用："
									+ product.getApp_osversion());
							mVersionTV.setText("版本："
									+ product.getVersionName());
							mDateTV.setText("更新日期："
									+ product.getGmt_modifytime());
							// The numeric total size is turned into its string form before being
							// formatted for display.
							mSizeTV.setText(StringUtil.format(
									R.string.product_details_total_size,
									CalculateUtil.getFileSize(""
											+ product.getFile_totalsize())));
							// The estimate takes the size string and the number of download URLs;
							// getEstimateDownloadTime decides when to fall back.
							mDownloadTimeTV
									.setText(StringUtil
											.format(R.string.product_estimate_download_time,
													getEstimateDownloadTime(
															""
																	+ product
																			.getFile_totalsize(),
															product.getDownload_url()
																	.size())));
							mDownloadCountTV.setText(StringUtil.format(
									R.string.product_details_download_times,
									CalculateUtil.formatDownLoadNum(product
											.getDownload_count())));
							// The editor remark row is hidden when the remark is empty, otherwise
							// shown with the remark text.
							if (StringUtil.isEmpty(product.getEditor_remark())) {
								mCommentsTV.setVisibility(View.GONE);
							} else {
								mCommentsTV.setVisibility(View.VISIBLE);
								mCommentsTV.setText(product.getEditor_remark());
							}

							// If the "recommend" array is missing, an empty array is passed so
							// the tabs are still built.
							try {
								// Screenshot URLs are collected in the order of the preview list
								// and passed with the remark to the description tab.
								List<ImagePreview> imageScreenShotList = product
										.getImg_preview();
								ArrayList<String> imageList = new ArrayList<String>();
								for (ImagePreview imagePreview : imageScreenShotList) {
									imageList.add(imagePreview.getImg_url());
								}
								loadPager(product.getRemark(), imageList,
										result.has("recommend") ? result
												.getJSONArray("recommend")
												.toString() : "[]");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void getError(String errorMsg) {
						// On a failed request only the dialog closes; the views keep their
						// placeholder state.
						dismissLoadingDialog();
					}
				});
	}

	/**
	 * The bundle keys "desc" and "screenShot" must match the keys GameDetailFragment reads in
	 * onActivityCreated. The detail tab is added first, so it is the first page.
	 */
	private void loadPager(String productDesc, ArrayList<String> screenShot,
			String recommendJsonStr) {

		// 详情
		Bundle gameDetailBundle = new Bundle();
		gameDetailBundle.putString("desc", productDesc);
		gameDetailBundle.putStringArrayList("screenShot", screenShot);
		FragmentPagerItems pages = new FragmentPagerItems(this);
		pages.add(FragmentPagerItem.of("详情", GameDetailFragment.class,
				gameDetailBundle));
		// 推荐
		Bundle gameRecommendBundle = new Bundle();
		gameRecommendBundle.putString("recommendJsonStr", recommendJsonStr);
		pages.add(FragmentPagerItem.of("推荐", GameRecommendFragment.class,
				gameRecommendBundle));

		FragmentPagerItemAdapter mViewPagerFragmentAdapter = new FragmentPagerItemAdapter(
				getSupportFragmentManager(), pages);

		// The adapter is set before the tab layout is bound, so the layout has pages to build its
		// tabs from.
		mGameViewPager.setAdapter(mViewPagerFragmentAdapter);
		mGameTabLayout.setViewPager(mGameViewPager);
	}

	/**
	 * Returns the unknown text when the size string is empty or there are no download URLs. From
	 * loadData the size string is never empty, since it is built by string concatenation, so there
	 * only a zero URL count picks the fallback.
	 */
	private String getEstimateDownloadTime(String totalSize,
			int downloadAddressSize) {
		if (!TextUtils.isEmpty(totalSize) && downloadAddressSize != 0) {
			return CalculateUtil.getDownloadTime(totalSize,
					downloadAddressSize);
		} else {
			return StringUtil.getString(R.string.unknown);
		}
	}

	/**
	 * Latest parsed product, shared by the reply callback and the install observer; it is assigned
	 * even when parsing yields null.
	 */
	App product;
}
