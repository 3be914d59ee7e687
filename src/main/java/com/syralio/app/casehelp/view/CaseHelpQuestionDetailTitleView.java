/*
 * Builds the title bar of a case help question detail screen: a back button, the asker's avatar
 * with a hospital-and-name line, a status prompt, and collect, edit and share buttons. The content
 * container stays hidden until initData receives a bean with a hospital user. That bean is then
 * kept in mCaseHelpBean and read by the collect, edit, share and title-bar clicks. Collecting goes
 * through collectCaseHelp, which calls the collect endpoint and on success posts two EventBus
 * events and a toast, or on failure flips the box back. Share opens a popup built from the bean's
 * title, summary, first photo and H5 link.
 */
package com.syralio.app.casehelp.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.activity.SharePopupwindowActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.LogicUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.api.bean.PhotoBean;
import com.syralio.app.casehelp.event.CaseHelpQuestionCollectEvent;
import com.syralio.app.casehelp.event.CaseHelpQuestionDetailCollectEvent;

import java.util.List;

import retrofit2.Response;

/**
 * title_bar 包括标题、收藏按钮、分享按钮
 */
public class CaseHelpQuestionDetailTitleView extends RelativeLayout implements View.OnClickListener {

    /**
     * Used for string lookups and image loading, and cast to Activity by the back and share
     * actions.
     */
    private Context mContext;

    /**
     * Wraps the bar's content; initData makes it visible once data arrives, and callers can toggle
     * it through setTitleContentVisibility.
     */
    private RelativeLayout mRlTitleContent;

    private ImageView mIvBack;
    private TextView mTvSeekPrompt;

    private ImageView mIvQuestionerAvatar;
    private TextView mTvQuestionerInfo;

    private LinearLayout mLlContainerRight;
    private CheckBox mCheckboxCollect; // 收藏按钮
    private ImageView mIvEdit; // 编辑按钮
    private ImageView mIvShare;

    /**
     * Null until initData gets a bean with a hospital user; a null bean or user leaves it
     * unchanged, so the click handlers read whatever bean was last accepted.
     */
    private CaseHelpBean mCaseHelpBean;




