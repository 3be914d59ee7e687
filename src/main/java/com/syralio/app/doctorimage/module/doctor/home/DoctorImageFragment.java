/*
 * Shows one doctor's photo groups as a paged list and keeps each card in step with events posted
 * elsewhere in the app. initView reads the doctor id and creates DoctorImagePresenter, and
 * initData then starts the load of page 1. Load-more requests mPageIndex, and
 * showDoctorImageSuccess appends results and advances the page, or shows an empty placeholder.
 * Event handlers find cards by group id in the adapter list and change praise state and counts or
 * the department in place. The delete, reload and publish events act only when this page belongs
 * to the signed-in user.
 */
package com.syralio.app.doctorimage.module.doctor.home;

import com.renvitor.base.BaseFragment;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.event.ChangeDoctorImageDeptEvent;
import com.renvitor.base.event.CommentSuccessEvent;
import com.renvitor.base.event.DoctorHomePagerPublishEvent;
import com.renvitor.base.event.DoctorImageCommentRemoveByImageIdEvent;
import com.renvitor.base.event.DoctorImageDeleteEvent;
import com.renvitor.base.event.DoctorImagePraiseFailEvent;
import com.renvitor.base.event.DoctorImagePraiseFakeEvent;
import com.renvitor.base.event.DoctorImageUnPraiseFailEvent;
import com.renvitor.base.event.ImageTagLibaryDownEvent;
import com.renvitor.base.event.NewestPraiseAndCommentEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.event.DoctorHomeTabDoctorImageUpdateCount;
import com.syralio.app.doctorimage.manager.DoctorImageManager;
import com.syralio.app.doctorimage.module.detail.DoctorImageDetailActivity;

import java.util.List;

/**
 * 医生主页，展示医生图库
 */

public class DoctorImageFragment extends BaseFragment implements DoctorImageContact.View {
    /**
     * Set through setPresenter from the presenter's constructor, and null until initView runs.
     */
    private DoctorImageContact.Presenter mPresenter;
    /**
     * 医生id
     */
    private String mDoctorRegUserId = "";
    //开始的页码
    private int mPageIndex = 1;
    //图库数据展示列表
    private CustomRecyclerView mRecyclerView;

    @Override
    public int onCreateView() {
        return R.layout.fragment_doctor_home_doctor_image;
    }

    @Override
    public void initView() {
        // Registration lasts until onDestroy, so every handler below edits the list while the
        // fragment exists.
        EventBusManager.register(this);
        // Requires an argument bundle with an "id" string. The owner checks below call equals on
        // this value.
        mDoctorRegUserId = getArguments().getString("id");
        mRecyclerView = (CustomRecyclerView) mView.findViewById(R.id.doctor_home_doctor_image);

        // The presenter's constructor calls setPresenter, which is the only place mPresenter is
        // filled. The new instance is not stored anywhere else.
        new DoctorImagePresenter(getContext(), this, mDoctorRegUserId);
    }

