/*
 * Pairs the group-settings view and presenter. The view shows a GroupInfo and a loading state, and
 * the presenter loads group info and replaces the group avatar, each keyed by the group name.
 */
package com.syralio.app.healthmanage.module.im.groupsetting;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.ixrelor.imkit.entity.GroupInfo;

public class GroupSettingContract {
    public interface IView extends BaseView<IPresenter> {
        void showGroupInfo(GroupInfo groupInfo);

        void showLoading();

        void dismissLoading();
    }

    public interface IPresenter extends BasePresenter {
        void queryGroupInfo(String mOppositeName);

        void updateGroupAvatar(String mOppositeName, String filePath);
    }
}
