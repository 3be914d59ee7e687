/*
 * Shows a group chat's name and announcement as a settings row and opens the edit screen for
 * either one. Binding takes a GroupInfo from the RecyclerInfo, sets the name, then requests the
 * announcement from HealthManageService. Both the network callback and later event-bus posts end
 * in setGroupNotice. Owner status gates editing the announcement and showing the arrow; it comes
 * from comparing the logged-in user's registration id with the first entry of the group's member
 * list. The view registers on the event bus when built and receives name and announcement events
 * until onDestroy unregisters it.
 */
package com.syralio.app.healthmanage.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.widget.TextIconView;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.api.HealthManageService;
import com.syralio.app.healthmanage.bean.GroupNoticeBean;
import com.syralio.app.healthmanage.event.GroupNameEvent;
import com.syralio.app.healthmanage.module.im.groupsetting.IMGroupChatSetActivity;
import com.ixrelor.imkit.entity.GroupInfo;

import java.util.List;

import retrofit2.Response;

public class ItemGroupChatThirdView extends CustomRecyclerItemView
        implements View.OnClickListener {
    /**
     * Value passed to the announcement query and to the edit screen. It is copied from the hosting
     * IMGroupChatSetActivity and stays null if the view is built in any other context.
     */
    private String mOppositeName;
    private TextIconView mGroupInfoGroupNameTvicon;
    private LinearLayout mLlGroupName,mLlGroupNotice;
    private TextView mTvGroupChatName, mTvGroupChatNotice, mTvGroupChatNoticeNull,mTvRightArrow;
    /**
     * Group from the last bind. isGroupMaster reads its member list, so a bind must have set it
     * before any click or announcement event arrives.
     */
    private GroupInfo mGroupInfo;

    public ItemGroupChatThirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof IMGroupChatSetActivity) {
            mOppositeName = ((IMGroupChatSetActivity) context).mOppositeName;
        }
        // Registering here lets name and announcement events reach this row for its whole life;
        // the matching unregister is in onDestroy.
        EventBusManager.register(this);
    }

    @Override
    public void initView() {
        mLlGroupName = (LinearLayout) findViewById(R.id.ll_group_name);
        mTvGroupChatNoticeNull = (TextView) findViewById(R.id.tv_group_chat_notice_null);
        mTvRightArrow = (TextView)findViewById(R.id.tv_right_arrow);
        mLlGroupName.setOnClickListener(this);
        mTvGroupChatName = (TextView) findViewById(R.id.tv_group_chat_name);
        mGroupInfoGroupNameTvicon = (TextIconView) findViewById(R.id.group_info_group_name_tvicon);
        mLlGroupNotice = (LinearLayout) findViewById(R.id.ll_group_notice);
        mLlGroupNotice.setOnClickListener(this);
        mTvGroupChatNotice = (TextView) findViewById(R.id.tv_group_chat_notice);

    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        // Cached so isGroupMaster can read the member list on later clicks and announcement
        // updates.
        mGroupInfo = (GroupInfo) recyclerInfo.getObject();
        mTvGroupChatName.setText(mGroupInfo.getNickName());
        // The query runs on every bind, so a rebound row shows the announcement the server returns
        // once the response arrives.
        queryGroupNotice();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.ll_group_name) {
            // Any member may open the name editor, seeded with the name currently shown; a posted
            // GroupNameEvent later updates the text here.
            ARouterIntentUtils.showGroupEditInfo(mOppositeName, "group_name",
                    mTvGroupChatName.getText().toString());
        } else if (id == R.id.ll_group_notice) {
            // Only the owner can open the announcement editor; for other members the tap does
            // nothing.
            if(isGroupMaster()){
                ARouterIntentUtils.showGroupEditInfo(mOppositeName, "group_notice",
                        mTvGroupChatNotice.getText().toString());
            }
        }
    }

    /**
     * 获取群公告
     */
    private void queryGroupNotice() {
        ApiManager.getInitialize(HealthManageService.class).getGroupNotice(mOppositeName)
                .enqueue(new CustomCallback<BaseDTO<GroupNoticeBean>>(getContext()) {
                    // Failures are ignored, so the row keeps whatever announcement state it showed
                    // before.
                    @Override
                    public void onFail(String message) {
                    }

                    @Override
                    public void onSuccess(Response<BaseDTO<GroupNoticeBean>> response) {
                        // A null result is handled like empty content, so the empty-announcement
                        // placeholder is shown.
                        GroupNoticeBean groupNoticeBean = response.body().getResult();
                        if (groupNoticeBean != null) {
                            String notice = groupNoticeBean.getContent();
                            setGroupNotice(notice);
                        } else {
                            setGroupNotice("");
                        }
                    }
                });
    }

    /**
     * Shows the text when it is non-empty; otherwise it hides the text and shows the placeholder,
     * with null and "" both counting as empty. The arrow is set again on every call, so it follows
     * the current owner check.
     */
    private void setGroupNotice(String notice) {
        if (!TextUtils.isEmpty(notice)) {
            mTvGroupChatNotice.setText(notice);
            mTvGroupChatNotice.setVisibility(VISIBLE);
            mTvGroupChatNoticeNull.setVisibility(GONE);
        } else {
            mTvGroupChatNotice.setVisibility(GONE);
            mTvGroupChatNoticeNull.setVisibility(VISIBLE);
        }
        if (isGroupMaster()) {
            mTvRightArrow.setVisibility(VISIBLE);
        }else{
            mTvRightArrow.setVisibility(GONE);
        }
    }

    /**
     * 判断是否是群主
     */
    private boolean isGroupMaster() {
        // Only the first entry is checked, so the owner is taken to be listed first. An empty list
        // means not owner.
        List<GroupInfo.Member> memberList = mGroupInfo.getMemberList();
        if (!ListUtil.isEmpty(memberList)) {
            GroupInfo.Member member = memberList.get(0);
            // Concatenating with "" gives a String to compare against the registration id,
            // whatever type getUserName returns.
            if (UtilImplSet.getUserUtils().getUser().getRegUserId().equals(member.getUserName() + "")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the main thread when an announcement bean is posted, so the row updates without a
     * new query.
     */
    public void onEventMainThread(GroupNoticeBean event) {
        setGroupNotice(event.getContent());
    }

    /**
     * Replaces only the displayed name; a later bind sets the name from the bound GroupInfo again.
     */
    public void onEventMainThread(GroupNameEvent event) {
        mTvGroupChatName.setText(event.getName());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the bus no longer delivers name or announcement events to this view.
        EventBusManager.unregister(this);
    }

}
