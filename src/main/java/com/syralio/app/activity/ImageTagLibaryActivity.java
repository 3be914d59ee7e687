/*
 * Shows a gallery of tagged image entries, filtered by a row of label tags, along with sharing and
 * a way to send a new photo to an editor. At startup it loads the label list, marks the first
 * label and then requests page 1 of images for label "0". Choosing a tag here or in
 * ImageTagSelectActivity maps its id to the mLabelID/mShowType pair, resets PAGE_COUNT and
 * reloads, while load-more raises PAGE_COUNT. EventBus events refresh the list or open the share
 * popup, whose listener shares links or passes images to ImageUtil.loadRead by channel number. The
 * empty-state button asks for permissions, gets a photo and opens it in ImageEditActivity.
 */
package com.syralio.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitor.base.activity.BaseLoginActivity;
import com.renvitor.base.adapter.TagAdapter;
import com.renvitor.base.api.BaseAPIService;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ImageTagLabel;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.event.ImageTagLibaryDownEvent;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.CameraGalleryHelper;
import com.renvitor.base.util.ImageHelper;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.MiPictureHelper;
import com.renvitor.base.util.ShareUtils;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.FlowTagLayout;
import com.renvitor.base.view.OnTagSelectListener;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.R;
import com.syralio.app.event.ImageTagLibaryCollectEvent;
import com.syralio.app.event.ImageTagLibaryDeleEvent;
import com.syralio.app.event.ImageTagLibaryEvent;
import com.syralio.app.imageedit.activity.ImageEditActivity;
import com.syralio.app.imageedit.util.BitmapUtils;
import com.syralio.app.recycleitemview.ImageTagLibaryItemView;
import com.syralio.app.task.activity.SharePopupMoreActivity;
import com.syralio.app.task.event.ImageTagAdapterEvent;
import com.syralio.app.task.event.ShareImageTagToChannelEvent;
import com.syralio.app.task.util.ImageUtil;
import com.syralio.app.util.IntentUtil;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.util.UserUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

public class ImageTagLibaryActivity extends BaseLoginActivity {
    /**
     * Channel numbers are passed to ImageUtil.loadRead by the share popup and matched again in the
     * ShareImageTagToChannelEvent handler, so each value must stay distinct and be the same in
     * both places.
     */
    private final int PYQ_CHANNEL = 1;//朋友圈渠道
    private final int WX_CHANNEL = 2;//微信好友渠道
    private final int WB_CHANNEL = 3;//微博渠道
    private final int QQ_CHANNEL = 4;//QQ 渠道
    private final int DOWNLOAD_CHANNEL = 5;//图片保存


    /**
     * A new popup is created by each showShareDialog call, and the listener's onClick dismisses it
     * before acting.
     */
    private SharePopupMoreActivity popupwindow;
    @ViewInject(R.id.title_left_iv)
    ImageView mImageBack;
    @ViewInject(R.id.activity_image_tag_libary_flow_layout)
    FlowTagLayout mFlowTagLayout;
    private TagAdapter mTagAdapter;
    @ViewInject(R.id.activity_image_tag_libary_flow_layout_more)
    ImageView mFlowTagMore;
    @ViewInject(R.id.activity_image_tag_libary_empty_linear)
    LinearLayout mLinearEmpty;

    @ViewInject(R.id.activity_image_tag_libary_recyclerview_linear)
    RelativeLayout mLinearFlowTagLayout;
    @ViewInject(R.id.activity_image_tag_libary_recyclerview)
    CustomRecyclerView mCustomRecyclerView;
    @ViewInject(R.id.activity_image_tag_libary_empty_iv)
    ImageView mImageEmpty;
    @ViewInject(R.id.activity_image_tag_libary_empty_tv)
    TextView mTextEmpty;
    /**
     * Holds "0" for the all-images view or a positive label id as text. For the two activity tags
     * it is set to "" and mShowType carries the choice instead, so each filter change writes both
     * fields together.
     */
    private String mLabelID = "0";//标签ID，-1 线下活动，-2 线上活动
    private String mShowType = "";//1线下活动  2 线上活动

