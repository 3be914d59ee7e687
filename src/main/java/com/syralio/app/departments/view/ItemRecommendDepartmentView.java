/*
 * Binds one recommended department row in a recycler list, filling the image, name, popularity and
 * follow state from the DepartmentGroupInfo wrapped in the bound RecyclerInfo. Tapping the
 * attention view goes through LoginCallbackActivity; once the user is logged in and verified, the
 * bean's isGroupUser flag decides whether the follow or the unfollow endpoint is called. On
 * success the shared bean's flag is flipped at once. After the attention view's delayed animation,
 * an AttentDepartmentEvent is posted, a toast is shown and the button is redrawn. On failure only
 * the previous state is redrawn, with a failure message. initView must run before
 * onBindViewHolder, because binding uses the views it looks up.
 */
package com.syralio.app.departments.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.renvitor.base.activity.LoginCallbackActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.AttentionView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.departments.R;
import com.syralio.app.departments.api.DepartmentService;
import com.syralio.app.departments.api.bean.DepartmentGroupInfo;
import com.syralio.app.departments.event.AttentDepartmentEvent;
import com.talbetix.imchat.chatview.GlideRoundTransform;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 推荐科室
 *
 */

public class ItemRecommendDepartmentView extends CustomRecyclerItemView {

    /**
     * Despite its prefix this is an ImageView, and it receives the group image with centre crop
     * and rounded corners.
     */
    private ImageView mTvBackground;
    private TextView mTvDepartmentName;
    private TextView mTvDepartmentPopularity;//科室人气
    private AttentionView mAttentionView;//关注view
    private TextView mTvRedPoint;

