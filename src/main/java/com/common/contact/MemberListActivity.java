/*
 * Shows a list of people in one of three modes picked from the launch intent: a department's
 * doctors fetched page by page, a group's members, or the user's friends. getBundleData reads the
 * extras, initView binds views and listeners that depend on them, and onCreate then starts the
 * matching request and wires the remaining click handlers. Department and group responses both
 * pass through seperateLists, which copies each user into mMembers and merges that batch into the
 * sorted mAllLists searched by the letter side bar. The static mSelectMyFriend list is handed to
 * ActivityContactList by the top-bar button, and the back arrow, back key and group-creation event
 * clear it.
 */
package com.common.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.R;
import com.common.api.ContactApiService;
import com.common.data.MemberBean;
import com.common.event.CreateGroupSuccessEvent;
import com.common.event.FriendApplyWaitVerifyEvent;
import com.common.util.ContactCreateGroupUtils;
import com.common.util.PinyinComparatorNew;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseContactInfo;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ContactSelectInfo;
import com.renvitor.base.api.bean.MyFriendBean;
import com.renvitor.base.api.bean.Received;
import com.renvitor.base.api.bean.UserBean;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.CharacterParser;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.RecyclerViewBindSideBarView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.recycler.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

/**
 * 部门科室医生
 */
@Route(path = "/contact/deptAllDoctor")
public class MemberListActivity extends BaseActivity {

    LinearLayout mLLEmpty;
    ImageView mImageEmptyIcon;
    TextView mTVEmpty;
    private FrameLayout mFLContent;
    /**
     * Every user fetched so far across pages, kept sorted by pinyinComparator; the side-bar letter
     * lookup and setUI read from it.
     */
    private List<UserBean> mAllLists = new ArrayList<>();

    /**
     * Only the users from the latest response, rebuilt by each seperateLists call and then passed
     * to the side-bar list.
     */
    private List<UserBean> mMembers = new ArrayList<>();

    CustomRecyclerView recyclerView;
    private String mDeptID;// 科室id
    TextView mTvTopBarRight;// 标题栏右边文字
    ImageView mImageBack;// 左侧返回箭头

    TextView mTvTitle;

    TextView mTvContentDialog;
    LinearLayout mLinearSearch;
    private String mTitle;
    /**
     * Static, so it outlives this activity and is shared by every instance; exits clear it so the
     * next opening starts with no selection.
     */
    public static List<Received> mSelectMyFriend = new ArrayList<>();
    private RecyclerViewBindSideBarView mViewBindSideBarView;
    /**
     * Select mode, read from the "bool_key" extra; it switches the side-bar view to click mode 2,
     * shows select icons and marks rows with the add-friend flag.
     */
    public boolean isSelect = false;
    /**
     * Read from the "group_id_key" extra and passed to group creation, the selected-person list
     * and the department search.
     */
    private String mOppositeName = "";

    private String mGroupId;
    private CharacterParser characterParser;
    /**
     * 字母排序
     */
    private PinyinComparatorNew pinyinComparator;
    /**
     * Friend-mode rows; each successful myFriend response replaces it.
     */
    List<MyFriendBean> listBeenMyFriend;
    SideBar mSideBarMember;//右侧滑动工具栏

    /**
     * Next department page to request, starting at 1; getNetData advances it only after a
     * non-empty page.
     */
    private int mPageIndex = 1;

    /**
     * Opens friend mode: with no dept_id or group_id extra, onCreate calls myFriend and the title
     * defaults to "我的好友".
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, MemberListActivity.class));
    }

    /**
     * Opens department mode: dept_id makes onCreate call getNetData, and cls becomes the title.
     */
    public static void show(Context context, String dept_id, String cls) {
        Intent intent = new Intent(context, MemberListActivity.class);
        intent.putExtra("dept_id", dept_id);
        intent.putExtra("title", cls);
        context.startActivity(intent);
    }

