/*
 * Lists the user's group chat sessions alphabetically in a side-bar recycler view. Rows either
 * open a chat or, when the activity is launched with the share flag, let the user pick up to nine
 * groups to share content into. onCreate lays out the views, registers with the event bus and the
 * IM manager, and installs mode-specific listeners. The IM listener receives filtered sessions,
 * wraps each in a GroupChatInfo, and rebuilds the list and its footer count. In share mode a
 * finished selection opens ShareGroupsDialog; after a successful news send the activity toasts,
 * optionally sends a follow-up text and finishes. onDestroy undoes the listener and bus
 * registrations.
 */
package com.syralio.app.healthmanage.module.im.grouplist;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.BaseContactInfo;
import com.renvitor.base.api.bean.ContactSelectInfo;
import com.renvitor.base.api.bean.ShareInfoBean;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.api.bean.UserBean;
import com.renvitor.base.event.CreateNewGroupEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IMManager;
import com.renvitor.base.manager.ThreadManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.RecyclerViewBindSideBarView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.GroupChatInfo;
import com.syralio.app.healthmanage.dialog.ShareGroupsDialog;
import com.syralio.app.healthmanage.module.im.IMChatActivity;
import com.ixrelor.imkit.entity.ArticlesEntity;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.listener.BaseOnImMessageFilterListener;
import com.ixrelor.imkit.listener.OnIMMessageListener;
import com.ixrelor.imkit.network.OnResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Route(path = "/group/IMGroupChatListActivity")
public class IMGroupChatListActivity extends FragmentActivity implements View.OnClickListener{

    private CommonTitle mCommonTitle;

    private RelativeLayout mRlNoContent;

    private RecyclerViewBindSideBarView mRecyclerViewBindSideBar;

