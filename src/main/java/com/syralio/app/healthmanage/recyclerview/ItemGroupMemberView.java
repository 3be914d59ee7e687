/*
 * Binds one doctor row in a group member list: avatar, name with duty in parentheses, a sleep or
 * active status, and, when the bean reports admin, an action label. Receive mode 2 is shown as
 * sleeping and any other value as active. The action label reads as self for the logged-in user;
 * otherwise it offers an invite to a sleeping member or an end action to an active one. Tapping
 * the label asks for confirmation, then passes the member's user id to the
 * GroupMemberListContract.Presenter stored as the RecyclerView's tag, so the host must set that
 * tag for taps to act.
 */
package com.syralio.app.healthmanage.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.GroupDoctorResultBean;
import com.syralio.app.healthmanage.module.patient.manage.group.member.list.GroupMemberListContract;

public class ItemGroupMemberView extends CustomRecyclerItemView  {

    private ImageView mIvAvatar;
    private TextView mTvName, mTvStatus, mTvStartEndChat;
    /**
     * Kept for avatar loading and the confirmation dialog, both of which use the context the view
     * was created with.
     */
    private Context mContext;

    public ItemGroupMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        mIvAvatar = (ImageView) findViewById(R.id.item_group_member_avatar);
        mTvName = (TextView) findViewById(R.id.item_group_member_name);
        mTvStatus = (TextView) findViewById(R.id.item_group_member_status);
        mTvStartEndChat = (TextView) findViewById(R.id.item_group_member_chat_start_end);

    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        final GroupDoctorResultBean bean = (GroupDoctorResultBean) recyclerInfo.getObject();
        ImageLoader.loadAvatar(mContext, bean.getAvatarUrl(), mIvAvatar);
        // Example: username X and duty Y give "X (Y)"; a null duty prints as the text null.
        mTvName.setText(bean.getUsername() + " (" + bean.getDutyName() + ")");
        //admin是群主权限(群主有权限开启/关闭接待)
        if(bean.isAdmin()){
            mTvStartEndChat.setVisibility(VISIBLE);
            //自己
            if(bean.getUserId().equals(UtilImplSet.getUserUtils().getUser().getRegUserId())){
                mTvStartEndChat.setText(getResources().getString(R.string.health_manage_self));
                mTvStartEndChat.setTextColor(getResources().getColor(R.color.rgb_51_51_51));
            }else {
                //休眠状态
                if(bean.getReceiveMode() == 2){
                    mTvStartEndChat.setText(getResources().getString(R.string.health_manage_invite_chat));
                    mTvStartEndChat.setTextColor(getResources().getColor(R.color.rgb_24_126_234));
                }else {
                    mTvStartEndChat.setText(getResources().getString(R.string.health_manage_end_chat));
                    mTvStartEndChat.setTextColor(getResources().getColor(R.color.rgb_255_88_90));
                }
            }
        }else {
            // Hidden for non-admin rows. The click listener below is still attached, but a gone
            // view receives no taps.
            mTvStartEndChat.setVisibility(GONE);
        }

        //状态(休眠和接待)
        if(bean.getReceiveMode() == 2){
            mTvStatus.setText(getResources().getString(R.string.health_manage_sleep));
            mTvStatus.setTextColor(getResources().getColor(R.color.rgb_164_172_180));
        }else {
            mTvStatus.setTextColor(getResources().getColor(R.color.rgb_24_126_234));
            mTvStatus.setText(getResources().getString(R.string.health_manage_active));
        }

        // A new listener is set on each bind and captures this row's bean, so a recycled view acts
        // on the member it currently shows.
        mTvStartEndChat.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the label on one's own row does nothing.
                if(bean.getUserId().equals(UtilImplSet.getUserUtils().getUser().getRegUserId())){
                    return;
                }
                // The presenter is found through the RecyclerView's tag; if the tag is not a
                // presenter, the tap is dropped.
                if (getRecyclerView().getTag() instanceof GroupMemberListContract.Presenter) {
                    GroupMemberListContract.Presenter presenter = (GroupMemberListContract.Presenter) getRecyclerView().getTag();
                    showDialogTips(presenter,bean);
                }
            }
        });
    }

    /**
     * Shows a confirmation dialog in which only clickSure acts. It reads the receive mode when
     * confirmed: 2 sends an invite and any other value ends the consult. Cancel does nothing.
     */
    private void showDialogTips(final GroupMemberListContract.Presenter presenter,final GroupDoctorResultBean bean) {
        BaseDialogUtils.showCommentDialog(mContext, mContext.getResources().getString(R.string.health_manage_tips), mContext.getResources().getString(R.string.health_manage_change_status), new BaseDialogUtils.DialogCallBack() {
            @Override
            public void clickSure() {
                    if(bean.getReceiveMode() == 2){
                        //表示邀请接待
                        presenter.inviteConsult(bean.getUserId());
                    }else {
                        //表示掐断
                        presenter.endConsult(bean.getUserId());
                    }
            }

            @Override
            public void clickCancel() {

            }
        });
    }

}
