/*
 * Shows the signed-in user's friends in a recycler with a letter side bar, either for browsing or
 * for picking contacts (select mode, from the "bool_key" extra). The show methods open the screen
 * only for a logged-in, checked user. checkInitView registers for events, finds views and calls
 * initView, which reads the extras, configures the side-bar view, builds the header rows and
 * requests the first page of friends. Each page response goes through seperateLists, which
 * rebuilds mMembers with a computed first letter before the list is handed to the side-bar view. A
 * CreateGroupSuccessEvent closes the screen in select mode, and onDestroy clears the side bar's
 * selection state and unregisters.
 */
package com.common.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.R;
import com.common.api.ContactApiService;
import com.common.data.GroupInfoBean;
import com.common.event.CreateGroupSuccessEvent;
import com.common.util.ContactCreateGroupUtils;
import com.common.util.PinyinComparatorFriendUtils;
import com.renvitor.base.Constants;
import com.renvitor.base.activity.BaseCheckActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseContactInfo;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ContactSelectInfo;
import com.renvitor.base.api.bean.DepartmentInfo;
import com.renvitor.base.api.bean.MyFriendBean;
import com.renvitor.base.api.bean.Received;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.CharacterParser;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.TitleMorePopupUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.RecyclerViewBindSideBarView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Registered under this router path, so router navigation can open it as well as the static show
 * methods.
 */
@Route(path = "/contact/friendList")
public class ActivityContactList extends BaseCheckActivity {
    public static List<Received> mSelectMember = new ArrayList<Received>();

    public static int selectLocalContactCount = 0;
    public static int isSelectType = -1;
    /**
     * Select-mode flag read from the "bool_key" extra; it drives the title, which header rows are
     * visible, the side-bar click mode and the refresh in onResume.
     */
    public boolean isSelect = false;
    ImageView mIvTopBarRight;
    TextView mTvTitle;
    ImageView mImageBack;
    private RecyclerViewBindSideBarView mViewBindSideBarView;
    /**
     * Holds the activity itself, so anonymous listeners can pass it to helpers.
     */
    private Context mContext = this;
    private PinyinComparatorFriendUtils pinyinComparator;
    private CharacterParser characterParser;
    private List<MyFriendBean> mAllLists = new ArrayList<>();
    /**
     * Rebuilt by seperateLists on every page response, so it holds only the friends of the latest
     * page, each copied with its computed first letter.
     */
    private List<MyFriendBean> mMembers = new ArrayList<>();
    /**
     * Contacts already in the target group, from the "list_key" extra; it starts as an empty list
     * so size() in onSuccess works when no list was passed.
     */
    ArrayList<? extends BaseContactInfo> inGroupMember = new ArrayList<BaseContactInfo>();
    /**
     * Taken from the "tab" extra and passed to the side-bar view in select mode.
     */
    private int mSelectMemberPurpose = 0;
    private boolean mBoolSelect = false;

    /**
     * Next page to request, starting at 1. It is incremented only when a page comes back
     * non-empty, so after an empty page the same page is requested again on the next load.
     */
    private int mPageIndex = 1;
    RelativeLayout rlMyKS;
    /**
     * 科室名显示
     */
    TextView tvDeptName;
    TextView tvAddDeptName;
    /**
     * Filled from the "group_id_key" extra and empty when it is absent; it is forwarded to the
     * search, hospital, department, select-personal and create-group paths.
     */
    private String mOppositeName = "";
    /**
     * Upper bound on group size, used to compute the remaining selection limit in onSuccess.
     */
    private int mGroupMaxCount = 100;

    /**
     * Passes no existing members, so the "list_key" extra is left out.
     */
    public static void show(Context context, boolean isSelect) {
        show(context, null, isSelect);
    }

    /** Opens the screen after recording the caller's select type in isSelectType. */
    public static void show(Context context, boolean isSelect, int selectType) {
        isSelectType = selectType;
        show(context, isSelect);
    }

    /**
     * Does nothing when isLogin fails. A logged-in user who hasn't passed the check gets an auth
     * dialog naming the contacts tab instead of this screen. The list extra is added only when
     * non-null, so initView keeps its empty default.
     */
    public static void show(Context context, ArrayList<Received> inGroupMember, boolean isSelect) {
        if (UtilImplSet.getUserUtils().isLogin(context, true)) {
            if (UtilImplSet.getUserUtils().hasCheckPass()) {
                Intent intent = new Intent(context, ActivityContactList.class);
                intent.putExtra("bool_key", isSelect);
                if (inGroupMember != null) {
                    intent.putParcelableArrayListExtra("list_key", inGroupMember);
                }
                context.startActivity(intent);
            } else {
                DialogManager.onAuth(context, null, context.getString(R.string.dialog_auth_to_work_tab, context.getString(R.string.contacts)));
            }
        }
    }