    /**
     * Label list shown in mFlowTagLayout. getLabelTagList replaces it rather than filling it, and
     * tag positions chosen in the layout index straight into it, so its order must match the
     * adapter's.
     */
    List<ImageTagLabel.ResultBean> photoLabel = null;
    /**
     * 1-based page number sent to photoTagListData. Tag taps and refresh events set it back to 1,
     * and load-more raises it by one.
     */
    private int PAGE_COUNT = 1;

    /**
     * Starts the screen with no extras, so the filter begins at the default label "0".
     */
    public static void show(Context context) {
        Intent mIntent = new Intent(context, ImageTagLibaryActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_image_tag_libary;
    }

    @Override
    public void loginInitView(Bundle savedInstanceState) {
        // initView must run before initSizeData, because the label request's callback fills
        // mTagAdapter, which initView creates. EventBus registration is undone in onDestroy.
        initView();
        initSizeData();
        initViewClickListener();
        EventBusManager.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    private void initView() {
        mTagAdapter = new TagAdapter<>(this);
        // The two-line cap is what makes the pre-draw hasMore() check in getLabelTagList decide
        // whether the more button shows.
        mFlowTagLayout.setTagCheckedMode(1);
        mFlowTagLayout.setAdapter(mTagAdapter);
        mFlowTagLayout.setMaxLines(2);
        mFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Only the first selected index is used; an empty selection just logs.
                if (null != selectedList && selectedList.size() > 0) {
                    // Resets the item view's shared static selection to -10, the same value the
                    // scroll, click, pause and back paths reset it to.
                    ImageTagLibaryItemView.isSelecPos = -10;
                    UmengBaseHelpr.onEvent(ImageTagLibaryActivity.this, "biaoqiandianxuan_blbk");
                    // Selection flags live on the label beans, so all are cleared, the tapped one
                    // is set, and the adapter is refilled to redraw the marks.
                    for (int i = 0; i < photoLabel.size(); i++) {
                        photoLabel.get(i).setSelect(false);
                    }
                    photoLabel.get(selectedList.get(0)).setSelect(true);
                    mTagAdapter.clearAndAddAll(photoLabel);
                    mTagAdapter.notifyDataSetChanged();

                    // Reads the bean back through the layout's adapter, which was just refilled
                    // from the same list, to get its id.
                    ImageTagLabel.ResultBean labelTemp = (ImageTagLabel.ResultBean) parent.getAdapter().getItem(selectedList.get(0));
                    final int labelID = labelTemp.getId();
                    // Maps the label id to the request pair: -1 gives showType "1" and label "",
                    // -2 gives showType "2" and label "", 0 gives label "0", and an id such as 37
                    // gives label "37" with no showType.
                    if (labelID == -1) {
                        mShowType = "1";
                        mLabelID = "";
                    } else if (labelID == -2) {
                        mShowType = "2";
                        mLabelID = "";
                    } else if (labelID == 0) {
                        mShowType = "";
                        mLabelID = "0";
                    } else {
                        mShowType = "";
                        mLabelID = labelID + "";
                    }
                    // A new filter starts from page 1, so the response replaces the list instead
                    // of appending to it.
                    PAGE_COUNT = 1;
                    getImageTagList(mLabelID, mShowType, false);
                } else {
                    Log.v(TAG, "没有选择标签");
                }
            }
        });
    }

    private void initSizeData() {
        // Ensures a non-null, empty list before the request; getLabelTagList then swaps in the
        // server's list.
        if (photoLabel == null) {
            photoLabel = new ArrayList<>();
        }
        if (photoLabel.size() > 0) {
            photoLabel.clear();
        }
        getLabelTagList();
        mCustomRecyclerView.initGridLayout(2, true, 10, true);
    }

    private void getLabelTagList() {
        // Loads all labels. On failure nothing changes on screen because onFail is empty, and a
        // body with no result is ignored the same way.
        ApiManager.getInitialize(BaseAPIService.class).photoLabel().enqueue(new CustomCallback<BaseDTO<List<ImageTagLabel.ResultBean>>>(ImageTagLibaryActivity.this) {
            @Override
            public void onSuccess(Response<BaseDTO<List<ImageTagLabel.ResultBean>>> response) {
                Log.v(TAG, "onResponse-------response---" + response);
                if (response.body() != null) {
                    if (response.body().getResult() != null) {
                        if (photoLabel == null) {
                            photoLabel = new ArrayList<>();
                        }
                        if (photoLabel.size() > 0) {
                            photoLabel.clear();
                        }
                        // The field now points at the server's list, so later select flags and
                        // reorders act on that list; the clear above only empties the previous
                        // one.
                        photoLabel = response.body().getResult();

                        // With no labels there is nothing to filter by, so the empty view replaces
                        // the tag row and the list.
                        if (photoLabel == null || photoLabel.size() == 0) {
                            mLinearEmpty.setVisibility(View.VISIBLE);
                            mLinearFlowTagLayout.setVisibility(View.GONE);
                        } else {
                            // Marks the first label as selected, while the request below asks for
                            // label "0" whatever that first label's id is.
                            photoLabel.get(0).setSelect(true);
                            mTagAdapter.clearAndAddAll(photoLabel);
                            // hasMore() is only meaningful once the tags are laid out, so the
                            // check waits for the next pre-draw. The listener removes itself so it
                            // runs once, and returning false cancels that one drawing pass.
                            mFlowTagLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    mFlowTagLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                                    if (mFlowTagLayout.hasMore()) {
                                        mFlowTagMore.setVisibility(View.VISIBLE);
                                    } else {
                                        mFlowTagMore.setVisibility(View.GONE);
                                    }
                                    return false;
                                }
                            });
                            // Requests images for label "0" with no showType at the current
                            // PAGE_COUNT.
                            getImageTagList("0", "", false);
                        }
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }


    /**
     * 图库列表
     *
     * @param labelId
     */
    private void getImageTagList(final String labelId, String showType, final boolean refreshLabel) {
        // The page size is fixed at 50 and the page number is read from PAGE_COUNT at call time,
        // so callers set PAGE_COUNT first.
        ApiManager.getInitialize(BaseAPIService.class).photoTagListData(PAGE_COUNT + "", "50", labelId, showType).enqueue(new CustomCallback<BaseDTO<List<ImageTagNew.ResultBean>>>(ImageTagLibaryActivity.this) {
            @Override
            public void onSuccess(Response<BaseDTO<List<ImageTagNew.ResultBean>>> response) {
                Log.v(TAG, "onResponse-------response---" + response);
                if (response.body() != null) {
                    if (response.body().getResult() != null) {
                        List<ImageTagNew.ResultBean> been = response.body().getResult();
                        // The empty view is shown only for an empty first page of label "0". Any
                        // other label, including "" for the activity types, and any later page
                        // keep the list visible even when the result is empty. For example, label
                        // "37" on page 1 with no results clears the list, which stays visible but
                        // empty.
                        if ((been != null && been.size() != 0) || !labelId.equals("0") || PAGE_COUNT != 1) {
                            mLinearEmpty.setVisibility(View.GONE);
                            mLinearFlowTagLayout.setVisibility(View.VISIBLE);
                            // Page 1 replaces the items and later pages append, which is how
                            // load-more grows the list.
                            if (PAGE_COUNT == 1) {
                                mCustomRecyclerView.clearItemViews();
                            }
                            mCustomRecyclerView.addItemViews(R.layout.item_image_tag_libary, been, 10);
                            mCustomRecyclerView.notifyDataSetChanged();
                        } else {
                            mLinearEmpty.setVisibility(View.VISIBLE);
                            mLinearFlowTagLayout.setVisibility(View.GONE);
                            // This local list shadows the field, so the tag row is emptied while
                            // photoLabel keeps its labels.
                            List<ImageTagLabel.ResultBean> photoLabel = new ArrayList<ImageTagLabel.ResultBean>();
                            mTagAdapter.clearAndAddAll(photoLabel);
                        }
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }


    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        // Passes the current filter pair to the full tag picker, whose choice returns through
        // onActivityResult under request 1001.
        mFlowTagMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengBaseHelpr.onEvent(ImageTagLibaryActivity.this, "gengduobiaoqian_blbk");
                Intent i = new Intent(ImageTagLibaryActivity.this, ImageTagSelectActivity.class);
                i.putExtra("labelId", mLabelID);
                i.putExtra("showType", mShowType);
                startActivityForResult(i, 1001);
            }
        });
        mTextEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengBaseHelpr.onEvent(ImageTagLibaryActivity.this, "chuanjianyipai_blbk");
                // Creating an entry needs a signed-in user; anyone else is sent to login first.
                if (!UserUtils.getInstance().hasUserID()) {
                    IntentUtil.gotoLoginActivity(getContext());
                } else {
                    // Posts ImageTagAdapterEvent(true) before opening the source picker; the same
                    // event is posted before opening an item or running a share action.
                    EventBusManager.postEvent(new ImageTagAdapterEvent(true));
                    selectPhotoAndCamera();
                }
            }
        });
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });


        // A scroll state change clears the static selection and redraws only if a selection was
        // set, so plain scrolling does not refresh the list.
        mCustomRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (ImageTagLibaryItemView.isSelecPos != -10) {
                    ImageTagLibaryItemView.isSelecPos = -10;
                    mCustomRecyclerView.notifyDataSetChanged();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mCustomRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                if (ImageTagLibaryItemView.isSelecPos != -10) {
                    ImageTagLibaryItemView.isSelecPos = -10;
                    mCustomRecyclerView.notifyDataSetChanged();
                }
                EventBusManager.postEvent(new ImageTagAdapterEvent(true));
                ImageTagNew.ResultBean data = (ImageTagNew.ResultBean) adapter.getItemObject(position);
                // Opens the entry's H5 page in the web activity. The item is cast to
                // ImageTagNew.ResultBean, the type getImageTagList adds.
                ActivityShowManager.startWebActivity(ImageTagLibaryActivity.this, data.getH5Url());
            }
        });

        mCustomRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Loads the next page with the current filter; getImageTagList appends because
                // PAGE_COUNT is now above 1.
                PAGE_COUNT++;
                getImageTagList(mLabelID, mShowType, false);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            // Back is consumed here so it goes through back(), which resets the static selection
            // before finishing; other keys keep default handling.
            case KeyEvent.KEYCODE_BACK:
                flag = true;
                back();
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the item view's static selection whenever the screen leaves the foreground, since
        // a static value lives on beyond this activity's views.
        ImageTagLibaryItemView.isSelecPos = -10;
    }

    private void back() {
        ImageTagLibaryItemView.isSelecPos = -10;
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {//标签选中赋值
            if (resultCode == RESULT_OK) {
                // The picker returns its chosen label as the "selectTag" extra.
                ImageTagLabel.ResultBean bean = (ImageTagLabel.ResultBean) data.getExtras().get("selectTag");
                // Id 0 resets to the unfiltered view: all flags are cleared and position 0 is
                // selected in the layout.
                if (bean.getId() == 0) {
                    mShowType = "";
                    mLabelID = "0";
                    for (int i = 0; i < photoLabel.size(); i++) {
                        photoLabel.get(i).setSelect(false);
                    }
                    mTagAdapter.clearAndAddAll(photoLabel);
                    mFlowTagLayout.setPositionSelect(0);
                    getImageTagList(mLabelID, mShowType, false);
                } else {
                    // selected starts at 0 and becomes the chosen label's index among the tags the
                    // layout currently shows, or stays 0 if the label is not among them.
                    int selected = 0;
                    if (!ListUtil.isEmpty(mFlowTagLayout.getShowList())) {
                        for (Object object : mFlowTagLayout.getShowList()) {
                            if (object instanceof ImageTagLabel.ResultBean) {
                                ImageTagLabel.ResultBean resultBean = (ImageTagLabel.ResultBean) object;
                                if (resultBean.getId() == bean.getId()) {
                                    selected = mFlowTagLayout.getShowList().indexOf(object);
                                    break;
                                }
                            }
                        }
                    }
                    // A label inside the shown range is just marked, while one beyond it is moved
                    // to index 1 so it becomes visible. For example, with 6 tags shown and the
                    // chosen one at index 8 and absent from getShowList, selected is 0; at i = 8
                    // the label is removed, the returned bean is inserted at 1, and selected
                    // becomes 1.
                    for (int i = 0; i < photoLabel.size(); i++) {
                        photoLabel.get(i).setSelect(false);
                        if (photoLabel.get(i).getId() == bean.getId()) {
                            //位置判断小于等于recycleview已显示数量之内
                            if (i <= selected) {
                              //直接显示
                                photoLabel.get(i).setSelect(true);
                            } else {
                                // 否则移到第二位
                                photoLabel.remove(i);
                                photoLabel.add(1, bean);
                                selected = 1;
                            }
                        }
                    }
                    //线下活动与线上活动不显示，手动添加
                    if (selected == 0) {
                        // selected is still 0 either when the label sat at index 0 or when nothing
                        // matched; in both cases only ids -1 and -2 are inserted at index 1 and
                        // selected.
                        if (bean.getId() == -1 || bean.getId() == -2) {
                            photoLabel.add(1, bean);
                            selected = 1;
                        }
                    }
                    // The adapter is refilled before setPositionSelect so the position refers to
                    // the updated order.
                    mTagAdapter.clearAndAddAll(photoLabel);
                    mFlowTagLayout.setPositionSelect(selected);

                    // The reload happens only when there are more than two labels. The filter pair
                    // follows the same mapping as a tag tap, so id -2 gives showType "2" and label
                    // "".
                    if (photoLabel != null && photoLabel.size() > 2) {
                        mShowType = "";
                        mLabelID = bean.getId() + "";
                        if (mLabelID.equals("-1")) {
                            mShowType = "1";
                            mLabelID = "";
                        } else if (mLabelID.equals("-2")) {
                            mShowType = "2";
                            mLabelID = "";
                        }
                        PAGE_COUNT = 1;
                        getImageTagList(mLabelID, mShowType, false);
                    }
                }
            }
        } else if (requestCode == 4 || requestCode == 3) {
            // Requests 3 and 4 are passed to activityResult for the picked or captured image. Any
            // other code goes to UMShareAPI so its share flow can report back to shareListener.
            activityResult(requestCode, resultCode, data);
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Collect and delete events both reload page 1 of the current filter so the list matches the
     * server.
     */
    public void onEventMainThread(ImageTagLibaryCollectEvent event) {
        PAGE_COUNT = 1;
        getImageTagList(mLabelID, mShowType, true);
    }

    /**
     * Reloads the labels, and its success path then requests page 1 for label "0".
     */
    public void onEventMainThread(ImageTagLibaryDownEvent event) {
        PAGE_COUNT = 1;
        getLabelTagList();
    }

    /**
     * Same reload as the collect event.
     */
    public void onEventMainThread(ImageTagLibaryDeleEvent event) {
        PAGE_COUNT = 1;
        getImageTagList(mLabelID, mShowType, true);
    }


    public void onEventMainThread(ImageTagLibaryEvent event) {
        // Opens the share popup with the entry's texts and links carried by the event.
        showShareDialog(event.title, event.descrition, event.url, event.imageUrl, event.imageTagUrl);
    }

    private void showShareDialog(String title, String descrption, String url, String imageUrl, String imageTagUrl) {
        // A new listener per dialog holds this entry's values, and the popup is anchored at the
        // bottom centre of the root view.
        popupwindow = new SharePopupMoreActivity(this, new listener(title, descrption, url, imageUrl, imageTagUrl));
        //显示窗口
        popupwindow.showAtLocation((View) ImageTagLibaryActivity.this.findViewById(R.id.activity_image_tag_libary_root),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Handles the share popup's buttons for one entry, using the values given to showShareDialog.
     */
    class listener implements View.OnClickListener {
        String title;
        String discription;
        String url;
        String imageUrl;
        String imageTagUrl;

        public listener(String title, String discription, String url, String imageUrl, String imageTagUrl) {
            this.title = title;
            this.discription = discription;
            this.url = url;
            this.imageUrl = imageUrl;
            this.imageTagUrl = imageTagUrl;
        }

        @Override
        public void onClick(View v) {
            EventBusManager.postEvent(new ImageTagAdapterEvent(true));
            // share is stored in the field because the ShareImageTagToChannelEvent handler later
            // shares through the same instance.
            share = new ShareUtils(ImageTagLibaryActivity.this);
            String tempUrl = "";
            // Adds the share flag with the right separator, e.g. "a?x=1" becomes
            // "a?x=1&melritix_share=1" and "a" becomes "a?melritix_share=1".
            if (url.contains("?")) {
                tempUrl = url + "&melritix_share=1";
            } else {
                tempUrl = url + "?melritix_share=1";
            }

            // For a signed-in user, the title and description are replaced with the user's name,
            // or with a masked phone number when the name is empty. The overwritten fields stay in
            // effect for later clicks on this listener.
            if (UtilImplSet.getUserUtils().hasUserID()) {
                if (!TextUtils.isEmpty(UtilImplSet.getUserUtils().getUser().getName())) {
                    title = UtilImplSet.getUserUtils().getUser().getName() + "的医拍";
                    discription = UtilImplSet.getUserUtils().getUser().getName() + "的医拍-医拍-快速拍照标注，记录行医精彩";
                } else {
                    if (!TextUtils.isEmpty(UtilImplSet.getUserUtils().getUser().cellnumber)) {
                        // Keeps the first 3 characters and those from index 7 on, so "12345678901"
                        // gives "123****8901". The number needs at least 7 characters or substring
                        // throws.
                        String start = UtilImplSet.getUserUtils().getUser().cellnumber.substring(0, 3);
                        String end = UtilImplSet.getUserUtils().getUser().cellnumber.substring(7, UtilImplSet.getUserUtils().getUser().cellnumber.length());
                        title = start + "****" + end + "的医拍";
                        discription = start + "****" + end + "的医拍-医拍-快速拍照标注，记录行医精彩";
                    }
                }
            }
            // Link buttons share tempUrl with an empty image argument, while the "_kong" buttons
            // pass both image URLs and a channel number to ImageUtil.loadRead.
            switch (v.getId()) {
                case R.id.activity_image_save_pyq://朋友圈
                    Log.v(TAG, "pyq");
                    popupwindow.dismiss();
                    UmengBaseHelpr.onEvent(getContext(), "fenxiang_PYQ");
                    share.shareWXCircle(ImageTagLibaryActivity.this, title, discription, "", tempUrl, shareListener);
                    break;
                case R.id.activity_image_save_wx://微信好友
                    Log.v(TAG, "wx");
                    popupwindow.dismiss();
                    UmengBaseHelpr.onEvent(getContext(), "fenxiang_WX");
                    share.shareWX(ImageTagLibaryActivity.this, title, discription, "", tempUrl, shareListener);
                    break;
                case R.id.activity_image_save_wb://微博
                    Log.v(TAG, "wb");
                    popupwindow.dismiss();
                    UmengBaseHelpr.onEvent(getContext(), "fenxiang_WB");
                    share.shareSina(ImageTagLibaryActivity.this, title, discription, "", tempUrl, shareListener);
                    break;
                case R.id.activity_image_save_qq://qq
                    popupwindow.dismiss();
                    Log.v(TAG, "qq------" + tempUrl);
                    UmengBaseHelpr.onEvent(getContext(), "fenxiang_QQ");
                    // QQ link sharing first checks that QQ is installed and shows a toast
                    // otherwise.
                    if (UMShareAPI.get(ImageTagLibaryActivity.this).isInstall(ImageTagLibaryActivity.this, SHARE_MEDIA.QQ)) {
                        share.shareQQ(ImageTagLibaryActivity.this, title, discription, "", tempUrl, shareListener);
                    } else {
                        Toast.makeText(ImageTagLibaryActivity.this, "你还没有安装QQ!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.activity_image_save_link://复制链接
                    popupwindow.dismiss();
                    Log.v(TAG, "复制成功------");
                    UmengBaseHelpr.onEvent(getContext(), "fenxiang_FZ");
                    // Copies the flagged share link, not the raw url, to the clipboard.
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(tempUrl);
                    Toast.makeText(ImageTagLibaryActivity.this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
                    break;
                case R.id.activity_image_save_pyq_kong://发送朋友圈图片
                    Log.v(TAG, "朋友圈图片------");
                    popupwindow.dismiss();
                    ImageUtil.loadRead(ImageTagLibaryActivity.this, imageTagUrl, imageUrl, PYQ_CHANNEL);
                    break;

                case R.id.activity_image_save_wx_kong://发送微信图片
                    Log.v(TAG, "微信好友图片------");
                    popupwindow.dismiss();
                    ImageUtil.loadRead(ImageTagLibaryActivity.this, imageTagUrl, imageUrl, WX_CHANNEL);
                    break;
                case R.id.activity_image_save_wb_kong://发微博图片
                    Log.v(TAG, "微博图片------");
                    popupwindow.dismiss();
                    if (UMShareAPI.get(ImageTagLibaryActivity.this).isInstall(ImageTagLibaryActivity.this, SHARE_MEDIA.SINA)) {
                        ImageUtil.loadRead(ImageTagLibaryActivity.this, imageTagUrl, imageUrl, WB_CHANNEL);
                    } else {

                        Toast.makeText(ImageTagLibaryActivity.this, "你还没有安装新浪微博!", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.activity_image_save_qq_kong://发QQ图片
                    Log.v(TAG, "QQkong------");
                    popupwindow.dismiss();
                    if (UMShareAPI.get(ImageTagLibaryActivity.this).isInstall(ImageTagLibaryActivity.this, SHARE_MEDIA.QQ)) {
                        ImageUtil.loadRead(ImageTagLibaryActivity.this, imageTagUrl, imageUrl, QQ_CHANNEL);
                    } else {
                        Toast.makeText(ImageTagLibaryActivity.this, "你还没有安装QQ!", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.activity_image_save_save_pic: //保存图片到本地
                    Log.v(TAG, "保存图片------");
                    popupwindow.dismiss();
                    // Download goes through the same loadRead path with DOWNLOAD_CHANNEL, and the
                    // event handler then saves the image instead of sharing it.
                    ImageUtil.loadRead(ImageTagLibaryActivity.this, imageTagUrl, imageUrl, DOWNLOAD_CHANNEL);
                    break;
            }
        }
    }

    /**
     * Only success shows a toast; errors and cancels are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ImageTagLibaryActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }

    };
    ShareUtils share;
    /**
     * Set by the source picker dialog and read both in the permission callback and in
     * activityResult, so those two must keep the same meaning for true and false.
     */
    private boolean bool_select_pic = false;
    String url1 = "http://www.umeng.com";

    public void onEventMainThread(ShareImageTagToChannelEvent event) {
        // Decodes the image at event.imgUrl with ImageHelper's IMGMAXSIZE_1080 limit. The channel
        // number picks the platform, or a gallery save for DOWNLOAD_CHANNEL, and the image is sent
        // through the share field set by the popup listener.
        Bitmap bitmap = ImageHelper.getBitmapByMaxSize(event.imgUrl, ImageHelper.IMGMAXSIZE_1080);
        if (event.channel == PYQ_CHANNEL) {
            UmengBaseHelpr.onEvent(getContext(), "fengxiangtupian_PYQ");
            share.shareWXCircle(ImageTagLibaryActivity.this, bitmap, shareListener);
        } else if (event.channel == WX_CHANNEL) {
            UmengBaseHelpr.onEvent(getContext(), "fengxiangtupian_WX");
            share.shareWX(ImageTagLibaryActivity.this, bitmap, shareListener);
        } else if (event.channel == WB_CHANNEL) {
            UmengBaseHelpr.onEvent(getContext(), "fengxiangtupian_WB");
            share.shareSina(ImageTagLibaryActivity.this, bitmap, shareListener);
        } else if (event.channel == QQ_CHANNEL) {
            UmengBaseHelpr.onEvent(getContext(), "fengxiangtupian_QQ");
            share.shareQQ(ImageTagLibaryActivity.this, bitmap, shareListener);
        } else if (event.channel == DOWNLOAD_CHANNEL) {
            UmengBaseHelpr.onEvent(getContext(), "fengxiangtupian_XZ");
            BitmapUtils.saveImageToGallery(this, bitmap, event.imgUrl); //保存
        }
    }

    //选择弹框
    private void selectPhotoAndCamera() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Both choices go through the same permission request; only the flag differs.
        builder.setItems(R.array.get_image, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0://拍照
                        bool_select_pic = true;
                        UmengBaseHelpr.onEvent(getContext(), "paisheClick");
                        requestCameraPermission();
                        break;
                    case 1://打开相册
                        bool_select_pic = false;
                        UmengBaseHelpr.onEvent(getContext(), "tukuClick");
                        requestCameraPermission();
                        break;
                }
            }
        });
        builder.show();
    }

    private void requestCameraPermission() {
        // Asks for camera and both storage permissions under request code 104, the only code the
        // listener acts on.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_SETTING4)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)

                .callback(listener)
                .send();
    }

    private final int REQUEST_CODE_SETTING4 = 104; //调用6.0 使用相机权限
    private final int REQUEST_CODE_SETTING3 = 103; // 访问6.0 存储权限

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * On success with code 104 the flag picks the source: true opens the gallery, and false opens
     * the camera and keeps the returned path for activityResult.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            if (requestCode == REQUEST_CODE_SETTING4) {
                if (bool_select_pic) {
                    CameraGalleryHelper.startGallery(ImageTagLibaryActivity.this);
                } else {
                    mTempImgPath = CameraGalleryHelper.startCamera(ImageTagLibaryActivity.this);
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。

        }
    };
    /**
     * Path of the image to edit. It is set by startCamera or by the gallery result and cleared
     * after use, so a later result does not reopen it.
     */
    private String mTempImgPath;

    public void activityResult(int requestCode, int resultCode, Intent data) {
        // In the flag's true branch the path comes from the returned content Uri. Otherwise
        // CameraGalleryHelper resolves it from the request and the path saved when the camera
        // started.
        if (bool_select_pic) {
            if (data != null) {
                if (null != data.getData()) {
                    mTempImgPath = MiPictureHelper.getPath(ImageTagLibaryActivity.this, data.getData());
                }

            }
        } else {
            mTempImgPath = CameraGalleryHelper.handleResult(ImageTagLibaryActivity.this, requestCode, resultCode, data, mTempImgPath);
        }
        if (!TextUtils.isEmpty(mTempImgPath)) {
            // The image is decoded at the 1080 limit and saved under the current milliseconds
            // followed by "tag". The editor then receives that saved path and the user id.
            Bitmap bitmap = ImageHelper.getBitmapByMaxSize(mTempImgPath, ImageHelper.IMGMAXSIZE_1080);
            String fileName = System.currentTimeMillis() + "tag";
            String picAddress = ImageHelper.saveImgData(bitmap, fileName, "");
            if (bitmap != null) {
                ImageEditActivity.show(ImageTagLibaryActivity.this, picAddress, UserUtils.getInstance().getUser().userid);
                // The editor works from the saved file, so the bitmap is recycled here to free its
                // memory right away.
                bitmap.recycle();
                System.gc();
            } else {
                ToastUtil.shortToast("图片加载异常");
            }
            // Cleared only after a path was found, since an empty path leaves nothing to do.
            mTempImgPath = "";
        }
    }
}
