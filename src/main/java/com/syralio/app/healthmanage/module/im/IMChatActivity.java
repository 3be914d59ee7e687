/*
 * Chat screen that adapts a base chat activity to the kind of session named by mOppositeName:
 * group, room or one-to-one. The session kind decides the title bar icons and the screens they
 * open, and what isForever and isPerson return. The mention picker opens with the session id as
 * its group id.
 */
package com.syralio.app.healthmanage.module.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.module.im.BaseIMChatActivity;
import com.renvitor.base.util.ARouterIntentUtils;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.module.at.SelectAtPersonActivity;
import com.syralio.app.healthmanage.module.patient.manage.group.member.list.GroupMemberListActivity;
import com.syralio.app.healthmanage.module.patient.manage.patientinfo.PatientInfoActivity;
import com.ixrelor.imkit.db.dao.SessionDao;
import com.ixrelor.imkit.entity.MessageItem;

public class IMChatActivity extends BaseIMChatActivity {

    /**
     * Opens the chat with a user id under the "info_key" extra.
     */
    public static void show(Context context,String userId){
        Intent intent = new Intent(context, IMChatActivity.class);
        intent.putExtra("info_key",userId);
        IntentManager.startActivity(context,intent);
    }


    /**
     * Tapping a message avatar opens the sender's doctor home page, looked up by the sender's user
     * name.
     */
    @Override
    protected void onHeadClick(View view,MessageItem item) {
        ActivityShowManager.startDoctorHomePagerActivity(IMChatActivity.this,item.getInfoEntity().getUserName());
    }

    /**
     * The primary right icon is always shown, and its image and target depend on the session kind;
     * only group sessions make the second icon visible for the member list.
     */
    @Override
    protected void initTitleLayout(final String userName) {
        mCtTitle.getRightImageView().setVisibility(View.VISIBLE);

            if (SessionDao.isGroupMsg(mOppositeName)) {
                mCtTitle.getRightImageView().setImageResource(R.drawable.icon_user_info);
                mCtTitle.getRightImageView2().setVisibility(View.VISIBLE);
                mCtTitle.getRightImageView2().setImageResource(R.drawable.icon_group_list);

                mCtTitle.getRightImageView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Opens patient info for the group id with an empty third argument.
                        PatientInfoActivity.show(IMChatActivity.this, mOppositeName, "");
                    }
                });
                mCtTitle.getRightImageView2().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        GroupMemberListActivity.show(IMChatActivity.this,mOppositeName,mOppositeTitleName);
                    }
                });

            } else if (SessionDao.isRoomMsg(mOppositeName)) {
                mCtTitle.getRightImageView().setImageResource(R.drawable.icon_room_info);
                mCtTitle.getRightImageView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // sGroupInfo is not declared here; until it is set, this button does
                        // nothing.
                        if (sGroupInfo != null) {
                            ARouterIntentUtils.showGroupSetting(IMChatActivity.this, mOppositeName, sGroupInfo);
                        }
                    }
                });

            } else {
                mCtTitle.getRightImageView().setImageResource(R.drawable.icon_user_info2);
                mCtTitle.getRightImageView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Opens one-to-one chat settings, passing the session id as the group id
                        // and this method's userName as the user id.
                        IMChatSetActivity.show(IMChatActivity.this, mOppositeName, userName);
                    }
                });
            }
    }

    /**
     * Only room sessions report true.
     */
    @Override
    protected boolean isForever() {
        if (SessionDao.isRoomMsg(mOppositeName))
            return true;
        return false;
    }

    /**
     * True only when the session is neither a group nor a room.
     */
    @Override
    public boolean isPerson() {
        if (SessionDao.isGroupMsg(mOppositeName)) {
            return false;
        } else {
            if (SessionDao.isRoomMsg(mOppositeName))
                return false;
            else
                return true;
        }
    }


    @Override
    protected void atPersonDialog() {
        // The picker is started without a request code; the picked members come back on RxBus, not
        // through onActivityResult.
        SelectAtPersonActivity.show(this,mOppositeName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only the group settings request with RESULT_OK closes the chat. Other results
                // are ignored.
                case REQUEST_CODE_IMCHAT_TO_GROUPSET:
                    finish();
                    break;
            }
        }

    }
}