    @Override
    public int initContentResID() {
        // Layout inflated by the base activity for this screen.
        return R.layout.activity_layout_contact;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void checkInitView(Bundle savedInstanceState) {
        EventBusManager.register(this);
        findView();
        initView();
    }

    /**
     * 初始化view
     */
    private void findView() {
        mTvTitle = (TextView) findViewById(R.id.title_tv);
        mIvTopBarRight = (ImageView) findViewById(R.id.right_iv);
        mImageBack = (ImageView) findViewById(R.id.title_left_iv);
        mViewBindSideBarView = (RecyclerViewBindSideBarView) findViewById(R.id.contact_list_rv_side);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        // Each extra is read only when its key is present, so a missing key leaves the field's
        // default in place.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("bool_key")) {
                isSelect = bundle.getBoolean("bool_key");
            }

            if (bundle.containsKey("list_key")) {
                inGroupMember = bundle.getParcelableArrayList("list_key");
            }
            if (bundle.containsKey("tab")) {
                mSelectMemberPurpose = bundle.getInt("tab", 0);
            }
            if (bundle.containsKey("group_id_key")) {
                mOppositeName = bundle.getString("group_id_key", mOppositeName);
            }

            if (bundle.containsKey("group_max_count")) {
                mGroupMaxCount = bundle.getInt("group_max_count");
            }
            // A missing extra and a non-positive value both give 100; for example,
            // group_max_count=0 or -5 becomes 100.
            if (mGroupMaxCount <= 0) {
                mGroupMaxCount = 100;
            }
        }

        // Select mode turns on the check icons and the bottom selected bar, passes the purpose and
        // uses click mode 2. Browse mode uses click mode 1. The title switches between selecting
        // contacts and the contacts book.
        if (isSelect) {
            mViewBindSideBarView.setShowSelectIcon(isSelect);
            mViewBindSideBarView.setShowBottomAlreadyView(isSelect);
            mViewBindSideBarView.setSelectMemberPurpose(mSelectMemberPurpose);
            mViewBindSideBarView.setViewClickMode(2);
            mTvTitle.setText("选择联系人");
        } else {
            mViewBindSideBarView.setViewClickMode(1);
            mTvTitle.setText("通讯录");
        }

        // The parser must exist before getNetData, because seperateLists uses it when the response
        // arrives.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparatorFriendUtils();

        // The header is built before the first data request, so it sits above the friend rows.
        addHeadView();

