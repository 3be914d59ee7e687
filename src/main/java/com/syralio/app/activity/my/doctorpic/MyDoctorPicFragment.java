/*
 * Shows a doctor's image posts as a paged list, filtered by the label picked in a header view, and
 * keeps each row in step with changes made on other screens. Loads go through the presenter; each
 * response is checked against the page and request number it was sent with, so only the newest
 * request is applied. Page 1 replaces the list and picks the empty or success layout, and later
 * pages are appended. Event-bus handlers, registered in initView and unregistered in onDestroy,
 * edit the row beans held by the adapter in place and then redraw the list.
 */
package com.syralio.app.activity.my.doctorpic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.renvitor.base.api.bean.DepartmentInfo;
import com.renvitor.base.api.bean.ImageTagLabel;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.event.BadNetWorkEvent;
import com.renvitor.base.event.ChangeDoctorImageDeptEvent;
import com.renvitor.base.event.CommentSuccessEvent;
import com.renvitor.base.event.DoctorImageCommentRemoveByImageIdEvent;
import com.renvitor.base.event.DoctorImageDeleteEvent;
import com.renvitor.base.event.DoctorImageEmptyEvent;
import com.renvitor.base.event.DoctorImagePraiseStatusEvent;
import com.renvitor.base.event.ImageTagCollectEvent;
import com.renvitor.base.event.ImageTagLibaryDeleEvent;
import com.renvitor.base.event.ImageTagLibaryDownEvent;
import com.renvitor.base.event.ImageTagOpenEvent;
import com.renvitor.base.event.ImageTagUnCollectEvent;
import com.renvitor.base.event.ModifyCaseDepartment;
import com.renvitor.base.event.NewestPraiseAndCommentEvent;
import com.renvitor.base.event.UmengDoctorImageMoreDeleteClickAffirmEvent;
import com.renvitor.base.listener.SimpleTitleOnClickListener;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.R;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.doctorimage.event.ImageTagUpdateEvent;
import com.syralio.app.doctorimage.manager.DoctorImageManager;
import com.syralio.app.doctorimage.module.detail.DoctorImageDetailActivity;
import com.syralio.app.doctorimage.module.my.doctor.pic.MyDoctorPicContract;
import com.syralio.app.doctorimage.module.release.edit.CaseFormsActivity;
import com.syralio.app.doctorimage.module.release.event.CaseReleaseSuccessEvent;
import com.syralio.app.event.LoadMyDoctorPicByLabelIdEvent;
import com.syralio.app.fragment.BaseFragment;
import com.syralio.app.recycleitemview.MyDoctorPicHeadView;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.UserUtils;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 医生主页-我的医拍Fragment
 */

public class MyDoctorPicFragment extends BaseFragment implements MyDoctorPicContract.View {

    @ViewInject(R.id.fragment_my_doctor_pic_topbar)
    private CommonTitle mCommonTitle;
    @ViewInject(R.id.fragment_my_doctor_pic_recyclerview)
    private CustomRecyclerView mRecyclerView;
    @ViewInject(R.id.ll_to_release_case)
    private RelativeLayout mRlToReleaseCase;

    private MyDoctorPicContract.Presenter mMyDoctorPicPresenter;

    @ViewInject(R.id.container_layout)
    private RelativeLayout mLlContainer;

    @ViewInject(R.id.pcf_pull_layout)
    private PtrClassicFrameLayout mPtrClassicFrameLayout;

    /**
     * Inflated in initViews and set as the list header; tag events call its loadTags and
     * editTagView.
     */
    MyDoctorPicHeadView mMyDoctorPicHeadView;
    /**
     * Current label filter, where empty means no filter. It is set only by
     * LoadMyDoctorPicByLabelIdEvent, and refresh, load-more and release-success reloads all reuse
     * it.
     */
    private String mLabelID = "";
    /**
     * Next page to request, counting from 1. Every reload sets it back to 1 first, and it only
     * moves forward when a response is accepted.
     */
    private int mPageIndex = 1;
    /**
     * Goes up by one for each request sent, so a response is applied only if no newer request has
     * started since.
     */
    private int mLoadSeq;
    private boolean isFirst = true;

    /**
     * Static, so it is shared by every instance of this fragment; onDestroy sets it back to false.
     */
    public static boolean mOnResumeFlag = false;

    /**
     * Static label lists shared across instances; onDestroy empties them but keeps the list
     * objects.
     */
    public static List<ImageTagLabel.ResultBean> photoLabel = null;
    public static List<ImageTagLabel.ResultBean> photoLabelSmall = null;

    public static MyDoctorPicFragment newInstance() {
        return new MyDoctorPicFragment();
    }

