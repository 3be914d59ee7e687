/*
 * Confirms a set of contacts picked in the embedded SelectMyFriendContactFragment. Depending on
 * intent flags, it then creates a temporary discussion group, returns the picks to the caller, or
 * clears the pick. The picks live in the static maps of ContactChooseActivity, which this screen
 * reads and, in one branch, clears. Group creation runs as a chain: the confirm click fills
 * memberArrs and phoneArr and calls createGroup, onCreateGroupComplete stores the group and
 * invites the members, and GroupMemberService then calls onSynsGroupMember, which posts the
 * opening messages and opens the chat. The listener for that last step is registered in onResume.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syralio.app.BaseActivity;
import com.syralio.app.R;
import com.syralio.app.data.UserDTO;
import com.syralio.app.defineview.CommonTitle;
import com.syralio.app.fragment.SelectMyFriendContactFragment;
import com.syralio.app.util.MessageHelper;
import com.syralio.app.util.UserUtils;
import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;
import com.yuntongxun.ecdemo.storage.GroupSqlManager;
import com.yuntongxun.ecdemo.storage.IMessageSqlManager;
import com.yuntongxun.ecdemo.ui.SDKCoreHelper;
import com.yuntongxun.ecdemo.ui.group.GroupMemberService;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 发起会商\电话会诊选择
 */
public class ActivityMyFriendSelect extends BaseActivity implements SelectMyFriendContactFragment.ChangeChatPersonalCountCallBack, ECGroupManager.OnCreateGroupListener, GroupMemberService.OnSynsGroupMemberListener {
    private Context mContext = this;
    @ViewInject(R.id.activity_myfriend_select_frame)
    FrameLayout activityMyfriendSelectFrame;
    @ViewInject(R.id.activity_myfriend_select_commenttitle)
    CommonTitle commenttitle;
    SelectMyFriendContactFragment myFriendContactFragment;
    /**
     * Set from the "group_select_need_result" extra. Together with isFromCreateDiscussion, it
     * picks which of the three branches the confirm click takes.
     */
    boolean mNeedResult;

