/*
 * Group chat settings row that shows the member count, a strip of member avatars sized to the
 * screen width, and add and remove buttons. Binding rebuilds the strip from the bound GroupInfo.
 * The remove button shows only when the first listed member matches the signed-in user. Tapping
 * the count or the strip opens the member list, the plus button opens the contact picker unless
 * the group is at its limit, and the remove button opens the member list in removal mode. At the
 * limit, the first tap sends a capacity request, and success is remembered in shared preferences
 * per group, so later taps only show a prompt.
 */
package com.syralio.app.healthmanage.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseContactInfo;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.DisplayUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.GroupMember;
import com.syralio.app.healthmanage.bean.GroupMemberWithUser;
import com.syralio.app.healthmanage.module.im.groupsetting.IMGroupChatSetActivity;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.ixrelor.imkit.entity.GroupInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ItemGroupChatSecondView extends CustomRecyclerItemView implements View.OnClickListener {
    /**
     * Prefix of the preferences key. The group ID is appended so each group keeps its own flag;
     * group ID "g1" gives "group_apply_statusg1".
     */
    public static final String KEY_GROUP_APPLY_STATUS = "group_apply_status";

    private LinearLayout mLlGroupMemberCount;
    private TextView mTvGroupMemberCount;
    private LinearLayout mLlGroupMembers;
    private ImageView mIvGroupPlus;
    private ImageView mIvGroupRemove;
    private GroupInfo mGroupInfo;
    //聊天页面传递过来的群ID
    private String mOppositeName;

    // 一共有多少群成员
    private int memberCount;

    /**
     * mOppositeName is filled only when the view lives in an IMGroupChatSetActivity.
     */
    public ItemGroupChatSecondView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof IMGroupChatSetActivity){
            mOppositeName = ((IMGroupChatSetActivity) context).mOppositeName;
        }

    }

    @Override
    public void initView() {
        mLlGroupMemberCount = (LinearLayout) findViewById(R.id.ll_group_member_count);
        mLlGroupMemberCount.setOnClickListener(this);

        mTvGroupMemberCount = (TextView) findViewById(R.id.tv_group_member_count);

        mLlGroupMembers = findViewById(R.id.ll_group_members);

        mIvGroupPlus = findViewById(R.id.iv_group_plus);
        mIvGroupPlus.setOnClickListener(this);

        mIvGroupRemove = findViewById(R.id.iv_group_remove);
        mIvGroupRemove.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        mGroupInfo = (GroupInfo) recyclerInfo.getObject();
        List<GroupInfo.Member> memberList = mGroupInfo.getMemberList();
        // When the list is null, memberCount keeps the previous bind's value, and the count label
        // shows that value.
        if (memberList != null){
            memberCount = memberList.size();
        }
        if (!ListUtil.isEmpty(memberList)){
            // The strip is rebuilt from scratch on every bind, so old avatar views must be removed
            // first.
            mLlGroupMembers.removeAllViews();
            mLlGroupMembers.setVisibility(View.VISIBLE);
            mIvGroupPlus.setVisibility(View.VISIBLE);
            int maxCount ;
            // The first member is treated as the owner. When that is the current user, one slot is
            // given up for the remove button. A 360 dp wide screen gives (360 - 45) / 48 = 6
            // slots, so the owner sees 5 avatars and other members see 6.
            if (isGroupMaster(memberList.get(0))){
                //去掉减号
                maxCount = (getMemberCount() - 1);
                mIvGroupRemove.setVisibility(View.VISIBLE);
            }else {
                maxCount = getMemberCount();
                mIvGroupRemove.setVisibility(View.GONE);
            }
            // Caps the slot count at the list size, so small groups draw every member and nothing
            // more.
            maxCount = Math.min(maxCount, memberList.size());
            for (int i = 0; i < maxCount; i++){
                GroupInfo.Member member = memberList.get(i);
                // Inflated with attachToRoot false so the strip's layout params apply, then added
                // by hand below.
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_group_member_name_icon, mLlGroupMembers, false);
                ImageView ivAvatar = (ImageView)itemView.findViewById(R.id.iv_avatar);
                TextView tvNickName = (TextView) itemView.findViewById(R.id.tv_nick_name);
                ImageLoader.with(getContext()).url(member.getAvatar())
                        .asCircle()
                        .placeHolder(R.drawable.icon_default_avatar)
                        .into(ivAvatar);
                tvNickName.setText(member.getNickName());
                mLlGroupMembers.addView(itemView);
            }
            mLlGroupMembers.setOnClickListener(this);
        }else {
            mIvGroupRemove.setVisibility(View.GONE);
            mIvGroupPlus.setVisibility(View.GONE);
            mLlGroupMembers.setVisibility(View.GONE);
        }
        // The label shows the full member count, not the number of avatars drawn.
        mTvGroupMemberCount.setText(getContext().getString(R.string.group_count, memberCount + ""));
    }

    /**
     * 获得应该显示几个成员
     */
    private int getMemberCount() {
        int padding = 45;//进右两侧的padding
        int itemWidth = 48;//每个item的宽度
        int width = DisplayUtils.getDisplayDpWidth(getContext());
        // Screen width and the constants are all in dp, so the slot count depends only on screen
        // width. Integer division drops any partial slot.
        return (width - padding) / itemWidth;
    }

    /**
     * Matches when the signed-in user's registered ID equals the member's user name as a string.
     * The comparison is exact and case-sensitive.
     */
    private boolean isGroupMaster(GroupInfo.Member member) {
        String userId = UtilImplSet.getUserUtils().getUser().getRegUserId();
        if (userId.equals(member.getUserName() + ""))
            return true;
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id == R.id.ll_group_member_count || id == R.id.ll_group_members) {
            // Ignored until a bind has seen at least one member.
            if (memberCount <= 0){
                return;
            }
            //群成员列表
            ARouterIntentUtils.showGroupMemberList(mOppositeName, false, mGroupInfo);
        } else if (id == R.id.iv_group_plus) {
            //增加群成员
            if (!isOverTheLimit()){
                // The current members are passed to the contact picker along with the group ID and
                // the group's member limit.
                List<BaseContactInfo> data = convertData(mGroupInfo.getMemberList());
                ARouterIntentUtils.showContractFriendList(getContext(), true, data, 2, mOppositeName, mGroupInfo.getMaxMember());
            }
        } else if (id == R.id.iv_group_remove) {
            //删除群成员
            ARouterIntentUtils.showGroupMemberList(mOppositeName, true, mGroupInfo);
        }
    }

    /**
     * Wraps each IM member in a GroupMemberWithUser with no User set, and that in a GroupMember,
     * which is the BaseContactInfo type the picker takes. List order is kept.
     */
    private List<BaseContactInfo> convertData(List<GroupInfo.Member> memberList) {
        ArrayList<BaseContactInfo> dataList = new ArrayList<>();
        for (GroupInfo.Member member : memberList) {
            GroupMember groupMember = new GroupMember();
            GroupMemberWithUser groupMemberWithUser = new GroupMemberWithUser();
            groupMemberWithUser.setMember(member);
            groupMember.setGroupMemberBean(groupMemberWithUser);
            dataList.add(groupMember);
        }
        return dataList;
    }

    /**
     * 是否超过了群成员上限
     * true为超过上限
     */
    private boolean isOverTheLimit() {
        boolean status = false;
        // At or above the limit, for example 200 members with a maximum of 200, adding is blocked.
        // true is returned whether or not a request is sent.
        if (memberCount >= mGroupInfo.getMaxMember()){
            boolean isApplied = SPManager.getBoolean(KEY_GROUP_APPLY_STATUS + mOppositeName);
            if (!isApplied){
                // First time at the limit: the request is sent, and the prompt appears only after
                // it succeeds.
                saveGroupExpansionApplyStatus();
            }else {
                ToastUtil.shortToast(getContext().getString(R.string.group_chat_add_more_prompt));
            }
            status = true;
        }
        return status;
    }

    /**
     * 上传申请群扩容状态
     */
    private void saveGroupExpansionApplyStatus() {
        // Sends the group ID and group name. Only a successful response shows the prompt and saves
        // the applied flag. A failed request leaves the flag unset, so the next tap at the limit
        // tries again.
        ApiManager.getInitialize(BaseAPIService.class)
                .saveGroupExpansionApplyStatus(mOppositeName, mGroupInfo.getNickName())
                .enqueue(new CustomCallback<BaseDTO<Integer>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<Integer>> response) {
                        ToastUtil.shortToast(ItemGroupChatSecondView.this.getContext().getString(R.string.group_chat_add_more_prompt));
                        SPManager.saveBoolean(KEY_GROUP_APPLY_STATUS + mOppositeName, true);
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }
}
