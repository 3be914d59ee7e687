/*
 * Lists the members of one group under the group name as title, and lets a member who is not the
 * creator end their own chat in the group. The group id and name arrive in the "info_key" and
 * "title_key" extras. initView builds a GroupMemberListPresenter, which registers itself here
 * through setPresenter, and start() loads the list. showGroupMemberListSuccess uses the current
 * user's own row, mSelfBean, to decide whether the end-chat button is shown and whether it can be
 * tapped. A confirmed tap calls endConsult, and showInviteOrEndChatSuccess then updates the
 * matching row. When that row is the user's own, it also sets a result intent for the caller.
 */
package com.syralio.app.healthmanage.module.patient.manage.group.member.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.GroupDoctorResultBean;

import java.util.List;

public class GroupMemberListActivity extends FragmentActivity implements IActivity,
        GroupMemberListContract.View {

    // 数据
    private Context mContext = this;
    /**
     * Read from the "info_key" extra. It stays null when the intent has no extras at all, and is
     * passed to the presenter as it is.
     */
    private String mGroupId;
    private String mGroupName;
    /**
     * The current user's own member row. It is null until a loaded list contains that row, and the
     * click handler does nothing while it is null.
     */
    private GroupDoctorResultBean mSelfBean;


    // 代理
    private GroupMemberListContract.Presenter mPresenter;

    // 控件
    private CommonTitle mTitle;
    private CustomRecyclerView mGroupMemberRecyclerView;
    private TextView mTvEndChat;



    public static void show(Context mContext, String mGroupId, String mGroupName) {
        Intent mIntent = new Intent(mContext, GroupMemberListActivity.class);
        mIntent.putExtra("info_key", mGroupId);
        mIntent.putExtra("title_key", mGroupName);
        IntentManager.startActivity(mContext, mIntent, 18);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_group_member_list;
    }


    @Override
    public void initView() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mGroupId = mBundle.getString("info_key", "");
            mGroupName = mBundle.getString("title_key", "");
        }

        // 代理相关
        mPresenter = new GroupMemberListPresenter(mContext, this, mGroupId);

        mTitle = (CommonTitle) findViewById(R.id.activity_group_member_list_title);
        mTvEndChat = (TextView) findViewById(R.id.tv_activity_group_member_list_end_chat);
        mGroupMemberRecyclerView = (CustomRecyclerView) findViewById(R.id
                .activity_group_member_list_recycler_view);
        // 监听
        mTvEndChat.setOnClickListener(new View.OnClickListener() {

            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 2: 已结束会话
                if (mSelfBean != null && mSelfBean.getReceiveMode() != 2) {
                    // Reached only once the list has loaded and the user's chat is not yet ended.
                    // The end request itself waits for the user to confirm the dialog.
                    showDialogTips(mSelfBean);
                }
            }
        });

        mTitle.setTitleText(mGroupName);
        // Fetches the member list. The result arrives later through showGroupMemberListSuccess or
        // showGroupMemberListError.
        mPresenter.start();
    }

    @Override
    public void initData() {
    }

    @Override
    public void setPresenter(GroupMemberListContract.Presenter presenter) {
        // The presenter's constructor calls this, so the value assigned here is the same instance
        // that initView stores.
        mPresenter = presenter;
    }

    @Override
    public void showGroupMemberListSuccess(List<GroupDoctorResultBean> mList,
                                           GroupDoctorResultBean mSelfBean) {

        // An empty list leaves the screen untouched, and the end-chat button keeps its state from
        // the layout.
        if (ListUtil.isEmpty(mList)) {
            return;
        }

        if (mSelfBean != null) {
            this.mSelfBean = mSelfBean;
            // The creator never sees the button. When the user is the creator, the presenter has
            // also flagged every row as admin.
            if (mSelfBean.isAdmin()) {
                mTvEndChat.setVisibility(View.GONE);
            } else {
                mTvEndChat.setVisibility(View.VISIBLE);
            }

            // Mode 2 means the chat has ended: the button shows the ended text, is unselected and
            // can no longer be tapped. Any other mode shows the end-current-chat text in the
            // selected state.
            if (mSelfBean.getReceiveMode() == 2) {
                mTvEndChat.setText(getString(R.string.health_manage_end_chat_already));
                mTvEndChat.setSelected(false);
                mTvEndChat.setClickable(false);
            } else {
                mTvEndChat.setSelected(true);
                mTvEndChat.setText(getString(R.string.health_manage_end_current_chat));
            }
        } else {
            // No own row in the list means this user has no end-chat action.
            mTvEndChat.setVisibility(View.GONE);
        }

        mGroupMemberRecyclerView.setTag(mPresenter);
        mGroupMemberRecyclerView.addItemViews(R.layout.item_group_member, mList);
        mGroupMemberRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void showGroupMemberListError() {

    }

    @Override
    public void showInviteOrEndChatSuccess(String id, int receiveMode) {
        ToastUtil.shortToast(getResources().getString(R.string
                .health_manage_setting_success));
        // Finds the row whose user id equals id and sets its new mode in place. Only the first
        // matching row is changed and redrawn.
        List<RecyclerInfo> list = mGroupMemberRecyclerView.getAdapterList();
        for (RecyclerInfo mInfo : list) {
            GroupDoctorResultBean mBean = (GroupDoctorResultBean) mInfo.getObject();
            if (mBean.getUserId().equals(id)) {
                mBean.setReceiveMode(receiveMode);
                mGroupMemberRecyclerView.notifyDataSetChanged();
                break;
            }
        }
        // A visible button means the current user is not the creator. A success on their own row
        // is then taken as them ending their own chat: the result intent, button text and
        // mSelfBean all move to mode 2.
        if (mTvEndChat.getVisibility() == View.VISIBLE && id != null
                && id.equals(mSelfBean.getUserId())) {
            // The result intent carries "2", the ended receive mode, under "info_key".
            Intent mIntent = new Intent();
            mIntent.putExtra("info_key", "2");
            setResult(RESULT_OK, mIntent);
            mTvEndChat.setText(getString(R.string.health_manage_end_chat_already));
            mTvEndChat.setSelected(false);

            // Updating mSelfBean stops the click handler from offering the dialog again.
            mSelfBean.setReceiveMode(2);
            mTvEndChat.setClickable(false);
        }

    }

    @Override
    public void showInviteOrEndChatError() {

    }

    /**
     * Shows the tips dialog. Only the sure button sends endConsult for this member's user id;
     * cancelling does nothing.
     */
    private void showDialogTips(final GroupDoctorResultBean mBean) {
        BaseDialogUtils.showCommentDialog(mContext, mContext.getResources().getString(R.string
                        .health_manage_tips),
                mContext.getResources().getString(R.string
                        .health_manage_change_status), new BaseDialogUtils.DialogCallBack() {

                    @Override
                    public void clickSure() {
                        mPresenter.endConsult(mBean.getUserId());
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
    }



}
