/*
 * A header for a doctor home page shows the avatar, name, fan, following and ask-answer counts,
 * and a follow button. onFinishInflate finds the child views and then attaches click listeners
 * that read mPresenter, mDoctorRegUserId and mUser, so the host must call setPresenter,
 * setDoctorRegUserId and setDoctorInfo before taps do useful work. Every listener does nothing
 * while appBarExpanded is false. Follow and unfollow taps call mPresenter.attention("1") or
 * attention("0"). changeAttentionStatus and showAttentionFail are the public entry points for
 * reporting the outcome: they change mUser's attention type in place, post an
 * AttentionOperationEvent and adjust the fan count text.
 */
package com.syralio.app.common.module.doctor.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.activity.ShowImageActivity;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.event.AttentionOperationEvent;
import com.renvitor.base.event.DoctorHomeClickAvatarEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.AttentionView;
import com.syralio.app.common.R;
import com.syralio.app.common.module.doctor.home.DoctorHomeContract;
import com.syralio.app.common.module.doctor.home.api.bean.DoctorHomeAttentionFansInfo;

public class HeadOfficialAccount extends LinearLayout {
    private Context mContext;

    private ImageView mIvAvatar;
    private TextView mTvName;

    private LinearLayout mLLFans;
    private LinearLayout mLLAttention;
    private LinearLayout mLLAskAnswer;

    private TextView mTvFansCount;
    private TextView mTvAttentionCount;
    private TextView mTvAskAnswerCount;

    private AttentionView mAttentionView;

    /**
     * Id passed to the fans, following and ask-answer routes and carried in each
     * AttentionOperationEvent; it comes only from setDoctorRegUserId and is not read from mUser.
     */
    private String mDoctorRegUserId;

    /**
     * Avatar URL copied from the last setDoctorInfo; when it is empty, an avatar tap posts
     * DoctorHomeClickAvatarEvent instead of opening the image viewer.
     */
    private String mStrAvatar;
    private DoctorHomeContract.Presenter mPresenter;

    /**
     * Null until setDoctorInfo receives a non-null user; the follow tap and changeAttentionStatus
     * return early while it is null, and updateAttentionView requires it to be set.
     */
    private User mUser;

    /**
     * Starts true; every click listener returns early when it is false, so the host switches
     * header taps on and off through setAppBarExpanded.
     */
    private boolean appBarExpanded = true;

    public HeadOfficialAccount(Context context, @Nullable AttributeSet attributeSet){
        super(context,attributeSet);
        mContext = context;
    }

    public String getDoctorRegUserId() {
        return mDoctorRegUserId;
    }

    public void setDoctorRegUserId(String DoctorRegUserId) {
        this.mDoctorRegUserId = DoctorRegUserId;
    }

    public DoctorHomeContract.Presenter getPresenter() {
        return mPresenter;
    }

