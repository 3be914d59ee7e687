/*
 * Binds one row of a follow list. An AttentionBean taken from the RecyclerInfo fills the avatar,
 * name, hospital, department and position views, and the AttentionView button toggles following
 * that row's target user. onBindViewHolder picks one of three layouts (official, unverified or
 * verified user). It shows the arrow instead of the button when the row is the signed-in user. A
 * click asks for confirmation when the type is not 0 or 2, then request sends "0" or "1" through
 * AttentionFanUtils. On success the bean's attention type is changed in place and an
 * AttentionOperationEvent carries the new type on the event bus.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.AttentionBean;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.event.AttentionOperationEvent;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.AttentionFanUtils;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.view.AttentionView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.widget.CircleImageView;
import com.renvitor.base.widget.TextIconView;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.R;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.UserUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit2.Response;

/**
 * Description : 关注列表item
 */

public class ItemAttentionView extends CustomRecyclerItemView {
    @ViewInject(R.id.iv_item_attention_avatar)
    CircleImageView mAvatar;
    @ViewInject(R.id.tv_item_attention_name)
    TextView mTvName;
    @ViewInject(R.id.tv_item_attention_hosp)
    TextView mTvHosp;
    @ViewInject(R.id.tv_item_attention_dept)
    TextView mTvDept;
    @ViewInject(R.id.tv_item_attention_pos)
    TextView mTvPos;
    @ViewInject(R.id.attention_view)
    AttentionView mAttentionView;
    @ViewInject(R.id.iv_item_attention_reporter)
    ImageView mIvReporter;
    @ViewInject(R.id.tv_item_attention_colleague)
    TextView mTvColleague;
    @ViewInject(R.id.iv_item_attention_right_arrow)
    TextIconView mTextIconViewArrow;
    @ViewInject(R.id.ll_attention_hosp_name_position)
    LinearLayout mLLHospNamePosition;
    /**
     * Context from the constructor, used for image loading, dialogs, dp conversion and the network
     * call.
     */
    private Context mContext;


    public ItemAttentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    /**
     * Rows are recycled, so each branch sets visibility and the name's layout params itself;
     * anything a branch leaves unset keeps the value from the last user bound to this view.
     */
    @Override
    public void onBindViewHolder(Object object) {
        final AttentionBean attentionBean = (AttentionBean) ((RecyclerInfo) object).getObject();
        // A null bean, or one without hospUser, leaves the row showing whatever the previous bind
        // set, but its follow button no longer acts.
        mAttentionView.setOnClickListener(null);
        if (attentionBean != null && attentionBean.getHospUser() != null) {
            ImageLoader.loadAvatar(mContext, attentionBean.getHospUser().getAvatar(), mAvatar);
            // Official users show only the full name in a 45dp-tall slot centered vertically, with
            // the hospital/position row, arrow, colleague label and position hidden.
            if (UserUtils.isOfficalUser(attentionBean.getHospUser())) {//如果是官方用户
                mTvName.setText(attentionBean.getHospUser().getUserName());
                mLLHospNamePosition.setVisibility(GONE);
                mTextIconViewArrow.setVisibility(GONE);
                mTvColleague.setVisibility(GONE);
                mTvPos.setVisibility(GONE);
                LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) mTvName.getLayoutParams();
                layoutParams.height = UiUtil.dip2px(mContext, 45);
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                mTvName.setLayoutParams(layoutParams);
            } else {
                mLLHospNamePosition.setVisibility(VISIBLE);
                // Puts back a wrap-content height, since a fixed 45dp height from an official user
                // may still be on this recycled view.
                LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) mTvName.getLayoutParams();
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                mTvName.setLayoutParams(layoutParams);

                // Any role other than User.Role.OLD takes the unverified path. The hospital slot
                // shows the unauth string, department and position go INVISIBLE so they keep their
                // space, and the colleague label is hidden.
                if (!User.Role.OLD.equals(attentionBean.getHospUser().getRole())) {//未认证 展示隐藏后的手机号
                    // An empty or null user name falls back to the masked mobile number.
                    if (TextUtils.isEmpty(attentionBean.getHospUser().getUserName())) {
                        mTvName.setText(attentionBean.getHospUser().getHideMobile());
                    } else {
                        // Names of 6 or more characters are cut to their first 4 plus "...". For
                        // example, "Abcdefg" (7 characters) shows as "Abcd...", while a
                        // 5-character name shows whole.
                        if (!TextUtils.isEmpty(attentionBean.getHospUser().getUserName()) && attentionBean.getHospUser().getUserName().length() >= 6) {
                            String doctioName = attentionBean.getHospUser().getUserName().substring(0, 4) + "...";
                            mTvName.setText(doctioName);
                        } else {
                            mTvName.setText(attentionBean.getHospUser().getUserName());
                        }
                    }
                    mTvHosp.setText(getResources().getString(R.string.unauth));
                    mTvDept.setVisibility(INVISIBLE);
                    mTvPos.setVisibility(INVISIBLE);
                    mTvColleague.setVisibility(GONE);
                } else {
                    if (!TextUtils.isEmpty(attentionBean.getHospUser().getUserName()) && attentionBean.getHospUser().getUserName().length() >= 6) {
                        String doctioName = attentionBean.getHospUser().getUserName().substring(0, 4) + "...";
                        mTvName.setText(doctioName);
                    } else {
                        mTvName.setText(attentionBean.getHospUser().getUserName());
                    }
                    mTvPos.setText(attentionBean.getHospUser().getUserPosition());

                    // Hospital names of 8 or more characters keep their first 6 plus "...", so a
                    // 10-character name is shown as 9 characters; shorter names show whole.
                    if (!TextUtils.isEmpty(attentionBean.getHospUser().getStationName()) && attentionBean.getHospUser().getStationName().length() >= 8) {
                        String hosptialName = attentionBean.getHospUser().getStationName().substring(0, 6) + "...";
                        mTvHosp.setText(hosptialName);
                    } else {
                        mTvHosp.setText(attentionBean.getHospUser().getStationName());
                    }

                    mTvDept.setText(attentionBean.getHospUser().getHlDeptName());
                    mTvDept.setVisibility(VISIBLE);
                    mTvPos.setVisibility(VISIBLE);
                    // This branch does not set the colleague label's visibility itself.
                    // mTvColleague is handed to UserUtils.isColleagueByStationId with the station
                    // id, reg user id, role and friend flag.
                    UserUtils.isColleagueByStationId(mContext, attentionBean.getHospUser().getStationId(), attentionBean.getHospUser().getRegUserId(), attentionBean.getHospUser().getRole(), attentionBean.getHospUser().getIsFriend(), mTvColleague);

                }
            }

