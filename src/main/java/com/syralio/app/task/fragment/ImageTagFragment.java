/*
 * Shows the current user's tagged images in a two-column pull-to-refresh grid that loads more
 * pages on scroll, and either returns a selection to the calling activity or opens an item's web
 * page and offers sharing. getImageList asks for page PAGE_COUNT, hands non-empty pages to
 * DataService, and the adapter is filled only when an ImageTagListDataEvent arrives, where
 * isLoadMore picks append or replace. PAGE_COUNT, mTempPageCount and isLoadMore form the shared
 * paging state: refreshData resets them, onLoadMore advances PAGE_COUNT, and the data handler
 * advances mTempPageCount. Sharing goes from ImageToolShareEvent to a popup whose listener shares
 * a link directly or, for image shares, calls ImageUtil.loadRead with a channel code that the
 * ShareImageTagToChannelEvent handler dispatches on.
 */
package com.syralio.app.task.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitor.base.BaseFragment;
import com.renvitor.base.adapter.ViewHolder;
import com.syralio.app.api.ApiConstantsNew;
import com.renvitor.base.api.BaseAPIService;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ImageTag;
import com.renvitor.base.event.ImageEditPubSuccessEvent;
import com.renvitor.base.event.ImageTagListDataEvent;
import com.syralio.app.event.ImageToolListRefreshEvent;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.event.LogoutSuccessEvent;
import com.renvitor.base.listener.OnItemClickListeners;
import com.renvitor.base.listener.OnLoadMoreListener;
import com.renvitor.base.listener.SimpleTitleOnClickListener;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ImageHelper;
import com.renvitor.base.util.ShareUtils;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.api.Api;
import com.syralio.app.imageedit.util.BitmapUtils;
import com.syralio.app.task.R;
import com.syralio.app.task.activity.ActivityImageSave;
import com.syralio.app.task.activity.SharePopupMoreActivity;
import com.syralio.app.task.adapter.ImageTagItemAdapter;
import com.syralio.app.task.bean.AttachH5Info;
import com.syralio.app.task.event.ImageTagAdapterEvent;
import com.syralio.app.task.event.ImageTagPicDele;
import com.syralio.app.task.event.ImageToolShareEvent;
import com.syralio.app.task.event.ShareImageTagToChannelEvent;
import com.syralio.app.task.service.DataService;
import com.syralio.app.task.util.ImageUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Acts as its own SwipeRefreshLayout listener, so a pull gesture reaches onRefresh, which restarts
 * paging from page 1.
 */
