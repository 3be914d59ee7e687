/*
 * Binds one row of a fans list. The AttentionBean's hospUser fills the avatar, name, hospital,
 * department and position, and the AttentionView button toggles following that fan. The layout
 * follows three cases: official, unverified and verified users. The signed-in user's own row swaps
 * the button for an arrow. A click confirms first when the type is not 0 or 2, then request sends
 * "0" or "1" keyed by the source user id. On success, after the button's delay, the bean's type
 * flips in place and an AttentionOperationEvent carries the new type.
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
 * Description : 粉丝列表item
 */

public class ItemFansView extends CustomRecyclerItemView {
    @ViewInject(R.id.iv_item_fans_avatar)
    CircleImageView mAvatar;
    @ViewInject(R.id.iv_item_fans_reporter)
    ImageView mIvReporter;
    @ViewInject(R.id.tv_item_fans_name)
    TextView mTvName;
    @ViewInject(R.id.tv_item_fans_hosp)
    TextView mTvHosp;
    @ViewInject(R.id.tv_item_fans_dept)
    TextView mTvDept;
    @ViewInject(R.id.tv_item_fans_pos)
    TextView mTvPos;

    @ViewInject(R.id.attention_view)
    AttentionView mTvAttention;
    @ViewInject(R.id.iv_item_fans_attention_right_arrow)
    TextIconView mTextIconViewArrow;
    @ViewInject(R.id.tv_item_fans_colleague)
    TextView mTvColleague;
    @ViewInject(R.id.ll_fans_hosp_name_position)
    LinearLayout mLLHospNamePosition;
    /**
     * Context from the constructor, used for image loading, dialogs, dp conversion and the network
     * call.
     */
    private Context mContext;

    public ItemFansView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    /**
     * Every step reads attentionBean.getHospUser(), so this bind expects it to be set. Since views
     * are recycled, each branch sets the visibility and name layout it needs.
     */
    @Override
    public void onBindViewHolder(Object object) {
        final AttentionBean attentionBean = (AttentionBean) ((RecyclerInfo) object).getObject();
        ImageLoader.loadAvatar(mContext, attentionBean.getHospUser().getAvatar(), mAvatar);
        // Official users get the full name alone in a 45dp-tall, vertically centered slot; the
        // hospital/position row, arrow and colleague label are hidden.
        if (UserUtils.isOfficalUser(attentionBean.getHospUser())) {//如果是官方用户
            mTvName.setText(attentionBean.getHospUser().getUserName());
            mLLHospNamePosition.setVisibility(GONE);
            mTextIconViewArrow.setVisibility(GONE);
            mTvColleague.setVisibility(GONE);
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) mTvName.getLayoutParams();
            layoutParams.height = UiUtil.dip2px(mContext, 45);
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            mTvName.setLayoutParams(layoutParams);
        } else {
            mLLHospNamePosition.setVisibility(VISIBLE);
            // Resets the name to wrap-content height in case a recycled view still holds an
            // official user's 45dp height.
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) mTvName.getLayoutParams();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mTvName.setLayoutParams(layoutParams);

            // Roles other than User.Role.OLD show the unauth string in the hospital slot.
            // Department and position go INVISIBLE, keeping their space, and the colleague label
            // is GONE.
            if (!User.Role.OLD.equals(attentionBean.getHospUser().getRole())) {//未认证
                // With no user name, the masked mobile number is shown instead.
                if (TextUtils.isEmpty(attentionBean.getHospUser().getUserName())) {
                    mTvName.setText(attentionBean.getHospUser().getHideMobile());
                } else {
                    // A name of 6 or more characters becomes its first 4 plus "...". For example,
                    // 8 characters show as 7; 5 characters show whole.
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
                // Station names of 8 or more characters keep 6 plus "...", so "ABCDEFGHIJ" becomes
                // "ABCDEF...".
                if (!TextUtils.isEmpty(attentionBean.getHospUser().getStationName()) && attentionBean.getHospUser().getStationName().length() >= 8) {
                    String hosptialName = attentionBean.getHospUser().getStationName().substring(0, 6) + "...";
                    mTvHosp.setText(hosptialName);
                } else {
                    mTvHosp.setText(attentionBean.getHospUser().getStationName());
                }
                mTvDept.setText(attentionBean.getHospUser().getHlDeptName());
                mTvDept.setVisibility(VISIBLE);
                mTvPos.setVisibility(VISIBLE);
                // The colleague label's visibility is not set in this branch; mTvColleague goes to
                // UserUtils.isColleagueByStationId with the station id, reg user id, role and
                // friend flag.
                UserUtils.isColleagueByStationId(mContext, attentionBean.getHospUser().getStationId(), attentionBean.getHospUser().getRegUserId(), attentionBean.getHospUser().getRole(), attentionBean.getHospUser().getIsFriend(), mTvColleague);

            }
        }

