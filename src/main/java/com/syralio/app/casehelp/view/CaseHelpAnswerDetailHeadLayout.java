/*
 * Header row of an answer-detail list, showing the question title, the answer's author and time,
 * the adopted mark, the answer HTML in a web view, and a reward strip. showAnswerContent stores
 * the AnswerBean that the click handlers wired in onFinishInflate read, so it has to run before
 * those views are tapped. showReward stores the CommentRewardBean, and a successful reward from
 * the dialog edits that same bean and redraws the strip. A registered page-finish listener is
 * called 200 ms after the answer's web content finishes loading.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.activity.LoginCallbackActivity;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.dialogview.CustomTextPromptDialogView;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.DateHelper;
import com.renvitor.base.util.FastClickUtil;
import com.renvitor.base.util.NativeLinkClickUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.AvatarFoldView;
import com.renvitor.base.view.business.RichTextWebview;
import com.renvitor.base.view.business.UserAvatarImageView;
import com.renvitor.base.view.business.UserInfoView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.api.bean.CommentRewardBean;
import com.syralio.app.casehelp.manager.CaseHelpManager;
import com.syralio.app.casehelp.module.answeredit.CaseHelpAnswerEditActivity2;
import com.syralio.app.casehelp.module.reward.RewardDialogView;

import java.util.ArrayList;
import java.util.List;

public class CaseHelpAnswerDetailHeadLayout extends CustomRecyclerItemView {

    private TextView mTvTitle;
    private TextView mTvReleaseAnswer;
    private TextView mTvShowQuestionDetail;

    private RelativeLayout mRlInfo;
    private UserAvatarImageView mAvatarImageView;
    private UserInfoView mViewInfo;
    private TextView mTvTime;
    private ImageView mIvSpecialist;
    private ImageView mIvAdopt;
    private LinearLayout mLlReward;
    private ImageView mIvReward;
    private AvatarFoldView mViewAvatarFold;
    private TextView mTvRewardCount;
    private TextView mTvRewardMore;

    private RichTextWebview mWvContent;
    private String mHtml;

    /**
     * Set only by showAnswerContent; most click handlers dereference it with no null check.
     */
    private AnswerBean mAnswerBean;
    /**
     * The last bean passed to showReward, changed in place after the current user rewards.
     */
    private CommentRewardBean mCommentRewardBean;
    private OnPageFinishListener mOnPageFinishListener;

    public CaseHelpAnswerDetailHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvReleaseAnswer = (TextView) findViewById(R.id.tv_release_answer);
        mTvShowQuestionDetail = (TextView) findViewById(R.id.tv_show_question_detail);
        mRlInfo = (RelativeLayout) findViewById(R.id.rl_info);
        mAvatarImageView = (UserAvatarImageView) findViewById(R.id.view_avatar);
        mViewInfo = (UserInfoView) findViewById(R.id.view_info);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mIvSpecialist = (ImageView) findViewById(R.id.iv_specialist);
        mIvAdopt = (ImageView) findViewById(R.id.iv_adopt);
        mLlReward = (LinearLayout) findViewById(R.id.ll_reward);
        mIvReward = (ImageView) findViewById(R.id.iv_reward);
        mViewAvatarFold = (AvatarFoldView) findViewById(R.id.view_avatar_fold);
        mTvRewardCount = (TextView) findViewById(R.id.tv_reward_count);
        mTvRewardMore = (TextView) findViewById(R.id.tv_reward_more);
        // The fold view holds at most five avatars; showReward adds an empty-string entry as the
        // ellipsis avatar once the count passes five.
        mViewAvatarFold.setMaxCount(5);
        mWvContent = (RichTextWebview) findViewById(R.id.wv_content);
        mTvReleaseAnswer.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The question id goes as a string, and a null title becomes an empty string.
                CaseHelpAnswerEditActivity2.show(getContext(), String.valueOf(mAnswerBean.getQuestionId()), mAnswerBean.getQuestionTitle() == null ? "" : String.valueOf(mAnswerBean.getQuestionTitle()));
            }
        });
        mTvShowQuestionDetail.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                ARouterIntentUtils.showCaseHelpQuestionDetail(mAnswerBean.getQuestionId());
            }
        });
        mRlInfo.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Navigation is skipped when the author's user id is empty.
                if (!TextUtils.isEmpty(mAnswerBean.getRegUserId())) {
                    ARouterIntentUtils.showDoctorHome(getContext(), mAnswerBean.getRegUserId());
                }
            }
        });

        mWvContent.setMyWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The listener field is read when the delayed task runs, so a listener set during
                // those 200 ms is still called.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnPageFinishListener != null) {
                            mOnPageFinishListener.onFinish();
                        }
                    }
                }, 200);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the web view from navigating; a tapped link is only
                // reported to statistics along with the answer id and "7".
                NativeLinkClickUtil.statistics(view.getContext(), String.valueOf(mAnswerBean.getId()), "7", url);
                return true;
            }
        });
        mIvReward.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // isNotFastClick returns false for a repeated quick tap, and such taps are
                // ignored.
                if (!FastClickUtil.isNotFastClick()) {
                    return;
                }
                // Login comes first. After onLogin, a missing network shows a toast, a user who
                // fails hasCheckPass gets the auth dialog, and everyone else gets the reward
                // dialog. Cancelling login does nothing.
                UtilImplSet.getUserUtils().startLoginActivityCallback(getContext(), new LoginCallbackActivity.LoginCallback() {
                    @Override
                    public void onLogin() {
                        if (NetWorkUtil.isAvailable(getContext())) {
                            if (UtilImplSet.getUserUtils().hasCheckPass()) {
                                showRewardDialog();
                            } else {
                                DialogManager.onAuth(getContext(), 0, R.string.case_help_dialog_auth_reward);
                            }
                        } else {
                            ToastUtil.shortToast(R.string.network_error_next);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        });
        mTvRewardMore.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // This is the only click handler that guards against mAnswerBean being null.
                if (mAnswerBean != null) {
                    ARouterIntentUtils.showRewardList(mAnswerBean.getId());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(Object o) {

    }

    @Override
    public void initView() {

    }

    public void showAnswerContent(AnswerBean answerBean) {
        // A null bean is ignored, and whatever was shown before stays.
        if (answerBean == null) {
            return;
        }
        mAnswerBean = answerBean;
        // An empty title leaves the previous text in place.
        if (!TextUtils.isEmpty(mAnswerBean.getQuestionTitle())) {
            mTvTitle.setText(mAnswerBean.getQuestionTitle());
        }
        // The release-answer button shows only when the question status is 40 and the current user
        // is neither its questioner nor this answer's answerer.
        if (mAnswerBean.getQuestionAuthStatus() == 40) {
            if (!CaseHelpManager.isQuestioner(getContext(), mAnswerBean) &&
                    !CaseHelpManager.isAnswerer(getContext(), mAnswerBean)) {
                mTvReleaseAnswer.setVisibility(VISIBLE);
            } else {
                mTvReleaseAnswer.setVisibility(GONE);
            }
        } else {
            mTvReleaseAnswer.setVisibility(GONE);
        }

        // setCompoundDrawables needs explicit bounds; these halve the drawable's minimum size, so
        // a 24×24 icon is drawn at 12×12.
        Drawable nav_up = getResources().getDrawable(R.drawable.base_icon_arrow_right_gray_small);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth() / 2, nav_up.getMinimumHeight() / 2);
        mTvShowQuestionDetail.setCompoundDrawables(null, null, nav_up, null);
        mTvShowQuestionDetail.setCompoundDrawablePadding(UiUtil.dip2px(getContext(), 5));
        mTvShowQuestionDetail.setText(getResources().getString(R.string.case_help_format_show_all_answer, String.valueOf(answerBean.getQuestionAnswerCount())));
        User user = answerBean.getHospUser();
        // With no user, the avatar, info view and specialist badge keep their previous state.
        if (user != null) {
            mAvatarImageView.init(user);
            mViewInfo.init(user);
            // The specialist badge shows only for honor id "3".
            if ("3".equals(user.getHonorId())) {
                mIvSpecialist.setVisibility(View.VISIBLE);
            } else {
                mIvSpecialist.setVisibility(View.GONE);
            }
        }

        // An empty time string leaves the previous text in place.
        if (!TextUtils.isEmpty(answerBean.getGmtCreate()))
            mTvTime.setText(DateHelper.listDateFormat(answerBean.getGmtCreate()));
        if (answerBean.getAdopt() == 1) {
            mIvAdopt.setVisibility(VISIBLE);
        } else {
            mIvAdopt.setVisibility(GONE);
        }
        // Empty content is skipped, so the web view keeps what it showed before.
        if (!TextUtils.isEmpty(answerBean.getContent()))
            mWvContent.addContent(answerBean.getContent()).show();
    }

    private void showRewardDialog() {
        // Reached only through the reward icon, and relies on showAnswerContent having set
        // mAnswerBean.
        RewardDialogView dialogView = new RewardDialogView(getContext(), mAnswerBean.getId());
        dialogView.show();
        dialogView.setOnRewardListener(new RewardDialogView.OnRewardListener() {
            @Override
            public void onRewardSuccess() {
                showRewardSuccessDialog();
                dialogView.dismiss();
                // The strip is updated locally only when the bean's user type is 3: it becomes
                // type 2, the user's own avatar goes first, and the count goes up by one. For
                // example, type 3 with count 4 becomes type 2 with count 5, which showReward then
                // renders with the rewarder text showing 4 others.
                if (mCommentRewardBean != null && 3 == mCommentRewardBean.getUserType()) {
                    mCommentRewardBean.setUserType(2);
                    // A non-null avatar list is the bean's own list, so the insert below changes
                    // it directly.
                    List<String> avatarList = mCommentRewardBean.getAvatars();
                    if (avatarList == null) {
                        avatarList = new ArrayList<>();
                    }
                    avatarList.add(0, UtilImplSet.getUserUtils().getUser().getAvatar());
                    mCommentRewardBean.setAvatars(avatarList);
                    mCommentRewardBean.setRewardCount(mCommentRewardBean.getRewardCount() + 1);
                    showReward(mCommentRewardBean);
                }
            }
        });
    }

    private void showRewardSuccessDialog() {
        new CustomTextPromptDialogView(getContext())
                .setBackImg(R.drawable.case_helper_bg_reward_successed)
                .setPromptText(R.string.case_help_message_reward_success).show();
    }

    /**
     * 获取标题控件
     */
    public TextView getTitleView() {
        return mTvTitle;
    }

    public void showReward(CommentRewardBean commentRewardBean) {
        if (commentRewardBean == null) {
            return;
        }
        mCommentRewardBean = commentRewardBean;
        // User type 1 with no rewards hides the whole strip. Otherwise type 1 gets the "more" link
        // and any other type gets the reward icon.
        if (1 == commentRewardBean.getUserType() && commentRewardBean.getRewardCount() == 0) {
            mLlReward.setVisibility(View.GONE);
        } else {
            mLlReward.setVisibility(View.VISIBLE);
            if (1 == commentRewardBean.getUserType()) {
                mIvReward.setVisibility(View.GONE);
                mTvRewardMore.setVisibility(View.VISIBLE);
            } else {
                mIvReward.setVisibility(View.VISIBLE);
                mTvRewardMore.setVisibility(View.GONE);
            }
            // The list is copied so that the ellipsis entry added below never gets into the bean's
            // list, which the redraw after a reward reuses.
            List<String> avatarList = commentRewardBean.getAvatars() == null ? new ArrayList<String>() : new ArrayList<String>(commentRewardBean.getAvatars());
            if (commentRewardBean.getRewardCount() == 0) {//打赏数量为0，隐藏头像和数字
                mTvRewardCount.setVisibility(View.GONE);
                mViewAvatarFold.setVisibility(View.GONE);
            } else {//打赏数量大于0，显示头像和数字
                mViewAvatarFold.setVisibility(View.VISIBLE);
                // With count 6, five avatars plus the "" entry give six items for the fold view.
                if (commentRewardBean.getRewardCount() > 5) {//打赏数量大于5，添加省略号头像
                    avatarList.add("");
                }
                mViewAvatarFold.addAvatarList(avatarList);
                mTvRewardCount.setVisibility(View.VISIBLE);
                if (1 == commentRewardBean.getUserType()) {
                    // Type 1 text shows both the reward count and the seeding count.
                    mTvRewardCount.setText(getContext().getString(R.string.case_help_format_author_comment_count, String.valueOf(commentRewardBean.getRewardCount()), String.valueOf(commentRewardBean.getSeedingCount())));
                } else if (2 == commentRewardBean.getUserType()) {
                    // Type 2 counts the current user. A count of 1 means only them, which uses the
                    // "own" string; otherwise the others are shown, so count 5 displays "4".
                    if (commentRewardBean.getRewardCount() == 1) {
                        mTvRewardCount.setText(R.string.case_help_format_rewarder_comment_own);
                    } else {
                        mTvRewardCount.setText(getContext().getString(R.string.case_help_format_rewarder_comment_count, String.valueOf(commentRewardBean.getRewardCount() - 1)));
                    }
                } else if (3 == commentRewardBean.getUserType()) {
                    // Type 3 shows the full reward count.
                    mTvRewardCount.setText(getContext().getString(R.string.case_help_format_unreward_comment_count, String.valueOf(commentRewardBean.getRewardCount())));
                }
            }
        }
    }

    public void setOnPageFinishListener(OnPageFinishListener onPageFinishListener) {
        this.mOnPageFinishListener = onPageFinishListener;
    }

    /**
     * Told once the answer's web content has finished loading, after the 200 ms delay.
     */
    public interface OnPageFinishListener {
        void onFinish();
    }
}
