/*
 * Article detail screen built on BaseCommentDetailActivity: initContentView inflates the header,
 * initPresenter creates InformationDetailPresenter with mId, and the View callback
 * showInformationInfo fills the header and opens the comment and praise pages. The header reports
 * its share content through a callback that is stored in mShareContentInfo, and the share button
 * has no effect until that arrives. The header's WebView is resumed, paused and destroyed along
 * with the activity.
 */
package com.syralio.app.common.module.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvitor.base.activity.SharePopupwindowActivity;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.module.comment.BaseCommentDetailActivity;
import com.renvitor.base.module.comment.BaseCommentFragment;
import com.renvitor.base.module.comment.BasePraiseFragment;
import com.melritix.app.toolkit.utils.SystemUtil;
import com.syralio.app.common.R;
import com.syralio.app.common.module.information.api.bean.InformationBean;
import com.syralio.app.common.module.information.api.bean.ShareContentInfo;
import com.syralio.app.common.module.information.comment.InformationDetailCommentFragment;
import com.syralio.app.common.module.information.view.HeadInfoView;

/**
 * 资讯(文章)详情页: 头部是 HeadInfoView(标题、作者、正文网页、小测验、推荐), 下面是评论和点赞列表,
 * 底部是评论、点赞、收藏栏。VideoWebActivity 继承本页, 换成视频头部。
 */
@Route(path = "/common/info")
public class InformationDetailActivity extends BaseCommentDetailActivity implements InformationDetailContract.View {

    /**
     * 路由 /common/info 传入的资讯 id
     */
    public static final String ROUTE_ID_KEY = "id_key";

    protected HeadInfoView mHeadView;
    private ShareContentInfo mShareContentInfo;

    /**
     * Puts the id under the "id" extra and adds FLAG_ACTIVITY_NEW_TASK so that a context which is
     * not an activity can launch the screen.
     */
    public static void show(Context context, int id) {
        Intent intent = new Intent(context, InformationDetailActivity.class);
        intent.putExtra("id", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentManager.startActivity(context, intent);
    }

    @Override
    public void initView() {
        super.initView();
        // An mId of 0 means no id was set yet, so the route extra id_key is read; if that is
        // absent too, mId stays 0.
        if (mId == 0) {
            mId = getIntent().getIntExtra(ROUTE_ID_KEY, 0);
        }
        // The bar title is cleared; the article title is shown by the header's own TextView, which
        // getContentTitle returns.
        mTvTitle.setText("");
    }

    /**
     * 本页是否为视频资讯; 文章页为 false, VideoWebActivity 覆写为 true。分享时用它区分类型
     */
    protected boolean isVideo() {
        return false;
    }

    /**
     * 头部布局, 根视图是 HeadInfoView
     */
    public int getHeadId() {
        return R.layout.head_info;
    }

    @Override
    protected View initContentView() {
        // Inflated with no parent, so the layout named by getHeadId must have a HeadInfoView root
        // or the cast fails; subclasses change the header by overriding getHeadId.
        mHeadView = (HeadInfoView) LayoutInflater.from(getContext()).inflate(getHeadId(), null, false);
        mHeadView.setShowShareIcon(new HeadInfoView.ShowShareIcon() {
            @Override
            public void showShareIconListener(ShareContentInfo shareContentInfo) {
                mShareContentInfo = shareContentInfo;
            }
        });
        return mHeadView;
    }

    @Override
    protected void initPresenter() {
        // The presenter instance is not kept in this method.
        new InformationDetailPresenter(getContext(), this, mId);
    }

    @Override
    protected TextView getContentTitle() {
        // Returns null while the header has not been inflated yet.
        return mHeadView == null ? null : mHeadView.getTvTitle();
    }

    @Override
    protected void getCommentBundle(Bundle bundle) {
    }

    @Override
    protected Class getCommentFragmentClass() {
        return InformationDetailCommentFragment.class;
    }

    @Override
    protected Class getPraiseFragmentClass() {
        return InformationDetailPraiseFragment.class;
    }

    @Override
    protected void onCommentEditClickListener() {
        // 直接评论资讯, 不回复任何人
        mCommentInfo = null;
        mCommentReplyInfo = null;
        mReplyEdit.setHint("");
        mReplyEditLayout.setVisibility(View.VISIBLE);
        mCommentLayout.setVisibility(View.GONE);
        // Shows the edit box in place of the comment bar and raises the keyboard on it.
        SystemUtil.openInputMethod(mReplyEdit);
    }

    @Override
    protected void browseTask() {
        mPresenter.browseTask();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showInformationInfo(InformationBean informationInfo) {
        contentLoadSuccess();
        mHeadView.setInformationBean(informationInfo);
        // The author's regUserId is passed when hospUser exists, and null otherwise.
        showViewPage(mId, informationInfo.getHospUser() == null ? null : informationInfo.getHospUser().getRegUserId(), null);
        showSuccessLayout();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Share only runs once the header has delivered share content; earlier taps get just the
        // base class handling.
        if (v == mShareImage && mShareContentInfo != null) {
            // The share title is passed twice, in the title and text slots, and isVideo tells the
            // popup whether the item is a video.
            new SharePopupwindowActivity(this, mRootView, mShareContentInfo.getShareTitle(),
                    mShareContentInfo.getShareTitle(), mShareContentInfo.getShareImg(),
                    mShareContentInfo.getShareUrl(), String.valueOf(mId), "10", true)
                    .setIsInfomationVideo(isVideo());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because the header may not exist yet when the activity resumes.
        if (mHeadView != null) {
            mHeadView.onResumeWebview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mHeadView != null) {
            mHeadView.onPauseWebview();
        }
    }

    @Override
    public void onDestroy() {
        // The header's WebView is torn down before the base class destroys the activity.
        if (mHeadView != null) {
            mHeadView.onDestoryWebview();
        }
        super.onDestroy();
    }
}