    @Override
    public int onCreateView() {
        return R.layout.fragment_my_doctor_pic;
    }

    @Override
    public void initView() {
        // The presenter has to exist before any load. Registering on the bus last means no
        // handler, all of which touch mRecyclerView or the header, runs before initViews has set
        // them up.
        mMyDoctorPicPresenter = new MyDoctorPicPresenter(this);
        initViews();
        initViewClickListener();
        EventBusManager.register(this);
    }

    @Override
    protected StatusLayoutManager.Builder createStatusLayoutConfig() {
        return createDefaultBuilder(mLlContainer)
                .setDefaultEmptyImage(R.drawable.empty_state_case)
                .setDefaultEmptyText(R.string.empty_content_doctor_pic);
    }

    @Override
    protected void initStatusLayoutManager() {
        super.initStatusLayoutManager();
        // The empty state gets a description and a button that opens the same case form as the
        // release entry.
        showEmptyView(R.id.tv_status_empty_desc, R.string.empty_desc_doctor_pic);
        showEmptyView(R.id.button_blue, R.string.empty_button_doctor_pic)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CaseFormsActivity.show(mContext);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        mOnResumeFlag = false;
        if (null != photoLabel || !ListUtil.isEmpty(photoLabel)) {
            photoLabel.clear();
        }
        if (null != photoLabelSmall || !ListUtil.isEmpty(photoLabelSmall)) {
            photoLabelSmall.clear();
        }
    }

