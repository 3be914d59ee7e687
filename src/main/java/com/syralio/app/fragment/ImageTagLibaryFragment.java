/*
 * The fragment shows label chips in a flow layout above a two-column staggered grid of tagged
 * images. Labels come from photoLabel, and images come from photoTagListData, fetched in pages of
 * 50 and filtered by the chosen label and a show type. Chip state lives in photoLabel, the full
 * list, and in photoLabelSmall, a collapsed list that ends in a "more" chip. The ids -100 and -101
 * mark the synthetic "more" and "edit tags" chips, and the selection listener branches on them.
 * After each label load, the image list restarts at page 1; PAGE_COUNT is shared between load-more
 * and those refreshes. EventBus events from other screens either patch grid items in place or
 * reload the labels.
 */
package com.syralio.app.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.adapter.TagAdapter;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ImageTagLabel;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.event.ImageTagAddNewLabelEvent;
import com.renvitor.base.event.ImageTagCollectEvent;
import com.renvitor.base.event.ImageTagLibaryDeleEvent;
import com.renvitor.base.event.ImageTagLibaryDownEvent;
import com.renvitor.base.event.ImageTagOpenEvent;
import com.renvitor.base.event.ImageTagUnCollectEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.FlowTagLayout;
import com.renvitor.base.view.OnTagSelectListener;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.R;
import com.syralio.app.activity.EditImageTagActivity;
import com.syralio.app.doctorimage.event.ImageTagDeleteEvent;
import com.syralio.app.doctorimage.event.ImageTagUpdateEvent;
import com.syralio.app.doctorimage.module.detail.DoctorImageDetailActivity;
import com.syralio.app.event.ImageTagLibaryAllEvent;
import com.syralio.app.event.ImageTagLibaryPublishEvent;
import com.syralio.app.event.ImageTagMoreEvent;
import com.syralio.app.event.LookHotImageTagEvent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

public class ImageTagLibaryFragment extends BaseFragment {
    private final String TAG = "ImageTagLibaryFragment";

    /**
     * mLabelID and mShowType together form the current image filter passed to getImageTagList; an
     * empty mLabelID is the unfiltered request that can show the empty state.
     */
    private String mLabelID = "";
    private String mShowType = "";
    private String mLabelType = ""; //标签类型
    /**
     * mType picks the show type in getLabelTagList (1 gives "", 2 gives "1", anything else gives
     * "2"), the empty-state texts, and whether ImageTagLibaryAllEvent is posted (only for 1).
     */
    private int mType;

    @ViewInject(R.id.fragment_image_tag_libary_flow_layout)
    FlowTagLayout mFlowTagLayout;

    @ViewInject(R.id.fragment_image_tag_libary_empty_linear)
    LinearLayout mLinearEmpty;

    @ViewInject(R.id.fragment_image_tag_libary_recyclerview_linear)
    RelativeLayout mLinearFlowTagLayout;

    @ViewInject(R.id.fragment_image_tag_libary_recyclerview)
    CustomRecyclerView mCustomRecyclerView;

    @ViewInject(R.id.fragment_image_tag_libary_empty_hint_tv)
    TextView mTextEmptyHint;

    @ViewInject(R.id.fragment_image_tag_libary_hot)
    TextView mTextEmptyHot;

    @ViewInject(R.id.fragment_image_tag_libary_empty_tv)
    TextView mTextEmpty;

    @ViewInject(R.id.fragment_image_tag_libary_edit_tag_rl)
    RelativeLayout mRLEditTag;

    @ViewInject(R.id.fragment_image_tag_libary_pack_up)
    TextView mTvPackUpTag;

    @ViewInject(R.id.fragment_image_tag_libary_edit_tag)
    TextView mTvEditTag;

    /**
     * After a label load this points at the response's own list, with the -101 edit chip appended;
     * chip clicks index into it, so its order must match what the adapter shows.
     */
    List<ImageTagLabel.ResultBean> photoLabel = null;
    /**
     * Leading labels of photoLabel plus a trailing "more" chip, rebuilt in each pre-draw pass when
     * the chips overflow two lines.
     */
    List<ImageTagLabel.ResultBean> photoLabelSmall = null;
    private TagAdapter mTagAdapter;