        getNetData();
        initViewClickListener();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void addHeadView() {
        // The add icon is visible only in browse mode; its click starts the camera-permission flow
        // set in initViewClickListener.
        mIvTopBarRight.setImageResource(R.drawable.icon_topbar_add);

        if (isSelect) {
            mIvTopBarRight.setVisibility(View.GONE);
        } else {
            mIvTopBarRight.setVisibility(View.VISIBLE);
        }
        // Inflated without a parent and later cast to CustomRecyclerItemView, so the layout's root
        // must be of that type.
        View headView = LayoutInflater.from(this).inflate(R.layout.head_contact_my_hospital_info, null);
        LinearLayout head_contact_my_hospital_info_search = (LinearLayout) headView.findViewById(R.id.head_contact_my_hospital_info_search);
        head_contact_my_hospital_info_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen gets the same select flag and group name, so picking from
                // search works like picking here.
                ActivityShowManager.startSearchContactActivity(ActivityContactList.this, Constants.From.CONSTANTS, isSelect, mOppositeName);
            }
        });

        TextView tvContactTip = (TextView) headView.findViewById(R.id.tv_head_contact_tips);
        if (isSelect) {
            tvContactTip.setText(getResources().getString(R.string.find_people_select));
        } else {
            tvContactTip.setText(getResources().getString(R.string.find_people));
        }


        // The local-contact invite row; the setting below hides it in select mode.
        RelativeLayout local = (RelativeLayout) headView.findViewById(R.id.head_contact_local_rl);

        ImageView ivLocalIcon = ((ImageView) headView.findViewById(R.id.head_contact_local_icon));
        ivLocalIcon.setImageResource(R.drawable.icon_txlicon);

        local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengBaseHelpr.onEvent(ActivityContactList.this, "tongxunlu_yaoqing");
                ActivityInviteWXQQLocalContact.show(ActivityContactList.this);
            }
        });
        //群聊
        LinearLayout groupChat = (LinearLayout) headView.findViewById(R.id.ll_group_chat);
        groupChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterIntentUtils.showGroupList();
            }
        });

        // In select mode the invite and group-chat rows are hidden, leaving search, hospital and
        // department entries.
        if (isSelect) {
            local.setVisibility(View.GONE);
            groupChat.setVisibility(View.GONE);
        } else {
            local.setVisibility(View.VISIBLE);
            groupChat.setVisibility(View.VISIBLE);
        }

        // Read once here for the hospital name; later handlers read the current user again when
        // they run.
        User user = UtilImplSet.getUserUtils().getUser();


        RelativeLayout head_contact_my_hospital_info_my_hospital = (RelativeLayout) headView.findViewById(R.id.head_contact_my_hospital_info_my_hospital);
        head_contact_my_hospital_info_my_hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //真正传入groupId
                ARouterIntentUtils.showHosptialAllDoctor(isSelect, mOppositeName);
            }
        });


        TextView head_contact_my_hospital_info_my_hospital_name = (TextView) headView.findViewById(R.id.head_contact_my_hospital_info_my_hospital_name);
        head_contact_my_hospital_info_my_hospital_name.setText(user.getStation_name());

        //所有科室
        RelativeLayout head_contact_my_hospital_info_all_ks = (RelativeLayout) headView.findViewById(R.id.head_contact_my_hospital_info_all_ks);
        TextView head_contact_my_hospital_info_all_ks_name = (TextView) headView.findViewById(R.id.head_contact_my_hospital_info_all_ks_name);
        head_contact_my_hospital_info_all_ks_name.setText("所有科室");
        head_contact_my_hospital_info_all_ks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when a user id exists. The department id is parsed only when
                // non-empty, so a blank id leaves the DepartmentInfo id unset; non-numeric text
                // makes Integer.parseInt throw NumberFormatException.
                if (UtilImplSet.getUserUtils().hasUserID()) {
                    DepartmentInfo departmentInfo = new DepartmentInfo();
                    departmentInfo.setDeptName(UtilImplSet.getUserUtils().getUser().getHlDeptName());
                    if (!TextUtils.isEmpty(UtilImplSet.getUserUtils().getUser().getHlDeptId())) {
                        departmentInfo.setId(Integer.parseInt(UtilImplSet.getUserUtils().getUser().getHlDeptId()));
                    }
                    ARouterIntentUtils.showContractAllDept(UtilImplSet.getUserUtils().getUser().getStationId(),
                            departmentInfo, true, isSelect, mOppositeName);
                }
            }
        });


        //用户科室
        rlMyKS = (RelativeLayout) headView.findViewById(R.id.head_contact_my_hospital_info_my_ks);
        tvDeptName = (TextView) headView.findViewById(R.id.head_contact_my_hospital_info_my_ks_name);
        tvAddDeptName = (TextView) headView.findViewById(R.id.head_contact_my_hospital_info_add_ks);
        // The "my department" row is used only when both the HL department name and id are
        // non-null. The label prefers the HL name, falls back to dept_name when the HL name is
        // empty, and keeps the layout's text when both are empty.
        if (UtilImplSet.getUserUtils().getUser() != null &&
                UtilImplSet.getUserUtils().getUser().getHlDeptName() != null
                && UtilImplSet.getUserUtils().getUser().getHlDeptId() != null) {
            tvAddDeptName.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(UtilImplSet.getUserUtils().getUser().getHlDeptName())) {
                tvDeptName.setText("我的科室" + "-" + UtilImplSet.getUserUtils().getUser().getHlDeptName());
            } else {
                if (!TextUtils.isEmpty(UtilImplSet.getUserUtils().getUser().getDept_name())) {
                    tvDeptName.setText("我的科室" + "-" + UtilImplSet.getUserUtils().getUser().getDept_name());
                }
            }

            rlMyKS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User user = UtilImplSet.getUserUtils().getUser();
                    ARouterIntentUtils.showAllMemberInDept(user.getHlDeptId(), user.getHlDeptName(), isSelect, mOppositeName);
                }
            });
        } else {
            // Without department data the row shows the add hint. A tap opens the personal page
            // with the dingding user id when there is one, or with an empty id otherwise.
            tvDeptName.setText("其他");
            tvAddDeptName.setVisibility(View.VISIBLE);
            rlMyKS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UtilImplSet.getUserUtils().getUser() != null && !StringUtil.isEmpty(UtilImplSet.getUserUtils().getUser().getDingding_user_id())) {
                        ActivityShowManager.startPersonalActivity(ActivityContactList.this, UtilImplSet.getUserUtils().getUser().getDingding_user_id(), true, true);
                    } else {
                        ActivityShowManager.startPersonalActivity(ActivityContactList.this, "", true, true);
                    }
                }
            });
        }
        // Adds the finished header to the side-bar view.
        mViewBindSideBarView.addHeadView((CustomRecyclerItemView) headView);

    }

    /**
     * 初始化view点击事件
     */
    @Override
    protected void initViewClickListener() {
        // The base listeners are set up first, then this screen's own handlers.
        super.initViewClickListener();
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the exit path with the back key in onKeyDown.
                back();
            }
        });
        mIvTopBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup menu is not shown here; it appears from getSingleYes once the camera
                // permission is granted.
                requestCameraPermission();
            }
        });
        mViewBindSideBarView.setDownSelectListener(new RecyclerViewBindSideBarView.DownSelectListener() {
            @Override
            public void onDown(List<ContactSelectInfo> list) {
                // Called with the selected contacts when the bottom bar is confirmed; they are
                // passed to ContactCreateGroupUtils together with mOppositeName and the side-bar
                // view.
                ContactCreateGroupUtils.createGroupOrAddMemberInGroup(mContext, mViewBindSideBarView, list, mOppositeName);
            }
        });

        mViewBindSideBarView.setItemSingleClickListener(new RecyclerViewBindSideBarView.ItemSingleClickListener() {
            @Override
            public void onItemSingleClick(CustomRecyclerAdapter customRecyclerAdapter, int position) {
                // A tap is ignored when the item or its object is null. Otherwise the object is
                // cast to BaseContactInfo and its unique id opens the doctor home page.
                ContactSelectInfo contactSelectInfo = (ContactSelectInfo) customRecyclerAdapter.getItemObject(position);
                if (contactSelectInfo != null && contactSelectInfo.getObj() != null) {
                    BaseContactInfo userDoctor = (BaseContactInfo) contactSelectInfo.getObj();
                    ARouterIntentUtils.showDoctorHome(mContext, userDoctor.getUniqueId());
                }
            }
        });
        mViewBindSideBarView.setClickSelectMemberListener(new RecyclerViewBindSideBarView.ClickSelectMemberListener() {
            @Override
            public void clickSelectMember() {
                // Opens the selected-personal list for the same group name.
                ARouterIntentUtils.showSelectPersonalList(mOppositeName);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only select mode re-notifies the side-bar view each time the screen returns to the
        // foreground.
        if (isSelect) {
            mViewBindSideBarView.notifyView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and routes it through back(); other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出
     */
    private void back() {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 20 the "url" extra holds JSON. A "group" type loads the group by
        // groupId and a "doctor" type opens the doctor page by regUserId. An empty url, a missing
        // or other type does nothing, and a parse error or a null intent ends in the catch, which
        // prints the stack trace.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            try {
                String url = data.getStringExtra("url");
                if (!TextUtils.isEmpty(url)) {
                    JSONObject jsonObject = new JSONObject(url);
                    if (jsonObject.has("type")) {
                        String type = jsonObject.getString("type");
                        if (type.equals("group")) {
                            getGroupInfo(jsonObject.getString("groupId"));
                        } else if (type.equals("doctor")) {
                            ActivityShowManager.startDoctorHomePagerActivity(ActivityContactList.this, jsonObject.getString("regUserId"));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(requestCode == 1200 && resultCode == RESULT_OK){
            if(UtilImplSet.getUserUtils().getUser()==null){
                return;
            }
            tvAddDeptName.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(UtilImplSet.getUserUtils().getUser().getHlDeptName())) {
                tvDeptName.setText(UtilImplSet.getUserUtils().getUser().getHlDeptName());
            } else {
                tvDeptName.setText(UtilImplSet.getUserUtils().getUser().dept_name);
            }

            rlMyKS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UtilImplSet.getUserUtils().getUser().getHlDeptName() != null &&
                            UtilImplSet.getUserUtils().getUser().getHlDeptId() != null) {
                        MemberListActivity.show(ActivityContactList.this, "" +
                                        UtilImplSet.getUserUtils().getUser().getHlDeptId(),
                                UtilImplSet.getUserUtils().getUser().getHlDeptName());
                    } else {
                        MemberListActivity.show(ActivityContactList.this,
                                "" + UtilImplSet.getUserUtils().getUser().getDepartment(),
                                UtilImplSet.getUserUtils().getUser().getDept_name());
                    }
                }
            });
        }
    }

    /**
     * 请求接口数据
     */
    private void getNetData() {
        // Single entry point for paging; the load-more listener calls it again for later pages.
        myFriend();
    }

    /**
     * 获取接口数据
     */
    private void myFriend() {
        // Requests page mPageIndex with a page size of 10 and an empty destInfo.
        String destInfo = "";
        String pageIndex = String.valueOf(mPageIndex);
        String pageSize = String.valueOf(10);
        ApiManager.getInitialize(ContactApiService.class).myFriend(destInfo, pageIndex, pageSize).enqueue(new CustomCallback<BaseDTO<List<MyFriendBean>>>(getContext(), true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<MyFriendBean>>> response) {
                List<MyFriendBean> data = response.body().getResult();
                // A null or empty result skips this block, so the page index stays the same and
                // page 1 then attaches no load-more listener.
                if (!ListUtil.isEmpty(data)) {
                    if (mPageIndex == 1) {
                        // Attached only on the first non-empty page; later pages reuse the same
                        // listener.
                        mViewBindSideBarView.getRecyclerView().setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
                            @Override
                            public void onLoad() {
                                getNetData();
                            }
                        });
                    }
                    mPageIndex++;
                }
                List<MyFriendBean> lists = new ArrayList<>();

                // seperateLists clears mMembers and refills it from this page only, so lists holds
                // just this page's friends when passed to setData.
                seperateLists(data);

                lists.addAll(mMembers);

                mViewBindSideBarView.setmGroupInMember((List<BaseContactInfo>) inGroupMember);
                // Remaining selection room is the maximum minus the existing members; for example,
                // a maximum of 100 with 3 members already in the group gives 97.
                mViewBindSideBarView.setLimit(mGroupMaxCount - inGroupMember.size(), getString(R.string.group_member_max_count_tips));


                mViewBindSideBarView.setData(lists);
            }

            @Override
            public void onFail(String failMessage) {
                // A failure on the first page replaces the rows with the empty-state layout;
                // failures on later pages leave the loaded rows untouched.
                if (mPageIndex == 1) {
                    mViewBindSideBarView.getRecyclerView().clearItemViews();
                    mViewBindSideBarView.getRecyclerView().addItemView(R.layout.item_myfriend_empty);
                    mViewBindSideBarView.getRecyclerView().notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 分离所有列表
     */
    private void seperateLists(List<MyFriendBean> myFriendBeanList) {
        // Cleared first, so every call starts from an empty list.
        if (mMembers != null && mMembers.size() > 0) {
            mMembers.clear();
        }
        // Null or empty input returns here and leaves mMembers empty.
        if (myFriendBeanList == null || myFriendBeanList.size() <= 0) {
            return;
        }
        for (int i = 0; i < myFriendBeanList.size(); i++) {
            //排除自己的电话号码
            if (TextUtils.isEmpty(myFriendBeanList.get(i).getFriendMobile()) || !myFriendBeanList.get(i).getFriendMobile().equals(UtilImplSet.getUserUtils().getUser().cellnumber)) {
                MyFriendBean myFriendBean = myFriendBeanList.get(i);
                MyFriendBean memberBean = null;
                // Copies the response bean, so the first letter can be overwritten without
                // changing the response object; the copied first letter is replaced below.
                memberBean = new MyFriendBean();
                memberBean.setFriendUserAvatar(myFriendBean.getFriendUserAvatar());
                memberBean.setFriendDeptName(myFriendBean.getFriendDeptName());
                memberBean.setFirstLetter(myFriendBean.getFirstLetter());
                memberBean.setGmtCreate(myFriendBean.getGmtCreate());
                memberBean.setId(myFriendBean.getId());
                memberBean.setFriendMobile(myFriendBean.getFriendMobile());
                memberBean.setFriendId(myFriendBean.getFriendId());
                memberBean.setFriendStationId(myFriendBean.getFriendStationId());
                memberBean.setFriendStationName(myFriendBean.getFriendStationName());
                memberBean.setFriendUserName(myFriendBean.getFriendUserName());
                memberBean.setFriendHonorImg(myFriendBean.getFriendHonorImg());
                memberBean.setFriendUserType(myFriendBean.getFriendUserType());

                //汉字转换成拼音
                String pinyin;
                // The name is preferred for the sort key, and the mobile is used when the name is
                // null or empty.
                if (myFriendBean.getFriendUserName() != null && !myFriendBean.getFriendUserName().equals("")) {
                    pinyin = characterParser.getSelling(myFriendBean.getFriendUserName());
                } else {
                    pinyin = characterParser.getSelling(myFriendBean.getFriendMobile());
                }
                // For example, "zhangsan" gives "Z". An empty result becomes "#", and any first
                // character outside A–Z after upper-casing is also filed under "#".
                if (TextUtils.isEmpty(pinyin)) {
                    pinyin = "#";
                }
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    memberBean.setFirstLetter(sortString.toUpperCase());
                } else {
                    memberBean.setFirstLetter("#");
                }
                mMembers.add(memberBean);
            }
        }
    }

    /**
     * 获取群信息
     */
    private void getGroupInfo(String groupId) {
        // The group endpoint takes its path from the group id.
        String uid = "address_book/group/" + groupId;
        ApiManager.getInitialize(ContactApiService.class).groupInfo(uid).enqueue(new CustomCallback<BaseDTO<GroupInfoBean.ResultBean>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<GroupInfoBean.ResultBean>> response) {
                GroupInfoBean.ResultBean data = response.body().getResult();
                if (data == null) {
                    return;
                }

                // A user who is already in the group (isIn 1) goes straight to the group session;
                // anyone else sees the group info screen.
                if (data.getIsIn() == 1) {
                    String imgPath = "";

                    if (data != null && !ListUtil.isEmpty(data.getGroupUsers())) {
                        // Builds one comma-terminated entry per member, empty when the avatar is
                        // missing; for example, avatars a, none and b give "a,,b,".
                        for (int i = 0; i < data.getGroupUsers().size(); i++) {
                            if (StringUtil.isEmpty(data.getGroupUsers().get(i).getAvatar())) {
                                imgPath = imgPath + ",";
                            } else {
                                imgPath = imgPath + data.getGroupUsers().get(i).getAvatar() + ",";
                            }
                        }
                    }
                    ActivityShowManager.startMessageGroupSessionActivity(ActivityContactList.this, data.getName(), data.getSessionId(), data.getId(), data.getTotal(), imgPath);
                } else {
                    GroupInfoActivity.show(ActivityContactList.this, data);
                }
            }

            // Failures are ignored, so nothing opens.
            @Override
            public void onFail(String failMessage) {

            }
        });
    }


    // 相机权限
    private static final int REQUEST_CODE_SETTING4 = 102;

    private void requestCameraPermission() {
        // callback(this) lets AndPermission call this activity's @PermissionYes and @PermissionNo
        // methods for REQUEST_CODE_SETTING4. The rationale listener resumes at once, so the
        // request goes ahead without an explanation step.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_SETTING4)
                .permission("android.permission.CAMERA")
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        rationale.resume();
                    }
                })
                .start();
    }

    @PermissionYes(REQUEST_CODE_SETTING4)
    private void getSingleYes(@NonNull List<String> grantedPermissions) {
        // Shows the more-actions popup anchored on the add icon once the camera permission is
        // granted.
        TitleMorePopupUtil.showMore(getContext(), mIvTopBarRight);
    }

    /**
     * A denial does nothing, so the popup never appears.
     */
    @PermissionNo(REQUEST_CODE_SETTING4)
    private void getSingleNo(@NonNull List<String> deniedPermissions) {
    }


    /**
     * Receives the event after registration in checkInitView; in select mode a created group
     * closes this picker, and browse mode ignores it.
     */
    public void onEventMainThread(CreateGroupSuccessEvent event) {
        if (isSelect) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the side bar's selected and in-group members when this screen goes away, then
        // unregisters so no further events reach the destroyed activity.
        super.onDestroy();
        if (mViewBindSideBarView != null) {
            mViewBindSideBarView.cleanSelectList();
            mViewBindSideBarView.cleanGroupInMember();
        }
        EventBusManager.unregister(this);
    }
}
