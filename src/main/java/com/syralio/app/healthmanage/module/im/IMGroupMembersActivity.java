/*
 * Shows the members of one IM group in a side-bar-indexed list. It runs in one of two modes: a
 * view mode that can open the add-member flow, and a delete mode, chosen by the "bool_key" extra,
 * where members are picked for removal. getGroupInfo loads the group from the server, or from the
 * local GroupInfoDao when that fails. addUserInfos then fetches a User profile for every member in
 * one request and pairs each member with its profile. The first entry is treated as the group
 * owner: it is removed from the list and shown as a header in view mode. The selection lives in
 * the static RecyclerViewBindSideBarView.mSelectPersonals, which is cleared on start and on
 * destroy. An AddMemberInGroupEvent reloads everything.
 */
package com.syralio.app.healthmanage.module.im;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseContactInfo;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ContactSelectInfo;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.api.services.UserService;
import com.renvitor.base.event.AddMemberInGroupEvent;
import com.renvitor.base.event.IMGroupSetEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IMManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.RecyclerViewBindSideBarView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.GroupMember;
import com.syralio.app.healthmanage.bean.GroupMemberWithUser;
import com.ixrelor.imkit.db.dao.GroupInfoDao;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.manager.IMMessageSaveManager;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.pojo.BasePOJO;
import com.ixrelor.imkit.pojo.GroupInfoPOJO;
import com.ixrelor.imkit.util.TTJSONUtil;
import com.talbetix.imchat.chatview.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 群聊成员列表
 */
@Route(path = "/group/GroupMemberListActivity")
public class IMGroupMembersActivity extends FragmentActivity implements View.OnClickListener {

