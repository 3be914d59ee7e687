/*
 * Shows paged photo groups for the doctor image ids passed in the arguments, loaded through
 * DoctorPicSquarePresenter. Pull-to-refresh, reload and initData all request page 1, while
 * load-more requests the current page, and every one of these goes through load. load numbers each
 * request so that a stale success is dropped. mPage advances only after a success has been
 * applied. mList mirrors the items shown, in order, so EventBus events about praise, comments,
 * counts or department can patch a matching item in place and redraw. The fragment registers with
 * EventBusManager in initView and unregisters in onDestroy.
 */
package com.syralio.app.fragment.doctor.pic.square;

import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renvitor.base.BaseFragment;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.event.ChangeDoctorImageDeptEvent;
import com.renvitor.base.event.CollapsingSmartTabRefreshDownEvent;
import com.renvitor.base.event.CommentSuccessEvent;
import com.renvitor.base.event.DoctorImageCommentRemoveByImageIdEvent;
import com.renvitor.base.event.DoctorImageIsPraiseEvent;
import com.renvitor.base.event.DoctorImagePraiseFailEvent;
import com.renvitor.base.event.DoctorImagePraiseFakeEvent;
import com.renvitor.base.event.DoctorImageUnPraiseFailEvent;
import com.renvitor.base.event.NewestPraiseAndCommentEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.syralio.app.R;
import com.syralio.app.doctorimage.module.detail.DoctorImageDetailActivity;
import com.syralio.app.doctorimage.view.DoctorImageSquareHeadView;
import com.syralio.app.event.DoctorPicSquareCleanAllRedPointEvent;
import com.syralio.app.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class DoctorPicSquareChildFragment extends BaseFragment implements DoctorPicSquareContract.View {

    public final static String TAG = "DoctorPicSquareFragment";

    /**
     * Next page to request. Refresh and reload reset it to 1, and only an applied success raises
     * it; after two successful loads it is 3.
     */
    private int mPage = 1;

    /**
     * Counts load requests; only the response to the latest request is applied.
     */
    private int mLoadSeq;

    @ViewInject(R.id.fragment_doctor_pic_square_pull_layout)
    private PtrClassicFrameLayout mPullRefreshLayout;
    @ViewInject(R.id.fragment_doctor_pic_square_recycle)
    private CustomRecyclerView mRecyclerView;
    @ViewInject(R.id.fragment_doctor_pic_square_container_layout)
    ViewContainer viewContainer;

    DoctorPicSquareContract.Presenter presenter;

    /**
     * Set from "info_key". Only the value "doctor_image_all" lets cleanAllHotPoint ask the
     * presenter to clear red points.
     */
    private String mAllTag = "";

    /**
     * Set from "bool_key" and passed negated to requestDisallowInterceptTouch on the pull layout.
     */
    private boolean isRefresh;

    /**
     * Doctor image ids from "position_key", sent with every load request.
     */
    private String mDoctorImageIds;

    DoctorImageSquareHeadView mImageSquareHeadView;

    CleanAllRedPoint mCleanAllRedPoint;
    private boolean iscollapsStructure;
    private String mLabelIds = "";
    private String mSelfName;

    @Override
    public void initView() {
        // Reads getArguments() with no null check, so this fragment must be created with an
        // arguments bundle.
        mDoctorImageIds = getArguments().getString("position_key");
        if (getArguments().containsKey("info_key")) {
            mAllTag = getArguments().getString("info_key");
        }
        if (getArguments().containsKey("bool_key")) {
            isRefresh = getArguments().getBoolean("bool_key");
        }
        if (getArguments().containsKey("bool_iscollaps_structure")) {
            iscollapsStructure = getArguments().getBoolean("bool_iscollaps_structure");
        }
        if (getArguments().containsKey("info_key")) {
            mSelfName = getArguments().getString("info_key");
        }
        mPullRefreshLayout.requestDisallowInterceptTouch(!isRefresh);
        mRecyclerView.initListLayout(1, false);
        mRecyclerView.setFocusableInTouchMode(false);
        // load calls presenter, so the presenter must exist before any load, reload or refresh
        // runs.
        presenter = new DoctorPicSquarePresenter(this);
        initViewClickListener();
        EventBusManager.register(this);
    }

    @Override
    public void onUserVisible(boolean isVisible) {
        super.onUserVisible(isVisible);
        if (isVisible) {
            // Sends the page-view statistic each time the fragment becomes visible, not just once.
            UtilImplSet.getmUploadBigDataUtils().uploadBigData("helpcase", "helpcase_yipai_pv");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Override
    public int onCreateView() {
        return R.layout.fragment_doctor_pic_square_child;
    }

    @Override
    public void initData() {
        // The only call that passes true for refresh, and it runs with mPage at its initial 1.
        load(true);
    }

    @Override
    public void initViewClickListener() {
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Load-more leaves mPage as it is; the last success has already advanced it to the
                // next page.
                load(false);
            }
        });
        mPullRefreshLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Red points are cleared first, and then page 1 is requested.
                cleanAllHotPoint();
                mPage = 1;
                load(false);
            }
        }, false);
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                UmengBaseHelpr.onEvent(getContext(), "college_cases_content");
                //友盟统计
                ImageTagNew.ResultBean.PhotoGroupBean itemObject = (ImageTagNew.ResultBean.PhotoGroupBean) adapter.getItemObject(position);
                DoctorImageDetailActivity.show(getContext(), itemObject.getId());
            }
        });
        viewContainer.setOnReloadListener(new ViewContainer.OnReLoadListener() {
            @Override
            public void onReload() {
                mPage = 1;
                load(false);
            }
        });
    }

    /**
     * Items shown in the recycler, in the same order. A page-1 success clears it, each success
     * appends its page, and the event handlers below look items up in it by id.
     */
    List<ImageTagNew.ResultBean.PhotoGroupBean> mList = new ArrayList<>();

    /**
     * 清除红点
     */
    public void cleanAllHotPoint() {
        // The presenter call is made only for the "doctor_image_all" tab; an empty tag never
        // matches.
        if (!TextUtils.isEmpty(mAllTag) && "doctor_image_all".equals(mAllTag)) {
            presenter.squareRashClickAll(mContext);
        }
    }

    public void refreshLoad() {
        mPage = 1;
        load(false);
    }

    /**
     * Clears red points, asks the pull layout to refresh on its own and scrolls the list back to
     * the top.
     */
    public void onRefresh() {
        cleanAllHotPoint();
        mPullRefreshLayout.autoRefresh();
        mRecyclerView.scrollToPosition(0);
    }

    private void load(final boolean refresh) {
        // Each call takes a new number. If request 1 answers after request 2 has been sent, then 1
        // ≠ 2 and that result is ignored.
        final int seq = ++mLoadSeq;
        presenter.loadDoctorPicSquare(getContext(), UserUtils.getInstance().getUser().getRegUserId(), mDoctorImageIds, refresh, mPage, new DoctorPicSquareContract.LoadDoctorPicSquareListener() {
            @Override
            public void onSuccessListener(List<ImageTagNew.ResultBean.PhotoGroupBean> photoGroups) {
                if (seq != mLoadSeq) {
                    return;
                }
                // Both the success and the error paths post this event and end the pull-refresh
                // state.
                EventBusManager.postEvent(new CollapsingSmartTabRefreshDownEvent());
                mPullRefreshLayout.refreshComplete();
                // mList and the adapter are cleared together on page 1 so that they stay aligned
                // item for item.
                if (mPage == 1) {
                    mList.clear();
                    mRecyclerView.clearItemViews();
                }
                mList.addAll(photoGroups);
                // Adds the page with LOAD_LIMIT_COUNT, which is 20.
                mRecyclerView.addItemViews(R.layout.item_doctor_pic_square_view, photoGroups, DoctorPicSquareConst.LOAD_LIMIT_COUNT);
                mRecyclerView.notifyDataSetChanged();
                // Advanced only after the page is shown. A page-1 success sets it to 2 for the
                // next load-more.
                mPage++;
            }

            @Override
            public void onErrorListener(String error) {
                EventBusManager.postEvent(new CollapsingSmartTabRefreshDownEvent());
                mPullRefreshLayout.refreshComplete();
                // An empty error message shows no toast.
                if (!TextUtils.isEmpty(error)) {
                    Toast toast = Toast.makeText(mContext, error, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }

            }
        });
    }

    @Override
    public void badNetWork() {
        // When items are already shown, a toast appears and the list stays; with nothing shown,
        // the container switches to its network view.
        if (mRecyclerView != null && mRecyclerView.getAdapterList() != null && mRecyclerView.getAdapterList().size() > 0) {
            ToastUtil.shortToast("你的网络掉坑里了");
            mPullRefreshLayout.refreshComplete();
        } else {
            viewContainer.showNetwork();
        }
    }

    @Override
    public void showDeptAdminSuccess(List<User> users) {
        mImageSquareHeadView.showAdminList(users);
    }

    @Override
    public void showDeptAdminError(String message) {
        mImageSquareHeadView.showEmptyAdmin();
    }

    @Override
    public void showCleanAllRedPointSuccess() {
        EventBusManager.postEvent(new DoctorPicSquareCleanAllRedPointEvent());
    }

    @Override
    public void showCleanAllRedPointFailure() {
    }

    /**
     * Reverts a praise that failed on the first item with a matching id: the flag goes back to
     * false and one is taken from the like count.
     */
    public void onEventMainThread(DoctorImagePraiseFailEvent event) {
        if (event != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getId() == event.mGroupId) {
                    mList.get(i).setPraise(false);
                    int i1 = mList.get(i).getLikeTotal() - 1;
                    mList.get(i).setLikeTotal(i1);
                    mRecyclerView.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Mirror of the praise failure: the flag goes back to true and one is added back to the like
     * count.
     */
    public void onEventMainThread(DoctorImageUnPraiseFailEvent event) {
        if (event != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getId() == event.mGroupId) {
                    mList.get(i).setPraise(true);
                    int i1 = mList.get(i).getLikeTotal() + 1;
                    mList.get(i).setLikeTotal(i1);
                    mRecyclerView.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Applies a praise change locally before any server result, moving the like count by +1 or −1
     * to match the new flag. It stops at the first match.
     */
    public void onEventMainThread(DoctorImagePraiseFakeEvent event) {
        if (event != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getId() == event.mGroupId) {
                    mList.get(i).setPraise(event.mIsPraise);
                    if (event.mIsPraise) {
                        int i1 = mList.get(i).getLikeTotal() + 1;
                        mList.get(i).setLikeTotal(i1);
                    } else {
                        int i1 = mList.get(i).getLikeTotal() - 1;
                        mList.get(i).setLikeTotal(i1);
                    }
                    mRecyclerView.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Unlike the praise handlers there is no break, so every item with a matching id gets one more
     * comment.
     */
    public void onEventMainThread(CommentSuccessEvent event) {
        if (event != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getId() == event.mId) {
                    int i1 = mList.get(i).getCommentTotal() + 1;
                    mList.get(i).setCommentTotal(i1);
                    mRecyclerView.notifyDataSetChanged();
                }
            }
        }
    }

    public void onEventMainThread(DoctorImageCommentRemoveByImageIdEvent event) {
        if (event != null && !ListUtil.isEmpty(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean = mList.get(i);
                // Ids are compared as strings, so a numeric id 42 and an event value that prints
                // as "42" match.
                if (("" + photoGroupBean.getId()).equals("" + event.mImageDoctorId)) {
                    photoGroupBean.setCommentTotal(photoGroupBean.getCommentTotal() - 1);
                    mRecyclerView.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Overwrites the comment, like and view totals with the event's values instead of adjusting
     * them.
     */
    public void onEventMainThread(NewestPraiseAndCommentEvent event) {
        if (event != null && !ListUtil.isEmpty(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean = mList.get(i);
                if (("" + photoGroupBean.getId()).equals("" + event.mGroupID)) {
                    photoGroupBean.setCommentTotal(event.mComment);
                    photoGroupBean.setLikeTotal(event.mPraise);
                    photoGroupBean.setViewTotal(event.mViewTotal);
                    mRecyclerView.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Changes only the praise flag; the like count is left as it is.
     */
    public void onEventMainThread(DoctorImageIsPraiseEvent event) {
        if (event != null && !ListUtil.isEmpty(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean = mList.get(i);
                if (("" + photoGroupBean.getId()).equals("" + event.mGroupID)) {
                    photoGroupBean.setPraise(event.mBoolPraise);
                    mRecyclerView.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 修改医生作品所在专业部
     */
    public void onEventMainThread(ChangeDoctorImageDeptEvent event) {
        if (event != null && !ListUtil.isEmpty(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean = mList.get(i);
                if (("" + photoGroupBean.getId()).equals("" + event.getPhotoId())) {
                    photoGroupBean.setHlDeptName(event.getHlDeptName());
                    photoGroupBean.setHlDeptId(event.getHlDeptId());
                    mRecyclerView.notifyDataSetChanged();
                }
            }
        }
    }

    public void setCleanAllRedPoint(CleanAllRedPoint cleanAllRedPoint) {
        mCleanAllRedPoint = cleanAllRedPoint;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    interface CleanAllRedPoint {
        void cleanAllRedPointListener();
    }

}