    @Override
    public void initData() {
        // Pull-to-refresh reloads from page 1 with the current label.
        mPtrClassicFrameLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                mPageIndex = 1;
                loadDocPic(mLabelID);
            }
        }, false);
        mPtrClassicFrameLayout.requestDisallowInterceptTouch(true);
    }

    private void loadDocPic(String targetId) {
        // The page and sequence number are captured when the request is sent, so the callback can
        // tell if it is stale.
        final int requestPage = mPageIndex;
        final int requestSeq = ++mLoadSeq;
        mMyDoctorPicPresenter.loadDoctorPic(getContext(), mPageIndex, targetId, "1", new MyDoctorPicContract.LoadDoctorPicListener() {
            @Override
            public void onSuccessListener(List<ImageTagNew.ResultBean> imageTagNews) {
                // Drops stale responses. Example: page 2 is sent as request 3, then a label switch
                // sets the page to 1 and sends request 4. When request 3 returns, 3 != 4, so the
                // old label's rows are never added.
                if (requestPage != mPageIndex || requestSeq != mLoadSeq) {
                    return;
                }
                // Only the first page clears the list. The empty layout is used only when no label
                // filter is set, so an empty filtered result still keeps the success layout.
                if (mPageIndex == 1) {
                    mRecyclerView.clearItemViews();
                    if (TextUtils.isEmpty(mLabelID) && ListUtil.isEmpty(imageTagNews)) {
                        showEmptyLayout();
                    } else {
                        showSuccessLayout();
                    }
                }
                // Rows are appended. The 10 is the same value as the page size the presenter asks
                // the server for.
                mRecyclerView.addItemViews(R.layout.item_my_doctor_pic, imageTagNews, 10);
                mRecyclerView.notifyDataSetChanged();
                // The page advances only here, so after an error the next load asks for the same
                // page again.
                mPageIndex++;
            }

            @Override
            public void onErrorListener(String err) {
            }
        });
    }

    /**
     * Sends a department change for one post to the server. On success it shows a toast, posts
     * ChangeDoctorImageDeptEvent (which this fragment's own handler also receives), and updates
     * the matching rows directly.
     */
    public void changeDoctorImagePosition(Context context, final String photoId, final String hlDeptId, final String hlDeptName) {

        mMyDoctorPicPresenter.changeDoctorImagePosition(context, photoId, hlDeptId, hlDeptName, new MyDoctorPicContract.ChangeDoctorImagePositionListener() {
            @Override
            public void changeDoctorImagePositionSuccess() {
                ToastUtil.shortToast("修改成功");
                EventBusManager.postEvent(new ChangeDoctorImageDeptEvent(photoId, hlDeptId, hlDeptName));
                for (RecyclerInfo info : mRecyclerView.getAdapterList()) {
                    ImageTagNew.ResultBean object = (ImageTagNew.ResultBean) info.getObject();
                    // The group id is turned into a string because photoId arrives as a string.
                    if (photoId.equals(object.getPhotoGroup().getId() + "")) {
                        object.getPhotoGroup().setHlDeptId(hlDeptId);
                        object.getPhotoGroup().setHlDeptName(hlDeptName);
                    }
                }
                mRecyclerView.notifyDataSetChanged();
            }

            @Override
            public void changeDoctorImagePositionError() {

            }
        });
    }

    @Override
    public void initViewClickListener() {
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Load-more asks for mPageIndex, which already points at the page after the last
                // one accepted.
                loadDocPic(mLabelID);
            }
        });

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                UmengBaseHelpr.onEvent(getContext(), "myyipai_txt");
                ImageTagNew.ResultBean serverImg = (ImageTagNew.ResultBean) adapter.getItemObject(position);
                if (serverImg != null && serverImg.getPhotoGroup() != null) {
                    // Type 4 posts open the native detail screen by group id; any other type opens
                    // its photo's H5 URL in the web screen.
                    if (serverImg.getType() == 4) {
                        //新版医拍详情
                        DoctorImageDetailActivity.show(getContext(), serverImg.getPhotoGroup().getId());
                    } else {
                        //老版医拍跳转H5页面
                        WebBridgeActivity.show(getContext(), serverImg.getPhoto().getH5Url());
                    }
                }
            }
        });

        mRlToReleaseCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CaseFormsActivity.show(mContext);
            }
        });
    }

    private void initViews() {
        mCommonTitle.rightTextView.setVisibility(View.VISIBLE);
        mCommonTitle.rightTextView.setText("发病例");
        mCommonTitle.setTitleOnClickListener(new SimpleTitleOnClickListener() {

            @Override
            public void leftOnClick() {
                getActivity().finish();
            }

            @Override
            public void rightOnClick() {
                //发布前先判断是否登录
                publishDoctorImage();
            }

        });

        mRecyclerView.initListLayout(1, true, getResources().getColor(R.color.gray_line));

        // Inflated with the list as parent only for layout params (not attached), because
        // setHeadView adds it itself.
        mMyDoctorPicHeadView = (MyDoctorPicHeadView) LayoutInflater.from(getActivity()).inflate(R.layout.head_my_doctor_pic_view, mRecyclerView, false);
        mRecyclerView.setHeadView(mMyDoctorPicHeadView);

        // The release entry is shown only when the profile's "id" argument is the logged-in user.
        if (UserUtils.getInstance().isSelf(getUserId())) {
            //当前为登录医生本人页面时展示发病例入口
            mRlToReleaseCase.setVisibility(View.VISIBLE);
        } else {
            mRlToReleaseCase.setVisibility(View.GONE);
        }
    }

    //发布
    private void publishDoctorImage() {
        // A user who is not logged in is sent to login, and neither the analytics event nor the
        // release flow runs.
        if (!UserUtils.getInstance().hasUserID()) {
            IntentUtil.gotoLoginActivity(getContext());
            return;
        }
        UmengBaseHelpr.onEvent(getContext(), "myyipai_fayipai");
        selectPhotoAndCamera();
    }

    @Override
    public void badNetWork() {
    }

    /**
     * 医拍管理批量删除图片弹窗确认事件
     */
    public void onEventMainThread(UmengDoctorImageMoreDeleteClickAffirmEvent evt) {
        UmengBaseHelpr.onEvent(getContext(), "myyipai_more_delete");
    }

    /**
     * 标签编辑返回时更新医拍编辑框
     */
    public void onEventMainThread(ImageTagUpdateEvent imageTagUpdateEvent) {
        mMyDoctorPicHeadView.loadTags();
    }

    /**
     * 删除标签时返回数据
     */
    public void onEventMainThread(ImageTagLibaryDownEvent eventPararm) {
        // Leaves tag edit mode and reloads the tags. It does not load posts itself; it only resets
        // the page so the next load starts at page 1.
        mMyDoctorPicHeadView.editTagView(false);
        mPageIndex = 1;
        mMyDoctorPicHeadView.loadTags();
    }

    /**
     * 切标签时更新医拍列表
     */
    public void onEventMainThread(LoadMyDoctorPicByLabelIdEvent param) {
        // Switching label resets to page 1 and loads; the new sequence number makes any load
        // already in flight stale.
        if (param != null) {
            mPageIndex = 1;
            mLabelID = param.mLabelID;
            loadDocPic(param.mLabelID);
        }
    }

    /**
     * 私密设置时列表刷新
     */
    public void onEventMainThread(final ImageTagOpenEvent param) {
        // Changes visibility on the first matching row only. For photoType "1" it matches type 1
        // rows by photo id; for "4" it matches type 4 rows by group id. The cast turns isopen into
        // the int the bean stores.
        for (RecyclerInfo info : mRecyclerView.getAdapterList()) {
            ImageTagNew.ResultBean object = (ImageTagNew.ResultBean) info.getObject();
            if (param.photoType.equals("1") && param.photoType.equals(object.getType() + "")) {
                if (object.getPhoto().getId() != param.photoId) continue;
                object.getPhoto().setVisible((int) param.isopen);
                break;
            } else if (param.photoType.equals("4") && param.photoType.equals(object.getType() + "")) {
                if (object.getPhotoGroup().getId() != param.photoId) continue;
                object.getPhotoGroup().setVisible((int) param.isopen);
                break;
            }
        }
        mRecyclerView.notifyDataSetChanged();
    }

    /**
     * 标签删除时返回数据
     */
    public void onEventMainThread(ImageTagLibaryDeleEvent eventPararm) {
        UmengBaseHelpr.onEvent(getContext(), "myyipai_more_delete_yes");
        // Same steps as the tag-library event, plus an analytics event for confirming the
        // deletion.
        mPageIndex = 1;
        mMyDoctorPicHeadView.editTagView(false);
        mMyDoctorPicHeadView.loadTags();
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }

    private void selectPhotoAndCamera() {
        DoctorImageManager.startRelease(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the share SDK so its callbacks can finish.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 新版医拍点赞
     */
    public void onEventMainThread(DoctorImagePraiseStatusEvent event) {
        if (event != null) {
            // Changes the like count by one, up for a like and down for an unlike, on the first
            // row with that group id, then stops.
            for (RecyclerInfo info : mRecyclerView.getAdapterList()) {
                ImageTagNew.ResultBean object = (ImageTagNew.ResultBean) info.getObject();
                if (object.getPhotoGroup().getId() != (event.getGroupId())) continue;
                if (event.isPraise()) {
                    object.getPhotoGroup().setLikeTotal(object.getPhotoGroup().getLikeTotal() + 1);
                } else {
                    object.getPhotoGroup().setLikeTotal(object.getPhotoGroup().getLikeTotal() - 1);
                }
                mRecyclerView.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 评论
     */
    public void onEventMainThread(CommentSuccessEvent event) {
        if(null!=event) {
            // Adds one comment to every row with that group id, since there is no break, and
            // redraws after each match.
            for (RecyclerInfo info : mRecyclerView.getAdapterList()) {
                ImageTagNew.ResultBean object = (ImageTagNew.ResultBean) info.getObject();
                ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean = object.getPhotoGroup();
                if (photoGroupBean.getId() != event.mId) continue;
                int commentCount = photoGroupBean.getCommentTotal();
                photoGroupBean.setCommentTotal(commentCount + 1);
                mRecyclerView.notifyDataSetChanged();
            }
        }
    }

    /**
     * 删除评论后评论数减一
     */
    public void onEventMainThread(DoctorImageCommentRemoveByImageIdEvent param) {
        if (null != param) {
            // Removes one comment from every matching row. Both ids are compared as strings.
            for (RecyclerInfo info : mRecyclerView.getAdapterList()) {
                ImageTagNew.ResultBean object = (ImageTagNew.ResultBean) info.getObject();
                ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean = object.getPhotoGroup();
                if ((photoGroupBean.getId() + "").equals(param.mImageDoctorId + "")) {
                    photoGroupBean.setCommentTotal(photoGroupBean.getCommentTotal() - 1);
                    mRecyclerView.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 图文：有新点赞评论时回传数据
     * 视频：有新点赞评论时回传数据
     */
    public void onEventMainThread(NewestPraiseAndCommentEvent param) {
        if (null != param) {
            for (RecyclerInfo info : mRecyclerView.getAdapterList()) {
                ImageTagNew.ResultBean object = (ImageTagNew.ResultBean) info.getObject();
                // Only type 4 rows are checked. Their counts are replaced with the totals carried
                // by the event, not changed by one.
                if (object.getType() == 4) {
                    ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean = object.getPhotoGroup();
                    if ((photoGroupBean.getId() + "").equals(param.mGroupID + "")) {
                        photoGroupBean.setCommentTotal(param.mComment);
                        photoGroupBean.setLikeTotal(param.mPraise);
                        photoGroupBean.setViewTotal(param.mViewTotal);
                        mRecyclerView.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 收藏
     */
    public void onEventMainThread(ImageTagCollectEvent param) {
        // Marks the first matching row as collected. The event type must be "1" or "4" and equal
        // to the row type, and the id is checked against the photo or the group. A row whose
        // source is 1 keeps its source and sets selfCollect to 1; any other row gets source 2.
        for (RecyclerInfo info : mRecyclerView.getAdapterList()) {
            ImageTagNew.ResultBean object = (ImageTagNew.ResultBean) info.getObject();
            if (param.mType.equals("1") && param.mType.equals(object.getType() + "")) {
                if (object.getPhoto().getId() != (param.photoID)) continue;
                if (object.getSource() == 1) {
                    object.setSelfCollect(1);
                } else {
                    object.setSource(2);
                }
                break;
            } else if (param.mType.equals("4") && param.mType.equals(object.getType() + "") && object.getPhotoGroup().getId() == (param.photoID)) {
                if (object.getSource() == 1) {
                    object.setSelfCollect(1);
                } else {
                    object.setSource(2);
                }
                break;
            }
        }
    }

    /**
     * 取消收藏
     */
    public void onEventMainThread(ImageTagUnCollectEvent param) {
        // Reverses the collect handler on the first matching row: a source-1 row gets selfCollect
        // 0, and any other row gets source 10.
        for (RecyclerInfo info : mRecyclerView.getAdapterList()) {
            ImageTagNew.ResultBean object = (ImageTagNew.ResultBean) info.getObject();
            if (param.mType.equals("1") && param.mType.equals(object.getType() + "")) {
                if (object.getPhoto().getId() != param.photoID) continue;
                if (object.getSource() == 1) {
                    object.setSelfCollect(0);
                } else {
                    object.setSource(10);
                }
                break;
            } else if (param.mType.equals("4") && param.mType.equals(object.getType() + "")) {
                if (object.getPhotoGroup().getId() != (param.photoID)) continue;
                if (object.getSource() == 1) {
                    object.setSelfCollect(0);
                } else {
                    object.setSource(10);
                }
                break;
            }
        }
    }

    /**
     * 医拍列表为空时更改状态布局
     */
    public void onEventMainThread(DoctorImageEmptyEvent param) {
        // Shows the empty layout whenever another screen reports the list as empty.
        showEmptyLayout();
    }

    /**
     * 删除新版医拍(视频和图文)
     */
    public void onEventMainThread(DoctorImageDeleteEvent event) {
        // Deletion comes in two events. The start event only shows the loading dialog; the next
        // one removes the rows and closes it.
        if (event.mBoolStart) {
            showLoadingDialog();
        } else {
            List<RecyclerInfo> dataList = mRecyclerView.getAdapterList();
            RecyclerInfo info;
            for (int i = 0; i < dataList.size(); i++) {
                info = dataList.get(i);
                ImageTagNew.ResultBean object = (ImageTagNew.ResultBean) info.getObject();
                ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean = object.getPhotoGroup();
                if ((photoGroupBean.getId() + "").equals(event.mDoctorImageId + "")) {
                    // Removes every row with that group id. Stepping i back checks the row that
                    // moved into slot i; for example, with [A, B, B] and B removed at 1, the
                    // second B is checked next at 1.
                    dataList.remove(info);
                    i--;
                    mRecyclerView.notifyDataSetChanged();
                }
            }
            dismissLoadingDialog();
        }
    }

    /**
     * 修改医拍科室
     */
    public void onEventMainThread(ChangeDoctorImageDeptEvent param) {
        // Updates the department on every row whose group id matches. This event also comes back
        // from changeDoctorImagePosition in this fragment.
        for (RecyclerInfo info : mRecyclerView.getAdapterList()) {
            ImageTagNew.ResultBean object = (ImageTagNew.ResultBean) info.getObject();
            ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean = object.getPhotoGroup();
            if ((photoGroupBean.getId() + "").equals(param.getPhotoId() + "")) {
                photoGroupBean.setHlDeptName(param.getHlDeptName());
                photoGroupBean.setHlDeptId(param.getHlDeptId());
                mRecyclerView.notifyDataSetChanged();
            }
        }
    }

    /**
     * 发布、编辑病例成功后刷新列表
     */
    public void onEventMainThread(CaseReleaseSuccessEvent event) {
        mPageIndex = 1;
        loadDocPic(mLabelID);
    }

    /**
     * 编辑医拍科室
     */
    public void onEventMainThread(ModifyCaseDepartment departmentInfoWrap) {
        // A department picked elsewhere is sent to the server for that photo, with the department
        // id passed as a string.
        DepartmentInfo departmentInfo = departmentInfoWrap.getDepartmentInfo();
        changeDoctorImagePosition(getContext(), departmentInfo.getPhotoId(), String.valueOf(departmentInfo.getId()), departmentInfo.getDeptName());
    }

    private String getUserId() {
        // Needs arguments to be set on the fragment; reads the profile's user id under "id", or ""
        // if the key is missing.
        return getArguments().getString("id", "");
    }

    public void onEventMainThread(BadNetWorkEvent event) {
    }
}