    boolean isFromCreateDiscussion;
    private final String TAG = "ActivityMyFriendSelect";
    /**
     * Parallel arrays rebuilt on each confirm click. Index i holds the display name in memberArrs
     * and the user id in phoneArr of the same selected user, in the map's iteration order.
     */
    private String[] memberArrs;
    private String[] phoneArr;
    /**
     * Set only after a successful create. While it is null, onSynsGroupMember does nothing but
     * close the dialog.
     */
    private ECGroup mGroup;
    /**
     * Static, so the value read from the intent outlives this instance and is seen by every
     * instance; isMeeting compares it with "phonemeeting".
     */
    public static String mType="";
    @ViewInject(R.id.title_tv)
    private TextView mTitleTv;
    @ViewInject(R.id.right_tv)
    private TextView mRightTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfriend_select);
        // Views must be injected before initView, which uses commenttitle at once.
        x.view().inject(this);
        initView();
        getBundleData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume so the member-sync callback that follows group creation
        // reaches this screen.
        GroupMemberService.addListener(this);
    }
    private void getBundleData() {
        // Requires the starting intent to carry an extras bundle; a missing "mType" key just
        // leaves mType null.
        mType=(String) getIntent().getExtras().get("mType"); 
        mNeedResult = getIntent().getBooleanExtra("group_select_need_result", false);
        isFromCreateDiscussion = getIntent().getBooleanExtra("isFromCreateDiscussion", false);
    }

    private void initView() {
        commenttitle.setTitleText("发起聊天");
        // The count covers both new and earlier picks: with 2 entries in mChooseUserMap and 3 in
        // mOldChooseUserMap, the text is the dialog_ok string followed by "(5)". The fragment
        // later replaces it through changeListener.
        commenttitle.setRightText(getString(R.string.dialog_ok)+"("+(ContactChooseActivity.mChooseUserMap.size()+ ContactChooseActivity.mOldChooseUserMap.size())+")");
        if (!isFinishing()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction beginTransaction = fm.beginTransaction();
            // An existing fragment instance is reused. commitAllowingStateLoss lets the replace go
            // through even after state has been saved, at the cost of that transaction possibly
            // not being restored.
            if (myFriendContactFragment == null) {
                myFriendContactFragment = new SelectMyFriendContactFragment();
            }
            beginTransaction.replace(R.id.activity_myfriend_select_frame, myFriendContactFragment);
            beginTransaction.commitAllowingStateLoss();
        }
        commenttitle.backImageView.setOnClickListener(new BackListener());
        commenttitle.rightTextView.setOnClickListener(new RightImageBtn());
    }

    @Override
    public void onSynsGroupMember(String groupId) {
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(groupId)) {
            if (mGroup == null) {
                return;
            }
            // Posts the invitation text built by getGroupLastMsg as a status message into the new
            // group.
            MessageHelper.sendStatusECMessage(groupId, mGroup.getName(),getGroupLastMsg(), 1);
            // Builds a comma-separated id list of the selected users plus the current user, with
            // no trailing comma. For selected ids a and b and own id me, it gives "a,b,me". The
            // own id is skipped when it is already one of the selected ids.
            String ids = "";
            if (phoneArr.length > 0) {
                for (int i = 0; i < phoneArr.length; i++) {
                    ids = ids + phoneArr[i] + ",";
                }
                // 讨论组需要把自己加进去
                if (!Arrays.asList(phoneArr).contains(UserUtils.getInstance().getUser().dingding_user_id)) {
                    ids = ids + UserUtils.getInstance().getUser().dingding_user_id + ",";
                }
                if (ids.contains(",")) {
                    ids = ids.substring(0, ids.lastIndexOf(","));
                }
            }
            // Sends the groupcontainsstrange warning to the id list built above, tagged with type
            // 5, then opens the group chat and closes this screen.
            MessageHelper.sendStrangeWarn(ids, groupId, mGroup.getName(),getString(R.string.groupcontainsstrange), 5);
            CCPAppManager.startChattingAction(this,groupId, mGroup.getName());
            finish();
        }
    }

    @Override
    public void onCreateGroupComplete(ECError ecError, ECGroup ecGroup) {
        if (ecError.errorCode == 200) {
            ecGroup.setIsNotice(true);
            mGroup = ecGroup;
            GroupSqlManager.insertGroup(ecGroup, true, false, true);
            showLoadingDialog();
            GroupMemberService.inviteMembers(mGroup.getGroupId(), "", ECGroupManager.InvitationMode.FORCE_PULL, phoneArr);
        } else {
            ToastUtil.showMessage("创建群组失败[" + ecError.errorCode + "]");
            finish();
        }
    }

    /**
     * Builds the invite line from the current user's name and memberArrs. For user "Li" and
     * members "A" and "B" it gives "Li邀请A,B加入了群组", with the substring dropping the trailing comma.
     * Returns "" when memberArrs is null or empty.
     */
    private String getGroupLastMsg() {
        String lastMsg = "";
        if(memberArrs!=null&&memberArrs.length>0){
            lastMsg=lastMsg+UserUtils.getInstance().getUser().name+"邀请";
            for (int i=0;i<memberArrs.length;i++){
                lastMsg=lastMsg+ memberArrs[i]+",";
            }
            lastMsg=lastMsg.substring(0,lastMsg.lastIndexOf(","));
            lastMsg=lastMsg+"加入了群组";
        }
        return lastMsg;
    }
    /**
     * 生成讨论组对象
     *
     * @return
     */
    private ECGroup getDisGroup() {
        ECGroup group = new ECGroup();
        group.setName(getDisGroupName());
        group.setDeclare("");
        // A temporary, auto-join discussion group owned by the signed-in client user, with empty
        // declare, province and city.
        group.setScope(ECGroup.Scope.TEMP);
        group.setPermission(ECGroup.Permission.AUTO_JOIN);
        group.setOwner(CCPAppManager.getClientUser().getUserId());
        group.setProvince("");
        group.setCity("");
        group.setIsDiscuss(true);
        return group;
    }

    /**
     * 获取讨论组名称
     *
     * @return
     */
    private String getDisGroupName() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(CCPAppManager.getClientUser().getUserName());
        stringBuilder.append("、");
        // memberArrs must already be filled, which the confirm click does before createGroup. The
        // separator is skipped after the last name and after the fifth. For own name "Me" and
        // members A, B, C the name is "Me、A、B、C"; with seven members it stops at "Me、A、B、C、D、E".
        for (int i = 0; i < memberArrs.length; i++) {
            if (i == 5) { // 最多取前5个成员的名
                break;
            }
            stringBuilder.append(memberArrs[i]);
            if (i != memberArrs.length - 1 && i != 4) {
                stringBuilder.append("、");
            }
        }
        return stringBuilder.toString();
    }

    public boolean isMeeting() {
        //返回电话会诊
        return !TextUtils.isEmpty(mType) && mType.equals("phonemeeting") ;
    }

    /**
     * Confirm handler for the title's right text. With no picks it only shows a toast. Otherwise
     * it rebuilds memberArrs and phoneArr from mChooseUserMap and passes each id/name pair to
     * IMessageSqlManager.checkContact before choosing a branch.
     */
    class RightImageBtn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (ContactChooseActivity.mChooseUserMap.size() == 0) {
                com.syralio.app.util.ToastUtil.shortToast(getString(R.string.group_addno));
            } else {
                memberArrs = new String[ContactChooseActivity.mChooseUserMap.size()];
                phoneArr = new String[ContactChooseActivity.mChooseUserMap.size()];
                int position = 0;
                Iterator<Map.Entry<String, UserDTO>> iter = ContactChooseActivity.mChooseUserMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, UserDTO> entry = iter.next();
                    UserDTO lUserDTO = entry.getValue();
                    memberArrs[position] = lUserDTO.getName();
                    phoneArr[position] = lUserDTO.getUserid();
                    position++;
                }
                for (int i = 0; i < phoneArr.length; i++) {
                    IMessageSqlManager.checkContact(phoneArr[i], memberArrs[i]);
                }

                // Discussion branch, which needs both flags. Fewer than two picks shows the
                // grouprole toast; otherwise createGroup starts the chain that ends in
                // onSynsGroupMember.
                if (mNeedResult && isFromCreateDiscussion && phoneArr != null && phoneArr.length > 0) {
                    if(isFromCreateDiscussion){
                        if(phoneArr.length < 2){
                            com.syralio.app.util.ToastUtil.shortToast(getString(R.string.grouprole));
                        }else{
                            SDKCoreHelper.getECGroupManager().createGroup(getDisGroup(), ActivityMyFriendSelect.this);
                        }
                    }
                } else if (mNeedResult) {
                    Intent intent = new Intent();
                    // A phone meeting returns the full UserDTO objects as one serializable list.
                    // Other callers get the id and name arrays under two keys, matched by index.
                    if (isMeeting()) {//电话会诊
                        List<UserDTO> userDTOList = new ArrayList<>();

                        Iterator<Map.Entry<String, UserDTO>> iter2 = ContactChooseActivity.mChooseUserMap.entrySet().iterator();
                        while (iter2.hasNext()) {
                            Map.Entry<String, UserDTO> entry = iter2.next();
                            UserDTO lUserDTO = entry.getValue();
                            userDTOList.add(lUserDTO);
                        }
                        intent.putExtra("Select_Conv_User", (Serializable) userDTOList);
                    } else {
                        intent.putExtra("Select_Conv_User", phoneArr);
                        intent.putExtra("Select_Conv_UserName", memberArrs);
                    }
                    setResult(RESULT_OK, intent);
                    ActivityMyFriendSelect.this.finish();
                }else{
                    if(ContactChooseActivity.mChooseUserMap!=null&&ContactChooseActivity.mChooseUserMap.size()>0)
                        ContactChooseActivity.mChooseUserMap.clear();
                    if(ContactChooseActivity.mOldChooseUserMap!=null&&ContactChooseActivity.mOldChooseUserMap.size()>0)
                        ContactChooseActivity.mOldChooseUserMap.clear();
                }
            }
        }
    }

    /**
     * Leaves with RESULT_OK but no data extras, the same as the back key in onKeyDown.
     */
    class BackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            setResult(RESULT_OK);
            ActivityMyFriendSelect.this.finish();
        }
    }




    @Override
    public void changeListener(String count) {
        commenttitle.setRightText(count);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool;
        // The back key behaves like the title's back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            ActivityMyFriendSelect.this.finish();
            bool = true;
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
