/*
 * Pairs the member-list view and presenter. The presenter loads a group's members and sets a
 * member's receive mode, either invite or end, and the view hears the outcome of each as success
 * or error. The View interface is package-private, while Presenter is public.
 */
package com.syralio.app.healthmanage.module.patient.manage.group.member.list;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.healthmanage.bean.GroupDoctorResultBean;

import java.util.List;

public class GroupMemberListContract {

    interface View extends BaseView<Presenter> {

        void showGroupMemberListSuccess(List<GroupDoctorResultBean> mList,
                                        GroupDoctorResultBean mSelfBean);

        void showGroupMemberListError();

        void showInviteOrEndChatSuccess(String id, int receiveMode);

        void showInviteOrEndChatError();
    }

    public interface Presenter extends BasePresenter {
        // 邀请进入或结束群组会话

        void inviteConsult(String userId);

        void endConsult(String userId);

        void loadGroupDoctorList();
    }
}