            // Runs after the layout branches, so on the signed-in user's own row the arrow shows
            // even where the official branch hid it. There the button goes INVISIBLE and keeps its
            // width; other rows draw it from the current type.
            if (UserUtils.getInstance().getUser().getRegUserId().equals(attentionBean.getHospUser().getRegUserId())) {//是自己
                mAttentionView.setVisibility(INVISIBLE);
                mTextIconViewArrow.setVisibility(VISIBLE);
            } else {
                mTextIconViewArrow.setVisibility(GONE);
                mAttentionView.setVisibility(VISIBLE);
                mAttentionView.updateAttention(attentionBean.getAttentionType());
            }

            UserUtils.showHonorImage(mContext, attentionBean.getHospUser().getHonorImg(), mIvReporter);
            // A new listener on each bind captures this bind's bean, replacing the previous item's
            // listener.
            mAttentionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserUtils.getInstance().hasUserID()) {//跳转到登录界面
                        IntentUtil.gotoLoginActivity(getContext());
                    } else {
                        // Types 0 and 2 follow at once with "1". Any other type opens a confirm
                        // dialog, and only clickSure goes on to attentionOrCancle.
                        if (attentionBean.getAttentionType() != 2 && attentionBean.getAttentionType() != 0) {//已关注
                            BaseDialogUtils.showCommentDialog(mContext, getResources().getString(R.string.cancel_attention), getResources().getString(R.string.cancel_attention_tips), new BaseDialogUtils.DialogCallBack() {
                                @Override
                                public void clickSure() {
                                    attentionOrCancle(attentionBean);
                                }

                                @Override
                                public void clickCancel() {
                                }
                            });
                        }else{
                            request(attentionBean, "1");
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads the type when the user confirms. Types 1 or 3 send "0", types 0 or 2 send "1", and any
     * other value sends nothing.
     */
    private void attentionOrCancle(AttentionBean attentionBean) {
        if (attentionBean.getAttentionType() == 3 || attentionBean.getAttentionType() == 1) {//已关注
            request(attentionBean, "0");
        } else if (attentionBean.getAttentionType() == 2 || attentionBean.getAttentionType() == 0) {
            request(attentionBean, "1");
        }
    }

    /**
     * type is the flag sent to the server, "1" to follow and "0" to unfollow. The request only
     * starts when canStartClick returns true; otherwise the click does nothing.
     */
    private void request(final AttentionBean attentionBean, final String type) {
        if (mAttentionView.canStartClick()) {
            mAttentionView.showProgress(true);
            // This list keys the request by the bean's target user id.
            AttentionFanUtils.attentionOrCancle(mContext, attentionBean.getTargetUserId(), type, new CustomCallback<BaseDTO<String>>(mContext, true) {
                @Override
                public void onSuccess(Response<BaseDTO<String>> response) {
                    // The toast's flag is true for a follow. The toast and dialog dismissal come
                    // before the type changes.
                    mAttentionView.toast("1".equals(type));
                    DialogManager.getInitialize().dismissLoadingDialog(getContext());
                    // Each type flips to its partner: 3 and 2 swap, and 1 and 0 swap. For example,
                    // following from 0 leaves 1. Because the bean itself changes, a later rebind
                    // of this row shows the new state.
                    if (attentionBean.getAttentionType() == 3) {
                        attentionBean.setAttentionType(2);
                        EventBusManager.postEvent(new AttentionOperationEvent(true, attentionBean.getTargetUserId(), 2));
                    } else if (attentionBean.getAttentionType() == 1) {
                        attentionBean.setAttentionType(0);
                        EventBusManager.postEvent(new AttentionOperationEvent(true, attentionBean.getTargetUserId(), 0));
                    } else if (attentionBean.getAttentionType() == 0) {
                        attentionBean.setAttentionType(1);
                        EventBusManager.postEvent(new AttentionOperationEvent(true, attentionBean.getTargetUserId(), 1));
                    } else if (attentionBean.getAttentionType() == 2) {
                        attentionBean.setAttentionType(3);
                        EventBusManager.postEvent(new AttentionOperationEvent(true, attentionBean.getTargetUserId(), 3));
                    }
                    mAttentionView.updateAttentionStatus(attentionBean.getAttentionType());
                }

                @Override
                public void onFail(String message) {
                    // On failure the type is left as it was. After the AttentionView's delay, the
                    // failure toast shows and the button is redrawn from the old type.
                    mAttentionView.animDelay(new AttentionView.AttentionCallBack() {
                        @Override
                        public void callBack() {
                            mAttentionView.toastFail(null);
                            mAttentionView.updateAttention(attentionBean.getAttentionType());
                        }
                    });
                }
            });
        }
    }

}
