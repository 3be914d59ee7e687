/*
 * Loads a group's member list and changes members' receive modes through the health-manage API,
 * reporting each outcome to the view. The constructor registers this presenter with the view
 * through setPresenter, and start() triggers the list load. The list response is scanned for the
 * row whose user id equals the logged-in user's registration id. That row becomes mSelfBean, and
 * if its role type is 4 every row is marked admin. inviteConsult and endConsult share
 * changeReceive, which sends mode 0 or 2 for one user and, on success, passes the id and mode back
 * to the view.
 */
package com.syralio.app.healthmanage.module.patient.manage.group.member.list;

import android.content.Context;
import android.util.Log;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.healthmanage.api.HealthManageService;
import com.syralio.app.healthmanage.bean.ChangeReceiveReqBody;
import com.syralio.app.healthmanage.bean.GroupDoctorReqBody;
import com.syralio.app.healthmanage.bean.GroupDoctorResultBean;

import java.util.List;

import retrofit2.Response;

public class GroupMemberListPresenter implements GroupMemberListContract.Presenter {

    // 数据
    private Context mContext;
    /**
     * The group's session name, sent in both the member-list request and the change-receive
     * request.
     */
    private String mGroupId;

    // 代理
    private GroupMemberListContract.View mView;

    public GroupMemberListPresenter(Context mContext, GroupMemberListContract.View mView, String
            groupId) {
        this.mContext = mContext;
        this.mView = mView;
        this.mGroupId = groupId;
        // Registers this presenter with the view while it is still being constructed, before the
        // caller's own assignment finishes.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Only loads the list. Call it after the view's widgets exist, because the response
        // updates them.
        loadGroupDoctorList();
    }

    // 加载群组人员列表
    @Override
    public void loadGroupDoctorList() {
        GroupDoctorReqBody mBody = new GroupDoctorReqBody();
        // The group id is sent as the request's session name.
        mBody.setSessionName(mGroupId);

        ApiManager.getInitialize(HealthManageService.class).groupDoctorList(mBody).enqueue(new
                                                                                                   CustomCallback<BaseDTO<List<GroupDoctorResultBean>>>
                                                                                                           (mContext, true) {
                                                                                                       @Override
                                                                                                       public void onSuccess(Response<BaseDTO<List<GroupDoctorResultBean>>> response) {
                                                                                                           Log.v("TTRRE", response + "");
                                                                                                           // A null view skips all handling, including the
                                                                                                           // error report.
                                                                                                           if (mView != null) {
                                                                                                               // Stays null when no row matches the current user,
                                                                                                               // and the view then hides its end-chat button.
                                                                                                               GroupDoctorResultBean mSelfBean = null;
                                                                                                               // An empty result is reported to the view as an
                                                                                                               // error.
                                                                                                               if (!ListUtil.isEmpty(response
                                                                                                                       .body()
                                                                                                                       .getResult())) {
                                                                                                                   // Becomes true only when the current user's own row
                                                                                                                   // has role type 4.
                                                                                                                   boolean mAdmin = false;
                                                                                                                   for (GroupDoctorResultBean mBean : response
                                                                                                                           .body()
                                                                                                                           .getResult()) {
                                                                                                                       // Rows of other users are skipped. Because getUserId
                                                                                                                       // is called on every row, every row must carry a
                                                                                                                       // user id.
                                                                                                                       if (!mBean.getUserId()
                                                                                                                               .equals(UtilImplSet
                                                                                                                                       .getUserUtils()
                                                                                                                                       .getUser()
                                                                                                                                       .getRegUserId())) {
                                                                                                                           continue;
                                                                                                                       }
                                                                                                                       // The own row is kept even when it is not the
                                                                                                                       // creator's, and the loop goes on. For rows [self
                                                                                                                       // role 1, other, self role 4], mSelfBean ends as the
                                                                                                                       // role-4 row with admin set. Without a creator row,
                                                                                                                       // the last matching row wins.
                                                                                                                       mSelfBean = mBean;
                                                                                                                       // 4: 群组创建者
                                                                                                                       if (mBean.getRoleType() == 4) { //设置自己的代表信息
                                                                                                                           mAdmin = true;
                                                                                                                           mSelfBean.setAdmin(true);
                                                                                                                           // Stops at the first of the current user's rows that
                                                                                                                           // is a creator row.
                                                                                                                           break;
                                                                                                                       }
                                                                                                                   }

                                                                                                                   // When the user created the group, every row,
                                                                                                                   // including the user's own, is flagged admin.
                                                                                                                   // Otherwise no row's admin flag is touched here.
                                                                                                                   if (mAdmin) {
                                                                                                                       for (GroupDoctorResultBean mBean : response
                                                                                                                               .body()
                                                                                                                               .getResult()) {
                                                                                                                           mBean.setAdmin(mAdmin);
                                                                                                                       }

                                                                                                                   }
                                                                                                                   // Hands over the same list object, with any admin
                                                                                                                   // flags already set.
                                                                                                                   mView.showGroupMemberListSuccess
                                                                                                                           (response
                                                                                                                                   .body()
                                                                                                                                   .getResult(), mSelfBean);
                                                                                                               } else {
                                                                                                                   mView.showGroupMemberListError();
                                                                                                               }
                                                                                                           }
                                                                                                       }

                                                                                                       @Override
                                                                                                       public void onFail(String error) {

                                                                                                           // The failure text is only logged, and the view gets
                                                                                                           // no detail.
                                                                                                           Log.v("TTRRE", "" + error);
                                                                                                           if (mView !=
                                                                                                                   null) {
                                                                                                               mView.showGroupMemberListError();
                                                                                                           }
                                                                                                       }
                                                                                                   });

    }

