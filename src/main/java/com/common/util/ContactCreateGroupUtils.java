/*
 * Sends the selected contacts to the IM server, either as a new group or as new members of an
 * existing session, then acts on the JSON reply. createGroupOrAddMemberInGroup shows a loading
 * dialog and chooses the path from the side-bar view's select purpose. Both paths turn the
 * selection into an id list with analysisRegUserId and pass a response listener to IMManager. Each
 * listener dismisses the dialog; on code "2000" it posts CreateGroupSuccessEvent, which closes
 * AlreadySelectListActivity, and on any other code it shows the server's message as a toast.
 */
package com.common.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.event.CreateGroupSuccessEvent;
import com.renvitor.base.api.bean.BaseContactInfo;
import com.renvitor.base.api.bean.ContactSelectInfo;
import com.renvitor.base.event.AddMemberInGroupEvent;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IMManager;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.RecyclerViewBindSideBarView;
import com.ixrelor.imkit.network.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

public class ContactCreateGroupUtils {

    // purpose 2: add members to an existing group, 1: create a new group
    public static void createGroupOrAddMemberInGroup(Context context, RecyclerViewBindSideBarView viewBindSideBarView, List<ContactSelectInfo> sessionMembers, String sessionId) {
        // The response listener of whichever request is sent dismisses this dialog.
        DialogManager.getInitialize().showLoadingDialog(context);
        if (viewBindSideBarView.getSelectMemberPurpose() == RecyclerViewBindSideBarView.SelectPurpose.SELECT_MEMBER_ADD_IN_GROUP) {
            addMemberInGroup(context, sessionMembers, sessionId);
        } else if (viewBindSideBarView.getSelectMemberPurpose() == RecyclerViewBindSideBarView.SelectPurpose.SELECT_MEMBER_CREATE_GROUP) {
            createGroup(context, sessionMembers);
        }
    }

    public static void createGroup(Context context, List<ContactSelectInfo> sessionMembers) {
        // Passing true puts the current user's own id first, so the creator is included in the new
        // group's member list.
        List<String> regUserUniqueIds = analysisRegUserId(sessionMembers,true);
        IMManager.creatGroup(new CreateGroupListener(context), regUserUniqueIds);
    }

    public static void addMemberInGroup(final Context context, List<ContactSelectInfo> sessionMembers, String sessionId) {

        // Passing false leaves out the current user, so only the selected contacts are sent for
        // the session sessionId.
        List<String> regUserUniqueIds = analysisRegUserId(sessionMembers,false);
        IMManager.addGroupMember(new OnResponseListener() {

            @Override
            public void onResponse(Object resp, String code, boolean status) {
                DialogManager.getInitialize().dismissLoadingDialog(context);
                // A null reply returns right after the dialog is dismissed, with no event and no
                // toast.
                if (resp == null)
                    return;
                JSONObject jsonObject = JSON.parseObject(resp.toString());
                // A reply without a "code" key is ignored. "2000" posts both events, and any other
                // code shows "message" only if the reply has one.
                if (jsonObject.containsKey("code")) {
                    if (jsonObject.getString("code").equals("2000")) {
                        EventBusManager.postEvent(new CreateGroupSuccessEvent());
                        EventBusManager.postEvent(new AddMemberInGroupEvent());
                    } else if (jsonObject.containsKey("message")) {
                        ToastUtil.shortToast(jsonObject.getString("message"));
                    }
                }
            }

            @Override
            public boolean isDisable() {
                return false;
            }
        }, sessionId, regUserUniqueIds);
    }

    /**
     * 解析regUserId
     */
    private static List<String> analysisRegUserId(List<ContactSelectInfo> sessionMembers,boolean isAddSelf) {
        List<String> regUserIds = new ArrayList<>();
        if(isAddSelf){
            regUserIds.add(UtilImplSet.getUserUtils().getUser().getRegUserId());///添加自己
        }

        for (ContactSelectInfo sessionMember : sessionMembers) {
            Object obj = sessionMember.getObj();
            if (obj instanceof BaseContactInfo) {
                regUserIds.add(((BaseContactInfo) obj).getUniqueId());
            }
        }
        return regUserIds;
    }

    /**
     * Handles the reply to group creation and keeps the context so that it can dismiss the dialog
     * and open the chat.
     */
    static class CreateGroupListener implements OnResponseListener {

        Context mContext;

        public CreateGroupListener(Context context) {
            mContext = context;
        }

        @Override
        public void onResponse(Object resp, String code, boolean status) {
            DialogManager.getInitialize().dismissLoadingDialog(mContext);

            if (resp == null)
                return;
            JSONObject jsonObject = JSON.parseObject(resp.toString());
            if (jsonObject.containsKey("code")) {
                if (jsonObject.getString("code").equals("2000")) {
                    // On success the reply must carry a "data" object whose sessionName names the
                    // new chat. The chat opens before the success event closes the selection
                    // screen.
                    JSONObject dataJSONObject = jsonObject.getJSONObject("data");
                    String sessionName = dataJSONObject.getString("sessionName");
                    ActivityShowManager.startIMChat(mContext, sessionName);

                    EventBusManager.postEvent(new CreateGroupSuccessEvent());
                } else if (jsonObject.containsKey("message")) {
                    ToastUtil.shortToast(jsonObject.getString("message"));
                }
            }
        }

        @Override
        public boolean isDisable() {
            return false;
        }
    }

}
