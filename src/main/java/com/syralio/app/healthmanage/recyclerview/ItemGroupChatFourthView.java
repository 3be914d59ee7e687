/*
 * Bottom row of the group chat settings screen, with the do-not-disturb switch and the quit-group
 * action. Binding reads the mute flag from the locally stored session for the group ID, which is
 * taken from the hosting IMGroupChatSetActivity, and then attaches the listeners. Toggling the
 * switch sends the new mute value to the IM server; on success it writes the value back to the
 * cached session. Quitting asks for confirmation, removes the current user from the group on the
 * server, then deletes the local session and finishes the activity with RESULT_OK.
 */
package com.syralio.app.healthmanage.recyclerview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.IMManager;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.SwitchButton;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.module.im.groupsetting.IMGroupChatSetActivity;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.pojo.BasePOJO;
import com.ixrelor.imkit.util.TTJSONUtil;

import java.util.ArrayList;

public class ItemGroupChatFourthView extends CustomRecyclerItemView {
    private SwitchButton mSwitchNoDisturb;
    private TextView mTvGroupQuit;
    private GroupInfo mGroupInfo;
    private SessionItem mSessionItem;
    //聊天页面传递过来的群ID
    private String mOppositeName;

    /**
     * The group ID is taken only from an IMGroupChatSetActivity context; otherwise every server
     * call here gets null.
     */
    public ItemGroupChatFourthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof IMGroupChatSetActivity){
            mOppositeName = ((IMGroupChatSetActivity) context).mOppositeName;
        }

    }

    @Override
    public void initView() {
        mSwitchNoDisturb = findViewById(R.id.switch_no_disturb);
        mTvGroupQuit = findViewById(R.id.tv_group_quit);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        mGroupInfo = (GroupInfo) recyclerInfo.getObject();
        mGroupInfo.getReceiveMode();
        // The mute state comes from the session stored under the group ID, not from GroupInfo. Any
        // nonzero getMuteNotification value counts as muted, and with no stored session the switch
        // shows off.
        mSessionItem = IMManager.getSessionItem(mOppositeName);
        if (mSessionItem != null){
            mSwitchNoDisturb.setChecked(mSessionItem.getMuteNotification() != 0);
        }else {
            mSwitchNoDisturb.setChecked(false);
        }

        // On the first bind the listeners are attached after setChecked, so showing the stored
        // state does not call setNoDisturb.
        initListener();
    }

    private void initListener() {
        mSwitchNoDisturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Every change of the switch, whether checked or unchecked, sends a request
                // straight away, with no confirmation.
                setNoDisturb(isChecked);
            }
        });
        mTvGroupQuit.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // With more than one member the first prompt is used. A list holding only the
                // current user gets the second prompt.
                if (mGroupInfo.getMemberList().size() > 1){
                    builder.setMessage(R.string.group_chat_quit_prompt);
                }else {
                    builder.setMessage(R.string.group_chat_quit_prompt2);
                }
                builder.setPositiveButton(R.string.group_quit, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // The server call only starts after the user confirms in the dialog.
                        quitGroupChat();
                    }
                });
                builder.setNegativeButton(getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.show();
                VdsAgent.showAlertDialogBuilder(builder, dialog);
            }
        });
    }

    /**
     * Removes only the signed-in user, by passing a one-element list with their registered ID to
     * the member deletion call for this group. The local session is deleted only when the response
     * parses to a success result. On any other result nothing happens and the screen stays open.
     */
    private void quitGroupChat() {
        ArrayList<String> members = new ArrayList<>();
        members.add(UtilImplSet.getUserUtils().getUser().getRegUserId());
        IMManager.deleteGroupMember(new OnResponseListener() {
            @Override
            public void onResponse(Object obj, String action, boolean isSuccess) {
                // The response object is parsed from its string form as BasePOJO. Only the parsed
                // result flag decides the outcome; the isSuccess argument is not read.
                BasePOJO basePOJO = TTJSONUtil.convertJsonToCommonObj(obj.toString(), BasePOJO.class);
                if (basePOJO.isResultSuccess()){
                    deleteSession();
                }
            }

            @Override
            public boolean isDisable() {
                return false;
            }
        }, mOppositeName, members);
    }

    /**
     * The cast requires the view's context to be the IMGroupChatSetActivity; under any other
     * context it throws ClassCastException. RESULT_OK is set before finish so the launching screen
     * receives it.
     */
    private void deleteSession() {
        IMManager.delSession(mOppositeName);
        ((IMGroupChatSetActivity)getContext()).setResult(Activity.RESULT_OK);
        ((IMGroupChatSetActivity)getContext()).finish();
    }

    /**
     * Sends 1 to mute or 0 to unmute this group. On a successful response it shows a toast, then
     * copies the value into the cached SessionItem and saves it, so the next bind reads the new
     * state. Without a cached session, only the server side changes. A failed request leaves the
     * switch at the user's choice.
     */
    private void setNoDisturb(final boolean isChecked) {
        IMManager.setMessageNotify(new OnResponseListener() {
            @Override
            public void onResponse(Object obj, String actionName, boolean isSuccess) {
                BasePOJO basePOJO = TTJSONUtil.convertJsonToCommonObj(obj.toString(), BasePOJO.class);
                if (basePOJO.isResultSuccess()){
                    ToastUtil.shortToast(com.renvitor.base.R.string.set_success);
                    if (mSessionItem != null) {
                        mSessionItem.setMuteNotification(isChecked ? 1 : 0);
                        mSessionItem.save();
                    }
                }
            }

            @Override
            public boolean isDisable() {
                return false;
            }
        }, mOppositeName, isChecked ? 1 : 0);
    }
}