    // 邀请进入群组会话
    @Override
    public void inviteConsult(String userId) {
        // inviteConsult and endConsult differ only in the mode passed: 0 here, and 2 in
        // endConsult.
        changeReceive(userId, 0);
    }

    // 结束群组会话
    @Override
    public void endConsult(String userId) {
        // Mode 2 is the value the view checks to show a chat as ended and to block a second end
        // request.
        changeReceive(userId, 2);
    }

    /**
     * id is sent as the request's user name. The view later matches the same id against getUserId,
     * so both must name the same user.
     */
    private void changeReceive(final String id, final int receiveMode) {
        ChangeReceiveReqBody mBody = new ChangeReceiveReqBody();
        mBody.setReceiveMode(receiveMode);
        mBody.setSessionName(mGroupId);
        mBody.setUserName(id);


        // The loading dialog opened here is closed in both callbacks before the view hears the
        // result.
        DialogManager.getInitialize().showLoadingDialog(mContext);
        ApiManager.getInitialize(HealthManageService.class).changeReceive(mBody).enqueue(new
                                                                                                 CustomCallback<BaseDTO<Boolean>>(mContext, true) {
                                                                                                     @Override
                                                                                                     public void onSuccess(Response<BaseDTO<Boolean>> response) {
                                                                                                         DialogManager.getInitialize()
                                                                                                                 .dismissLoadingDialog(mContext);
                                                                                                         if (mView != null) {
                                                                                                             // Passes back the requested id and mode rather than
                                                                                                             // data from the response, and the Boolean in the
                                                                                                             // response body is not read.
                                                                                                             mView.showInviteOrEndChatSuccess
                                                                                                                     (id, receiveMode);
                                                                                                         }
                                                                                                     }

                                                                                                     @Override
                                                                                                     public void onFail(String error) {
                                                                                                         DialogManager.getInitialize()
                                                                                                                 .dismissLoadingDialog(mContext);
                                                                                                         if (mView != null) {
                                                                                                             // Failure reaches the view without the error text.
                                                                                                             mView.showInviteOrEndChatError();
                                                                                                         }
                                                                                                     }
                                                                                                 });

    }
}