    private TextView mTvGroupCreateBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because the IM listener that initData registers
        // writes into the views initView looks up.
        setContentView(R.layout.activity_imgroup_chat_list);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mCommonTitle = findViewById(R.id.common_title);
        mTvGroupCreateBottom = findViewById(R.id.tv_group_create_bottom);
        mTvGroupCreateBottom.setOnClickListener(this);
        mCommonTitle.getRightTextView().setOnClickListener(this);
        mCommonTitle.getLeftTextView().setOnClickListener(this);
        mRlNoContent = findViewById(R.id.rl_no_content);
        mRecyclerViewBindSideBar = findViewById(R.id.recycler_view_bind_side_bar);
        mCommonTitle.setRightText(getString(R.string.group_chat_create));
        // Share mode enables the side bar's bottom view, selection icons and multi-select, caps
        // the selection at nine with a limit message, and hides the create-group text in the title
        // bar.
        if (isShare()) {
            mRecyclerViewBindSideBar.setShowBottomAlreadyView(true);
            mRecyclerViewBindSideBar.setShowSelectIcon(true);
            // multiple selection mode
            mRecyclerViewBindSideBar.setViewClickMode(2);
            mRecyclerViewBindSideBar.setLimit(9, getString(R.string.group_share_count_limit));
            hideTopRightText();
        } else {
            // Outside share mode the left text is hidden and the title's left control is shown
            // instead.
            mCommonTitle.getLeftTextView().setVisibility(View.GONE);
            mCommonTitle.setLeftVisible(View.VISIBLE);
        }
    }

    private void initData(){
        EventBusManager.register(this);
        initIMMessage();
    }

    private void initListener() {
        // Share mode reacts to a completed selection and to the select-member action; normal mode
        // opens the chat for a tapped row.
        if (isShare()) {
            mRecyclerViewBindSideBar.setDownSelectListener(new RecyclerViewBindSideBarView.DownSelectListener() {
                @Override
                public void onDown(List<ContactSelectInfo> selectList) {
                    showShareDialog(selectList);
                }
            });
            mRecyclerViewBindSideBar.setClickSelectMemberListener(new RecyclerViewBindSideBarView.ClickSelectMemberListener() {
                @Override
                public void clickSelectMember() {
                    ARouterIntentUtils.showSelectPersonalList("");
                }
            });
        } else {
            mRecyclerViewBindSideBar.getRecyclerView().setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(CustomRecyclerAdapter adapter, int pos) {
                    Object info = adapter.getItemObject(pos);
                    // Rows are ContactSelectInfo objects wrapping the GroupChatInfo built in
                    // onSessionFilter; other item types are ignored.
                    if (info instanceof ContactSelectInfo) {
                        GroupChatInfo groupChatInfo = (GroupChatInfo) ((ContactSelectInfo) info).getObj();
                        SessionItem sessionItem = groupChatInfo.getSessionItem();
                        // The chat is opened by the session's opposite name, the same value the
                        // share path uses as the group id.
                        IMChatActivity.show(IMGroupChatListActivity.this, sessionItem.getOppositeName());
                    }
                }
            });
        }
    }

    private void initIMMessage(){
        // The return after finish() skips the listener registration below, so a finishing activity
        // registers nothing.
        if (!UtilImplSet.getUserUtils().hasUserID()) {
            // 跳转登录页面
            UtilImplSet.getUserUtils().startLoginActivity(this);
            finish();
            return;
        }
        // The listener is set before sessions are requested, so the session callback has a
        // receiver.
        IMManager.setOnIMMessageListener(mImMessageListener);
        IMManager.notifySession();
    }

    /**
     * Reuses the footer if the recycler already has one and only updates its count text; otherwise
     * it inflates, fills and attaches the footer layout. Repeated session updates therefore keep a
     * single footer.
     */
    private void setGroupCount(int count) {
        CustomRecyclerItemView footView = mRecyclerViewBindSideBar.getRecyclerView().getFootView();
        if (footView != null) {
            TextView tvGroupCount = footView.findViewById(R.id.tv_group_count);
            tvGroupCount.setText(getString(R.string.group_chat_group_count, "" + count));
        } else {
            CustomRecyclerItemView footerView = (CustomRecyclerItemView)LayoutInflater.from(mRecyclerViewBindSideBar.getContext()).inflate(R.layout.footer_group_chat_list,mRecyclerViewBindSideBar.getRecyclerView(), false);
            TextView tvGroupCount = footerView.findViewById(R.id.tv_group_count);
            tvGroupCount.setText(getString(R.string.group_chat_group_count, "" + count));
            mRecyclerViewBindSideBar.getRecyclerView().setFootView(footerView);
        }
    }

    /**
     * Receives sessions matching the single filter value 103; each delivery replaces the whole
     * list rather than merging into it.
     */
    private OnIMMessageListener mImMessageListener = new BaseOnImMessageFilterListener() {

        @Override
        public Integer[] getFilters() {
            return new Integer[]{103};
        }

        @Override
        public void onSessionFilter(List<SessionItem> sessions) {
            // Old rows are dropped and the adapter is notified before the new list is built, so
            // each callback starts from empty.
            mRecyclerViewBindSideBar.getList().clear();
            mRecyclerViewBindSideBar.getRecyclerView().notifyDataSetChanged();

            List<BaseContactInfo> groupChatInfos = new ArrayList<>();
            for (SessionItem session : sessions) {
                GroupChatInfo groupChatInfo = new GroupChatInfo();
                groupChatInfo.setSessionItem(session);
                groupChatInfos.add(groupChatInfo);
            }

            // Sorts by nickname with String.compareTo, which is case-sensitive: "Beta" sorts
            // before "alpha" because uppercase letters have lower code points.
            Collections.sort(groupChatInfos, new Comparator<BaseContactInfo>() {
                @Override
                public int compare(BaseContactInfo o1, BaseContactInfo o2) {
                    GroupChatInfo u1 = (GroupChatInfo)o1;
                    GroupChatInfo u2 = (GroupChatInfo)o2;
                    return u1.getSessionItem().getNickName().compareTo(u2.getSessionItem().getNickName());
                }
            });
            mRecyclerViewBindSideBar.setData(groupChatInfos);

            // With no sessions, the empty panel replaces the list and the title's create text is
            // hidden; share mode also hides the bottom create text. Otherwise the footer shows the
            // count, so 4 sessions give the group-count string filled with "4". setData has
            // already run with the empty list either way.
            if (ListUtil.isEmpty(sessions)) {
                mRlNoContent.setVisibility(View.VISIBLE);
                mRecyclerViewBindSideBar.setVisibility(View.GONE);
                hideTopRightText();
                if (isShare()) {
                    hideBottomBtn();
                }
            } else {
                mRlNoContent.setVisibility(View.GONE);
                mRecyclerViewBindSideBar.setVisibility(View.VISIBLE);
                setGroupCount(sessions.size());
            }
        }

        @Override
        public void onStatusChanged(String status) {

        }
    };
    /**
     * The share payload comes from the launching intent's "info_key" extra; each selected row is
     * unwrapped to its SessionItem for the dialog.
     */
    private void showShareDialog(List<ContactSelectInfo> info) {
        ShareGroupsDialog.ShareGroupInfo shareGroupInfo = new ShareGroupsDialog.ShareGroupInfo();
        ShareInfoBean shareInfoBean = (ShareInfoBean) getIntent().getSerializableExtra("info_key");
        shareGroupInfo.setShareInfoBean(shareInfoBean);
        ArrayList<SessionItem> sessionItems = new ArrayList<>();
        for (ContactSelectInfo contactSelectInfo :info) {
            GroupChatInfo groupChatInfo = (GroupChatInfo) contactSelectInfo.getObj();
            sessionItems.add(groupChatInfo.getSessionItem());
        }
        shareGroupInfo.setSessionItem(sessionItems);
        ShareGroupsDialog shareGroupsDialog = new ShareGroupsDialog(this, shareGroupInfo);
        shareGroupsDialog.setOnClickRightListener(new ShareGroupsDialog.OnClickShareOkListener() {
            @Override
            public void onClickShareOk(ShareGroupsDialog.ShareGroupInfo info) {
                // Builds one news article from the share bean's title, image and url, and collects
                // the opposite names of the chosen sessions as target group ids; an empty or null
                // session list gives an empty id list.
                List<SessionItem> sessions = info.getSessionItem();
                ShareInfoBean shareInfoBean = info.getShareInfoBean();
                final String leaveWord = info.getLeaveWord();
                String image = shareInfoBean.getShareImageUrl();
                ArticlesEntity articlesEntity = new ArticlesEntity();
                articlesEntity.setTitle(shareInfoBean.getSharetitle());
                articlesEntity.setPicUrl(image);
                articlesEntity.setUrl(shareInfoBean.getShareUrl());
                final List<String> groupIds = new ArrayList<>();
                if (!ListUtil.isEmpty(sessions)) {
                    for (SessionItem session : sessions) {
                        groupIds.add(session.getOppositeName());
                    }
                }
                // The toast, leave word and finish run only when the send succeeds.
                IMManager.sendNewsMsg(new OnResponseListener() {
                    @Override
                    public void onResponse(Object obj, String msg, boolean success) {
                        if (!success) {
                            return;
                        }
                        ToastUtil.shortToast(R.string.base_share_success);
                        if (!TextUtils.isEmpty(leaveWord)) {
                            // A non-empty leave word is sent as plain text to every target group
                            // after a two-second sleep on a pool thread, with the sends posted
                            // back to the UI thread; finish() below does not wait for this.
                            ThreadManager.getInstance().createPool().execute(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        Thread.sleep(2000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            for (String groupId : groupIds) {
                                                IMManager.sendTextMsg(groupId, leaveWord);
                                            }
                                        }
                                    });

                                }
                            });
                        }
                        finish();
                    }

                    @Override
                    public boolean isDisable() {
                        return false;
                    }
                }, groupIds,articlesEntity);
            }
        }).show();
    }

    private boolean isShare() {
        // Share mode depends only on the "bool_key" boolean extra, defaulting to false, and is
        // read from the intent on every call.
        return getIntent().getBooleanExtra("bool_key", false);
    }

    private void hideTopRightText() {
        mCommonTitle.getRightTextView().setVisibility(View.GONE);
    }

    private void hideBottomBtn () {
        mTvGroupCreateBottom.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMManager.removeOnIMMessageListener(mImMessageListener);
        EventBusManager.unregister(this);
        cleanSelectGroups();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // Both the bottom text and the title's right text start group creation, which returns
        // silently when IM is not logged in. The current user is copied into a UserBean and passed
        // to the contact picker as the only list entry.
        if (id == R.id.tv_group_create_bottom || id == R.id.right_tv) {
            if (!IMManager.isLogin()) {
                return;
            }
            List<UserBean> list = new ArrayList<>();
            User user = UtilImplSet.getUserUtils().getUser();
            UserBean userBean = new UserBean();
            userBean.setAvatar(user.getAvatar());
            userBean.setUserName(user.getUserName());
            userBean.setHlDeptId(user.getHlDeptId());
            userBean.setHlDeptName(user.getHlDeptName());
            userBean.setRegUserId(user.getRegUserId());
            userBean.setStationId(user.getStationId());
            userBean.setStationName(user.getStationName());
            list.add(userBean);
            ARouterIntentUtils.showContractFriendList(this, true, list, 1);
        } else if (id == R.id.title_left_text) {
            finish();
        }
    }

    private void cleanSelectGroups() {
        // Clears the side bar's selected items when the activity is destroyed.
        mRecyclerViewBindSideBar.cleanSelectList();
    }

    /**************************************** EventBus Start ****************************************/
    public void onEventMainThread(CreateNewGroupEvent event) {
        // A new-group event reruns initData, which registers with the event bus again, re-checks
        // login and asks the IM manager for sessions, so the listener rebuilds the list.
        initData();
    }

    /**************************************** EventBus End ****************************************/

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen asks the side-bar view to refresh through notifyView.
        mRecyclerViewBindSideBar.notifyView();
    }

}