    private Context mContext;
    /**
     * True puts the screen in delete mode: select icons, click mode 2, and a "finish" button that
     * confirms removal. False is view mode, where the button starts adding members.
     */
    private boolean mIsDeleteMember;
    private RecyclerViewBindSideBarView mRecyclerViewBindSideBar;
    /**
     * Group id from the "id" extra. It keys the server fetch, the local DAO fallback, the delete
     * call and the per-group preference key.
     */
    private String mOppositeName;
    private GroupInfo mGroupInfo;
    /**
     * Members wrapped as GroupMember, without the owner, which queryGroupMaster removes. Stays
     * null until the user-info request succeeds.
     */
    private List<BaseContactInfo> mContactInfos;
    /**
     * The first loaded member, used as owner. While it is null the add button does nothing.
     */
    private BaseContactInfo mMasterBaseContactInfo;
    private CommonTitle mCommonTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_group_chat_member_list);
        mIsDeleteMember = getIntent().getBooleanExtra("bool_key", false);
        mOppositeName = getIntent().getStringExtra("id");
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mCommonTitle = (CommonTitle) findViewById(R.id.common_title);
        mRecyclerViewBindSideBar = (RecyclerViewBindSideBarView) findViewById(R.id.recycler_view_bind_side_bar);
        TextView rightTextView = mCommonTitle.getRightTextView();
        TextView titleText = mCommonTitle.getTitleText();
        titleText.setMaxEms(9);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        rightTextView.setOnClickListener(this);
        // The mode is fixed at creation, so the title button, the icons and the click mode are set
        // up once here.
        if(mIsDeleteMember){
            mCommonTitle.setRightText(getString(R.string.group_chat_finish));
            rightTextView.setTextColor(getResources().getColor(R.color.color_187eea));
            mRecyclerViewBindSideBar.setShowSelectIcon(true);
            mRecyclerViewBindSideBar.setViewClickMode(2);
        }else{
            mCommonTitle.setRightText(getString(R.string.group_chat_add));
            rightTextView.setTextColor(getResources().getColor(R.color.rgb_41_47_67));
            mRecyclerViewBindSideBar.setViewClickMode(1);
        }
    }



    private void initData() {
        EventBusManager.register(this);
        // Clears the shared static selection so picks made on an earlier screen cannot carry into
        // a delete.
        cleanSelectMembers();
        getGroupInfo();
    }

    private void initListener() {
        // In delete mode no item listener is set; taps are left to the view's click mode 2.
        if(!mIsDeleteMember){
            mRecyclerViewBindSideBar.getRecyclerView().setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                    // Each item wraps a GroupMember built by convertDatas. The cast chain depends
                    // on that, and appending "" makes the user name a String.
                    ContactSelectInfo contactSelectInfo = (ContactSelectInfo) adapter.getItemObject(position);
                    BaseContactInfo obj = (BaseContactInfo) contactSelectInfo.getObj();
                    GroupInfo.Member member = ((GroupMember) obj).getGroupMemberBean().getMember();
                    ARouterIntentUtils.showDoctorHome(mContext, member.getUserName()+"");
                }
            });
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The title's right text view is the only view given this listener.
        if (view.getId() == R.id.right_tv) {
            if(mIsDeleteMember){
                if (checkNull()) {
                    alert();
                }
            }else{
                // Needs the load to have finished. isOverTheLimit also has side effects (an
                // expansion request or a toast) when the group is full.
                if(mMasterBaseContactInfo != null && !isOverTheLimit()){
                    ArrayList<BaseContactInfo> baseContactInfos = new ArrayList<>();
                    // Rebuilds the whole current membership, owner first, and passes it to the
                    // contact picker together with mode 2, the group id and the group's maximum
                    // size.
                    baseContactInfos.add(mMasterBaseContactInfo);
                    baseContactInfos.addAll(mContactInfos);
                    ARouterIntentUtils.showContractFriendList(mContext, true,baseContactInfos, 2, mOppositeName, mGroupInfo.getMaxMember());
                }
            }

        }
    }

    private void alert() {
        // Reads the selection shared statically with the list view, not a copy owned by this
        // activity.
        List<ContactSelectInfo> selectList = RecyclerViewBindSideBarView.mSelectPersonals;
        final List<String> memberIds = new ArrayList<>();
        int size = selectList.size();
        for (int i = 0; i < size; i++) {
            // Each selected object must be a GroupMember; its user name becomes the removal id.
            // For example, two selected rows give two ids.
            memberIds.add(((GroupMember) selectList.get(i).getObj()).getGroupMemberBean().getMember().getUserName()+"");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.group_chat_delete_member_prompt);
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                deleteGroupMember(memberIds);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
            }
        });
        // builder.show() creates and displays the dialog in one step; the result is handed to
        // VdsAgent together with the builder.
        AlertDialog dialog = builder.show();
        VdsAgent.showAlertDialogBuilder(builder,dialog);
    }

    private void deleteGroupMember(List<String> ids){
        IMManager.deleteGroupMember(new OnResponseListener() {
            @Override
            public void onResponse(Object responseObj, String actionName, boolean isSuccess) {
                // The response is parsed from its toString() JSON. The isSuccess flag is not
                // consulted.
                BasePOJO basePOJO = TTJSONUtil.convertJsonToCommonObj(responseObj.toString(), BasePOJO.class);
                if (basePOJO.isResultSuccess()) {
                    // On success, other subscribers are told to refresh and the screen closes. On
                    // failure it stays open with no message.
                    EventBusManager.postEvent(new IMGroupSetEvent());
                    finish();
                }
            }

            @Override
            public boolean isDisable() {
                return false;
            }
        }, mOppositeName, ids);
    }

    private void getGroupInfo() {
        // The loading dialog is dismissed either in the no-data branch below or in addUserInfos'
        // onComplete.
        DialogManager.getInitialize().showLoadingDialog(mContext);
        IMMessageSaveManager.getInstance().getGroupInfo(new OnResponseListener() {
            @Override
            public void onResponse(Object responseObj, String actionName, boolean isSuccess) {

                GroupInfoPOJO groupInfoPOJO = TTJSONUtil.convertJsonToCommonObj(responseObj.toString(), GroupInfoPOJO.class);
                // Data from the server wins when the response parses and reports success.
                if (groupInfoPOJO != null && groupInfoPOJO.isResultSuccess()) {
                    mGroupInfo = groupInfoPOJO.getData();
                }
                if (mGroupInfo == null) {
                    // Falls back to the locally stored copy of the group.
                    mGroupInfo = GroupInfoDao.getInstance().getGroupInfo(mOppositeName);
                }
                // With no group info at all, the list stays empty and the title is not set.
                if(mGroupInfo == null){
                    DialogManager.getInitialize().dismissLoadingDialog(mContext);
                    return;
                }
                mCommonTitle.setTitleText(mGroupInfo.getNickName());
                List<GroupInfo.Member> memberList = mGroupInfo.getMemberList();
                addUserInfos(memberList);
            }

            @Override
            public boolean isDisable() {
                return false;
            }
        }, mOppositeName);
    }

    /**
     * 根据成员集合查询信息集合
     *
     * @param memberList
     */
    private void addUserInfos(final List<GroupInfo.Member> memberList) {
        // Joins the user names with commas and no trailing comma, so members a, b, c give "a,b,c".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < memberList.size(); i++) {
            GroupInfo.Member member = memberList.get(i);
            if (i == memberList.size() - 1) {
                stringBuilder.append(member.getUserName());
            } else {
                stringBuilder.append(member.getUserName());
                stringBuilder.append(",");
            }
        }
        ApiManager.getInitialize(UserService.class).getUserInfoByIds(stringBuilder.toString()).enqueue(new CustomCallback<BaseDTO<List<User>>>(IMGroupMembersActivity.this) {
            @Override
            public void onSuccess(Response<BaseDTO<List<User>>> response) {
                List<User> users = response.body().getResult();
                int userCount = users.size();
                List<GroupMemberWithUser> groupMemberWithUserList = new ArrayList<>();
                int memberSize = memberList.size();
                // Keeps the member order. Each member is compared with every returned User by
                // regUserId; a member with no match keeps a null User, and if several match, the
                // last one wins.
                for (int i = 0; i < memberSize; i++) {
                    GroupInfo.Member member = memberList.get(i);
                    GroupMemberWithUser groupMemberWithUser = new GroupMemberWithUser();
                    for (int j = 0; j < userCount; j++) {
                        User user = users.get(j);
                        if(member.getUserName().equals(user.getRegUserId())){
                            groupMemberWithUser.setUser(user);
                        }
                    }
                    groupMemberWithUser.setMember(member);
                    groupMemberWithUserList.add(groupMemberWithUser);
                }
                mContactInfos = convertDatas(groupMemberWithUserList);
                // Removes index 0 from mContactInfos, so the list set below no longer contains the
                // owner.
                mMasterBaseContactInfo = queryGroupMaster(mContactInfos);
                setGroupMasterView();
                // Clearing first keeps a reload caused by the event from adding duplicate rows.
                mRecyclerViewBindSideBar.clear();
                mRecyclerViewBindSideBar.setData(mContactInfos);
            }

            @Override
            public void onFail(String error) {

            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Runs after success or failure, so the loading dialog opened in getGroupInfo
                // always closes here.
                DialogManager.getInitialize().dismissLoadingDialog(mContext);
            }
        });
    }

    private void setGroupMasterView(){
        // Delete mode gets no owner header, and since the owner is not in the list either, the
        // owner cannot be selected.
        if(mIsDeleteMember) {
            return;
        }
        GroupMember groupMember = (GroupMember) mMasterBaseContactInfo;
        User user = groupMember.getGroupMemberBean().getUser();
        GroupInfo.Member member = groupMember.getGroupMemberBean().getMember();

        if (member == null) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.item_group_chat_member_view, null);
        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        TextView tvHopsDepart = view.findViewById(R.id.tv_hops_depart);
        TextView tvGroupMaster = view.findViewById(R.id.tv_group_master);
        Glide.with(this)
                .load(member.getAvatar())
                .placeholder(R.drawable.icon_default_avatar)
                .transform(new GlideRoundTransform(IMGroupMembersActivity.this, 100)).into(ivAvatar);
        tvUserName.setText(member.getNickName());
        if(user != null) {
            // When no profile matched, the department line keeps its layout default.
            tvHopsDepart.setText(user.getStation_name() + " " + user.getHlDeptName());
        }
        tvGroupMaster.setVisibility(View.VISIBLE);
        view.findViewById(R.id.item_group_chat_view).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Reads the field at click time rather than capturing the value from setup.
                GroupMember masterBaseContactInfo = (GroupMember) mMasterBaseContactInfo;
                if(masterBaseContactInfo == null){
                    return;
                }
                GroupInfo.Member member = masterBaseContactInfo.getGroupMemberBean().getMember();
                ARouterIntentUtils.showDoctorHome(IMGroupMembersActivity.this, member.getUserName()+"");
            }
        });
        // The inflated root must be a CustomRecyclerItemView for this cast to work.
        mRecyclerViewBindSideBar.addHeadView((CustomRecyclerItemView) view);
    }

    private boolean isOverTheLimit() {
        // Compares the group's full member count, owner included, with its maximum. For example, a
        // maximum of 200 and 200 members counts as full. True is returned either way, so the
        // picker does not open.
        if (mGroupInfo.getMemberList().size() >= mGroupInfo.getMaxMember()) {
            // The first time a full group is hit, an expansion request is sent. After that has
            // succeeded, only the prompt toast is shown.
            if(!SPManager.getBoolean("group_apply_status" + mOppositeName)) {
                saveGroupExpansionApplyStatus();
            }else{
                ToastUtil.shortToast(getString(R.string.group_chat_add_more_prompt));
            }
            return true;
        }
        return false;
    }

    private void saveGroupExpansionApplyStatus() {
        ApiManager.getInitialize(BaseAPIService.class).saveGroupExpansionApplyStatus(mOppositeName, mGroupInfo.getNickName()).enqueue(new CustomCallback<BaseDTO<Integer>>(IMGroupMembersActivity.this) {
            @Override
            public void onSuccess(Response<BaseDTO<Integer>> response) {
                ToastUtil.shortToast(getString(R.string.group_chat_add_more_prompt));
                // The flag is saved only on success, so a failed request is sent again on the next
                // tap.
                SPManager.saveBoolean("group_apply_status" + mOppositeName, true);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * 查询群组，群成员与用户信息关联对象集合里的群主
     */
    private BaseContactInfo queryGroupMaster(List<BaseContactInfo> groupMemberWithUserList) {
        if(!ListUtil.isEmpty(groupMemberWithUserList)) {
            // Mutates the list passed in by removing its first element, which is returned as the
            // owner.
            return groupMemberWithUserList.remove(0);
        }
        return null;
    }

    private List<BaseContactInfo> convertDatas(List<GroupMemberWithUser> groupMemberWithUserList) {
        List<BaseContactInfo> baseContactInfos = new ArrayList<>();
        for (GroupMemberWithUser groupMemberWithUser : groupMemberWithUserList) {
            GroupMember groupMember = new GroupMember();
            groupMember.setGroupMemberBean(groupMemberWithUser);
            baseContactInfos.add(groupMember);
        }
        return baseContactInfos;
    }


    private boolean checkNull() {
        // An empty selection shows a prompt, and no confirmation dialog opens.
        if (ListUtil.isEmpty(RecyclerViewBindSideBarView.mSelectPersonals)) {
            ToastUtil.shortToast(getString(R.string.group_chat_delete_prompt));
            return false;
        }
        return true;
    }


    private void cleanSelectMembers(){
        mRecyclerViewBindSideBar.cleanSelectList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        // The selection is static and outlives this activity, so it is cleared again on exit.
        cleanSelectMembers();
    }

    /**
     * Reloads the group and its members after a member has been added elsewhere.
     */
    public void onEventMainThread(AddMemberInGroupEvent event){
        initData();
    }
}