public class ImageTagFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	private CommonTitle mCommonTitle;
	SwipeRefreshLayout mSwipeRefreshLayout;
	RecyclerView mRecyclerView;
	ImageView mImageEditEntry;
	TextView mTextEmpty;

	/**
	 * Set in onAttach and cleared in onDestroyView; the item click and share click handlers use it
	 * for launching pages, toasts and the share helper.
	 */
	private Context mContext;
	/**
	 * Created in listener.onClick and dismissed in onResume through safeCloseDialog.
	 */
	private ProgressDialog dialog;
	private ImageTagItemAdapter mImageTagItemAdapter;
	/**
	 * Share popup created by showShareDialog; every share button in listener.onClick dismisses it
	 * before acting.
	 */
	SharePopupMoreActivity popupwindow;
	/**
	 * Argument key read in initRecycler; true puts the grid into selection mode, false or absent
	 * into browse mode.
	 */
	public static final String CAN_SELECT = "can_select";

	/**
	 * Channel codes passed to ImageUtil.loadRead by the share popup and compared against
	 * ShareImageTagToChannelEvent.channel.
	 */
	private final int PYQ_CHANNEL = 1;
    private final int WX_CHANNEL = 2;
    private final int WB_CHANNEL = 3;
    private final int QQ_CHANNEL = 4;
    private final int DOWNLOAD_CHANNEL = 5;
	/**
	 * 日志标识
	 */
	private final String TAG = "ImageTagFragment";
	/**
	 * 分享工具类
	 */
	ShareUtils share;

	/**
	 * 是否是加载更多
	 */
	private boolean isLoadMore;
	/**
	 * 请求页码
	 */
	private int mPageIndex = 1;
	/**
	 * 当前请求的页码
	 */
	private int PAGE_COUNT = 1;
	/**
	 * Next page to request. After a refresh PAGE_COUNT is 1 and this is 2; onLoadMore sets
	 * PAGE_COUNT to 2, and only a non-empty page arriving raises this to 3, so while page 2 is
	 * pending the two are equal and a second load-more is ignored.
	 */
	private int mTempPageCount = 2;
	/**
	 * 是否是刷新
	 */
	private boolean isRefresh = false;
	String url1 = "http://www.umeng.com";

	@Override
	public int onCreateView() {
		return R.layout.fragment_image_tag;
	}

	@Override
	public void initView() {
		// Views are looked up first because initRecycler and initViewClickListener use
		// mSwipeRefreshLayout, mRecyclerView and mCommonTitle.
		findView();
		EventBusManager.register(this);
		initRecycler();
		initViewClickListener();
	}

	private void findView() {
		mCommonTitle = (CommonTitle) mView.findViewById(R.id.upload_task_title);
		mRecyclerView = (RecyclerView) mView.findViewById(R.id.type_item_recyclerview);
		mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.type_item_swipfreshlayout);
		mTextEmpty = (TextView) mView.findViewById(R.id.fragment_image_tag_empty);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.mContext = context;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Closes a progress dialog from a share action when the fragment returns to the
		// foreground; safeCloseDialog accepts null.
		safeCloseDialog(dialog);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both the fragment and its adapter are taken off the event bus so neither receives events
		// after destruction.
		EventBusManager.unregister(this);
		EventBusManager.unregister(mImageTagItemAdapter);
	}

	@Override
	public void initData() {
		// PAGE_COUNT starts at 1, so the first request fetches the first page.
		getImageList();
	}

	@Override
	public void initViewClickListener() {
		// Both title buttons end the screen the same way, returning the current selection.
		mCommonTitle.setTitleOnClickListener(new SimpleTitleOnClickListener() {
			@Override
			public void rightOnClick() {
				setResultBundle();
			}

			@Override
			public void leftOnClick() {
				setResultBundle();
			}
		});

	}

	/**
	 * Sends the adapter's selection back under photo_list with RESULT_OK and finishes the host;
	 * the casts require getContext to be an Activity.
	 */
	private void setResultBundle() {
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra("photo_list", mImageTagItemAdapter.getSelectList());
		((Activity) getContext()).setResult(Activity.RESULT_OK, intent);
		((Activity) getContext()).finish();
	}

	private void initRecycler() {
		boolean canSelect = getArguments().getBoolean(CAN_SELECT, false);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorPrimaryDark);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		// Posting defers showing the spinner until the view has been laid out, so it appears
		// during the first load.
		mSwipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				mSwipeRefreshLayout.setRefreshing(true);
			}
		});
		mImageTagItemAdapter = new ImageTagItemAdapter(getActivity(), new ArrayList<ImageTag>(), true);
		mImageTagItemAdapter.setCanSelect(canSelect);
		if (canSelect) {
			mCommonTitle.setVisibility(View.VISIBLE);
			// The earlier selection and the photo_count value come from the arguments so the
			// adapter starts from the caller's state.
			ArrayList<AttachH5Info> photoIdList = getArguments().getParcelableArrayList("photo_list");
			int phtotoCount = getArguments().getInt("photo_count");
			mImageTagItemAdapter.setSelectList(photoIdList);
			mImageTagItemAdapter.setPhotoCount(phtotoCount);
			mImageTagItemAdapter.setOnItemClickListener(new OnItemClickListeners<ImageTag>() {
				@Override
				public void onItemClick(ViewHolder viewHolder, ImageTag data, int position) {
					// Tapping anywhere on a cell clicks its selection control, so toggling goes
					// through the adapter's own select handling.
					viewHolder.getView(R.id.item_select_view).performClick();
				}
			});
		} else {
			// Browse mode opens the tapped item's web page instead of selecting it.
			mImageTagItemAdapter.setOnItemClickListener(new OnItemClick());
		}
		mImageTagItemAdapter.setLoadingView(R.layout.load_loading_layout);
		mImageTagItemAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(boolean isReload) {
				// 防止重复加载更多数据
				if ((PAGE_COUNT != mTempPageCount || isReload)
						&& (mImageTagItemAdapter == null || mImageTagItemAdapter.getItemCount() <= 0 || mImageTagItemAdapter.getItemCount() >= 10)) {
					isLoadMore = true;
					PAGE_COUNT = mTempPageCount;
					Log.v(TAG, "-----setOnLoadMoreListener()---------");
					getImageList();
				}


			}

		});
		// Two vertical columns; GAP_HANDLING_NONE keeps items where they were placed instead of
		// shifting them to fill gaps.
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
				StaggeredGridLayoutManager.VERTICAL);
		layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(mImageTagItemAdapter);
	}

	@Override
	public void onRefresh() {
		Log.v(TAG, "-----onRefresh()---------");
		refreshData();
	}

	private void refreshData() {
		// Clearing isLoadMore makes the data handler replace the list rather than append to it.
		isLoadMore = false;
		PAGE_COUNT = 1;
		mTempPageCount = 2;
		getImageList();
	}

	/**
	 * 请求数据
	 */
	private void getImageList() {
		Log.v(TAG, "getImageList----getImageList");
		// A fresh Retrofit client for the v3 base URL is built on every request.
		Retrofit retrofit = Api.getInitialize().init(ApiConstantsNew.getV3Url()).build();
		BaseAPIService service = retrofit.create(BaseAPIService.class);

		// Arguments are the current user id, the page number as a string, a page size of 50 and
		// two empty strings.
		Call<BaseDTO<List<ImageTag>>> repos = service.photoTagList(UtilImplSet.getUserUtils().getUser().userid,
				"" + PAGE_COUNT, "50", "", "");
		repos.enqueue(new Callback<BaseDTO<List<ImageTag>>>() {
			@Override
			public void onResponse(Call<BaseDTO<List<ImageTag>>> call, Response<BaseDTO<List<ImageTag>>> response) {
				Log.v(TAG, "onResponse----" + call.toString() + "---response---" + response);
				// A null body or null result is ignored and leaves the list unchanged.
				if (response.body() != null && response.body().getResult() != null) {
					List<ImageTag> been = response.body().getResult();
					// An empty first page shows the empty message and the end footer.
					if(PAGE_COUNT == 1 && (been == null || been.size() == 0)) {
						mTextEmpty.setVisibility(View.VISIBLE);
						mSwipeRefreshLayout.setRefreshing(false);
						mImageTagItemAdapter.setLoadingView(R.layout.load_end_layout);
					} else if (been != null && been.size() != 0) {
						// The callback can arrive after the fragment has left its activity, so the
						// service is started only while one is attached.
						if(getActivity() != null) {
							DataService.startService(getActivity(), been);
						}
					} else {
						// An empty later page stops the spinner and shows the end footer, keeping
						// the items already shown.
						mSwipeRefreshLayout.setRefreshing(false);
						mImageTagItemAdapter.setLoadingView(R.layout.load_end_layout);
					}
				}
			}

			@Override
			public void onFailure(Call<BaseDTO<List<ImageTag>>> call, Throwable t) {
				Log.v(TAG, "onFailure----" + call.toString() + "------"+ t.toString());
				mSwipeRefreshLayout.setRefreshing(false);
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * After an edited image is published, the save page opens and the list reloads from page 1 so
	 * the new item appears.
	 */
	public void onEventMainThread(ImageEditPubSuccessEvent event) {
		if (event.mPubSuccess) {
			ActivityImageSave.show(getActivity(), "", "", event.mH5Url, event.mImageUrl, event.mPhotoId);
			refreshData();
		}
	}

	public void onEventMainThread(ImageTagListDataEvent event) {
		// isLoadMore stays true from the first onLoadMore until the next refreshData, so every
		// page after the first is appended here.
		if (isLoadMore) {
			if (event.mListImageTag.size() == 0) {
				mTextEmpty.setVisibility(View.VISIBLE);
				mImageTagItemAdapter.setLoadEndView(R.layout.load_end_layout);
			} else {
				mTextEmpty.setVisibility(View.GONE);
				// Raising mTempPageCount past PAGE_COUNT re-opens the onLoadMore guard for the
				// following page.
				mTempPageCount += 1;
				mImageTagItemAdapter.setLoadMoreData(event.mListImageTag);
				// A page with fewer than 10 items is treated as the last one.
				if (event.mListImageTag.size() < 10) {
					mImageTagItemAdapter.setLoadingView(R.layout.load_end_layout);
				}
				mSwipeRefreshLayout.setRefreshing(false);
			}
		} else {
			// Refresh branch: the list is replaced, and under 10 items shows the end footer,
			// otherwise the loading footer for further pages.
			if (event.mListImageTag != null && event.mListImageTag.size() == 0) {
				mTextEmpty.setVisibility(View.VISIBLE);
			} else {
				mTextEmpty.setVisibility(View.GONE);
			}
			if (event.mListImageTag.size() < 10) {
				mImageTagItemAdapter.setLoadEndView(R.layout.load_end_layout);
			} else {
				mImageTagItemAdapter.setLoadingView(R.layout.load_loading_layout);
			}
			Log.v(TAG, "event.mListImageTag=======" + event.mListImageTag.size());
			mImageTagItemAdapter.setNewData(event.mListImageTag);
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	public void onEventMainThread(ImageTagPicDele event) {
		if (mImageTagItemAdapter != null && mImageTagItemAdapter.getmDatas() != null && mImageTagItemAdapter.getmDatas().size() > 0) {
			ArrayList<ImageTag> been  = (ArrayList<ImageTag>) mImageTagItemAdapter.getmDatas();
			// Removes every entry with the event's id; stepping i back after a removal checks the
			// element that shifted into index i.
			for (int i = 0; i < been.size(); i++) {
				if (been != null && been.size() > 0) {
					if ((been.get(i).getId()) == event.imageTag.getId()) {
						been.remove(i);
						i--;
					}
				}
			}
			mImageTagItemAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * A refresh request reloads from page 1 and scrolls back to the top.
	 */
	public void onEventMainThread(ImageToolListRefreshEvent event) {
		if (event.isRefresh) {
			refreshData();
			mRecyclerView.smoothScrollToPosition(0);
		}
	}

	public void onEventMainThread(ImageToolShareEvent event) {
		showShareDialog(event.title, event.descrition, event.url, event.imageUrl, event.imageTagUrl);
	}

	public void onEventMainThread(ShareImageTagToChannelEvent event) {
		// The image is loaded with IMGMAXSIZE_1080 as its size limit before the channel is chosen;
		// share is assigned in listener.onClick, which runs before its buttons call
		// ImageUtil.loadRead with these codes.
		Bitmap bitmap = ImageHelper.getBitmapByMaxSize(event.imgUrl, ImageHelper.IMGMAXSIZE_1080);
        if (event.channel == PYQ_CHANNEL) {
			UmengBaseHelpr.onEvent(getContext(),"fengxiangtupian_PYQ");
            share.shareWXCircle(getActivity(),bitmap, shareListener);
        } else if (event.channel == WX_CHANNEL) {
			UmengBaseHelpr.onEvent(getContext(),"fengxiangtupian_WX");
            share.shareWX(getActivity(),bitmap,shareListener);
        } else if (event.channel == WB_CHANNEL) {
			UmengBaseHelpr.onEvent(getContext(),"fengxiangtupian_WB");
            share.shareSina(getActivity(),bitmap,shareListener);
        } else if (event.channel == QQ_CHANNEL) {
			UmengBaseHelpr.onEvent(getContext(),"fengxiangtupian_QQ");
            share.shareQQ(getActivity(),bitmap,shareListener);
        } else if (event.channel == DOWNLOAD_CHANNEL) {
			UmengBaseHelpr.onEvent(getContext(),"fengxiangtupian_XZ");
			// The download code saves the image to the gallery instead of sharing it.
			BitmapUtils.saveImageToGallery(getActivity(), bitmap, event.imgUrl);
		}
	}

	private void showShareDialog(String title, String descrption, String url, String imageUrl, String imageTagUrl) {
		// The listener keeps this share's texts and URLs; the popup is anchored to the bottom
		// centre of the fragment's root view.
		popupwindow = new SharePopupMoreActivity(getActivity(), new listener(title, descrption, url, imageUrl, imageTagUrl));
		popupwindow.showAtLocation((View) getActivity().findViewById(R.id.fragment_image_tag_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Share results from other apps are forwarded to UMShareAPI so its share callbacks run.
		UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Exceptions from dismiss are caught and logged instead of being thrown.
	 */
	public void safeCloseDialog(Dialog dialog) {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			Log.e("SocializeUtils", "dialog dismiss error", e);
		}
	}

	/**
	 * The image request uses the current user's id, so logging in or out reloads the list from
	 * page 1.
	 */
	public void onEventMainThread(LoginSuccessEvent event) {
		refreshData();
	}

	public void onEventMainThread(LogoutSuccessEvent event) {
		refreshData();
	}

	/**
	 * 分享回调
	 */
	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {

			Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
		}
	};

	class OnItemClick implements OnItemClickListeners<ImageTag> {
		@Override
		public void onItemClick(ViewHolder viewHolder, ImageTag data, int position) {
			// Posts ImageTagAdapterEvent(true) before opening the item's page, then redraws the
			// grid.
			EventBusManager.postEvent(new ImageTagAdapterEvent(true));
			ActivityShowManager.startWebActivity(mContext, data.getH5Url());
			mImageTagItemAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Click handler for the share popup; it keeps the share texts, link and image URLs given to
	 * showShareDialog.
	 */
	class listener implements View.OnClickListener {
		String title;
		String discription;
		String url;
		String imageUrl;
		String imageTagUrl;

		public listener(String title, String discription, String url, String imgUrl, String imageTagUrl) {
			this.title = title;
			this.discription = discription;
			this.url = url;
			this.imageUrl = imgUrl;
			this.imageTagUrl = imageTagUrl;
		}

		public void onClick(View v) {
			EventBusManager.postEvent(new ImageTagAdapterEvent(true));
			// A new ShareUtils and ProgressDialog are made on each click; the share field is also
			// used later by the ShareImageTagToChannelEvent handler.
			share = new ShareUtils(mContext);
			dialog = new ProgressDialog(getActivity());
			String tempUrl;
			// Adds the share marker as a new query or an extra parameter. For example, "a" becomes
			// "a?melritix_share=1" and "a?b=1" becomes "a?b=1&melritix_share=1".
			if (url.contains("?")) {
				tempUrl = url + "&melritix_share=1";
			} else {
				tempUrl = url + "?melritix_share=1";
			}
			// For a logged-in user the title and description are rebuilt from the user's name, or
			// if none, from the masked phone number.
			if (UtilImplSet.getUserUtils().hasUserID()) {
				if (!TextUtils.isEmpty(UtilImplSet.getUserUtils().getUser().getName())) {
					title = UtilImplSet.getUserUtils().getUser().getName() + "的医拍";
					discription = UtilImplSet.getUserUtils().getUser().getName() + "的医拍-医拍-快速拍照标注，记录行医精彩";
				} else if (!TextUtils.isEmpty(UtilImplSet.getUserUtils().getUser().cellnumber)) {
					// Keeps the first three and the characters from index 7 on; an 11-character
					// number "12345678901" becomes "123****8901".
					String start = UtilImplSet.getUserUtils().getUser().cellnumber.substring(0, 3);
					String end = UtilImplSet.getUserUtils().getUser().cellnumber.substring(7, UtilImplSet.getUserUtils().getUser().cellnumber.length());
					title = start + "****" + end + "的医拍";
					discription = start + "****" + end + "的医拍-医拍-快速拍照标注，记录行医精彩";
				}
			}
			// The first five ids share the link built above, the copy id puts it on the clipboard,
			// and the remaining ids pass the image to ImageUtil.loadRead with a channel code.
			int i = v.getId();
			if (i == R.id.activity_image_save_pyq) {
				Log.v(TAG, "pyq");
				popupwindow.dismiss();
				UmengBaseHelpr.onEvent(getContext(),"fenxiang_PYQ");
				share.shareWXCircle(getActivity(), title, discription, "", tempUrl, shareListener);
			} else if (i == R.id.activity_image_save_wx) {
				Log.v(TAG, "wx");
				popupwindow.dismiss();
				UmengBaseHelpr.onEvent(getContext(),"fenxiang_WX");
				share.shareWX(getActivity(), title, discription, "", tempUrl, shareListener);
			} else if (i == R.id.activity_image_save_wb) {
				Log.v(TAG, "wb");
				popupwindow.dismiss();
				UmengBaseHelpr.onEvent(getContext(),"fenxiang_WB");
				share.shareSina(getActivity(), title, discription, "", tempUrl, shareListener);
			} else if (i == R.id.activity_image_save_qq) {
				popupwindow.dismiss();
				Log.v(TAG, "qq------" + tempUrl);
				UmengBaseHelpr.onEvent(getContext(),"fenxiang_QQ");
				// QQ link sharing goes ahead only if QQ is installed, otherwise a toast is shown.
				if (UMShareAPI.get(mContext).isInstall(ImageTagFragment.this.getActivity(), SHARE_MEDIA.QQ)) {
					share.shareQQ(getActivity(), title, discription, "", tempUrl, shareListener);
				} else {
					Toast.makeText(mContext, "你还没有安装QQ!", Toast.LENGTH_SHORT).show();
				}

			} else if (i == R.id.activity_image_save_link) {
				popupwindow.dismiss();
				UmengBaseHelpr.onEvent(getContext(),"fenxiang_FZ");
				// Copies the marked link, not the raw url.
				ClipboardManager cm = (ClipboardManager) ImageTagFragment.this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(tempUrl);
				Toast.makeText(ImageTagFragment.this.getActivity(), "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();

			} else if (i == R.id.activity_image_save_pyq_kong) {
				// The last argument is the channel the ShareImageTagToChannelEvent handler reads.
				popupwindow.dismiss();
				ImageUtil.loadRead(getActivity(), imageTagUrl, this.imageUrl, PYQ_CHANNEL);
			} else if (i == R.id.activity_image_save_wx_kong) {
				popupwindow.dismiss();
				ImageUtil.loadRead(getActivity(), imageTagUrl, this.imageUrl, WX_CHANNEL);
			} else if (i == R.id.activity_image_save_wb_kong) {
				popupwindow.dismiss();
				// Image sharing to Sina and to QQ first checks that the app is installed.
				if (UMShareAPI.get(mContext).isInstall(ImageTagFragment.this.getActivity(), SHARE_MEDIA.SINA)) {
					ImageUtil.loadRead(getActivity(), imageTagUrl, this.imageUrl, WB_CHANNEL);
				} else {
					Toast toast1 = Toast.makeText(mContext, "你还没有安装新浪微博!", Toast.LENGTH_SHORT);
					toast1.show();
				}

			} else if (i == R.id.activity_image_save_qq_kong) {
				popupwindow.dismiss();
				if (UMShareAPI.get(mContext).isInstall(ImageTagFragment.this.getActivity(), SHARE_MEDIA.QQ)) {
					ImageUtil.loadRead(getActivity(), imageTagUrl, this.imageUrl, QQ_CHANNEL);
				} else {
					Toast.makeText(mContext, "你还没有安装QQ!", Toast.LENGTH_SHORT).show();
				}

			} else if (i == R.id.activity_image_save_save_pic) {
				popupwindow.dismiss();
				// Save uses DOWNLOAD_CHANNEL, which the channel handler routes to the gallery.
				ImageUtil.loadRead(getActivity(), imageTagUrl, this.imageUrl, DOWNLOAD_CHANNEL);
			}
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// mContext is set again by the next onAttach.
		this.mContext = null;
	}

}
