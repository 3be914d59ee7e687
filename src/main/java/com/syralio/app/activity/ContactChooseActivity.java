/*
 * Lets the user pick colleagues, first choosing a department and then people from its user list,
 * either to form a new IM discussion group or to choose phone-meeting participants; the "type"
 * extra decides which. Picks live in two static maps: mChooseUserMap holds new picks and
 * mOldChooseUserMap holds people already in the group or meeting. Both maps feed the counter on
 * the confirm button and the member caps. onCreate seeds the maps from intent extras, then
 * getDepartmentList loads departments and chains into getDeptUserList, which sorts users by pinyin
 * initial into userDTOList for the list and the letter side bar. Confirming either hands the picks
 * back through setResult, or creates a discussion group; group creation then invites the picks,
 * and when GroupMemberService reports the member sync, the chat opens.
 */
package com.syralio.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.app.BaseActivity;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.DepartmentDTO;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.data.User;
import com.syralio.app.data.UserDTO;
import com.syralio.app.defineview.WaveSideBarView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.util.CharacterParser;
import com.syralio.app.util.DividerDecoration;
import com.syralio.app.util.ListUtil;
import com.syralio.app.util.MessageHelper;
import com.syralio.app.util.NetWorkUtil;
import com.syralio.app.util.PinyinComparator;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.TextIconView;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.util.UserUtils;
import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.storage.GroupSqlManager;
import com.yuntongxun.ecdemo.storage.IMessageSqlManager;
import com.yuntongxun.ecdemo.ui.SDKCoreHelper;
import com.yuntongxun.ecdemo.ui.group.GroupMemberService;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ContactChooseActivity extends BaseActivity implements ECGroupManager.OnCreateGroupListener, GroupMemberService.OnSynsGroupMemberListener {

    // 当前选择的用户
    public static LinkedHashMap<String, UserDTO> mChooseUserMap = new LinkedHashMap<>();
    /**
     * Keyed by user id; in group mode the values are empty UserDTOs because only ids arrive. Rows
     * whose id is here cannot be toggled, yet they still count toward the caps and the confirm
     * counter.
     */
    public static HashMap<String, UserDTO> mOldChooseUserMap = new HashMap<>();
    /**
     * Cap on old plus new members in group mode, checked before each add, so the combined size can
     * reach exactly this value; row taps and select-all both use it.
     */
    public static int GROUPMEMBER_MAXCOUNT = 50;
    /**
     * Cap on old plus new participants in meeting mode, checked only on row taps since select-all
     * adds nothing when isMeeting is true.
     */
    public static int PHONEMEETING_MAXCOUNT = 10;
    @ViewInject(R.id.activity_choose_contact_my_friend)
    RelativeLayout activityChooseContactMyFriend;
    @ViewInject(R.id.activity_choose_contact_select_group)
    RelativeLayout activityChooseContactSelectGroup;
    private Context mContext = this;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    // 选择的人的集合
    private String[] memberArrs;
    /**
     * Holds the value of getUserid for each new pick, parallel to memberArrs; used for contact
     * checks, the member invitation and the id list sent with the stranger warning.
     */
    private String[] phoneArr;
    // 是否全选
    boolean selectAll = true;
    @ViewInject(R.id.activity_choose_contact_checkbox)
    TextIconView mCheckBocText;
    @ViewInject(R.id.activity_choose_contact_checkIv)
    ImageView mIVCheckBocText;
    @ViewInject(R.id.activity_choose_contact_select_all_ll)
    LinearLayout chooseContactCheckbox;
    //需要返回
    boolean mNeedResult;
    //是否需要清空缓存
    boolean mBoolClean;

    /**
     * title
     */
    @ViewInject(R.id.title_tv)
    private TextView mTitleTv;
    @ViewInject(R.id.right_tv)
    private TextView mRightTv;
    @ViewInject(R.id.menu_recyclerview)
    private CustomRecyclerView mMenuRecycleView;
    @ViewInject(R.id.content_recyclerview)
    private CustomRecyclerView mContentRecycleView;
    @ViewInject(R.id.activity_choose_contact_side_view)
    private WaveSideBarView mWaveSideBarView;

    /**
     * First entry of the user's comma-separated department string; stays null when that string is
     * empty, and getMenuPosition then falls back to index 0.
     */
    private Long mDepartmentId;
    /**
     * Own user id, used to find the user's row when showSelf is true.
     */
    private String mUserId;

    /**
     * Both list requests send page 1 with a page size of 10000, so a single response carries the
     * whole list.
     */
    private int pageno = 1;
    private int pagesize = 10000;
    /**
     * Sorted users of the current department as shown; each successful getDeptUserList empties and
     * refills it, and select-all and the side bar read it.
     */
    List<UserDTO> userDTOList = new ArrayList<UserDTO>();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @ViewInject(R.id.clicksearch_layout)
    private RelativeLayout mClickSearchLayout;

    /**
     * The flag is set before clearing so the text watcher skips the department reload that
     * clearing would trigger; the watcher resets the flag itself.
     */
    private void setEditTextNull() {
        RENWEI = true;
        mSearchEt.setText("");
    }

    @ViewInject(R.id.search_layout)
    private RelativeLayout mSearchLayout;

    @ViewInject(R.id.search_et)
    private EditText mSearchEt;

    @ViewInject(R.id.clearphone_layout)
    private RelativeLayout mClearPhoneLayout;

    @ViewInject(R.id.cancelsearch_bt)
    private Button mCancelSearchBt;

    /**
     * One-shot flag read by afterTextChanged: when set, the next text change skips the reload and
     * clears the flag.
     */
    private boolean RENWEI; //防止联动


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_contact);
        super.onCreate(savedInstanceState);
        mNeedResult = getIntent().getBooleanExtra("group_select_need_result", false);
        isFromCreateDiscussion = getIntent().getBooleanExtra("isFromCreateDiscussion", false);
        mBoolClean = getIntent().getBooleanExtra("boolclean", false);
        // Clears only when asked; otherwise earlier picks stay in the static maps and are counted
        // again.
        if (mBoolClean) {
            if (mChooseUserMap != null && mChooseUserMap.size() > 0)
                mChooseUserMap.clear();
            if (mOldChooseUserMap != null && mOldChooseUserMap.size() > 0)
                mOldChooseUserMap.clear();
        }
        // A null or missing type counts as group mode, because isMeeting needs exactly
        // "phonemeeting".
        mType = getIntent().getStringExtra("type");

        // Group mode: "members" is a comma-separated id list, and each id gets a placeholder
        // UserDTO so its row is locked; for example "a,b" adds two entries and the counter starts
        // at 2.
        if (!isMeeting()) {
            mPageFrom = PAGEFROM.CREATEIMGROUP;
            //添加到群组，先解析已经在里面的人，然后在入库的时候，判断是否已经添加，进行过滤
            String members = getIntent().getStringExtra("members");
            if (!TextUtils.isEmpty(members)) {
                String[] ids = members.split(",");
                for (int i = 0; i < ids.length; i++) {
                    mOldChooseUserMap.put(ids[i], new UserDTO());
                }
            }
        } else {
            // Meeting mode: members arrive as a serialized UserDTO list; while
            // PhoneMeetingActivity.cache_meetingStart is true they become locked old members,
            // otherwise they are new picks the user can still remove.
            mPageFrom = PAGEFROM.CREATEPHONEMEETING;
            List<UserDTO> userDTOList = (List<UserDTO>) getIntent().getSerializableExtra("members");
            if (!ListUtil.isEmpty(userDTOList)) {
                // 追加会议组添加
                for (UserDTO lUserDTO : userDTOList) {
                    if (PhoneMeetingActivity.cache_meetingStart) {
                        mOldChooseUserMap.put(lUserDTO.getUserid(), lUserDTO);
                    } else {
                        mChooseUserMap.put(lUserDTO.getUserid(), lUserDTO);
                    }
                }
            }

        }
        // Views and listeners are set up before the first load; the load starts at the first
        // department, with a loading dialog.
        initRecyclerView();
        getDepartmentList(false, true);
    }

    private void initRecyclerView() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        mTitleTv.setText(getString(R.string.contacts));
        mRightTv.setText(getString(R.string.dialog_ok) + "(" + (mChooseUserMap.size() + mOldChooseUserMap.size()) + ")");
        mRightTv.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(UserUtils.getInstance().getUser().getDepartment())) {
            // Takes the first comma-separated entry, trimmed; for example " 12,34" gives 12, and a
            // non-numeric entry makes Long.valueOf throw.
            mDepartmentId = Long.valueOf(UserUtils.getInstance().getUser().getDepartment().split(",")[0].trim());
        }

        mUserId = UserUtils.getInstance().getUser().userid;

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    mClearPhoneLayout.setVisibility(View.VISIBLE);
                } else {
                    mClearPhoneLayout.setVisibility(View.GONE);
                }
                // Every edit, including clearing, reloads departments with the new query from the
                // first department unless RENWEI was set beforehand.
                if (!RENWEI) {
                    getDepartmentList(false, true);
                } else {
                    RENWEI = false;
                }

            }
        });

        mMenuRecycleView.initListLayout(1, true, getResources().getColor(R.color.linecolor));

        mMenuRecycleView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // Marks only the tapped department as selected, then loads its users filtered by
                // the current search text, with its own loading dialog.
                DepartmentDTO lSelectedDepartmentDTO = (DepartmentDTO) adapter.getItemObject(position);
                for (int i = 0; i < adapter.getAdapterList().size(); i++) {
                    DepartmentDTO lDepartmentDTO = (DepartmentDTO) adapter.getItemObject(i);
                    if (position == i) {
                        lDepartmentDTO.selected = true;
                    } else {
                        lDepartmentDTO.selected = false;
                    }
                }
                adapter.notifyDataSetChanged();
                String queryName = mSearchEt.getText().toString().trim();
                getDeptUserList(String.valueOf(lSelectedDepartmentDTO.getId()), queryName,
                        false, true);
            }
        });

        mContentRecycleView.initListLayout(1, false, getResources().getColor(R.color.link_color));
        mContentRecycleView.addItemDecoration(new DividerDecoration(mContext));
        mContentRecycleView.notifyDataSetChanged();
        mContentRecycleView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                try {

                    UserDTO lUserDTO = (UserDTO) adapter.getItemObject(position);
                    // A tap on the row whose id equals the user's dingding_user_id does nothing.
                    if (lUserDTO.getUserid().equals(UserUtils.getInstance().getUser().dingding_user_id)) {
                    } else {
                        // Group mode refuses users not logged into IM, before any cap check.
                        if (!isMeeting()) {   //add group
                            if (!lUserDTO.isLoginIm) {
                                ToastUtil.shortToast(R.string.cannotinvitetogroup);
                                return;
                            }
                            // Old members are locked: the tap returns without a redraw.
                            if (mOldChooseUserMap.get(lUserDTO.getUserid()) == null) {
                                if (!mChooseUserMap.containsKey(lUserDTO.getUserid())) {
                                    // The cap is checked only when adding, while removal is always
                                    // allowed; for example 3 old plus 47 new equals 50, so a 51st
                                    // person is refused with a toast.
                                    if (mOldChooseUserMap.size() + mChooseUserMap.size() >= GROUPMEMBER_MAXCOUNT) {
                                        ToastUtil.shortToast(String.format(getString(R.string.group_mmc_hint), GROUPMEMBER_MAXCOUNT));
                                        return;
                                    }
                                    mChooseUserMap.put(lUserDTO.getUserid(), lUserDTO);
                                } else
                                    mChooseUserMap.remove(lUserDTO.getUserid());

                            } else {
                                return;
                            }
                        } else { //phonemeeting
                            // Meeting mode has the same toggle rules without the IM login check,
                            // with a cap of 10.
                            if (mOldChooseUserMap.get(lUserDTO.getUserid()) == null) {
                                if (!mChooseUserMap.containsKey(lUserDTO.getUserid())) {
                                    if (mOldChooseUserMap.size() + mChooseUserMap.size() >= PHONEMEETING_MAXCOUNT) {
                                        ToastUtil.shortToast(String.format(getString(R.string.phonemeeting_mmc_hint), PHONEMEETING_MAXCOUNT));
                                        return;
                                    }
                                    mChooseUserMap.put(lUserDTO.getUserid(), lUserDTO);
                                } else
                                    mChooseUserMap.remove(lUserDTO.getUserid());

                            } else {
                                return;
                            }
                        }
                        // Redraws the rows and recounts old plus new after any toggle.
                        mContentRecycleView.notifyDataSetChanged();
                        mRightTv.setText(getString(R.string.dialog_ok) + "(" + (mChooseUserMap.size() + mOldChooseUserMap.size()) + ")");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * String codes sent as the page-from parameter of the department request; onCreate sets
     * mPageFrom to CREATEIMGROUP or CREATEPHONEMEETING.
     */
    public static class PAGEFROM {

        public static final String FROM = "pagefrom";

        public static final String CONTACT = "0";

        public static final String CREATEIM = "1";

        public static final String CREATEIMGROUP = "2";

        public static final String CREATEPHONEMEETING = "3";
    }

    boolean isFromCreateDiscussion;

    String mType = "";

    String mPageFrom = "";

    public boolean isMeeting() {
        return !TextUtils.isEmpty(mType) && mType.equals("phonemeeting");
    }

    /**
     * One click handler for the search bar, friend picker, select-all and confirm views,
     * dispatched by view id.
     */
    @Event({2131427415, 2131427416, 2131427424, 2131427421, 2131427726, 2131427426, 2131427422, 2131427423})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.clicksearch_layout:
                // Swaps the tap-to-search bar for the editable search bar.
                mClickSearchLayout.setVisibility(View.GONE);
                mSearchLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.clearphone_layout:
                mSearchEt.setText("");
                break;
            case R.id.activity_choose_contact_my_friend:
                // Opens the friend picker as a discussion picker with request code 1001;
                // onActivityResult redraws when it returns OK.
                Intent it = new Intent(mContext, ActivityMyFriendSelect.class);
                it.putExtra("mType", mType);
                it.putExtra("is_discussion", true);
                it.putExtra("isFromCreateDiscussion", true);
                it.putExtra("group_select_need_result", true);
                startActivityForResult(it, 1001);
                break;
            case R.id.cancelsearch_bt:
                // Hides the search bar only; the typed query and the current list stay as they
                // are.
                mClickSearchLayout.setVisibility(View.VISIBLE);
                mSearchLayout.setVisibility(View.GONE);
                break;

            case R.id.activity_choose_contact_select_all_ll:
                selectAllOrUnSelect();
                break;
            case R.id.right_tv:
                //必须选择至少一个人
                if (mChooseUserMap.size() == 0) {
                    ToastUtil.shortToast(getString(R.string.group_addno));
                    return;
                }
                // Copies only the new picks into parallel arrays in map order; for example
                // {u1→Ann, u2→Bo} gives memberArrs [Ann, Bo] and phoneArr [u1, u2], and old
                // members are left out.
                memberArrs = new String[mChooseUserMap.size()];
                phoneArr = new String[mChooseUserMap.size()];
                int position = 0;
                Iterator<Map.Entry<String, UserDTO>> iter = mChooseUserMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, UserDTO> entry = iter.next();
                    UserDTO lUserDTO = entry.getValue();
                    memberArrs[position] = lUserDTO.getName();
                    phoneArr[position] = lUserDTO.getUserid();
                    position++;
                }
                // Every pick is passed to IMessageSqlManager.checkContact before any branch, even
                // when the discussion check below returns.
                for (int i = 0; i < phoneArr.length; i++) {
                    IMessageSqlManager.checkContact(phoneArr[i], memberArrs[i]);
                }
                // Group creation needs both mNeedResult and isFromCreateDiscussion and at least
                // two picks, since the current user is the third member; one pick gives a toast,
                // and the screen stays. Creation is async and ends in onCreateGroupComplete.
                if (mNeedResult && isFromCreateDiscussion && phoneArr != null && phoneArr.length > 0) {
                    if (isFromCreateDiscussion) {
                        if (phoneArr.length < 2) {
                            ToastUtil.shortToast(getString(R.string.grouprole));
                            // 最少对方选中两个人，底下界面一人（自己）
                            return;
                        }
                        SDKCoreHelper.getECGroupManager().createGroup(getDisGroup(), this);
                    }
                } else {
                    if (mNeedResult) {
                        Intent intent = new Intent();

                        // Meeting mode returns a UserDTO list under "Select_Conv_User", while
                        // group mode returns id and name arrays under "Select_Conv_User" and
                        // "Select_Conv_UserName", so callers must read that key by mode.
                        if (isMeeting()) {
                            List<UserDTO> userDTOList = new ArrayList<>(); // 选择的人的集合
                            Iterator<Map.Entry<String, UserDTO>> lIterator2 = mChooseUserMap.entrySet().iterator();
                            while (lIterator2.hasNext()) {
                                Map.Entry<String, UserDTO> entry = lIterator2.next();
                                UserDTO lUserDTO = entry.getValue();
                                userDTOList.add(lUserDTO);
                            }
                            intent.putExtra("Select_Conv_User",
                                    (Serializable) userDTOList);
                        } else {
                            intent.putExtra("Select_Conv_User", phoneArr);
                            intent.putExtra("Select_Conv_UserName", memberArrs);
                        }
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        // Without a result wanted, confirming just clears both static maps and the
                        // activity stays open.
                        if (mChooseUserMap != null && mChooseUserMap.size() > 0)
                            mChooseUserMap.clear();


                        if (mOldChooseUserMap != null && mOldChooseUserMap.size() > 0)
                            mOldChooseUserMap.clear();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from request 1001 triggers a redraw and recount, read from the static
        // maps.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                mContentRecycleView.notifyDataSetChanged();
                mRightTv.setText(getString(R.string.dialog_ok) + "(" + (mChooseUserMap.size() + mOldChooseUserMap.size()) + ")");
            }
        }
    }

    /**
     * 全选/反选
     */
    private void selectAllOrUnSelect() {
        // Adds each IM-logged-in user of the current list who is neither old nor already picked,
        // stopping at the first add that would pass the group cap; for example 45 picks and 10
        // eligible users add 5 and show the toast. In meeting mode nothing is added, though the
        // icon still flips.
        if (selectAll) {
            selectAll = false;
            mCheckBocText.setVisibility(View.GONE);
            mIVCheckBocText.setVisibility(View.VISIBLE);
            mIVCheckBocText.setImageResource(R.drawable.contact_oldchoosed);
            for (int i = 0; i < userDTOList.size(); i++) {
                UserDTO userDTO = userDTOList.get(i);
                if (userDTO.isLoginIm) {
                    if (!isMeeting() && !mOldChooseUserMap.containsKey(userDTO.getUserid()) && !mChooseUserMap.containsKey(userDTO.getUserid())) {
                        if (mOldChooseUserMap.size() + mChooseUserMap.size() >= GROUPMEMBER_MAXCOUNT) {
                            ToastUtil.shortToast(String.format(getString(R.string.group_mmc_hint), GROUPMEMBER_MAXCOUNT));
                            break;
                        }
                        mChooseUserMap.put(userDTO.getUserid(), userDTO);
                    }
                }

            }
        } else {
            // Deselecting removes matching entries from mChooseUserMap only; old members stay.
            selectAll = true;
            mCheckBocText.setVisibility(View.VISIBLE);
            mIVCheckBocText.setVisibility(View.GONE);
            // Removal is keyed by id but gated by containsValue, so an entry goes only when the
            // map's stored object matches the list object under UserDTO's equals.
            for (int i = 0; i < userDTOList.size(); i++) {
                UserDTO userDTO = userDTOList.get(i);
                if (mChooseUserMap.containsValue(userDTO))
                    mChooseUserMap.remove(userDTO.getUserid());
            }
        }
        // Redraws the rows and the counter for both directions.
        mContentRecycleView.notifyDataSetChanged();
        mRightTv.setText(getString(R.string.dialog_ok) + "(" + (mChooseUserMap.size() + mOldChooseUserMap.size()) + ")");
    }

    /**
     * 获取默认标题讨论组
     *
     * @return
     */
    private ECGroup getDisGroup() {
        // Needs memberArrs filled by the confirm handler first, since the name is built from it;
        // the owner is the IM client user, not the picks.
        ECGroup group = new ECGroup();
        group.setName(getDisGroupName());
        group.setDeclare(""); // 群组描述
        group.setScope(ECGroup.Scope.TEMP);  //OPEN: 公开, permission审批 TEMP: 临时 不能用于普通群
        group.setPermission(ECGroup.Permission.AUTO_JOIN);  //设置申请加入的处理方式 验证需要身份验证, 自由加入 不需要验证,禁止加入 不能被加入
        group.setOwner(CCPAppManager.getClientUser().getUserId());

        group.setProvince("");
        group.setCity("");
        group.setIsDiscuss(true); // ture:讨论组 false:普通群
        return group;
    }

    /**
     * 获得group名字，命名方式，发起人+被邀请人
     *
     * @return
     */
    private String getDisGroupName() {
        // Creator name, then at most five picked names, all joined by "、"; for example creator C
        // with [A, B] gives "C、A、B", and seven names stop after the fifth with no trailing
        // separator, because i == 4 suppresses it.
        final StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(CCPAppManager.getClientUser().getUserName());
        nameBuilder.append("、");
        for (int i = 0; i < memberArrs.length; i++) {
            if (i == 5)
                break;
            nameBuilder.append(memberArrs[i]);
            if (i != memberArrs.length - 1 && i != 4)
                nameBuilder.append("、");
        }
        return nameBuilder.toString();
    }

    @Override
    public void onCreateGroupComplete(ECError error, ECGroup group) {
        // Code 200 means success: the group is flagged for notices, stored locally and kept in
        // mGroup for onSynsGroupMember, which closes the dialog opened here after the picks in
        // phoneArr are force-pulled in. Any other code shows the code in a toast and finishes.
        if (error.errorCode == 200) {
            ///////////////////IM 需要//////////
            group.setIsNotice(true);
            mGroup = group;
            GroupSqlManager.insertGroup(group, true, false, true);
            ////////////////////////////////////
            showLoadingDialog();
            GroupMemberService.inviteMembers(mGroup.getGroupId(), "", ECGroupManager.InvitationMode.FORCE_PULL, phoneArr);
        } else {
            com.yuntongxun.ecdemo.common.utils.ToastUtil.showMessage("创建群组失败[" + error.errorCode + "]");
            finish();
        }
    }

    /**
     * Builds the status text from the user's name and every picked name; for example [A, B] gives
     * the name, then "邀请A,B", then "加入了群组", with the trailing comma cut by lastIndexOf. No picks
     * gives "".
     */
    private String getGroupLastMsg() {
        String lastMsg = "";
        if (memberArrs != null && memberArrs.length > 0) {
            lastMsg += UserUtils.getInstance().getUser().name + "邀请";
            for (int i = 0; i < memberArrs.length; i++) {
                lastMsg += memberArrs[i] + ",";
            }
            lastMsg = lastMsg.substring(0, lastMsg.lastIndexOf(","));
            lastMsg += "加入了群组";
        }
        return lastMsg;
    }

    private ECGroup mGroup;

    @Override
    public void onSynsGroupMember(String groupId) {
        dismissLoadingDialog();
        // Dismisses the dialog on every callback, but acts only once a group was created here and
        // the id is non-empty: it sends the status message, warns about strangers, opens the chat
        // and finishes.
        if (!TextUtils.isEmpty(groupId) && mGroup != null) {
            MessageHelper.sendStatusECMessage(groupId, mGroup.getName(), getGroupLastMsg(), 1);
            String ids = "";
            // Joins the invited ids with commas and appends the user's own dingding_user_id when
            // missing; the leading comma makes every id comma-bounded, so own id u1 does not match
            // u11. For example [u1, u2] with own u9 gives "u1,u2,u9".
            if (phoneArr.length > 0) {
                for (int i = 0; i < phoneArr.length; i++) {
                    ids += phoneArr[i] + ",";
                }
                if (!("," + ids).contains("," + UserUtils.getInstance().getUser().dingding_user_id + ",")) {
                    ids = ids + UserUtils.getInstance().getUser().dingding_user_id + ",";
                }
                if (ids.contains(","))
                    ids = ids.substring(0, ids.lastIndexOf(","));
            }
            //接下来是陌生人判断
            MessageHelper.sendStrangeWarn(ids, groupId, mGroup.getName(), getString(R.string.groupcontainsstrange), 5);

            CCPAppManager.startChattingAction(this, groupId, mGroup.getName()); //传群id打开聊天界面
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume means member sync reports reach onSynsGroupMember while this
        // screen is in front.
        GroupMemberService.addListener(this);
    }

    /**
     * Index of the department whose id equals departmentId; an empty list, a null id or no match
     * gives 0.
     */
    private int getMenuPosition(Long departmentId, List<DepartmentDTO> departmentList) {
        if (!ListUtil.isEmpty(departmentList)) {
            for (int i = 0; i < departmentList.size(); i++) {
                DepartmentDTO lDepartmentDTO = departmentList.get(i);
                if (lDepartmentDTO.getId().equals(departmentId)) {
                    return i;
                }
            }

        }
        return 0;
    }

    /**
     * Index of the user whose id matches userid; an empty list or no match gives 0.
     */
    private int getContentPosition(String userid, List<UserDTO> userDTOList) {
        if (!ListUtil.isEmpty(userDTOList)) {
            for (int i = 0; i < userDTOList.size(); i++) {
                UserDTO lUserDTO = userDTOList.get(i);
                if (lUserDTO.getUserid().equals(userid)) {
                    return i;
                }
            }

        }
        return 0;
    }

    /**
     * When showSelf is true, the user's own department is selected, otherwise the first. The
     * loading dialog is dismissed here on error, on an invalid result or on an empty list. Otherwise the user request
     * that follows, started without its own dialog, dismisses it in onFinished.
     */
    private void getDepartmentList(final boolean showSelf, final boolean showDialog) {
        // Without a network it only shows a toast; no dialog has been opened yet, so there is
        // nothing to dismiss.
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }

        if (showDialog)
            showLoadingDialog();

        // The query is read once and reused for the chained user request, so both requests filter
        // by the same text.
        final String queryName = mSearchEt.getText().toString().trim();

        RequestParams pararms = HttpHelper
                .getRequestParams_DeptList(UserUtils.getInstance().getUser().userid, UserUtils.getInstance().getUser().token,
                        String.valueOf(pageno), String.valueOf(pagesize), queryName, mPageFrom);
        HttpHelper.httpGet(pararms, new ResultDTOCallback() {

            @Override
            public void onSuccess(ResultDTO resultDTO) {
                if (ResultHelper.isValid(resultDTO)) {
                    List<DepartmentDTO> departmentList = ResultHelper.gsonToList(resultDTO.result, DepartmentDTO.class);
                    if (!ListUtil.isEmpty(departmentList)) {

                        int selectedPosition = 0;
                        // Picks the user's own department only when showSelf is true; otherwise
                        // the first one.
                        if (!showSelf) {
                            selectedPosition = 0;
                        } else {
                            selectedPosition = getMenuPosition(mDepartmentId, departmentList);
                        }

                        DepartmentDTO selctedDepartmentDTO = departmentList.get(selectedPosition);
                        selctedDepartmentDTO.selected = true;

                        mMenuRecycleView.clearItemViews();
                        mMenuRecycleView.clearItemViews();

                        // For REG users only the department at index 0 is added to the menu; other
                        // roles see the whole list.
                        if (UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {
                            mMenuRecycleView.addItemView(R.layout.contact_menu_item, departmentList.get(0));
                        } else {
                            mMenuRecycleView.addItemViews(R.layout.contact_menu_item, departmentList);
                        }

                        mMenuRecycleView.notifyDataSetChanged();

                        mMenuRecycleView.smoothScrollToPosition(selectedPosition);

                        // Chains the user request without a second dialog, leaving the one opened
                        // here for its onFinished to dismiss.
                        getDeptUserList(selctedDepartmentDTO.getId() + "", queryName, showSelf, false);
                    } else {
                        dismissLoadingDialog();
                    }
                } else {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void getDeptUserList(String departmentId, final String queryName, final boolean showSelf, final boolean showDialog) {
        // Dismisses any dialog opened by the department request, since that dialog relies on this
        // request to close it.
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            dismissLoadingDialog();
            return;
        }

        if (showDialog)
            showLoadingDialog();

        RequestParams pararms = HttpHelper
                .getRequestParams_DeptUserList(UserUtils.getInstance().getUser().userid, UserUtils.getInstance().getUser().token,
                        departmentId, String.valueOf(pageno), String.valueOf(pagesize), queryName);
        HttpHelper.httpGet(pararms, new ResultDTOCallback() {

            @Override
            public void onSuccess(ResultDTO resultDTO) {
                // An invalid result leaves the current list and rows unchanged.
                if (ResultHelper.isValid(resultDTO)) {

                    mContentRecycleView.clearItemViews();
                    if (userDTOList == null)
                        userDTOList = new ArrayList<UserDTO>();
                    if (userDTOList != null && userDTOList.size() > 0)
                        userDTOList.clear();
                    List<UserDTO> userDTOListTemp = ResultHelper.gsonToList(resultDTO.result, UserDTO.class);

                    // An empty result leaves the rows cleared and userDTOList empty.
                    if (!ListUtil.isEmpty(userDTOListTemp)) {
                        int selectedPosition = 0;
                        if (!showSelf) {
                            selectedPosition = 0;
                        } else {
                            selectedPosition = getContentPosition(mUserId, userDTOListTemp);
                        }

                        sortUserData(userDTOListTemp, userDTOList);

                        // The listener is set again on each load and reads the userDTOList field,
                        // so letter jumps search the list currently shown.
                        mWaveSideBarView.setOnTouchingLetterChangedListener(new WaveSideBarView.OnTouchingLetterChangedListener() {
                            @Override
                            public void onTouchingLetterChanged(String s) {
                                //该字母首次出现的位置
                                int position = getPositionForSection(s.charAt(0), userDTOList);
                                if (position != -1) {
                                    mContentRecycleView.getLayoutManager().scrollToPosition(position);
                                }
                            }
                        });

                        mContentRecycleView.clearItemViews();
                        mContentRecycleView.addItemViews(R.layout.contact_content_choose_item, userDTOList);
                        mContentRecycleView.notifyDataSetChanged();
                        mContentRecycleView.smoothScrollToPosition(selectedPosition);
                    }
                }
            }

            @Override
            public void onFinished() {
                // Runs after success or failure, closing the dialog whether it was opened here or
                // by getDepartmentList.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Copies each user into a fresh UserDTO with the listed fields and a sort letter, sorts the
     * copies with PinyinComparator, then appends them to the target, so the source list is not
     * reordered.
     */
    private void sortUserData(List<UserDTO> list, List<UserDTO> userDTOList) {

        List<UserDTO> userDTOListTemp = new ArrayList<UserDTO>();

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                UserDTO entityTemp = list.get(i);
                UserDTO entity = new UserDTO();
                entity.setPosition(entityTemp.getPosition());
                entity.setUserid(entityTemp.getUserid());
                entity.setGmt_modified(entityTemp.getGmt_modified());
                entity.setLoginIm(entityTemp.isLoginIm());
                entity.setIsHide(entityTemp.getIsHide());
                entity.setStation_id(entityTemp.getStation_id());
                entity.setDepartment(entityTemp.getDepartment());
                entity.setReg_user_id(entityTemp.getReg_user_id());
                entity.setGmt_creater(entityTemp.getGmt_creater());
                entity.setGmt_createtime(entityTemp.getGmt_createtime());
                entity.setGmt_modifytime(entityTemp.getGmt_modifytime());
                entity.setMobile(entityTemp.getMobile());
                entity.setIsAdmin(entityTemp.getIsAdmin());
                entity.setIsLeader(entityTemp.getIsLeader());
                entity.setActive(entityTemp.getActive());
                entity.setDepartments(entityTemp.getDepartments());
                entity.setIsBoss(entityTemp.getIsBoss());
                entity.setName(entityTemp.getName());
                entity.setDepartment_names(entityTemp.getDepartment_names());

                //获取首字母用于拼音的首字母
                String sortString = characterParser.getSelling(entityTemp.getName()).substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {

                    entity.setSortLetters(sortString.toUpperCase());
                } else {
                    entity.setSortLetters("#");

                }
                userDTOListTemp.add(entity);
            }

            Collections.sort(userDTOListTemp, pinyinComparator);
            userDTOList.addAll(userDTOListTemp);
        }

    }

    /**
     * 获取该字母在列表中首次出现的位置，没有则返回-1
     */
    public int getPositionForSection(char section, List<UserDTO> userDTOList) {
        // Linear scan returning the first row whose sort letter equals section; for example
        // letters [A, A, B, #] give 2 for 'B' and -1 for 'C'. Each letter comes from sortUserData,
        // which always sets one character.
        for (int i = 0; i < userDTOList.size(); i++) {

            String sortStr = userDTOList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
