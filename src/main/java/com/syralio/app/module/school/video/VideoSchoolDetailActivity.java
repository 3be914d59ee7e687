/*
 * Fills the comment-detail base screen's header with a video player, a title and a speaker name
 * from the presenter's InformationBean. showVideo is the presenter's entry point: it stores the
 * bean, fills the header and sets the player's play limit from isFree and isBuy. A limited play
 * click opens a dialog whose confirm button calls buy. A true result posts an event and calls
 * start on the presenter again, which reloads the bean through showVideo. Activity lifecycle calls
 * are forwarded to the player.
 */
package com.syralio.app.module.school.video;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.module.comment.BaseCommentDetailActivity;
import com.renvitor.base.util.ToastUtil;
import com.melritix.app.toolkit.utils.SystemUtil;
import com.melritix.app.video.VideoPlayerView;
import com.syralio.app.R;
import com.syralio.app.common.module.information.InformationDetailPraiseFragment;
import com.syralio.app.common.module.information.api.InformationService;
import com.syralio.app.common.module.information.api.bean.InformationBean;
import com.syralio.app.common.module.information.comment.InformationDetailCommentFragment;
import com.syralio.app.event.VideoSchoolBuySuccessEvent;

import retrofit2.Response;

/**
 * 视频学院付费课程详情: 视频、标题、讲者, 下面是评论和点赞列表。
 * 未购买(isFree 0 且 isBuy 不为 1)时播放受限, 点击播放弹出购买提示; "我已支付"调用 info/buy,
 * 服务端确认后发出 VideoSchoolBuySuccessEvent, 重新加载详情并解除限制。
 */
@Route(path = "/app/videoCharge")
public class VideoSchoolDetailActivity extends BaseCommentDetailActivity implements VideoSchoolDetailContract.View {

    /**
     * Extra name used when the screen is opened by route; show() instead writes the id under "id".
     */
    public static final String ROUTE_ID_KEY = "id_key";

    private View mHeadView;
    private VideoPlayerView mVideoPlayerView;
    private TextView mTvVideoTitle;
    private TextView mTvDoctorName;
    private InformationBean mInformationBean;

    /**
     * NEW_TASK is added so the screen can be started from a non-activity context as well.
     */
    public static void show(Context context, int id) {
        Intent intent = new Intent(context, VideoSchoolDetailActivity.class);
        intent.putExtra("id", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentManager.startActivity(context, intent);
    }

    @Override
    public void initView() {
        super.initView();
        // If the base setup leaves mId at 0, the id is read from the route key; when both extras
        // are missing it stays 0.
        if (mId == 0) {
            mId = getIntent().getIntExtra(ROUTE_ID_KEY, 0);
        }
        // The toolbar title is cleared because getContentTitle points the base class at the
        // header's video title instead.
        mTvTitle.setText("");
    }

    @Override
    protected View initContentView() {
        // Inflated without a parent and returned to the base class, which places it as the content
        // header.
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.head_video_school_detail, null, false);
        mVideoPlayerView = (VideoPlayerView) mHeadView.findViewById(R.id.view_video);
        mTvVideoTitle = (TextView) mHeadView.findViewById(R.id.tv_video_title);
        mTvDoctorName = (TextView) mHeadView.findViewById(R.id.tv_doctor_name);
        // Fires when play is pressed while the player's limit blocks it, which showVideo arranges
        // for unbought paid courses.
        mVideoPlayerView.setLimitPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBuyDialog();
            }
        });
        return mHeadView;
    }

    @Override
    protected void initPresenter() {
        // mId is an int and is copied at construction, so it must already be resolved when this
        // runs.
        new VideoSchoolDetailPresenter(getContext(), this, mId);
    }

    @Override
    protected TextView getContentTitle() {
        return mTvVideoTitle;
    }

    /**
     * Left empty: the comment fragment gets no extra arguments from this screen.
     */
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
        // Clears any earlier comment or reply target and the hint before the input opens, so a
        // stale reply target does not carry into the new entry.
        mCommentInfo = null;
        mCommentReplyInfo = null;
        mReplyEdit.setHint("");
        mReplyEditLayout.setVisibility(View.VISIBLE);
        mCommentLayout.setVisibility(View.GONE);
        SystemUtil.openInputMethod(mReplyEdit);
    }

    @Override
    protected void browseTask() {
        // Delegates to the presenter; the base class decides when to call it.
        mPresenter.browseTask();
    }

    @Override
    public void showVideo(InformationBean info) {
        // A null result closes the screen instead of showing an empty header.
        if (info == null) {
            finish();
            return;
        }
        mInformationBean = info;
        contentLoadSuccess();
        showVideoInfo();
        showDoctorInfo();
        // 未购买的付费课程不能播放, 点击播放会回调受限点击事件
        mVideoPlayerView.setLimitTime(isPlayable() ? Integer.MAX_VALUE : 0);
        // Without play info, no size or source is set and the player keeps whatever it had before.
        if (info.getAliVoaPlayInfo() != null) {
            mVideoPlayerView.setVideoSize(info.getAliVoaPlayInfo().getSize());
            mVideoPlayerView.setSource(info.getAliVoaPlayInfo().getPlayurl());
        }
        showSuccessLayout();
    }

    @Override
    public void showVideoInfo() {
        mTvVideoTitle.setText(mInformationBean.getInfoTitle());
    }

    @Override
    public void showDoctorInfo() {
        if (mInformationBean.getHospUser() != null) {
            mTvDoctorName.setVisibility(View.VISIBLE);
            mTvDoctorName.setText(mInformationBean.getHospUser().getUserName());
        } else {
            mTvDoctorName.setVisibility(View.GONE);
        }
    }

    private boolean isPlayable() {
        // Only the value 1 counts for either flag; 0 or any other code on both means not playable.
        return mInformationBean.getIsFree() == 1 || mInformationBean.getIsBuy() == 1;
    }

    private void showBuyDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.video_school_buy_prompt)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.video_school_paid, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        buy();
                    }
                })
                .show();
    }

    /**
     * 确认购买; 服务端返回 true 后重新加载详情(带回 isBuy 与播放地址)
     */
    private void buy() {
        ApiManager.getInitialize(InformationService.class).buy(mId).enqueue(new CustomCallback<BaseDTO<Boolean>>(getContext(), true) {
            @Override
            public void onSuccess(Response<BaseDTO<Boolean>> response) {
                // Boolean.TRUE.equals treats a null result the same as false, so both show the
                // not-paid toast.
                if (Boolean.TRUE.equals(response.body().getResult())) {
                    // 列表页据此把该课程标成已购买
                    EventBusManager.postEvent(new VideoSchoolBuySuccessEvent(mId));
                    // Reloading the detail calls showVideo again, which recomputes isPlayable from
                    // the returned bean and resets the limit.
                    mPresenter.start();
                } else {
                    ToastUtil.shortToast(R.string.video_school_not_paid);
                }
            }

            @Override
            public void onFail(String msg) {
                // An empty or null message shows nothing.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.shortToast(msg);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers calls after onDestroy, which clears the field.
        if (mVideoPlayerView != null) {
            mVideoPlayerView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoPlayerView != null) {
            mVideoPlayerView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoPlayerView != null) {
            mVideoPlayerView.onDestroy();
            // Nulling the field after destroy makes any later lifecycle call skip the player.
            mVideoPlayerView = null;
        }
    }
}