    /**
     * Opens group mode: group_id makes onCreate call initData, which loads that group's members.
     */
    public static void show(Context context, String group_id, String title, String formType) {
        Intent intent = new Intent(context, MemberListActivity.class);
        intent.putExtra("group_id", group_id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        EventBusManager.register(this);
        getBundleData();
        initView();
        // Department mode wins when both ids are present, because dept_id is checked first; group
        // id is the fallback and friend mode the last resort.
        if (!TextUtils.isEmpty(mDeptID)) {
            getNetData();
        } else if (!TextUtils.isEmpty(mGroupId)) {
            initData();
        } else {
            myFriend();
        }

        // Runs after initView because the listeners attach to views that initView looks up.
        initViewClickListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so a finished activity no longer receives the two
        // event types.
        EventBusManager.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In select mode the side-bar list is redrawn every time this screen returns to the
        // foreground.
        if (isSelect) {
            mViewBindSideBarView.notifyView();
        }
    }

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        mTvTopBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the target list before copying, so it ends up holding exactly this
                // screen's selection.
                if (ActivityContactList.mSelectMember != null && ActivityContactList.mSelectMember.size() > 0) {
                    ActivityContactList.mSelectMember.clear();
                }
                // The copy must happen before the clear below; addAll copies the elements, so
                // clearing mSelectMyFriend afterwards leaves ActivityContactList.mSelectMember
                // filled.
                ActivityContactList.mSelectMember.addAll(mSelectMyFriend);
                mSelectMyFriend.clear();
                finish();
            }
        });

        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectMyFriend.clear();
                finish();
            }
        });

        // Gets the people chosen in the side-bar view and hands them, with mOppositeName, to
        // ContactCreateGroupUtils.
        mViewBindSideBarView.setDownSelectListener(new RecyclerViewBindSideBarView.DownSelectListener() {
            @Override
            public void onDown(List<ContactSelectInfo> list) {
                ContactCreateGroupUtils.createGroupOrAddMemberInGroup(getContext(), mViewBindSideBarView, list, mOppositeName);
            }
        });

        mViewBindSideBarView.setClickSelectMemberListener(new RecyclerViewBindSideBarView.ClickSelectMemberListener() {
            @Override
            public void clickSelectMember() {
                ARouterIntentUtils.showSelectPersonalList(mOppositeName);
            }
        });
        // Starts as a no-op; the first successful non-empty department page in getNetData replaces
        // it with a listener that fetches the next page.
        mViewBindSideBarView.getRecyclerView().setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the static selection before finishing, like the back arrow; other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mSelectMyFriend.clear();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void myFriend() {
        // Friend mode sends three empty filter arguments, and the result fills recyclerView rather
        // than the side-bar view.
        ApiManager.getInitialize(ContactApiService.class).myFriend("", "", "")
                .enqueue(new CustomCallback<BaseDTO<List<MyFriendBean>>>(this) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<MyFriendBean>>> response) {
                        if (listBeenMyFriend == null) {
                            listBeenMyFriend = new ArrayList<>();
                        }
                        if (listBeenMyFriend.size() > 0) {
                            listBeenMyFriend.clear();
                        }
                        // The old list is cleared and then replaced by the response list, so only
                        // the latest result is kept.
                        listBeenMyFriend = response.body().getResult();
                        recyclerView.addItemViews(R.layout.item_myfriend, listBeenMyFriend, 10);
                        recyclerView.notifyDataSetChanged();
                        // An empty or missing result hides the list and shows the friend empty
                        // state with its icon and text.
                        if (listBeenMyFriend == null || listBeenMyFriend.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            mLLEmpty.setVisibility(View.VISIBLE);
                            mImageEmptyIcon.setImageResource(R.drawable.icon_empty_friend);
                            mTVEmpty.setText("您还没有添加任何好友");
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            mLLEmpty.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }

    /**
     * 拿到上个Acitivity传递过来的Id值
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //调接口要用到"dept_id"
            if (bundle.containsKey("dept_id")) {
                mDeptID = bundle.getString("dept_id");
            }
            if (bundle.containsKey("group_id")) {
                mGroupId = bundle.getString("group_id");
            }

            // None of the show overloads set "bool_key" or "group_id_key", so select mode and
            // mOppositeName come only from other intents, such as ones built for the route path.
            if (bundle.containsKey("bool_key")) {
                isSelect = bundle.getBoolean("bool_key", false);
            }

            if (bundle.containsKey("group_id_key")) {
                // Keeps the empty-string default when the key maps to nothing.
                mOppositeName = bundle.getString("group_id_key", mOppositeName);
            }

            // The title falls back to "我的好友" both when the key is absent and when there are no
            // extras at all.
            if (bundle.containsKey("title")) {
                mTitle = bundle.getString("title");
            } else {
                mTitle = "我的好友";
            }
        } else {
            mTitle = "我的好友";
        }
    }


    private void initView() {
        mLLEmpty = findViewById(R.id.activity_member_list_empty_ll);
        mImageEmptyIcon = findViewById(R.id.activity_member_list_empty);
        mTVEmpty = findViewById(R.id.activity_member_list_empty_tv);
        mFLContent = findViewById(R.id.fl_activity_member_list);
        mLinearSearch = findViewById(R.id.activity_member_list_search);
        recyclerView = findViewById(R.id.activity_member_list_recycle);
        recyclerView.initListLayout(RecyclerView.VERTICAL, false);
        mTvTitle = findViewById(R.id.title_tv);
        mTvTopBarRight = findViewById(R.id.right_tv);
        mImageBack = findViewById(R.id.title_left_iv);
        mTvContentDialog = findViewById(R.id.tv_activity_member_contact_dialog);
        mSideBarMember = findViewById(R.id.sb_activity_member_contact_sidebar);//右侧滑动工具栏
        // Depends on getBundleData having run first, since mTitle and isSelect come from the
        // intent.
        mTvTitle.setText(mTitle);
        mViewBindSideBarView = findViewById(R.id.activity_member_list_rv_side);
        // Select mode turns on the select icons and bottom bar and uses click mode 2; otherwise
        // click mode 1 is used.
        if (isSelect) {
            mViewBindSideBarView.setShowSelectIcon(isSelect);
            mViewBindSideBarView.setShowBottomAlreadyView(isSelect);
            mViewBindSideBarView.setViewClickMode(2);
        } else {
            mViewBindSideBarView.setViewClickMode(1);
        }
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparatorNew();
        mSideBarMember.setTextView(mTvContentDialog);
        mSideBarMember.setOnTouchingLetterChangedListener(new OnTouchLetterChanged());
        // Moves the page forward and reloads; outside group mode initData falls straight through
        // to getNetData, which also advances mPageIndex after a non-empty page.
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                mPageIndex++;
                initData();
            }
        });

        mLinearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen follows the list's mode: department search with its id, select
                // flag and mOppositeName, otherwise GroupSearchActivity with true for group mode
                // and false for friend mode.
                if (!TextUtils.isEmpty(mDeptID)) {
                    ARouterIntentUtils.showContractSearchList(mDeptID, isSelect, mOppositeName);
                } else if (!TextUtils.isEmpty(mGroupId)) {
                    GroupSearchActivity.show(MemberListActivity.this, true);
                } else {
                    GroupSearchActivity.show(MemberListActivity.this, false);
                }
            }
        });

        mViewBindSideBarView.setItemSingleClickListener(new RecyclerViewBindSideBarView.ItemSingleClickListener() {
            @Override
            public void onItemSingleClick(CustomRecyclerAdapter baseAdapter, int position) {
                // A row opens a doctor page only when it holds a ContactSelectInfo whose object is
                // a BaseContactInfo; a null row or null object does nothing.
                ContactSelectInfo contactSelectInfo = (ContactSelectInfo) baseAdapter.getItemObject(position);
                if (contactSelectInfo != null && contactSelectInfo.getObj() != null) {
                    BaseContactInfo baseContactInfo = (BaseContactInfo) contactSelectInfo.getObj();
                    ARouterIntentUtils.showDoctorHome(MemberListActivity.this, baseContactInfo.getUniqueId());
                }
            }
        });
    }

    /**
     * 获取网络数据，并且刷新UI
     */
    private void initData() {
        // In group mode the rows are the group's members; listUser has no group filter.
        if (TextUtils.isEmpty(mGroupId)) {
            getNetData();
            return;
        }
        ApiManager.getInitialize(ContactApiService.class).groupMemberList(mGroupId)
                .enqueue(new CustomCallback<BaseDTO<List<MemberBean.ResultBean>>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<MemberBean.ResultBean>>> response) {
                        // Group members are turned into UserBeans with only id, name, avatar and
                        // mobile filled, so every other field stays at its default.
                        List<UserBean> beans = new ArrayList<>();
                        for (MemberBean.ResultBean member : response.body().getResult()) {
                            UserBean bean = new UserBean();
                            bean.setRegUserId(member.getRegUserId());
                            bean.setUserName(member.getUserName());
                            bean.setAvatar(member.getAvatar());
                            bean.setMobile(member.getMobile());
                            beans.add(bean);
                        }
                        seperateLists(beans);
                        // A copy of mMembers is passed, so the next seperateLists call, which
                        // clears mMembers, does not empty the list the view was given.
                        mViewBindSideBarView.setData(new ArrayList<>(mMembers));
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    /**
     * 拉取网络数据
     */
    private void getNetData() {
        // Sends the current user's station id, the page index as a string, a page size of "20" and
        // the department id; the three empty strings are unused filters.
        ApiManager.getInitialize(BaseAPIService.class).
                doctorContactList(UtilImplSet.getUserUtils().getUser().getStationId(), "", ""
                        , "", mPageIndex + "", "20", mDeptID).
                enqueue(new CustomCallback<BaseDTO<List<UserBean>>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<UserBean>>> response) {
                        // An empty page leaves mPageIndex unchanged, so a later load-more asks for
                        // the same page again.
                        if (!ListUtil.isEmpty(response.body().getResult())) {
                            if (mPageIndex == 1) {
                                // Only the first non-empty page installs the load-more listener;
                                // later pages reuse it. For example, page 1 with 20 rows installs
                                // it and sets mPageIndex to 2, so the next scroll requests "2".
                                mViewBindSideBarView.getRecyclerView().setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
                                    @Override
                                    public void onLoad() {
                                        getNetData();
                                    }
                                });
                            }
                            mPageIndex++;
                        }
                        List<UserBean> beans = new ArrayList<>();
                        // seperateLists rebuilds mMembers from this page only, so the view gets
                        // just the new batch while mAllLists keeps the merged total.
                        seperateLists(response.body().getResult());
                        beans.addAll(mMembers);
                        mViewBindSideBarView.setData(beans);
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    private void setUI(List<UserBean> dtoList) {
        int pos = (int) recyclerView.getScaleY();
        seperateLists(dtoList);
        // The first page starts from an empty row list; later pages add to what is already shown.
        if (mPageIndex == 1) {
            recyclerView.clearItemViews();
        }
        // The empty state appears only when page 1 returns nothing; an empty later page keeps the
        // rows already shown.
        if ((mPageIndex == 1) &&
                (dtoList == null || dtoList.size() == 0)) {
            mFLContent.setVisibility(View.GONE);
            mLLEmpty.setVisibility(View.VISIBLE);
            mImageEmptyIcon.setImageResource(R.drawable.ic_contacts_empty);
            mTVEmpty.setText(getResources().getString(R.string.contacts_hospital_contacts_empty));
        } else {
            mFLContent.setVisibility(View.VISIBLE);
            mLLEmpty.setVisibility(View.GONE);
            // A full page of 20 or more passes mAllLists.size() as the last argument and a shorter
            // page passes one more; for example, with 45 users loaded a 20-row page passes 45 and
            // a 7-row page passes 46.
            if (!ListUtil.isEmpty(dtoList) && dtoList.size() >= 20) {
                recyclerView.addItemViews(true, R.layout.item_contact_view_online, mAllLists, mAllLists.size());
            } else {
                recyclerView.addItemViews(true, R.layout.item_contact_view_online, mAllLists, mAllLists.size() + 1);
            }
            recyclerView.setScrollY(pos);
            recyclerView.notifyDataSetChanged();
        }
    }


    class OnTouchLetterChanged implements SideBar.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            // Without loaded users there is nothing to jump to.
            if (ListUtil.isEmpty(mAllLists)) {
                return;
            }
            // Uses only the first character of the touched letter, so the side bar must send a
            // non-empty string.
            int position = getPositionForSection(s.charAt(0), mAllLists);
            if (position != -1) {
                // Scrolls two positions past the match; for example, if the first "B" user is at
                // index 5 in mAllLists, the list scrolls to 7.
                recyclerView.getLayoutManager().scrollToPosition(position + 2);
            }
        }
    }

    /**
     * 字母处理
     */
    private void seperateLists(List<UserBean> dtoList) {
        // mMembers holds one batch at a time, so the previous batch is dropped before copying.
        if (mMembers != null && mMembers.size() > 0) {
            mMembers.clear();
        }
        // A null or empty input leaves mMembers empty and mAllLists unchanged.
        if (dtoList != null && dtoList.size() > 0) {
            for (int i = 0; i < dtoList.size(); i++) {
                UserBean userBean = dtoList.get(i);
                // Every row is a fresh copy, so setting the flags below does not change the beans
                // in the response.
                UserBean memberModelInfo = new UserBean();
                memberModelInfo.setAuthDeptList(userBean.getAuthDeptList());
                memberModelInfo.setAuthId(userBean.getAuthId());
                memberModelInfo.setAuthImg(userBean.getAuthImg());
                memberModelInfo.setAuthStates(userBean.getAuthStates());
                memberModelInfo.setAuthTime(userBean.getAuthTime());
                memberModelInfo.setAvatar(userBean.getAvatar());
                memberModelInfo.setDepartment(userBean.getDepartment());
                memberModelInfo.setDeptList(userBean.getDeptList());
                memberModelInfo.setFirstLetter(userBean.getFirstLetter());
                memberModelInfo.setGmtCreatetime(userBean.getGmtCreatetime());
                memberModelInfo.setId(userBean.getId());
                memberModelInfo.setIsAdmin(userBean.getIsAdmin());
                memberModelInfo.setMobile(userBean.getMobile());
                memberModelInfo.setReason(userBean.getReason());
                memberModelInfo.setRegUserId(userBean.getRegUserId());
                memberModelInfo.setRole(userBean.getRole());
                memberModelInfo.setRoleId(userBean.getRoleId());
                memberModelInfo.setShortName(userBean.getShortName());
                memberModelInfo.setStationId(userBean.getStationId());
                memberModelInfo.setStationName(userBean.getStationName());
                memberModelInfo.setUserId(userBean.getUserId());
                memberModelInfo.setUserName(userBean.getUserName());
                memberModelInfo.setUserPosition(userBean.getUserPosition());
                memberModelInfo.setUserType(userBean.getUserType());
                memberModelInfo.setIsFriend(userBean.getIsFriend());
                memberModelInfo.setHonorId(userBean.getHonorId());
                memberModelInfo.setHonorImg(userBean.getHonorImg());
                memberModelInfo.setHonorName(userBean.getHonorName());
                memberModelInfo.setHlDeptId(userBean.getHlDeptId());
                memberModelInfo.setHlDeptName(userBean.getHlDeptName());
                // The add-friend flag follows select mode: 1 when selecting and 0 otherwise; every
                // row is also marked as a department-search row.
                if (isSelect) {
                    memberModelInfo.setIsShowAddFriendView(1);
                } else {
                    memberModelInfo.setIsShowAddFriendView(0);
                }
                memberModelInfo.setIsDeptSearch(1);
                // 汉字转换成拼音
                String pinyin;
                // The pinyin comes from the user name, or from the mobile number when the name is
                // null or empty; an empty result falls back to "#".
                if (userBean.getUserName() != null && !userBean.getUserName().equals("")) {
                    pinyin = characterParser.getSelling(userBean.getUserName());
                } else {
                    pinyin = characterParser.getSelling(userBean.getMobile());
                }
                String sortString = pinyin;
                if (TextUtils.isEmpty(sortString)) {
                    sortString = "#";
                }
                sortString.substring(0, 1).toUpperCase();
                mMembers.add(memberModelInfo);
            }
            // 根据a-z进行排序 ,判断是否是第一次加载
            if (mAllLists.size() == 0) {
                Collections.sort(mMembers, pinyinComparator);
                mAllLists.addAll(mMembers);
            } else {
                mAllLists.addAll(mMembers);
                Collections.sort(mAllLists, pinyinComparator);
            }
        }
    }

    /**
     * 根据首字母获取其在列表中第一次出现的位置，没有则返回-1
     */
    public int getPositionForSection(char a, List<UserBean> userBeanList) {
        // A linear scan that returns the first index whose stored firstLetter, upper-cased, starts
        // with the given character; entries with null or empty letters are skipped, and -1 is
        // returned for no match or an empty list.
        for (int i = 0; i < userBeanList.size(); i++) {
            String sortStr = userBeanList.get(i).getFirstLetter();
            if (sortStr != null && sortStr.length() > 0) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == a) {
                    return i;
                }
            }

        }
        return -1;
    }

    /**
     * Marks as invited the first row whose regUserId equals the applicant's id, then stops
     * looking; the cast requires each row object to be a UserBean, and the list is refreshed
     * whether or not a row matched.
     */
    public void onEventMainThread(FriendApplyWaitVerifyEvent event) {
        List<RecyclerInfo> recyclerInfoList = recyclerView.getAdapterList();
        for (RecyclerInfo info : recyclerInfoList) {
            UserBean infoBean = (UserBean) info.getObject();
            if (infoBean.getRegUserId().equals(event.getApplyerUserId())) {
                infoBean.setInvite(true);
                break;
            }
        }
        recyclerView.notifyDataSetChanged();
    }

    public void onEventMainThread(CreateGroupSuccessEvent event) {
        // Only in select mode does a new group close this screen, clearing the static selection
        // first; otherwise the event is ignored.
        if (isSelect) {
            mSelectMyFriend.clear();
            finish();
        }
    }
}
