/*
 * Shows one user's articles or videos as a paged list, with the argument "from_key" choosing the
 * kind and "id" naming the user. initData builds a DoctorInformationPresenter, which registers
 * itself through setPresenter and loads page 1. Each success callback appends rows chosen by image
 * and media type and advances mPageIndex, and load-more requests that page next. Item clicks open
 * the article detail or a free or charged video screen. EventBus events update the click, comment
 * and like counts of rows already shown. The fragment stays registered from initView until
 * onDestroy.
 */
package com.syralio.app.common.module.information.doctor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvitor.base.BaseFragment;
import com.renvitor.base.Constants;
import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.event.DoctorPicSquareDiscussEvent;
import com.renvitor.base.event.InformationCommentEvent;
import com.renvitor.base.event.InformationPraiseEvent;
import com.renvitor.base.event.InformationReadCountEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.common.R;
import com.syralio.app.common.module.information.InformationDetailActivity;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

import java.util.List;

/**
 * 文章与视频列表
 */
public class DoctorInformationFragment extends BaseFragment implements DoctorInformationContract.View {
    /**
     * 从那里跳转至资讯列表页面的标识key
     */
    public static final String INFO_LIST_FROM = "info_list_from";
    /**
     * 从医生主页跳转
     */
    public static final int FROM_DOCTOR_HOME = 0;
    /**
     * 从'我的'项目'信息维护-我的投稿'进入
     */
    public static final int FROM_MY_RELEASE = 1;

    private LinearLayout mLlRootLayout;
    private CustomRecyclerView mRecyclerView;
    private RelativeLayout mLlToReleaseInfo;//去投稿
    /**
     * Holds "1" until initView replaces it with the "from_key" argument, so anything that reads it
     * earlier sees the text type.
     */
    private String mInfomationType = String.valueOf(1);//信息类型  1：文字  2：视频
    private String mRegUserId;

    private DoctorInformationContract.Presenter mPresenter;

    /**
     * Next page to request; it only advances after a page that brought at least one item.
     */
    private int mPageIndex = 1;

    @Override
    public int onCreateView() {
        return R.layout.fragment_doctor_home_information;
    }

    @Override
    protected StatusLayoutManager.Builder createStatusLayoutConfig() {
        // Any type other than "1" gets the video empty state, so an unexpected value such as "3"
        // shows the video image and text.
        if (String.valueOf(1).equals(mInfomationType)) {
            return createDefaultBuilder(mLlRootLayout)
                    .setDefaultEmptyImage(R.drawable.empty_state_article)
                    .setDefaultEmptyText(R.string.empty_content_information);
        } else {
            return createDefaultBuilder(mLlRootLayout)
                    .setDefaultEmptyImage(R.drawable.empty_state_video)
                    .setDefaultEmptyText(R.string.empty_content_video);
        }
    }

