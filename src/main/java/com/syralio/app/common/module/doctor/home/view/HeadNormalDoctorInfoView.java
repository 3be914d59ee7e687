/*
 * Fills and drives a doctor's profile header: an avatar over a blurred backdrop, name, position,
 * station and department, an honor label, fan and attention counts, and a follow button. When
 * inflation finishes, onFinishInflate looks up the child views and then attaches click listeners.
 * setDoctorInfo fills those views from a User, and the presenter's results come back through
 * changeAttentionStatus, showAttentionFail and showAttentionFansAskAnswerCount. The listeners
 * share the stored User, avatar url, doctor id and the appBarExpanded flag, and each of the four
 * listeners does nothing while that flag is false.
 */
package com.syralio.app.common.module.doctor.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.activity.ShowImageActivity;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.event.AttentionOperationEvent;
import com.renvitor.base.event.DoctorHomeClickAvatarEvent;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.AttentionView;
import com.renvitor.base.widget.CircleImageView;
import com.syralio.app.common.R;
import com.syralio.app.common.module.doctor.home.DoctorHomeContract;
import com.syralio.app.common.module.doctor.home.api.bean.DoctorHomeAttentionFansInfo;

public class HeadNormalDoctorInfoView extends LinearLayout {

    private TextView mHeadDoctorHomePagerName;
    private TextView mTvIntroduction;
    private TextView mHeadDoctorHomePagerPosition;
    private TextView mHeadDoctorHomePagerHospName;
    private TextView mHeadDoctorHomePagerDeptName;
    private ImageView mHeadDoctorHomePagerAuthFlag;
    private RelativeLayout mHeadDoctorHomePagerAvatarRl;
    private CircleImageView mHeadDoctorHomePagerAvatar;
    private LinearLayout mHeadDoctorHomePagerNameLinear;
    private TextView mHeadDoctorHomePagerReporter;
    private ImageView mIvBlur;
    //粉丝
    private TextView mHeadDoctorHomePagerFans;
    private TextView mHeadDoctorHomePagerFansCount;
    private LinearLayout mLlHeadDoctorHomePagerFans;
    //关注
    private TextView mHeadDoctorHomePagerAttention;
    private TextView mHeadDoctorHomePagerAttentionCount;
    private LinearLayout mLlHeadDoctorHomePagerAttention;

    private Context mContext;
/**
 * Starts true and is changed only through setAppBarExpanded. Each click listener checks it first,
 * so taps are ignored while it is false.
 */
private boolean appBarExpanded=true;

    public boolean isAppBarExpanded() {
        return appBarExpanded;
    }

    public void setAppBarExpanded(boolean appBarExpanded) {
        this.appBarExpanded = appBarExpanded;
    }

    /**
     * Id of the profile's owner. The fans and attention listeners call equals on it and pass it
     * on, and changeAttentionStatus puts it in every event it posts, so it must be set before
     * those run.
     */
    private  String mDoctorRegUserId;

    public String getDoctorRegUserId() {
        return mDoctorRegUserId;
    }

    public void setDoctorRegUserId(String mDoctorRegUserId) {
        this.mDoctorRegUserId = mDoctorRegUserId;
    }

    /**
     * 头像url
     */
    private String mStrAvatar;

    /**
     * Last user given to setDoctorInfo. changeAttentionStatus changes its attention type in place,
     * and the follow-button listener reads that type to choose between following and unfollowing.
     */
    private User mUser;

    /**
     * 关注按钮
     */
    private AttentionView mAttentionView;


    /**
     * Receives the follow ("1") and unfollow ("0") requests. It must be set through setPresenter
     * before the follow button is used.
     */
    DoctorHomeContract.Presenter mPresenter;

    /**
     * This is the only constructor, and it takes attributes, so the view is built from XML. Child
     * views do not exist yet at this point and are looked up in onFinishInflate.
     */
    public HeadNormalDoctorInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public DoctorHomeContract.Presenter getPresenter() {
        return mPresenter;
    }

    public void setPresenter(DoctorHomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView must run before initViewClick, because the listeners are attached to the fields
        // that initView fills.
        initView();
        initViewClick();
    }