        // Runs after the layout branches, so on the signed-in user's own row the arrow shows even
        // where the official branch hid it. The button goes INVISIBLE there and keeps its space.
        if (attentionBean.getHospUser().getRegUserId().equals(UserUtils.getInstance().getUser().getRegUserId())) {//是自己
            mTvAttention.setVisibility(INVISIBLE);
            mTextIconViewArrow.setVisibility(VISIBLE);
        } else {
            mTextIconViewArrow.setVisibility(GONE);
            mTvAttention.setVisibility(VISIBLE);
            mTvAttention.updateAttention(attentionBean.getAttentionType());
        }

        UserUtils.showHonorImage(mContext, attentionBean.getHospUser().getHonorImg(), mIvReporter);
        // Each bind installs a listener capturing the current bean, replacing the last item's
        // listener.
        mTvAttention.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no user ID the click only opens the login screen.
                if (!UserUtils.getInstance().hasUserID()) {//跳转到登录界面
                    IntentUtil.gotoLoginActivity(getContext());
                } else {
                    // Types 0 and 2 follow straight away with "1". Other types need clickSure in
                    // the confirm dialog before attentionOrCancle runs.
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
                    }else {
                        request(attentionBean, "1");
                    }
                }
            }
        });

    }

    /**
     * Reads the type at confirm time. Types 1 or 3 send "0", types 0 or 2 send "1", and any other
     * value sends nothing.
     */
    private void attentionOrCancle(AttentionBean attentionBean) {
        if (attentionBean.getAttentionType() == 3 || attentionBean.getAttentionType() == 1) {//已关注
            request(attentionBean, "0");
        } else if (attentionBean.getAttentionType() == 2 || attentionBean.getAttentionType() == 0) {
            request(attentionBean, "1");
        }
    }

    /**
     * type is "1" to follow or "0" to unfollow. Nothing is sent unless canStartClick returns true.
     */
    private void request(final AttentionBean attentionBean, final String type) {
        if (mTvAttention.canStartClick()) {
            mTvAttention.showProgress(true);
            // Fans rows key the request by the bean's source user id.
            AttentionFanUtils.attentionOrCancle(mContext, attentionBean.getSourceUserId(), type, new CustomCallback<BaseDTO<String>>(mContext, true) {
                @Override
                public void onSuccess(Response<BaseDTO<String>> response) {
                    // All success work waits for the AttentionView's delay, including the type
                    // change and the toast.
                    mTvAttention.animDelay(new AttentionView.AttentionCallBack() {
                        @Override
                        public void callBack() {
                            // Each type flips to its partner: 3 and 2 swap, and 1 and 0 swap. For
                            // example, unfollowing from 3 leaves 2. The bean changes in place, so
                            // a later rebind shows the new state.
                            if (attentionBean.getAttentionType() == 3) {
                                attentionBean.setAttentionType(2);
                                EventBusManager.postEvent(new AttentionOperationEvent(true, attentionBean.getSourceUserId(), 2));
                            } else if (attentionBean.getAttentionType() == 1) {
                                attentionBean.setAttentionType(0);
                                EventBusManager.postEvent(new AttentionOperationEvent(true, attentionBean.getSourceUserId(), 0));
                            } else if (attentionBean.getAttentionType() == 0) {
                                attentionBean.setAttentionType(1);
                                EventBusManager.postEvent(new AttentionOperationEvent(true, attentionBean.getSourceUserId(), 1));
                            } else if (attentionBean.getAttentionType() == 2) {
                                attentionBean.setAttentionType(3);
                                EventBusManager.postEvent(new AttentionOperationEvent(true, attentionBean.getSourceUserId(), 3));
                            }
                            mTvAttention.updateAttention(attentionBean.getAttentionType());
                            // The toast's flag is true for a follow, and it shows only after the
                            // button is redrawn.
                            mTvAttention.toast("1".equals(type));
                        }
                    });
                }

                @Override
                public void onFail(String message) {
                    // The type stays unchanged. After the delay, the failure toast shows and the
                    // button is redrawn from the old type.
                    mTvAttention.animDelay(new AttentionView.AttentionCallBack() {
                        @Override
                        public void callBack() {
                            mTvAttention.toastFail(null);
                            mTvAttention.updateAttention(attentionBean.getAttentionType());
                        }
                    });
                }
            });
        }
    }
}