    /**
     * Request code that onActivityResult keeps away from UMShareAPI; every other code is forwarded
     * to it.
     */
    private final int EDIT_IMAGE_TAG = 100001;
    /**
     * Set whenever the edit screen is opened and cleared only in onDestroy, so after the first
     * edit every resume posts ImageTagUpdateEvent, which this fragment also receives.
     */
    private boolean mOnResumeFlag = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from EditImageTagActivity goes through here, so the event makes every
        // subscriber, this fragment included, reload its labels.
        if (mOnResumeFlag) {
            EventBusManager.postEvent(new ImageTagUpdateEvent());
        }
    }

    /**
     * Enqueues the label request and then, without waiting for it, resets to page 1 with no label
     * filter and requests images with the current mShowType, so both requests run at once.
     */
    private void updateTagLayout(String type) {
        Call<BaseDTO<List<ImageTagLabel.ResultBean>>> call = ApiManager.getInitialize(BaseAPIService.class).photoLabel(type);
        call.enqueue(new CustomCallback<BaseDTO<List<ImageTagLabel.ResultBean>>>(getActivity()) {
            @Override
            public void onSuccess(Response<BaseDTO<List<ImageTagLabel.ResultBean>>> response) {
                Log.v(TAG, "onResponse-----LabelTag--response---" + response);
                // Either response can arrive after the fragment is detached or the activity is
                // finishing; reading resources or views then would fail, so the result is dropped.
                if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response.body() != null && response.body().getResult() != null) {
                    if (photoLabel == null) {
                        photoLabel = new ArrayList<>();
                    }
                    if (photoLabel.size() > 0) photoLabel.clear();
                    // The old list is emptied and then replaced by the response list itself, so
                    // later add and remove calls change that response object.
                    photoLabel = response.body().getResult();
                    if (photoLabel == null || photoLabel.size() == 0) {
                        return;
                    }
                    // The first chip is preselected to match the unfiltered image request issued
                    // below.
                    photoLabel.get(0).setSelect(true);
                    ImageTagLabel.ResultBean bean = new ImageTagLabel.ResultBean();
                    bean.setLabel(getResources().getString(R.string.app_image_tag_edit_tag));
                    // -101 marks the edit chip; selecting it opens EditImageTagActivity instead of
                    // filtering.
                    bean.setId(-101);

                    photoLabel.add(bean);

                    Log.v(TAG, "数据源--photoLabel.size()--" + photoLabel.size() + "-----mLabelType---" + mLabelType);
                    mTagAdapter.clearAndAddAll(photoLabel);

                    // The two-line cap has to be in place before measuring, so that hasMore
                    // reports overflow against two lines.
                    mFlowTagLayout.setMaxLines(2);
                    // The pre-draw callback runs once the full chip list is laid out, so hasMore
                    // and getTwoLineLastPos reflect the measured chips; it removes itself so it
                    // runs once per load, and returning false skips this frame so the swapped list
                    // is drawn instead.
                    mFlowTagLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            mFlowTagLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                            if (mFlowTagLayout.hasMore()) {
                                if (mRLEditTag != null && mRLEditTag.getVisibility() == View.VISIBLE) {
                                    mRLEditTag.setVisibility(View.GONE);
                                }
                                // While collapsed, the edit chip is taken out of photoLabel;
                                // editing is then reached through mTvEditTag in the expanded
                                // panel.
                                for (int i = 0; i < photoLabel.size(); i++) {
                                    if (photoLabel.get(i).getId() == -101) {
                                        photoLabel.remove(i);
                                    }
                                }
                                ImageTagLabel.ResultBean bean = new ImageTagLabel.ResultBean();
                                bean.setLabel("更多");
                                bean.setId(-100);
                                Log.v(TAG, "更多----" + mFlowTagLayout.getTwoLineLastPos() + "-----mLabelType---" + mLabelType);
                                if (photoLabelSmall == null) {
                                    photoLabelSmall = new ArrayList<>();
                                }
                                if (photoLabelSmall != null && photoLabelSmall.size() > 0)
                                    photoLabelSmall.clear();
                                // Keeps one slot fewer than fits in two lines for the "more" chip:
                                // if getTwoLineLastPos returns 7, labels 0 to 5 are copied and
                                // "more" becomes the seventh chip.
                                for (int i = 0; i < mFlowTagLayout.getTwoLineLastPos() - 1; i++) {
                                    photoLabelSmall.add(photoLabel.get(i));
                                }
                                photoLabelSmall.add(bean);

                                mTagAdapter.clearAndAddAll(photoLabelSmall);

                            } else {
                                // Everything fits in two lines, so the full list stays, edit chip
                                // included.
                                Log.v(TAG, "---不够两行------mLabelType---" + mLabelType);
                                if (mRLEditTag != null && mRLEditTag.getVisibility() == View.VISIBLE) {
                                    mRLEditTag.setVisibility(View.GONE);
                                }
                            }
                            return false;
                        }
                    });
                }
            }

            @Override
            public void onFail(String message) {
            }
        });

        // This runs as soon as the label request is queued, not in its callback.
        PAGE_COUNT = 1;
        mLabelID = "";
        getImageTagList(mLabelID, mShowType, false);
    }

    @Override
    public int onCreateView() {
        return R.layout.fragment_image_tag_libary;
    }

    /**
     * initViews must create mTagAdapter before initSizeData starts the label request whose
     * callback uses it; EventBus registration comes last because the handlers touch these views.
     */
    @Override
    public void initView() {
        initViews();
        initSizeData();
        initViewClickListener();
        EventBusManager.register(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mOnResumeFlag = false;
        EventBusManager.unregister(this);
    }

    private void getBundleData() {

    }

    @Override
    public void initViewClickListener() {
        mCustomRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // The page is advanced before the request; because PAGE_COUNT is then above 1, the
                // result is appended rather than replacing the grid.
                PAGE_COUNT++;
                getImageTagList(mLabelID, mShowType, false);
            }
        });
        mCustomRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final CustomRecyclerAdapter ad, final int n) {
                // Every grid item is an ImageTagNew.ResultBean, and the detail screen is opened
                // with its photo group id whatever the item's type.
                ImageTagNew.ResultBean bean = (ImageTagNew.ResultBean) ad.getItemObject(n);
                DoctorImageDetailActivity.show(getContext(), bean.getPhotoGroup().getId());
            }
        });
        mTextEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the analytics agent before handling it.
                VdsAgent.onClick(this, v);
                // The empty-state publish button only broadcasts the request; another subscriber
                // acts on it.
                EventBusManager.postEvent(new ImageTagLibaryPublishEvent());
            }
        });
        mTextEmptyHot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                EventBusManager.postEvent(new LookHotImageTagEvent());
                // The host activity finishes right after the event is posted, so this must stay
                // the last call.
                getActivity().finish();
            }
        });
        mTvPackUpTag.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Pack-up collapses the expanded chips: it hides the edit panel, puts the edit
                // chip back, shows the full list, and then re-collapses after the next layout.
                mRLEditTag.setVisibility(View.GONE);
                ImageTagLabel.ResultBean bean2 = new ImageTagLabel.ResultBean();
                bean2.setLabel(getResources().getString(R.string.app_image_tag_edit_tag));
                bean2.setId(-101);
                photoLabel.add(bean2);
                mTagAdapter.clearAndAddAll(photoLabel);

                // A global-layout callback is used so getTwoLineLastPos is read only after the
                // full list has been laid out; it removes itself so it runs once.
                mFlowTagLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {
                        // 此方法确保只会调用一次
                        mFlowTagLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Log.v(TAG, "============" + mFlowTagLayout.getTwoLineLastPos());
                        Log.v(TAG, "===mFlowTagLayout.hasMore()=========" + mFlowTagLayout.hasMore());
                        mFlowTagLayout.setMaxLines(2);
                        // If the full list reaches the last two-line slot, "more" is inserted into
                        // photoLabel at that slot minus one (slot 7 puts it at index 6), and the
                        // adapter then shows photoLabelSmall from the last pre-draw pass.
                        if (photoLabel.size() >= mFlowTagLayout.getTwoLineLastPos()) {
                            ImageTagLabel.ResultBean bean = new ImageTagLabel.ResultBean();
                            bean.setLabel("更多");
                            bean.setId(-100);
                            Log.v(TAG, "*********" + mFlowTagLayout.getTwoLineLastPos());
                            photoLabel.add(mFlowTagLayout.getTwoLineLastPos() - 1, bean);

                            mTagAdapter.clearAndAddAll(photoLabelSmall);
                        }
                    }
                });
            }
        });

        mTvEditTag.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Setting the flag first makes onResume post the refresh when the edit screen
                // returns.
                mOnResumeFlag = true;
                EditImageTagActivity.show(getActivity(), photoLabel);
            }
        });

    }

    private void initViews() {
        mTagAdapter = new TagAdapter(getActivity());
        mFlowTagLayout.setTagCheckedMode(1);
        mFlowTagLayout.setAdapter(mTagAdapter);

        mFlowTagLayout.setMaxLines(2);

        // Only the first selected index is used, and it indexes whichever list the adapter
        // currently holds: photoLabelSmall when collapsed, photoLabel when expanded.
        mFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {
                    // Reports a chip selection to Umeng before acting on it.
                    UmengBaseHelpr.onEvent(getActivity(), "biaoqiandianxuan_blbk");
                    ImageTagLabel.ResultBean bean = (ImageTagLabel.ResultBean) parent.getAdapter().getItem(selectedList.get(0).intValue());

                    int id = bean.getId();
                    // "More" expands the chips: the line cap is lifted, the first -100 and first
                    // -101 entries are removed from photoLabel, the full list is shown, and the
                    // edit panel appears.
                    if (id == -100) {
                        mFlowTagLayout.setMaxLines(100);
                        for (int i = 0; i < photoLabel.size(); i++) {
                            if (photoLabel.get(i).getId() == -100) {
                                photoLabel.remove(i);
                                break;
                            }
                        }
                        for (int i = 0; i < photoLabel.size(); i++) {
                            if (photoLabel.get(i).getId() == -101) {
                                photoLabel.remove(i);
                                break;
                            }
                        }
                        mTagAdapter.clearAndAddAll(photoLabel);
                        mRLEditTag.setVisibility(View.VISIBLE);
                        return;
                    } else if (id == -101) {
                        mOnResumeFlag = true;
                        EditImageTagActivity.show(getActivity(), photoLabel);
                        return;
                    }
                    // Indexing photoLabel with an index taken from photoLabelSmall works because
                    // the collapsed list copies photoLabel's leading entries in the same order.
                    for (int i = 0; i < photoLabel.size(); i++) {
                        photoLabel.get(i).setSelect(false);
                    }
                    photoLabel.get(selectedList.get(0).intValue()).setSelect(true);
                    mTagAdapter.notifyDataSetChanged();


                    // Maps the chip to a filter: id -1 gives show type "1" and label "-1"; id -2
                    // gives show type "2"; id 0 gives label "0" with no show type; any other id is
                    // sent as its own label. mType 2 always takes the first branch.
                    if (id == -1 || mType == 2) {
                        mShowType = "1";
                        mLabelID = "" + id;
                    } else {
                        if (id == -2 || mType == 2) {
                            mShowType = "2";
                            mLabelID = "" + id;
                        } else if (id == 0) {
                            mShowType = "";
                            mLabelID = "0";
                        } else {
                            mShowType = "";
                            mLabelID = "" + id;
                        }
                    }

                    //清空数据
                    PAGE_COUNT = 1;
                    // With PAGE_COUNT back at 1, a successful response replaces the grid instead
                    // of appending to it.
                    getImageTagList(mLabelID, mShowType, false);
                } else {
                    Log.v(TAG, "没有选择标签");
                }
            }
        });
    }

    /**
     * Empties the chips and then loads them; the grid is configured at once, before the
     * asynchronous response arrives.
     */
    private void initSizeData() {
        if (photoLabel == null) {
            photoLabel = new ArrayList<>();
        }
        if (photoLabel.size() > 0) {
            photoLabel.clear();
        }
        getLabelTagList(mLabelType);

        // Two columns with 5dp spacing converted to pixels and a transparent colour; the boolean
        // arguments are passed as they are.
        mCustomRecyclerView.initStaggeredGridLayoutManager(2, true,
                UiUtil.dip2px(getContext(), 5.0f), getResources().getColor(R.color.transparent), true);
    }

    /**
     * Unlike updateTagLayout, this waits for the labels before requesting images, hides the edit
     * panel on success, and takes the show type from mType instead of keeping mShowType.
     */
    private void getLabelTagList(String type) {
        // Its success path always requests page 1 with no label filter.
        PAGE_COUNT = 1;
        Call<BaseDTO<List<ImageTagLabel.ResultBean>>> call = ApiManager.getInitialize(BaseAPIService.class).photoLabel(type);
        // The second CustomCallback argument is true here, while the other requests use the
        // one-argument constructor.
        call.enqueue(new CustomCallback<BaseDTO<List<ImageTagLabel.ResultBean>>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<ImageTagLabel.ResultBean>>> response) {
                Log.v(TAG, "onResponse-----LabelTag--response---" + response);
                if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response.body() != null && response.body().getResult() != null) {
                    if (photoLabel == null) {
                        photoLabel = new ArrayList<>();
                    }
                    if (photoLabel.size() > 0) photoLabel.clear();
                    photoLabel = response.body().getResult();
                    if (photoLabel == null || photoLabel.size() == 0) {
                        return;
                    }
                    if (mRLEditTag != null && mRLEditTag.getVisibility() == View.VISIBLE) {
                        mRLEditTag.setVisibility(View.GONE);
                    }
                    photoLabel.get(0).setSelect(true);
                    ImageTagLabel.ResultBean bean = new ImageTagLabel.ResultBean();

                    bean.setLabel(getResources().getString(R.string.app_image_tag_edit_tag));
                    bean.setId(-101);
                    photoLabel.add(bean);

                    mTagAdapter.clearAndAddAll(photoLabel);
                    mFlowTagLayout.setMaxLines(2);
                    mFlowTagLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            mFlowTagLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                            if (mFlowTagLayout.hasMore()) {
                                ImageTagLabel.ResultBean bean = new ImageTagLabel.ResultBean();
                                bean.setLabel("更多");
                                bean.setId(-100);
                                Log.v(TAG, "更多----" + mFlowTagLayout.getTwoLineLastPos());

                                if (photoLabelSmall == null) {
                                    photoLabelSmall = new ArrayList<>();
                                }
                                if (photoLabelSmall != null && photoLabelSmall.size() > 0)
                                    photoLabelSmall.clear();
                                for (int i = 0; i < mFlowTagLayout.getTwoLineLastPos() - 1; i++) {
                                    photoLabelSmall.add(photoLabel.get(i));
                                }
                                photoLabelSmall.add(bean);

                                mTagAdapter.clearAndAddAll(photoLabelSmall);

                            } else if (!ListUtil.isEmpty(photoLabel) && !ListUtil.isEmpty(photoLabelSmall)) {
                                for (int i = 0; i < photoLabel.size(); i++) {
                                    if (photoLabel.get(i).getId() == -101) {
                                        photoLabel.remove(i);
                                    }
                                }
                            }
                            return false;
                        }
                    });

                    Log.v(TAG, "mType===" + mType);
                    mLabelID = "";
                    // The first image request follows mType: 1 gives no show type, 2 gives "1",
                    // and any other value gives "2"; the label filter is always empty.
                    if (mType == 1) {
                        mShowType = "";
                    } else if (mType == 2) {
                        mShowType = "1";
                    } else {
                        mShowType = "2";
                    }
                    getImageTagList(mLabelID, mShowType, false);
                }
            }

            @Override
            public void onFail(String message) {
            }
        });

    }

    /**
     * Shared by load-more, which increments it, and by every reload, which resets it to 1;
     * getImageTagList reads it both when building the request and in its callback.
     */
    private int PAGE_COUNT = 1;

    private void getImageTagList(String photoLabelId, String showType, boolean loadMore) {
        // The page number and the fixed page size of 50 are sent as strings together with the
        // label and show-type filters.
        Call<BaseDTO<List<ImageTagNew.ResultBean>>> call = ApiManager.getInitialize(BaseAPIService.class).photoTagListData(PAGE_COUNT + "", 50 + "", photoLabelId, showType);
        call.enqueue(new CustomCallback<BaseDTO<List<ImageTagNew.ResultBean>>>(getActivity()) {

            @Override
            public void onSuccess(Response<BaseDTO<List<ImageTagNew.ResultBean>>> response) {
                if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                Log.v(TAG, "onResponse-------response---" + response);
                if (response.body() != null && response.body().getResult() != null) {
                    List<ImageTagNew.ResultBean> data = response.body().getResult();
                    // The empty state appears only for an empty first page with no label filter;
                    // an empty filtered page or later page takes the normal path and adds no
                    // items.
                    if ((data == null || data.size() == 0) && photoLabelId.equals("") && PAGE_COUNT == 1) {
                        if (mType == 1) {
                            // Tells other subscribers that the "all" view currently has no images;
                            // the true variant below reports that it has images.
                            EventBusManager.postEvent(new ImageTagLibaryAllEvent(false));
                        }

                        Log.v(TAG, photoLabel.size() + "");
                        // The chip bar stays visible only with more than two entries, so one
                        // server label plus the edit chip (2) hides it.
                        if (photoLabel.size() > 2) {
                            mLinearFlowTagLayout.setVisibility(View.VISIBLE);
                        } else {

                            mLinearFlowTagLayout.setVisibility(View.GONE);
                        }

                        mCustomRecyclerView.setVisibility(View.GONE);
                        mLinearEmpty.setVisibility(View.VISIBLE);
                        if (mType == 1) {//全部
                            mTextEmptyHint.setText(getResources().getString(R.string.empty_image_tag_all));

                            mTextEmptyHot.setVisibility(View.VISIBLE);
                            mTextEmpty.setVisibility(View.VISIBLE);
                        } else if (mType == 2) {
                            mTextEmptyHot.setVisibility(View.GONE);
                            mTextEmpty.setVisibility(View.VISIBLE);
                            mTextEmptyHint.setText(getResources().getString(R.string.empty_image_tag));
                        } else if (mType == 3) { //收藏
                            mTextEmptyHot.setVisibility(View.VISIBLE);
                            mTextEmpty.setVisibility(View.GONE);
                            mTextEmptyHint.setText(getResources().getString(R.string.empty_image_tag_collect));
                        }
                        return;
                    }
                    if (mType == 1) {
                        EventBusManager.postEvent(new ImageTagLibaryAllEvent(true));
                    }
                    mLinearEmpty.setVisibility(View.GONE);
                    mLinearFlowTagLayout.setVisibility(View.VISIBLE);
                    mCustomRecyclerView.setVisibility(View.VISIBLE);
                    // Page 1 replaces the grid contents; later pages are appended.
                    if (PAGE_COUNT == 1) {
                        mCustomRecyclerView.clearItemViews();
                    }
                    mCustomRecyclerView.addItemViews(R.layout.item_image_tag_libary, data, 10);
                    mCustomRecyclerView.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message) {
                Log.v(TAG, "onFail-------message---" + message);
            }
        });
    }

    /**
     * Updates one item's visibility in place: type "1" matches the single photo by photo id, type
     * "4" matches the photo group by group id, and the loop stops at the first match.
     */
    public void onEventMainThread(ImageTagOpenEvent event) {//可见状态更新
        List<RecyclerInfo> list = mCustomRecyclerView.getAdapterList();
        for (RecyclerInfo info : list) {
            ImageTagNew.ResultBean bean = (ImageTagNew.ResultBean) info.getObject();
            if (event.photoType.equals("1") && event.photoType.equals(bean.getType() + "")) {//一图
                if (bean.getPhoto().getId() == event.photoId) {
                    // The event's isopen value is cast to int for the bean's visible field.
                    bean.getPhoto().setVisible((int) event.isopen);
                    break;
                }
            } else if (event.photoType.equals("4") && event.photoType.equals(bean.getType() + "")) {
                if (bean.getPhotoGroup().getId() == event.photoId) {
                    bean.getPhotoGroup().setVisible((int) event.isopen);
                    break;
                }
            }
        }
        mCustomRecyclerView.notifyDataSetChanged();
    }

    /**
     * Adds the label to photoLabel only; the adapter is not refreshed, so the chip appears on the
     * next clearAndAddAll.
     */
    public void onEventMainThread(ImageTagAddNewLabelEvent event) {
        if (event.bean != null) {
            photoLabel.add(event.bean);
        }
    }

    public void onEventMainThread(ImageTagUpdateEvent event) {
        Log.v(TAG, "更新对应的标签");
        // Both reload paths run, so two label requests and two image requests are in flight;
        // mShowType is reset by whichever label response arrives last.
        updateTagLayout(mLabelType);
        Log.v(TAG, "已经加载过收藏页面mShowType====" + mShowType + "----mType--" + mType);
        getLabelTagList(mLabelType);
    }

    public void onEventMainThread(ImageTagDeleteEvent event) {
        // Deleting a tag reloads the labels and then the first page of images.
        getLabelTagList(mLabelType);
    }

    public void onEventMainThread(ImageTagLibaryDownEvent event) {
        // Hides the expanded edit panel so the reloaded chips start collapsed.
        if (mRLEditTag != null && mRLEditTag.getVisibility() == View.VISIBLE) {
            mRLEditTag.setVisibility(View.GONE);
        }
        getLabelTagList(mLabelType);
    }

    /**
     * Marks the matching item as collected: an item whose source is 1 gets selfCollect 1, any
     * other item gets source 2. Matching by type and id works as in the visibility handler.
     */
    public void onEventMainThread(ImageTagCollectEvent event) {//收藏
        List<RecyclerInfo> list = mCustomRecyclerView.getAdapterList();
        for (RecyclerInfo info : list) {
            ImageTagNew.ResultBean bean = (ImageTagNew.ResultBean) info.getObject();
            if (event.mType.equals("1") && event.mType.equals(bean.getType() + "")) {
                bean.getPhoto().getId();
                if (bean.getPhoto().getId() == event.photoID) {
                    if (bean.getSource() == 1) {
                        bean.setSelfCollect(1);
                    } else {
                        bean.setSource(2);
                    }
                    break;
                }

            } else if (event.mType.equals("4") && event.mType.equals(bean.getType() + "")) {
                if (bean.getPhotoGroup().getId() == event.photoID) {
                    if (bean.getSource() == 1) {
                        bean.setSelfCollect(1);
                    } else {
                        bean.setSource(2);
                    }
                    break;
                }

            }
        }
        mCustomRecyclerView.notifyDataSetChanged();
    }

    /**
     * Reverses a collect: an item whose source is 1 gets selfCollect 0, any other item gets source
     * 10. The grid is refreshed only when a match is found.
     */
    public void onEventMainThread(ImageTagUnCollectEvent event) {//取消收藏
        List<RecyclerInfo> list = mCustomRecyclerView.getAdapterList();
        for (RecyclerInfo info : list) {
            ImageTagNew.ResultBean bean = (ImageTagNew.ResultBean) info.getObject();
            if (event.mType.equals("1") && event.mType.equals(bean.getType() + "")) {
                if (bean.getPhoto().getId() == event.photoID) {
                    if (bean.getSource() == 1) {
                        bean.setSelfCollect(0);
                    } else {
                        bean.setSource(10);
                    }
                    mCustomRecyclerView.notifyDataSetChanged();
                    break;
                }
            } else if (event.mType.equals("4") && event.mType.equals(bean.getType() + "")) {
                if (bean.getPhotoGroup().getId() == event.photoID) {
                    if (bean.getSource() == 1) {
                        bean.setSelfCollect(0);
                    } else {
                        bean.setSource(10);
                    }
                    mCustomRecyclerView.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * A deletion hides the edit panel and reloads the labels, which in turn reloads images from
     * page 1.
     */
    public void onEventMainThread(ImageTagLibaryDeleEvent event) {
        Log.v(TAG, "-------删除------");
        if (mRLEditTag != null && mRLEditTag.getVisibility() == View.VISIBLE) {
            mRLEditTag.setVisibility(View.GONE);
        }
        getLabelTagList(mLabelType);
    }

    public void onEventMainThread(ImageTagMoreEvent event) {
        Log.v(TAG, "-------更多操作------");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for EDIT_IMAGE_TAG stay here; every other result goes to UMShareAPI so share
        // callbacks complete.
        if (requestCode != EDIT_IMAGE_TAG) {
            UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        }
    }
}