    /**
     * @describe 初始化views
     */
    private void initView() {
        mIvBlur = findViewById(R.id.iv_head_blur);
        mHeadDoctorHomePagerAvatar = findViewById(R.id.iv_head_doctor_home_pager_avatar);
        mHeadDoctorHomePagerReporter = findViewById(R.id.tv_head_doctor_home_pager_reporter);
        mHeadDoctorHomePagerAuthFlag = findViewById(R.id.iv_head_doctor_home_pager_auth_flag);
        mHeadDoctorHomePagerAvatarRl = findViewById(R.id.rl_head_doctor_home_pager_avatar_rl);
        mAttentionView = findViewById(R.id.attention_view);
        mHeadDoctorHomePagerName = findViewById(R.id.tv_head_doctor_home_pager_name);
        mTvIntroduction = findViewById(R.id.tv_head_introduction);
        mHeadDoctorHomePagerPosition = findViewById(R.id.tv_head_doctor_home_pager_position);
        mHeadDoctorHomePagerNameLinear = findViewById(R.id.ll_head_doctor_home_pager_name_linear);
        mHeadDoctorHomePagerHospName = findViewById(R.id.tv_head_doctor_home_pager_hosp_name);
        mHeadDoctorHomePagerDeptName = findViewById(R.id.tv_head_doctor_home_pager_dept_name);
        //粉丝
        mHeadDoctorHomePagerFans = findViewById(R.id.head_doctor_home_pager_fans);
        mHeadDoctorHomePagerFansCount = findViewById(R.id.head_doctor_home_pager_fans_count);
        mLlHeadDoctorHomePagerFans = findViewById(R.id.ll_head_doctor_home_pager_fans);
        //关注
        mHeadDoctorHomePagerAttention = findViewById(R.id.head_doctor_home_pager_attention);
        mHeadDoctorHomePagerAttentionCount = findViewById(R.id.head_doctor_home_pager_attention_count);
        mLlHeadDoctorHomePagerAttention = findViewById(R.id.ll_head_doctor_home_pager_attention);
    }

    /**
     * @describe 初始化数据
     */
    public void setDoctorInfo(User user) {
        // A null user leaves whatever the previous call displayed.
        if (user == null)
            return;

        mUser = user;

        mStrAvatar = user.getImg_url();
        ImageLoader.loadAvatar(mContext, mStrAvatar, mHeadDoctorHomePagerAvatar);

        // The avatar itself is always passed to the loader. Only the backdrop needs a fallback, a
        // bundled drawable, when the url is empty.
        if (TextUtils.isEmpty(mStrAvatar)) {
            mIvBlur.setImageResource(R.drawable.bg_doctor_home_blur);
        } else {
            ImageLoader.displayBlur(mContext, mStrAvatar, mIvBlur);
        }

        if (!TextUtils.isEmpty(user.getIntroduction())) {
            mTvIntroduction.setText(user.getIntroduction());
            mTvIntroduction.setVisibility(VISIBLE);
        } else {
            mTvIntroduction.setVisibility(GONE);
        }


        // For an authenticated user the shown name is the user name. If that is empty, it falls
        // back to a masked phone number: the mobile if present, otherwise cellnumber. Empty
        // station and department values are set to "" rather than hidden, so text from an earlier
        // call does not stay on screen.
        if (UtilImplSet.getUserUtils().isAuthed(user.getAuthStates())) {
            mHeadDoctorHomePagerAuthFlag.setVisibility(VISIBLE);
            if (StringUtil.isEmpty(user.getUserName())) {
                //如果没有userName
                if (TextUtils.isEmpty(user.getMobile())) {
                    mHeadDoctorHomePagerName.setText(StringUtil.hidePhoneNum(user.cellnumber));
                } else {
                    mHeadDoctorHomePagerName.setText(StringUtil.hidePhoneNum(user.getMobile()));
                }
            } else {
                mHeadDoctorHomePagerName.setText(user.getUserName());
            }
            // The leading space separates the position from the name beside it.
            mHeadDoctorHomePagerPosition.setText(" " + user.getPosition());
            if (!StringUtil.isEmpty(user.getStationName())) {
                mHeadDoctorHomePagerHospName.setText(user.getStationName());
            } else {
                mHeadDoctorHomePagerHospName.setText("");
            }
            if (!TextUtils.isEmpty(user.getHlDeptName())) {
                mHeadDoctorHomePagerDeptName.setText(user.getHlDeptName());
            } else {
                mHeadDoctorHomePagerDeptName.setText("");
            }
        } else {
            // For an unauthenticated user the phone number is always masked and the station is
            // hidden. The department view is reused for a fixed label, with its drawables removed.
            mHeadDoctorHomePagerAuthFlag.setVisibility(GONE);
            mHeadDoctorHomePagerReporter.setVisibility(GONE);

            if (TextUtils.isEmpty(user.getMobile())) {
                mHeadDoctorHomePagerName.setText(StringUtil.hidePhoneNum(user.cellnumber));
            } else {
                mHeadDoctorHomePagerName.setText(StringUtil.hidePhoneNum(user.getMobile()));
            }
            mHeadDoctorHomePagerHospName.setVisibility(GONE);
            mHeadDoctorHomePagerDeptName.setText("(未认证用户)");
            mHeadDoctorHomePagerDeptName.setCompoundDrawables(null, null, null, null);
        }

        // This check runs after both branches, so a non-empty honor name still shows the label
        // even though the unauthenticated branch hid it.
        if (!TextUtils.isEmpty(user.getHonorName())) {
            mHeadDoctorHomePagerReporter.setText(user.getHonorName());
            mHeadDoctorHomePagerReporter.setVisibility(VISIBLE);
        } else {
            mHeadDoctorHomePagerReporter.setVisibility(GONE);
        }

        // Official accounts override both branches. The position is made INVISIBLE rather than
        // GONE, so it keeps its space in the layout.
        if (mUser.getUserType() == User.UserType.USER_TYPE_OFFICIAL_ACCOUNT){

            mHeadDoctorHomePagerHospName.setVisibility(View.GONE);
            mHeadDoctorHomePagerDeptName.setVisibility(View.GONE);
            mHeadDoctorHomePagerPosition.setVisibility(View.INVISIBLE);
            mHeadDoctorHomePagerAuthFlag.setVisibility(View.GONE);

        }

        // The follow button is hidden when the profile's regUserId matches the logged-in user's.
        // Otherwise it is drawn from the user's attention type.
        if (mUser.getRegUserId().equals(UtilImplSet.getUserUtils().getUser().getRegUserId())) {
            mAttentionView.setVisibility(View.GONE);
        } else {
            /* 设置该用户 该登录用户的关注状态 */
            mAttentionView.updateAttentionStatus(user.getAttentionType());
        }

    }

