/*
 * Shows one group's details: its name, a member grid and a join or quit button, and lets a member
 * rename the group or open its QR page. The launch extras carry either just a group id or a full
 * group bean. An id alone triggers a getGroupInfo request, while a bean's fields are copied
 * directly. onCreate then binds the views using launch-state defaults, and initData loads the
 * member list, whose avatars are collected into mGroupAvatar for the QR page and for joinGroup.
 * mIsInGroup decides whether the button quits or joins and whether renaming is allowed. Join, quit
 * and rename each post a bus event only when the server returns code 0.
 */
package com.common.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.R;
import com.common.api.ContactApiService;
import com.common.data.GroupInfoBean;
import com.common.data.MemberBean;
import com.common.util.DialogUtil;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.event.JoinGroupEvent;
import com.renvitor.base.event.QuitGroupEvent;
import com.renvitor.base.event.UpdateGroupNameEvent;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.TextIconView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class GroupInfoActivity extends BaseActivity {
    CustomRecyclerView mCustomRecyclerView;
    private String mGroupId;
    /**
     * Holds the decimal string of the group's session id. joinGroup parses it back with
     * Integer.parseInt, so it must be set from the bean or by getGroupInfo before a join.
     */
    private String mMessageSessionId;

    private String mGroupName;
    private RelativeLayout mRLGroupName;
    private RelativeLayout mRLGroupQr;
    private TextView mTvGroupName;

    /**
     * Defaults to member, so a launch with only a group id shows member controls until
     * getGroupInfo answers.
     */
    private int mIsInGroup = 1; // 0：未加入， 1：已加入

    GroupInfoBean.ResultBean mGroupBean;

    /**
     * -1 means the count is unknown, which stays true on an id-only launch until getGroupInfo
     * responds. joinGroup forwards this value unchanged.
     */
    private int mIntMemberCount = -1; // 群成员数量

    private String mStrQrPath; // 二维码地址
    private TextView mTvTitle;
    TextIconView mTextNameArrow;
    /**
     * initData fills this in member-list order, one entry per member, including empty avatars. The
     * QR page and joinGroup both read it, so before the member request returns they see an empty
     * list.
     */
    ArrayList<String> mGroupAvatar = new ArrayList<>(); //群头像
    TextView mTextQuitGroup;


    /**
     * Uses a fixed placeholder as the displayed name; getGroupInfo replaces it with the real name
     * once its response arrives.
     */
    public static void show(Context context, String groupId) {
        show(context, groupId, "群组信息");
    }

    public static void show(Context context, String groupId, String groupName) {
        Intent intent = new Intent(context, GroupInfoActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", groupName);
        context.startActivity(intent);
    }

    /**
     * The bean travels as a Parcelable extra, and this launch path never calls getGroupInfo,
     * relying on the bean's own fields.
     */
    public static void show(Context context, GroupInfoBean.ResultBean resultBean) {
        Intent intent = new Intent(context, GroupInfoActivity.class);
        intent.putExtra("group_bean", resultBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);

        // Must run before findView, because findView chooses the button's text and visibility from
        // the fields set here.
        getBundleData();

        findView();

        initData();
    }

    private void getBundleData() {
        Bundle b = getIntent().getExtras();
        if (b == null) {
            return;
        }
        if (b.containsKey("group_id")) {
            mGroupId = b.getString("group_id");
            // This fires before findView, yet its callback writes to mTvGroupName and
            // mTextQuitGroup, so it relies on the response arriving after onCreate has assigned
            // those views.
            getGroupInfo(mGroupId);
        }
        if (b.containsKey("group_name")) {
            mGroupName = b.getString("group_name");
        }
        // Checked after group_id, so if both extras are present the bean's values overwrite the id
        // and name; the request started above can still overwrite them again.
        if (b.containsKey("group_bean")) {
            mGroupBean = b.getParcelable("group_bean");
            if (mGroupBean != null) {
                // Ids are stored as strings by concatenating with an empty string, e.g. id 42
                // becomes "42".
                mGroupId = "" + mGroupBean.getId();
                mGroupName = mGroupBean.getName();
                mIsInGroup = mGroupBean.getIsIn();
                mMessageSessionId = "" + mGroupBean.getSessionId();
                mStrQrPath = mGroupBean.getQrcode();
                mIntMemberCount = mGroupBean.getTotal();
            }
        }

    }

    private void findView() {
        mTvTitle = findViewById(R.id.title_tv);
        mCustomRecyclerView = findViewById(R.id.activity_my_group_info_recycle);
        // Lays members out as a five-column grid.
        mCustomRecyclerView.initGridLayout(5, true, 10,
                getResources().getColor(com.renvitor.base.R.color.white));

        mTextNameArrow = findViewById(R.id.group_info_group_name_tvicon);
        mTextQuitGroup = findViewById(R.id.group_info_quit_group);
        // This is set from the launch state. getGroupInfo later updates the button's text,
        // background and visibility.
        if (mIsInGroup == 1) {// 判断是否在群
            // A count of exactly one while in the group means the viewer is the only member, so
            // both the quit button and the rename arrow are hidden. An unknown count of -1 falls
            // through to the else branch.
            if (mIntMemberCount != -1 && mIntMemberCount == 1) {
                mTextNameArrow.setVisibility(View.INVISIBLE);
                mTextQuitGroup.setVisibility(View.GONE);
            } else {
                mTextQuitGroup.setText("退出群组");
                mTextNameArrow.setVisibility(View.VISIBLE);
                mTextQuitGroup.setBackgroundResource(R.drawable.bg_red_round);
            }
        } else {
            mTextNameArrow.setVisibility(View.INVISIBLE);
            mTextQuitGroup.setText("加入群组");
            mTextQuitGroup.setBackgroundResource(R.drawable.bg_primary_blue_round);
        }


        mTvGroupName = findViewById(R.id.group_info_group_name_tv);
        mRLGroupName = findViewById(R.id.group_info_group_name_rl);
        mRLGroupQr = findViewById(R.id.group_info_group_name_qr_rl);
        mTvGroupName.setText(mGroupName);
        mRLGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renaming is offered only to members, and the dialog is prefilled with the
                // current label text, trimmed.
                if (mIsInGroup == 1) {
                    createGroupDialog(mTvGroupName.getText().toString().trim());
                }
            }
        });
        mTextQuitGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The action follows mIsInGroup at click time, so it reflects any update made by
                // getGroupInfo after launch.
                if (mIsInGroup == 1) {
                    quitGroup();
                } else {
                    joinGroup();
                }
            }
        });
        mRLGroupQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupQrActivity.show(GroupInfoActivity.this, mGroupName, mStrQrPath, mGroupAvatar);
            }
        });
        //点击医生查看信息
        mCustomRecyclerView.setOnItemClickListener(
                new CustomRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                        // Each item is a MemberBean.ResultBean, the same objects passed to
                        // addItemViews in initData.
                        MemberBean.ResultBean model = (MemberBean.ResultBean) adapter.getItemObject(position);
                        ActivityShowManager.startDoctorHomePagerActivity(GroupInfoActivity.this, model.getRegUserId());
                    }
                });
    }

    private void initData() {


        // mGroupId is still null here if the launch carried neither id extra.
        ApiManager.getInitialize(ContactApiService.class)
                .groupMemberList(mGroupId)
                .enqueue(new CustomCallback<BaseDTO<List<MemberBean.ResultBean>>>(this) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<MemberBean.ResultBean>>> response) {
                        List<MemberBean.ResultBean> list = response.body().getResult();
                        // The title shows the list size as the member count, e.g. 7 members gives
                        // 群组信息(7).
                        mTvTitle.setText("群组信息(" + list.size() + ")");
                        mCustomRecyclerView.addItemViews(R.layout.item_group_info, list);
                        mCustomRecyclerView.notifyDataSetChanged();
                        // Avatars are appended rather than replaced, in the same order as the
                        // grid.
                        for (int i = 0; i < list.size(); i++) {
                            mGroupAvatar.add(list.get(i).getAvatar());
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }
    //加入群组

    private void joinGroup() {
        // The loading dialog is dismissed in both callbacks.
        showLoadingDialog();
        ApiManager.getInitialize(ContactApiService.class)
                .addGroupUser(mGroupId, UtilImplSet.getUserUtils().getUser().getRegUserId())
                .enqueue(new CustomCallback<BaseDTO<Integer>>(this) {
                    @Override
                    public void onSuccess(Response<BaseDTO<Integer>> response) {
                        dismissLoadingDialog();
                        // Only code 0 counts as success; any other code just closes the loading
                        // dialog without a message.
                        if (response.body().getCode() == 0) {
                            Toast.makeText(GroupInfoActivity.this, "加入成功", Toast.LENGTH_SHORT).show();
                            String groupAvatar = "";
                            // Builds a comma-separated string with the current user's avatar
                            // first, then each member's avatar followed by a comma, with empty
                            // avatars left as empty slots. For example, user u and members [a, "",
                            // b] give "u,a,,b,". If no members are loaded, the string stays empty
                            // and the user's avatar is not added.
                            if (mGroupAvatar != null && !ListUtil.isEmpty(mGroupAvatar)) {
                                for (int i = 0; i < mGroupAvatar.size(); i++) {
                                    if (StringUtil.isEmpty(mGroupAvatar.get(i))) {
                                        groupAvatar += ",";
                                    } else {
                                        groupAvatar += mGroupAvatar.get(i) + ",";

                                    }
                                }
                                groupAvatar = UtilImplSet.getUserUtils().getUser().getAvatar() + "," + groupAvatar;

                            }
                            Log.v("groupAvatar", "groupAvatar-----" + groupAvatar);
                            // Both ids must parse as decimal integers here. The member count
                            // passed on is the value from before joining and may still be -1.
                            ActivityShowManager.startMessageGroupSessionActivity(GroupInfoActivity.this, mGroupName, Integer.parseInt(mMessageSessionId), Integer.parseInt(mGroupId), mIntMemberCount, groupAvatar);
                            EventBusManager.postEvent(new JoinGroupEvent());
                            // Closes this page once the event is posted, so the join button is no
                            // longer on screen.
                            GroupInfoActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        dismissLoadingDialog();
                    }
                });
    }
    //退出群组

    private void quitGroup() {
        showLoadingDialog();
        ApiManager.getInitialize(ContactApiService.class)
                .quitGroup(mGroupId)
                .enqueue(new CustomCallback<BaseDTO>(this) {
                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        dismissLoadingDialog();
                        // As in joinGroup, only code 0 posts QuitGroupEvent and closes the page.
                        if (response.body().getCode() == 0) {
                            Toast.makeText(GroupInfoActivity.this, "退出成功", Toast.LENGTH_SHORT).show();
                            EventBusManager.postEvent(new QuitGroupEvent());
                            GroupInfoActivity.this.finish();//退出群组后返回上级页面
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        dismissLoadingDialog();
                    }
                });
    }


    // 修改群组名字dialog
    private void createGroupDialog(String name) {
        DialogUtil.showEditDialog(this, getString(R.string.update_group_name), "", name,
                new DialogUtil.EditDialogCallBack() {
                    @Override
                    public void clickSure(String text) {
                        // Empty input resubmits the current mGroupName instead of sending an empty
                        // name.
                        if (!TextUtils.isEmpty(text)) {
                            updateGroupName(mGroupId, text);
                        } else {
                            updateGroupName(mGroupId, mGroupName);
                        }
                    }

                    @Override
                    public void clickCancle() {

                    }
                });
    }

    // 根据群id，获取群信息
    private void getGroupInfo(String id) {

        // The id is appended as a path segment, e.g. id 42 requests address_book/group/42.
        String path = "address_book/group/" + id;

        ApiManager.getInitialize(ContactApiService.class)
                .groupInfo(path)
                .enqueue(new CustomCallback<BaseDTO<GroupInfoBean.ResultBean>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<GroupInfoBean.ResultBean>> response) {

                        GroupInfoBean.ResultBean groupBean = response.body().getResult();
                        // A null result leaves the launch-state UI as it is.
                        if (groupBean == null) {
                            return;
                        }
                        mGroupName = groupBean.getName();
                        mTvGroupName.setText(mGroupName);
                        mIsInGroup = groupBean.getIsIn();
                        mMessageSessionId = "" + groupBean.getSessionId();
                        mStrQrPath = groupBean.getQrcode();
                        mIntMemberCount = groupBean.getTotal();
                        // Unlike findView, this updates only the button and leaves the rename
                        // arrow's visibility as it was set at launch.
                        if (mIsInGroup == 1) {
                            mTextQuitGroup.setText("退出群组");
                            mTextQuitGroup.setBackgroundResource(R.drawable.bg_red_round);
                        } else {
                            mTextQuitGroup.setText("加入群组");
                            mTextQuitGroup.setBackgroundResource(R.drawable.bg_primary_blue_round);
                        }

                        // Hides the button only when the count is exactly one and the viewer is in
                        // the group; every other case, including an unknown count, shows it.
                        if (mIntMemberCount != -1 && mIntMemberCount == 1 && mIsInGroup == 1) {
                            // 如果有1个群成员并且在群里，就不显示“退出群组”
                            mTextQuitGroup.setVisibility(View.GONE);
                        } else {
                            mTextQuitGroup.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    /**
     * The callback captures name, so on success the UI takes the value that was sent.
     */
    private void updateGroupName(String id, String name) {
        ApiManager.getInitialize(ContactApiService.class)
                .updateGroupName(id, name)
                .enqueue(new CustomCallback<BaseDTO<Integer>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<Integer>> response) {
                        // Any non-zero code leaves the old name in place without feedback.
                        if (response.body().getCode() == 0) {
                            // The label and mGroupName both take the new name, which the QR page
                            // and the empty-input fallback use.
                            mGroupName = name;
                            mTvGroupName.setText(name);
                            EventBusManager.postEvent(new UpdateGroupNameEvent(name));
                        }
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }
}