    public ItemRecommendDepartmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvBackground = findViewById(R.id.iv_background);
        mTvDepartmentName = findViewById(R.id.tv_department_name);
        mTvDepartmentPopularity = findViewById(R.id.tv_department_popularity);
        mAttentionView = findViewById(R.id.attention_view);
        mTvRedPoint = findViewById(R.id.tv_red_point);
    }

    @Override
    public void onBindViewHolder(Object value) {
        // The cast assumes the bound value is a RecyclerInfo wrapping a DepartmentGroupInfo. A
        // null bean returns before any view is touched, so a reused row keeps whatever it showed
        // before.
        RecyclerInfo recyclerInfo = (RecyclerInfo) value;
        final DepartmentGroupInfo departmentInfoBean = (DepartmentGroupInfo) recyclerInfo.getObject();
        if (departmentInfoBean == null)
            return;
        // CenterCrop runs first and GlideRoundTransform (given 5) rounds the cropped result.
        // DiskCacheStrategy.ALL lets Glide cache both the source and the transformed image.
        Glide.with(getContext()).
                load(departmentInfoBean.getGroupImg()).
                transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext(), 5)).
                diskCacheStrategy(DiskCacheStrategy.ALL).into(mTvBackground);
        mTvDepartmentName.setText(departmentInfoBean.getGroupName());
        // The popularity number is turned into a string by concatenation and inserted into the
        // format resource, e.g. 120 becomes "120".
        mTvDepartmentPopularity.setText(getContext().getString(R.string.college_depart_popular_value,
                departmentInfoBean.getPopularValue() + ""));
        // The red point is hidden on every bind, so this row never shows it.
        mTvRedPoint.setVisibility(GONE);
        if (departmentInfoBean.isGroupUser()) {
            mAttentionView.setText(R.string.college_attented_depart);
            mAttentionView.setTextSelected(true);
        } else {
            mAttentionView.setText(R.string.college_attent_department);
            mAttentionView.setTextSelected(false);
        }
        // The listener is set again on every bind so the click acts on this position's bean; a
        // recycled row would otherwise keep acting on the bean it was first bound to.
        initListener(departmentInfoBean);
    }

    /**
     * 初始化监听器
     *
     * @param departmentInfoBean 科室类
     */
    private void initListener(final DepartmentGroupInfo departmentInfoBean) {
        mAttentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is not sent directly: it runs only in onLogin, after
                // LoginCallbackActivity reports a logged-in user.
                LoginCallbackActivity.show(getContext(), new LoginCallbackActivity.LoginCallback() {
                    @Override
                    public void onLogin() {
                        // Verification state picks one branch. Passed sends the request; unchecked
                        // or failed opens the check activity; still checking shows a toast. Any
                        // other state does nothing.
                        if (UtilImplSet.getUserUtils().hasCheckPass()) {
                            if (mAttentionView.canStartClick()) {
                                // Progress is shown before the request and hidden again only by
                                // updateAttentStatus. The current isGroupUser value chooses the
                                // call, so a followed department is unfollowed and the reverse.
                                mAttentionView.showProgress(true);
                                if (departmentInfoBean.isGroupUser()) {
                                    cancelAttentDepartment(departmentInfoBean);
                                } else {
                                    attentDepartment(departmentInfoBean);
                                }
                            }
                        } else if (UtilImplSet.getUserUtils().hasUnCheck() || UtilImplSet.getUserUtils().hasCheckFail()) {
                            ActivityShowManager.startCheckActivity();
                        } else if (UtilImplSet.getUserUtils().hasChecking()) {
                            ToastUtil.shortToast(getContext().getString(R.string.auth_checking_tip));
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    /**
     * 关注部门
     *
     * @param departmentInfoBean
     */
    private void attentDepartment(final DepartmentGroupInfo departmentInfoBean) {
        // The integer id is sent as a string, e.g. id 42 is passed as "42".
        Call<BaseDTO<Integer>> call = ApiManager.getInitialize(DepartmentService.class)
                .attentDepartment(departmentInfoBean.getId() + "");
        call.enqueue(new CustomCallback<BaseDTO<Integer>>(getContext()) {

            @Override
            public void onSuccess(Response<BaseDTO<Integer>> response) {
                // The bean is updated as soon as the response succeeds, before the animation
                // delay, so a rebind during the delay already shows the new state.
                departmentInfoBean.setGroupUser(true);
                changeAttentStatusDelay(true, departmentInfoBean.getId(), departmentInfoBean.getGroupName());
            }

            @Override
            public void onFail(String errorMessage) {
                // Passing false redraws the button as not followed, because a failed follow leaves
                // the department unfollowed.
                changeAttentFailDelay(false);
            }
        });
    }

    /**
     * 取消关注
     *
     * @param departmentInfoBean
     */
    private void cancelAttentDepartment(final DepartmentGroupInfo departmentInfoBean) {
        Call<BaseDTO<Integer>> call = ApiManager.getInitialize(DepartmentService.class)
                .cancelAttentDepartment(departmentInfoBean.getId() + "");
        call.enqueue(new CustomCallback<BaseDTO<Integer>>(getContext()) {

            @Override
            public void onSuccess(Response<BaseDTO<Integer>> response) {
                // On success the shared bean is marked as unfollowed immediately, mirroring the
                // follow path.
                departmentInfoBean.setGroupUser(false);
                changeAttentStatusDelay(false, departmentInfoBean.getId(), departmentInfoBean.getGroupName());
            }

            @Override
            public void onFail(String errorMessage) {
                // Passing true restores the followed look, because a failed unfollow leaves the
                // department followed.
                changeAttentFailDelay(true);
            }
        });
    }

    /**
     * 改变关注状态
     *
     * @param isAttented     是否正在关注
     * @param id             科室ID
     * @param departmentName 科室名
     */
    public void changeAttentStatusDelay(final boolean isAttented, final int id, final String departmentName) {
        // The event, the toast and the redraw all wait for AttentionView.animDelay to call back,
        // so they happen only after its animation.
        mAttentionView.animDelay(new AttentionView.AttentionCallBack() {
            @Override
            public void callBack() {
                // sendEvent receives !isAttented as isCancel and negates it again, so the event
                // carries isAttented. For example, a successful follow gives isCancel false, so
                // attented is true.
                sendEvent(id + "", !isAttented);
                if (isAttented) {
                    ToastUtil.shortToast(getContext().getString(R.string.department_attent_success, departmentName));
                } else {
                    ToastUtil.shortToast(getContext().getString(R.string.department_cancel_attent_success, departmentName));
                }
                updateAttentStatus(isAttented);
            }
        });
    }

    /**
     * 改变关注失败状态
     *
     * @param isAttented 是否正加入关注
     */
    public void changeAttentFailDelay(final boolean isAttented) {
        mAttentionView.animDelay(new AttentionView.AttentionCallBack() {
            @Override
            public void callBack() {
                // A null message is passed to toastFail, which leaves the failure text to
                // AttentionView.
                mAttentionView.toastFail(null);
                updateAttentStatus(isAttented);
            }
        });
    }

    /**
     * Both the success and failure paths end here. It sets the label and selected state, then
     * hides the progress that onLogin showed.
     */
    public void updateAttentStatus(boolean isAttented) {
        if (isAttented) {
            mAttentionView.setText(R.string.college_attented_depart);
            mAttentionView.setSelected(true);
        } else {
            mAttentionView.setText(R.string.college_attent_department);
            mAttentionView.setSelected(false);
        }
        mAttentionView.showProgress(false);
    }

    private void sendEvent(String id, boolean isCancel) {
        AttentDepartmentEvent attentDepartmentEvent = new AttentDepartmentEvent();
        // Integer.valueOf parses back the decimal string that id + "" produced, so the event holds
        // the original int.
        attentDepartmentEvent.setId(Integer.valueOf(id));
        attentDepartmentEvent.setAttented(!isCancel);
        // The event is posted through EventBusManager so any subscriber to AttentDepartmentEvent
        // can update its own follow state for that id.
        EventBusManager.postEvent(attentDepartmentEvent);
    }
}