    /**
     * @describe 初始化点击监听
     */
    private void initViewClick() {
        // When the avatar url is empty, the tap is broadcast as an event for other components to
        // handle. Otherwise the image viewer opens at index 0 of a one-element array.
        mHeadDoctorHomePagerAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAppBarExpanded()) {
                    return;
                }
                if (TextUtils.isEmpty(mStrAvatar)) {
                    // 头像为空 则发送点击头像事件
                    EventBusManager.postEvent(new DoctorHomeClickAvatarEvent());
                } else {
                    // 头像存在 则进入头像查看
                    ShowImageActivity.show(mContext, 0, new String[] { mStrAvatar });
                }
            }
        });


        mLlHeadDoctorHomePagerFans.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!appBarExpanded){return;}
                // If the login check fails, the listener stops here.
                if (!UtilImplSet.getUserUtils().isLogin(mContext, true)) {
                    return;
                }

                // When the viewer is looking at their own profile and hasCheckPass is false, an
                // authorization dialog is shown instead of the fan list.
                if (!UtilImplSet.getUserUtils().hasCheckPass() && mDoctorRegUserId.equals(UtilImplSet.getUserUtils().getUser().getRegUserId())) {
                    DialogManager.onAuth(mContext, 0, R.string.dialog_auth_to_fans);
                } else {
                    ARouterIntentUtils.showFans(mDoctorRegUserId);
                }
            }
        });
        // Uses the same gating as the fans listener, with its own dialog text, and then opens the
        // attention list.
        mLlHeadDoctorHomePagerAttention.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!appBarExpanded){return;}
                if (!UtilImplSet.getUserUtils().isLogin(mContext, true)) {
                    return;
                }
                if (!UtilImplSet.getUserUtils().hasCheckPass() && mDoctorRegUserId.equals(UtilImplSet.getUserUtils().getUser().getRegUserId())) {
                    DialogManager.onAuth(mContext, 0, R.string.dialog_auth_to_attention);
                } else {
                    ARouterIntentUtils.showAttention(mDoctorRegUserId);
                }
            }
        });
        mAttentionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!appBarExpanded){return;}
                // Without a user id the tap opens login instead of changing follow state.
                if (!UtilImplSet.getUserUtils().hasUserID()) {
                    UtilImplSet.getUserUtils().startLoginActivity(mContext);
                } else {
                    if (mUser == null) {
                        return;
                    }

                    // Attention types 3 and 1 go through a confirmation dialog before unfollowing.
                    // Any other type sends a follow request straight away, guarded by
                    // canStartClick and with the progress shown first.
                    if (mUser.getAttentionType() == 3 || mUser.getAttentionType() == 1) {
                        cancleAttention();
                    } else {
                        if (mAttentionView.canStartClick()) {
                            mAttentionView.showProgress(true);
                            mPresenter.attention("1");
                        }
                    }
                }
            }
        });
    }

    private void cancleAttention() {
        // Cancel does nothing. Confirm records an analytics event, shows progress and sends "0",
        // but only if the button's canStartClick allows it.
        BaseDialogUtils.showCommentDialog(mContext, getResources().getString(R.string.cancel_attention), getResources().getString(R.string.cancel_attention_tips),
                new BaseDialogUtils.DialogCallBack() {
                    @Override
                    public void clickCancel() {

                    }

                    @Override
                    public void clickSure() {
                        if (mAttentionView.canStartClick()) {
                            UmengBaseHelpr.onEvent(mContext, "doctorpage_cancelfollow_confirm");
                            mAttentionView.showProgress(true);
                            mPresenter.attention("0");
                        }
                    }
                });
    }

    /**
     * @describe 改变关注状态
     */
    public void changeAttentionStatus(String s) {
        // The argument "1" means a follow succeeded, and any other value means an unfollow. On "1"
        // the attention type changes 2→3 or 0→1, and any other type is left unchanged, but the fan
        // count still rises. Otherwise type 1 becomes 0 and every other type becomes 2. Each
        // change posts an AttentionOperationEvent with the new type. For example, a displayed "12"
        // with type 0 and s "1" ends at type 1 with "13" shown.
        if (mUser == null)
            return;
        int fansCount = 0;
        // The count is read back from the displayed text. Text that is not numeric, such as an
        // abbreviated count, is left as shown.
        String fansCounts = mHeadDoctorHomePagerFansCount.getText().toString();
        if (StringUtil.isNumeric(fansCounts)) {
            fansCount = Integer.parseInt(fansCounts);
        }
        if ("1".equals(s)) {
            // 处理关注状态
            if (mUser.getAttentionType() == 2) {
                mUser.setAttentionType(3);
                EventBusManager.postEvent(new AttentionOperationEvent(true, mDoctorRegUserId, 3));
            } else if (mUser.getAttentionType() == 0) {
                mUser.setAttentionType(1);
                EventBusManager.postEvent(new AttentionOperationEvent(true, mDoctorRegUserId, 1));
            }
            // 粉丝人数加一
            fansCount++;
        } else {
            // 处理关注状态
            if (mUser.getAttentionType() == 1) {
                mUser.setAttentionType(0);
                EventBusManager.postEvent(new AttentionOperationEvent(true, mDoctorRegUserId, 0));
            } else {
                mUser.setAttentionType(2);
                EventBusManager.postEvent(new AttentionOperationEvent(true, mDoctorRegUserId, 2));
            }
            fansCount--;
        }
        // The button is redrawn from the updated type before the toast, which is told whether this
        // was a follow.
        updateAttentionView();
        mAttentionView.toast("1".equals(s));
        // The count text is rewritten only if the original text parsed, so a count that could not
        // be read is never replaced by a number derived from 0.
        if (StringUtil.isNumeric(fansCounts)) {
            mHeadDoctorHomePagerFansCount.setText(fansCount + "");
        }
    }

    /**
     * 更新关注视图
     */
    public void updateAttentionView() {
        // Reads mUser, so it is meant to run after setDoctorInfo has stored a user.
        mAttentionView.updateAttentionStatus(mUser.getAttentionType());
    }

    /**
     * 显示关注失败
     */
    public void showAttentionFail(String msg) {
        // Passes the presenter's failure message to the follow button's toast.
        mAttentionView.toastFail(msg);
    }

    public void showAttentionFansAskAnswerCount(DoctorHomeAttentionFansInfo info) {
        // Whatever getCountCharacter writes into the fan count here is the text that
        // changeAttentionStatus later parses back to adjust it.
        mHeadDoctorHomePagerFansCount.setText(StringUtil.getCountCharacter(info.getUserFans()));
        mHeadDoctorHomePagerAttentionCount.setText(StringUtil.getCountCharacter(info.getUserAttention()));
    }

}