    public CaseHelpQuestionDetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        // Inflates the bar's layout into this view before initView looks its children up.
        inflate(context, R.layout.case_help_question_detail_title_bar, this);
        initView();
    }

    private void initView() {
        mRlTitleContent = (RelativeLayout) findViewById(R.id.rl_title_content);

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);

        mTvSeekPrompt = (TextView) findViewById(R.id.tv_seek_prompt);

        mIvQuestionerAvatar = (ImageView) findViewById(R.id.iv_questioner_avatar);
        mTvQuestionerInfo = (TextView) findViewById(R.id.tv_questioner_info);

        mLlContainerRight = (LinearLayout) findViewById(R.id.ll_container_right);
        mCheckboxCollect = (CheckBox) findViewById(R.id.checkbox_collect);
        // Routes to onClick, which has no branch for this id; setCollectionView replaces this
        // listener when the question belongs to another user.
        mCheckboxCollect.setOnClickListener(this);

        mIvEdit = (ImageView) findViewById(R.id.iv_edit);
        mIvShare = ((ImageView) findViewById(R.id.iv_share));

        mIvEdit.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        // The whole bar is clickable too; onClick opens the asker's home page only when this
        // view's id is title_bar, which comes from the layout that places it.
        setOnClickListener(this);
    }

    /**
     * Fills the avatar and the hospital-and-name text from the hospital user, then the prompt,
     * collect button and share button. Those three read the stored field, so it must be assigned
     * first.
     */
    public void initData(CaseHelpBean bean) {
        if (bean == null || bean.getHospUser() == null) {
            return;
        }

        mCaseHelpBean = bean;

        User hospUser = bean.getHospUser();
        ImageLoader.loadAvatar(mContext, hospUser.getAvatar(), mIvQuestionerAvatar);
        mTvQuestionerInfo.setText(mContext.getString(R.string.case_help_hosp_and_doctor_name,
                hospUser.getStation_name(), hospUser.getUserName()));

        setSeekPrompt();
        setCollectionView(hospUser);
        setShareBtn();

        setTitleContentVisibility(VISIBLE); // 获取到数据再显示内容
    }

    /**
     * Chooses the prompt from ownership and two numeric status fields. For the user's own
     * question, the seeking text shows when checkStatus is not 2 and authStatus is 20, 30 or 40;
     * otherwise the view is hidden. For example, checkStatus 1 with authStatus 30 shows it, and
     * checkStatus 2 hides it. For someone else's question the prompt always shows: the seeking-you
     * text for authStatus 30 or 40, and the other text otherwise.
     */
    private void setSeekPrompt() {
        // Reset to visible first, since the own-question branch may have hidden it on an earlier
        // call.
        mTvSeekPrompt.setVisibility(View.VISIBLE);
        if (UtilImplSet.getUserUtils().isSelf(mCaseHelpBean.getHospUser())) { //我发的求助
            if (mCaseHelpBean.getCheckStatus() != 2 &&
                    LogicUtil.orEqual(mCaseHelpBean.getAuthStatus(), new int[]{20, 30, 40})) {
                mTvSeekPrompt.setText(R.string.case_help_seeking);
            } else {
                mTvSeekPrompt.setVisibility(View.GONE);
            }
        } else {//不是我发的求助
            if (LogicUtil.orEqual(mCaseHelpBean.getAuthStatus(), new int[]{30, 40})) {
                mTvSeekPrompt.setText(R.string.case_help_seeking_you);
            } else {
                mTvSeekPrompt.setText(R.string.case_help_its_seek);
            }
        }
    }

    private void setCollectionView(User hospUser) {
        // A collect value of 1 means collected; any other value leaves the box unchecked.
        mCheckboxCollect.setChecked(mCaseHelpBean.getCollect() == 1);

        if (UtilImplSet.getUserUtils().isSelf(hospUser)) { // 自己发布的求助不显示收藏按钮
            mCheckboxCollect.setVisibility(GONE);
        } else {
            mCheckboxCollect.setVisibility(VISIBLE);
            mCheckboxCollect.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    CheckBox checkBox = ((CheckBox) v);
                    // The CheckBox has already toggled before this listener runs, so isChecked is
                    // the state the user asked for. Without a login the toggle is undone and no
                    // request is sent.
                    if (UtilImplSet.getUserUtils().isLogin(getContext(), true)) {
                        mCheckboxCollect.startAnimation(AnimationUtils.loadAnimation(getContext(),
                                com.renvitor.base.R.anim.anim_click_praise));
                        collectCaseHelp(checkBox.isChecked());
                    } else {
                        // 未登录，还原选中状态
                        mCheckboxCollect.setChecked(!checkBox.isChecked());
                    }
                    // The analytics event is uploaded on every click, whether or not the user is
                    // logged in.
                    UtilImplSet.getmUploadBigDataUtils().uploadBigData(getContext().getClass().getName(),
                            "hl_collect_click", null, "caseHelpDetail", null, null, null, null, null);
                }
            });
        }
    }

    private void setShareBtn() {
        //分享图标，getcheckuStatus=2，隐藏
        if (2 == mCaseHelpBean.getCheckStatus()) {
            mIvShare.setVisibility(GONE);
        } else {
            mIvShare.setVisibility(VISIBLE);
        }
    }

    /**
     * Sends 1 to collect or 0 to uncollect for the stored question id. Success posts a list-level
     * event carrying the id and state, shows a toast, then posts a detail-level event with the
     * state. Failure sets the box to the opposite of isCollect so it matches the server again.
     */
    private void collectCaseHelp(final boolean isCollect) {
        ApiManager.getInitialize(CaseHelpService.class).onCollect(mCaseHelpBean.getId(), isCollect?1:0).enqueue(new CustomCallback<BaseDTO<Integer>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<Integer>> response) {
                EventBusManager.postEvent(new CaseHelpQuestionCollectEvent(mCaseHelpBean.getId(), isCollect));

                if (isCollect) {
                    ToastUtil.shortToast(R.string.base_collect_success);
                } else {
                    ToastUtil.shortToast(R.string.base_cancel_collect_success);
                }
                EventBusManager.postEvent(new CaseHelpQuestionDetailCollectEvent(isCollect));
            }

            @Override
            public void onFail(String msg) {
                mCheckboxCollect.setChecked(!isCollect);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The clicked child's id is compared against back, edit, share and the bar itself; the
        // collect box is not handled here.
        int id = v.getId();
        if (id == R.id.iv_back) {
            // Finishing needs an Activity context; with any other context the back click does
            // nothing.
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        } else if (id == R.id.iv_edit) {
            ARouterIntentUtils.showCaseHelpEdit(String.valueOf(mCaseHelpBean.getId()));
        } else if (id == R.id.iv_share) {
            alertShare();
        } else if (id == R.id.title_bar) {
            if (mCaseHelpBean == null) {
                return;
            }
            // Opens the doctor home of the question's hospital user; the null check above makes
            // clicks before initData do nothing.
            ARouterIntentUtils.showDoctorHome(mContext, mCaseHelpBean.getHospUser().getRegUserId());
        }
    }

    private void alertShare() {

        if (mCaseHelpBean == null) {
            return;
        }

        // The popup is attached to this bar's parent view. Besides the bean's title, summary and
        // link, it gets the first photo URL from getShareImg, the question id as a string, and the
        // fixed arguments "14" and true, with group chat sharing turned off.
        new SharePopupwindowActivity(((Activity) mContext),
                        ((ViewGroup) getParent()),
                        mCaseHelpBean.getTitle(),
                        mCaseHelpBean.getContentSimple(),
                        getShareImg(),
                        mCaseHelpBean.getH5Url(),
                        String.valueOf(mCaseHelpBean.getId()),
                        "14",
                        true)
                .isShowGroupChat(false)
                .show();
    }

    /**
     * Returns the small URL of the first photo, or null when the bean has no photos.
     */
    private String getShareImg() {
        List<PhotoBean> photoBeens = mCaseHelpBean.getPhotos();
        if (ListUtil.isNotEmpty(photoBeens)) {
            return photoBeens.get(0).getSmallUrl();
        }
        return null;
    }

    public void setTitleContentVisibility(int visibility) {
        mRlTitleContent.setVisibility(visibility);
    }

    /**
     * Edit visibility is left to the caller; initData does not touch it.
     */
    public void setEditVisibility(int visibility) {
        mIvEdit.setVisibility(visibility);
    }
}