    @Override
    protected void initStatusLayoutManager() {
        super.initStatusLayoutManager();
        // Only the text type gets the extra description and a blue button that opens the
        // submission page; the video empty view keeps its defaults.
        if (String.valueOf(1).equals(mInfomationType)) {
            //投稿文章的空状态布局需要个性化处理,自带投稿按钮
            showEmptyView(R.id.tv_status_empty_desc, R.string.empty_desc_information);
            showEmptyView(R.id.button_blue, R.string.empty_button_information)
                    .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toContribute();
                }
            });
        }
    }

    @Override
    public void initView() {

        EventBusManager.register(this);
        // getArguments() must be non-null here; a missing "id" becomes an empty string and a
        // missing "from_key" becomes "1".
        mRegUserId = getArguments().getString("id", "");
        mInfomationType = getArguments().getString("from_key", String.valueOf(1));
        mLlRootLayout = (LinearLayout) mView.findViewById(R.id.root_layout);
        mRecyclerView = (CustomRecyclerView) mView.findViewById(R.id.doctor_home_information);
        mLlToReleaseInfo = (RelativeLayout) mView.findViewById(R.id.ll_to_release_info);
        // The contribute bar starts hidden and is shown only when the list was opened from the
        // user's own submissions.
        mLlToReleaseInfo.setVisibility(View.GONE);
        if (isFromMyRelease()) {
            mLlToReleaseInfo.setVisibility(View.VISIBLE);
        }
    }

    private boolean isTextInfoType() {
        return String.valueOf(1).equals(getArguments().getString("from_key", String.valueOf(1)));
    }

    /**
     * 是否从我的投稿跳转过来的
     */
    private boolean isFromMyRelease() {
        // Bundle.getInt returns 0 for a missing key, so when INFO_LIST_FROM is absent the result
        // is the same as FROM_DOCTOR_HOME.
        return DoctorInformationFragment.FROM_MY_RELEASE == (getArguments().getInt(DoctorInformationFragment.INFO_LIST_FROM));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView, so events stop reaching this fragment once it is
        // destroyed.
        EventBusManager.unregister(this);
    }

    @Override
    public void initData() {

        // The result is not stored, because the presenter's constructor calls setPresenter and
        // that sets mPresenter before the next line runs; mRegUserId and mInfomationType must
        // already hold the argument values.
        new DoctorInformationPresenter(getContext(), this, mRegUserId, mInfomationType);
        mPresenter.start();
    }

    @Override
    public void initViewClickListener() {
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Requests mPageIndex, the page after the last one that returned items; after page
                // 1 returns items this asks for page 2.
                mPresenter.loadDoctorInformation(mPageIndex);
            }
        });

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                if (adapter.getItemObject(position) instanceof MainColumnBean.ResultBean) {
                    MainColumnBean.ResultBean object = (MainColumnBean.ResultBean) adapter.getItemObject(position);
                    // An item without playback info is treated as an article; one with playback
                    // info opens the free or the charged video screen according to isFree().
                    if (object.getAliVoaPlayInfo() == null) {
                        InformationDetailActivity.show(mContext, object.getId());
                    } else {
                        //判断视频是否收费
                        if (object.isFree()) {
                            ARouterIntentUtils.showVideoFreeActivity(object.getId());
                        } else {
                            ARouterIntentUtils.showVideoChargeActivity(object.getId());
                        }
                    }
                }
            }
        });

        mLlToReleaseInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toContribute();
            }
        });
    }

    /**
     * 跳转到我要投稿
     */
    private void toContribute() {
        ARouterIntentUtils.showWebBridgeActivity(Constants.SUBMISSION, null);
    }

    @Override
    public void setPresenter(DoctorInformationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showDoctorInfomationSuccess(List<MainColumnBean.ResultBean> list) {
        // Page 1 is a fresh load: old rows are removed, and the status layout switches to empty or
        // success depending on whether this page has items.
        if (mPageIndex == 1) {

            mRecyclerView.clearItemViews();
            if (ListUtil.isEmpty(list)) {
                showEmptyLayout();
            } else {
                showSuccessLayout();
            }
        }
        // An empty page reports 0 of 10 to the footer and returns early, so mPageIndex stays the
        // same and the next load-more asks for the same page again.
        if (ListUtil.isEmpty(list)) {
            mRecyclerView.footLoadMoreStatus(0, 10);
            return;
        }

        int size = list.size();
        for (int i = 0; i < size; i++) {
            MainColumnBean.ResultBean object = list.get(i);

            // Items shown from the user's own submissions get their hosp user cleared and
            // local-from set to 1 before the row is bound.
            if (isFromMyRelease()) {
                object.setHospUser(null);
                object.setLocalFrom(1);
            }
            int imgType = object.getImgViewType();
            int mediaType = object.getType();
            object.setIsRecommend(false);
            // Rows are chosen by image type, and for 3 or 4 images also by media type; an item
            // with image type 3 and media type 2 uses the video row, while image type 6, or image
            // type 3 with media type 3, adds no row at all.
            if (imgType == 1) {
                //无图
                mRecyclerView.addItemView(R.layout.item_main_home_view_type_one, object);
            } else if (imgType == 2) {
                //一图
                mRecyclerView.addItemView(R.layout.item_main_home_view_type_two, object);
            } else if (imgType == 3 || imgType == 4) {
                //三图或者四图
                if (mediaType == 1) {
                    //文章
                    mRecyclerView.addItemView(R.layout.item_main_home_view_type_three_four, object);
                } else if (mediaType == 2) {
                    //视频
                    mRecyclerView.addItemView(R.layout.item_main_home_view_video, object);
                }
            } else if (imgType == 5) {
                //视频
                mRecyclerView.addItemView(R.layout.item_main_home_view_video, object);
            }
        }

        // size counts every received item, including ones that got no row, so a page of 10 with
        // one skipped item still reports 10 of 10; the 10 matches the page size the presenter
        // requests.
        mRecyclerView.footLoadMoreStatus(size, 10);

        mRecyclerView.notifyDataSetChanged();
        mPageIndex++;
    }

    @Override
    public void showDoctorInfomationError() {

    }

    /**
     * Each handler finds the first row whose id, turned into a string, equals the event's id,
     * updates that row's counts, refreshes the list and stops; an id with no matching row changes
     * nothing.
     */
    public void onEventMainThread(DoctorPicSquareDiscussEvent event) {
        if (event != null) {
            List<RecyclerInfo> pics = mRecyclerView.getAdapterList();
            for (RecyclerInfo pic : pics) {
                MainColumnBean.ResultBean object = (MainColumnBean.ResultBean) pic.getObject();
                if (object != null && event.mInfoID.equals("" + object.getId())) {
                    // The counts arrive as strings, and Integer.parseInt throws
                    // NumberFormatException if one of them is not a plain integer.
                    object.setClickCount(Integer.parseInt(event.mRead));
                    object.setCommentCount(Integer.parseInt(event.mDiscuss));
                    object.setLikeCount(Integer.parseInt(event.mPraise));
                    mRecyclerView.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    public void onEventMainThread(InformationPraiseEvent event) {
        if (event != null) {
            List<RecyclerInfo> pics = mRecyclerView.getAdapterList();
            for (RecyclerInfo pic : pics) {
                MainColumnBean.ResultBean object = (MainColumnBean.ResultBean) pic.getObject();
                if (object != null && event.getInformationId().equals("" + object.getId())) {
                    // Only the like count is replaced; the row's other counts keep their values.
                    object.setLikeCount(Integer.parseInt(event.getInformationPraiseCount()));
                    mRecyclerView.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    public void onEventMainThread(InformationCommentEvent event) {
        if (event != null) {
            List<RecyclerInfo> pics = mRecyclerView.getAdapterList();
            for (RecyclerInfo pic : pics) {
                MainColumnBean.ResultBean object = (MainColumnBean.ResultBean) pic.getObject();
                if (object != null && event.getInformationId().equals("" + object.getId())) {
                    // Only the comment count is replaced, with the value parsed from the event.
                    object.setCommentCount(Integer.parseInt(event.getInformationCommentCount()));
                    mRecyclerView.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    public void onEventMainThread(InformationReadCountEvent event) {
        if (event != null) {
            List<RecyclerInfo> pics = mRecyclerView.getAdapterList();
            for (RecyclerInfo pic : pics) {
                MainColumnBean.ResultBean object = (MainColumnBean.ResultBean) pic.getObject();
                if (object != null && event.getInformationId().equals("" + object.getId())) {
                    // The event carries no count, so the stored click count goes up by one each
                    // time; for example, 41 becomes 42.
                    object.setClickCount(object.getClickCount() + 1);
                    mRecyclerView.notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