    @Override
    public void initData() {
        // start always requests page "1", which matches the initial mPageIndex of 1.
        mPresenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Override
    public void initViewClickListener() {
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                if (adapter.getItemObject(position) instanceof ImageTagNew.ResultBean.PhotoGroupBean) {
                    ImageTagNew.ResultBean.PhotoGroupBean info = (ImageTagNew.ResultBean.PhotoGroupBean) adapter.getItemObject(position);
                    // Groups with an id of 0 or below do not open the detail screen.
                    if (info.getId() > 0) {
                        DoctorImageDetailActivity.show(getContext(), info.getId());
                    }
                }

            }
        });
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Requests mPageIndex, which moves forward only after a non-empty page arrives.
                mPresenter.loadDoctorImage("" + mPageIndex);
            }
        });
    }

    @Override
    public void setPresenter(DoctorImageContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showDocrtorImageFailure(String errorMsg) {

    }

    @Override
    public void showDoctorImageSuccess(List<ImageTagNew.ResultBean.PhotoGroupBean> result) {
        if (result != null && result.size() >
                0) {
            // Page 1 replaces any existing cards, for example after the reload triggered by
            // ImageTagLibaryDownEvent.
            if (mPageIndex == 1) {
                mRecyclerView.clearItemViews();
            }

            mRecyclerView.addItemViews(R.layout.item_doctor_pic_square_view, result, 10);
            mRecyclerView.notifyDataSetChanged();
            // Example: after page 1 arrives, mPageIndex becomes 2, so the next load-more asks for
            // "2".
            mPageIndex += 1;
        } else {
            // Reached for a null or empty page. The footer status is set to -1, and on page 1 the
            // list becomes the empty-page layout bound to the doctor id.
            mRecyclerView.setFootLoadMoreStatus(-1);

            if (mPageIndex == 1) {
                mRecyclerView.clearItemViews();
                mRecyclerView.addItemView(R.layout.include_doctor_home_pager_empty, mDoctorRegUserId);
            }
            // Example: after pages 1 to 3 load and page 4 comes back empty, mPageIndex drops from
            // 4 to 1. A later load-more then requests page 1, and its results replace the list.
            mPageIndex = 1;
            mRecyclerView.notifyDataSetChanged();
        }
    }

    /**
     * For the first card whose id equals mGroupId, this clears praise and lowers the like total by
     * one, then returns. Cards after it are not checked.
     */
    public void onEventMainThread(DoctorImagePraiseFailEvent event) {
        if (event != null) {
            for (RecyclerInfo recyclerInfo : mRecyclerView.getAdapterList()) {
                if (!(recyclerInfo.getObject() instanceof ImageTagNew.ResultBean.PhotoGroupBean)) {
                    continue;
                }
                ImageTagNew.ResultBean.PhotoGroupBean bean = (ImageTagNew.ResultBean.PhotoGroupBean) recyclerInfo.getObject();
                if (bean.getId() == event.mGroupId) {
                    bean.setPraise(false);
                    bean.setLikeTotal(bean.getLikeTotal() - 1);
                    mRecyclerView.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Mirror of the handler above. It restores praise and raises the like total by one on the
     * first matching card only.
     */
    public void onEventMainThread(DoctorImageUnPraiseFailEvent event) {
        if (event != null) {
            for (RecyclerInfo recyclerInfo : mRecyclerView.getAdapterList()) {
                if (!(recyclerInfo.getObject() instanceof ImageTagNew.ResultBean.PhotoGroupBean)) {
                    continue;
                }
                ImageTagNew.ResultBean.PhotoGroupBean bean = (ImageTagNew.ResultBean.PhotoGroupBean) recyclerInfo.getObject();
                if (bean.getId() == event.mGroupId) {
                    bean.setPraise(true);
                    bean.setLikeTotal(bean.getLikeTotal() + 1);
                    mRecyclerView.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Applies the event's praise state right away and moves the count one step in the same
     * direction. Example: mIsPraise true with a total of 5 gives 6 and praise true.
     */
    public void onEventMainThread(DoctorImagePraiseFakeEvent event) {
        if (event != null) {
            for (RecyclerInfo recyclerInfo : mRecyclerView.getAdapterList()) {
                if (!(recyclerInfo.getObject() instanceof ImageTagNew.ResultBean.PhotoGroupBean)) {
                    continue;
                }
                ImageTagNew.ResultBean.PhotoGroupBean bean = (ImageTagNew.ResultBean.PhotoGroupBean) recyclerInfo.getObject();
                if (bean.getId() == event.mGroupId) {
                    bean.setPraise(event.mIsPraise);
                    //点赞
                    if (event.mIsPraise) {
                        bean.setLikeTotal(bean.getLikeTotal() + 1);
                    } else {
                        bean.setLikeTotal(bean.getLikeTotal() - 1);
                    }
                    mRecyclerView.notifyDataSetChanged();
                    return;
                }
            }
        }
    }


    /**
     * 评论成功
     *
     * @param event mId 图片id
     */
    public void onEventMainThread(CommentSuccessEvent event) {
        if (event != null) {
            for (RecyclerInfo recyclerInfo : mRecyclerView.getAdapterList()) {
                if (!(recyclerInfo.getObject() instanceof ImageTagNew.ResultBean.PhotoGroupBean)) {
                    continue;
                }
                ImageTagNew.ResultBean.PhotoGroupBean bean = (ImageTagNew.ResultBean.PhotoGroupBean) recyclerInfo.getObject();
                // There is no return here, unlike the praise handlers, so every card with this id
                // gets one more comment.
                if (bean.getId() == event.mId) {
                    bean.setCommentTotal(bean.getCommentTotal() + 1);
                    mRecyclerView.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 根据图片id删除评论
     *
     * @param event mImageDoctorId 图片id
     */
    public void onEventMainThread(DoctorImageCommentRemoveByImageIdEvent event) {
        if (event != null) {
            for (RecyclerInfo recyclerInfo : mRecyclerView.getAdapterList()) {
                if (!(recyclerInfo.getObject() instanceof ImageTagNew.ResultBean.PhotoGroupBean)) {
                    continue;
                }
                ImageTagNew.ResultBean.PhotoGroupBean bean = (ImageTagNew.ResultBean.PhotoGroupBean) recyclerInfo.getObject();
                // Both ids are turned into strings before comparing, so a long 42 and an event
                // value of 42 of any type both compare as "42".
                if ((bean.getId() + "").equals(event.mImageDoctorId + "")) {
                    bean.setCommentTotal(bean.getCommentTotal() - 1);
                    mRecyclerView.notifyDataSetChanged();
                }
            }
        }
    }

    public void onEventMainThread(NewestPraiseAndCommentEvent event) {
        if (event != null) {
            for (RecyclerInfo recyclerInfo : mRecyclerView.getAdapterList()) {
                if (!(recyclerInfo.getObject() instanceof ImageTagNew.ResultBean.PhotoGroupBean)) {
                    continue;
                }
                ImageTagNew.ResultBean.PhotoGroupBean bean = (ImageTagNew.ResultBean.PhotoGroupBean) recyclerInfo.getObject();
                if ((bean.getId() + "").equals(event.mGroupID + "")) {
                    // Counts are replaced outright with the event's values instead of being
                    // adjusted by one.
                    bean.setCommentTotal(event.mComment);
                    bean.setLikeTotal(event.mPraise);
                    bean.setViewTotal(event.mViewTotal);
                    mRecyclerView.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * 修改图片科室
     *
     * @param event
     */
    public void onEventMainThread(ChangeDoctorImageDeptEvent event) {
        if (event != null) {
            for (RecyclerInfo recyclerInfo : mRecyclerView.getAdapterList()) {
                if (!(recyclerInfo.getObject() instanceof ImageTagNew.ResultBean.PhotoGroupBean)) {
                    continue;
                }
                ImageTagNew.ResultBean.PhotoGroupBean bean = (ImageTagNew.ResultBean.PhotoGroupBean) recyclerInfo.getObject();
                if ((bean.getId() + "").equals(event.getPhotoId() + "")) {
                    bean.setHlDeptId(event.getHlDeptId());
                    bean.setHlDeptName(event.getHlDeptName());
                    mRecyclerView.notifyDataSetChanged();
                }
            }
        }
    }

    public void onEventMainThread(DoctorImageDeleteEvent event) {
        // Runs only when this page's doctor id equals the signed-in user's id.
        if (event != null && mDoctorRegUserId.equals(UtilImplSet.getUserUtils().getUser().getRegUserId())) {
            List<RecyclerInfo> adapterList = mRecyclerView.getAdapterList();
            for (RecyclerInfo recyclerInfo : adapterList) {
                if (!(recyclerInfo.getObject() instanceof ImageTagNew.ResultBean.PhotoGroupBean)) {
                    continue;
                }
                ImageTagNew.ResultBean.PhotoGroupBean bean = (ImageTagNew.ResultBean.PhotoGroupBean) recyclerInfo.getObject();
                if (event.mDoctorImageId == bean.getId()) {
                    // Removing from a list during a for-each loop breaks further iteration, so the
                    // loop exits right after the single removal.
                    adapterList.remove(recyclerInfo);
                    // The count-update event is posted only when a card was actually removed.
                    EventBusManager.postEvent(new DoctorHomeTabDoctorImageUpdateCount());
                    break;
                }
            }
            // When the last card is gone, the page index resets and the empty-page layout is added
            // in its place.
            if (adapterList == null ||
                    adapterList.size() == 0) {
                mPageIndex = 1;
                mRecyclerView.setFootLoadMoreStatus(-1);
                mRecyclerView.addItemView(R.layout.include_doctor_home_pager_empty, mDoctorRegUserId);
            }
            mRecyclerView.notifyDataSetChanged();
            return;
        }
    }

    //图片库中命名完成之后重新读取当前页数据
    public void onEventMainThread(ImageTagLibaryDownEvent event) {

        // Only the owner's page reloads, and it requests page 1 so the list is replaced.
        if (mDoctorRegUserId.equals(UtilImplSet.getUserUtils().getUser().getRegUserId())) {
            mPageIndex = 1;
            mPresenter.loadDoctorImage("" + mPageIndex);
        }

    }

    /**
     * 发布图片
     *
     * @param event
     */
    public void onEventMainThread(DoctorHomePagerPublishEvent event) {
        publishDoctorImage();
    }

    /**
     * 发布图库
     */
    private void publishDoctorImage() {
        // A user without an id is sent to login and nothing else happens.
        if (!UtilImplSet.getUserUtils().hasUserID()) {
            UtilImplSet.getUserUtils().startLoginActivity(mContext);
            return;
        }
        // This onEvent call runs before the owner check, so it fires for a signed-in user on any
        // doctor's page.
        UmengBaseHelpr.onEvent(getContext(), "myyipai_fayipai");

        //只能发布自己的图片
        if (mDoctorRegUserId.equals(UtilImplSet.getUserUtils().getUser().getRegUserId())) {
            selectPhotoAndCamera();
        }
    }

    private void selectPhotoAndCamera() {
        DoctorImageManager.startRelease(getContext());
    }
}