    public void setPresenter(DoctorHomeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    public boolean isAppBarExpanded() {
        return appBarExpanded;
    }

    public void setAppBarExpanded(boolean appBarExpanded) {
        this.appBarExpanded = appBarExpanded;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views only exist once inflation has finished, and initView must run before
        // initViewClick because the listeners are attached to the views it finds.
        initView();
        initViewClick();
    }

    private void initView(){
        mIvAvatar = (ImageView) findViewById(R.id.iv_head_offical_avatar);
        mTvName = (TextView) findViewById(R.id.iv_head_offical_name);

        mLLFans = (LinearLayout) findViewById(R.id.ll_fans);
        mLLAttention = (LinearLayout) findViewById(R.id.ll_attention);
        mLLAskAnswer = (LinearLayout)findViewById(R.id.ll_ask_answer);

        mTvFansCount = (TextView) findViewById(R.id.tv_head_offical_fans_count);
        mTvAttentionCount = (TextView) findViewById(R.id.tv_head_offical_attention_count);
        mTvAskAnswerCount = (TextView) findViewById(R.id.tv_head_offical_ask_answer_count);
        mAttentionView = (AttentionView) findViewById(R.id.attention_view);
    }

    public void setDoctorInfo(User user){
        // A null user is ignored and the previous state is kept.
        if (user == null) return;
        mUser = user;
        mStrAvatar = mUser.getImg_url();
        ImageLoader.loadAvatar(mContext,user.getImg_url(),mIvAvatar);
        mTvName.setText(user.getUserName());
        // When the shown user is the logged-in user, the follow button is hidden so users cannot
        // follow themselves; otherwise it reflects the user's attention type.
        if (user.getRegUserId().equals(UtilImplSet.getUserUtils().getUser().getRegUserId())){
            mAttentionView.setVisibility(GONE);
        } else {
            mAttentionView.updateAttentionStatus(user.getAttentionType());
        }
    }

    private void initViewClick(){
        mIvAvatar.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!isAppBarExpanded()){
                    return;
                }
                // An empty URL hands the tap to other code through the event bus; otherwise the
                // viewer opens a one-element array at index 0.
                if (TextUtils.isEmpty(mStrAvatar)){
                    EventBusManager.postEvent(new DoctorHomeClickAvatarEvent());
                } else {
                    ShowImageActivity.show(mContext,0,new String[]{mStrAvatar});
                }
            }
        });
        mLLFans.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!appBarExpanded){
                    return;
                }
                ARouterIntentUtils.showFans(mDoctorRegUserId);
            }
        });
        mLLAttention.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!appBarExpanded){
                    return;
                }
                ARouterIntentUtils.showAttention(mDoctorRegUserId);
            }
        });
        mLLAskAnswer.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!appBarExpanded){
                    return;
                }
                ARouterIntentUtils.showAskAndAnswer(mDoctorRegUserId);
            }
        });


        mAttentionView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!appBarExpanded){
                    return;
                }
                // A logged-out user is sent to login and no follow request is made.
                if(!UtilImplSet.getUserUtils().hasUserID()){
                    UtilImplSet.getUserUtils().startLoginActivity(mContext);
                    return;
                }
                if(mUser == null) return;
                // Types 1 and 3 count as followed, so a tap goes through the unfollow
                // confirmation; every other type sends a follow request straight away.
                if (mUser.getAttentionType() == 3 || mUser.getAttentionType() == 1){
                    // 已关注
                    cancleAttention();

                } else {
                    // 未关注

                    if (mAttentionView.canStartClick()){
                        // The request is sent only when canStartClick allows it, with progress
                        // shown until the outcome is reported.
                        mAttentionView.showProgress(true);
                        mPresenter.attention("1");
                    }
                }
            }
        });

    }

    /**
     * Only the confirm button logs the analytics event and sends attention("0"); cancel leaves
     * everything unchanged.
     */
    private void cancleAttention(){
        BaseDialogUtils.showCommentDialog(mContext,
                getResources().getString(R.string.cancel_attention),
                getResources().getString(R.string.cancel_attention_tips),
                new BaseDialogUtils.DialogCallBack() {
                    @Override
                    public void clickSure() {
                        if (mAttentionView.canStartClick()){
                            UmengBaseHelpr.onEvent(mContext,"doctorpage_cancelfollow_confirm");
                            mAttentionView.showProgress(true);
                            mPresenter.attention("0");
                        }


                    }

                    @Override
                    public void clickCancel() {

                    }
                });
    }

    /**
     * 更新关注/取消关注状态
     * @param operation 1 关注，0 取消关注操作
     */
    public void changeAttentionStatus(String operation){
        if (mUser == null) return;
        // The current fan count is read back from the view, so it relies on text set by
        // showAttentionFansAskAnswerCount or an earlier call. For example, text "12" with
        // operation "1" and type 0 becomes type 1 and text "13".
        String fansCountText = mTvFansCount.getText().toString();
        int fansCount = 0;
        // Text that is not numeric is left as shown.
        if (StringUtil.isNumeric(fansCountText)){
            fansCount = Integer.parseInt(fansCountText);
        }
        if ("1".equals(operation)){
            // On follow, type 2 becomes 3 and type 0 becomes 1; types 1 and 3 keep their type and
            // post no event, but the count is still incremented.
            if (mUser.getAttentionType() == 2) {
                mUser.setAttentionType(3);
                EventBusManager.postEvent(new AttentionOperationEvent(true,mDoctorRegUserId, 3));
            } else if (mUser.getAttentionType() ==0) {
                mUser.setAttentionType(1);
                EventBusManager.postEvent(new AttentionOperationEvent(true,mDoctorRegUserId, 1));
            }
            fansCount ++;
        } else {
            // Any operation other than "1" is treated as unfollow: type 1 becomes 0, and every
            // other type, 3 included, becomes 2.
            if (mUser.getAttentionType() == 1) {
                mUser.setAttentionType(0);
                EventBusManager.postEvent(new AttentionOperationEvent(true,mDoctorRegUserId, 0));
            } else {
                mUser.setAttentionType(2);
                EventBusManager.postEvent(new AttentionOperationEvent(true,mDoctorRegUserId, 2));
            }
            fansCount = fansCount - 1;
        }
        // true selects the follow message, false the unfollow one.
        mAttentionView.toast("1".equals(operation));
        updateAttentionView();
        // The check uses the original text, so a non-numeric count is not overwritten with the
        // computed value of 0 ± 1.
        if (StringUtil.isNumeric(fansCountText)){
            mTvFansCount.setText(fansCount + "");
        }
    }

    public void updateAttentionView(){
        // Throws if setDoctorInfo has never received a non-null user.
        mAttentionView.updateAttentionStatus(mUser.getAttentionType());
    }

    public void showAttentionFail(String operation){
        mAttentionView.toastFail(operation);
    }

    public void showAttentionFansAskAnswerCount(DoctorHomeAttentionFansInfo info){
        // info must be non-null; these formatted strings are what changeAttentionStatus later
        // parses back.
        mTvFansCount.setText(StringUtil.getCountCharacter(info.getUserFans()));
        mTvAttentionCount.setText(StringUtil.getCountCharacter(info.getUserAttention()));
        mTvAskAnswerCount.setText(StringUtil.getCountCharacter(info.getUserQuestionAnswer()));
    }

}
