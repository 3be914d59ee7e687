/*
 * Searches the contact list online by keyword and shows the results in a side-bar-indexed recycler
 * list, either for browsing (a row tap opens that contact's home page) or, in select mode, for
 * picking members to create or extend a group. Launch extras are read first, then the views are
 * set up and the list is configured for the mode. Each search or load-more sends a paged request
 * whose result is copied into mMembers and handed to the list. Two bus events come back from other
 * screens: a sent friend application marks its row as waiting, and a created group closes this
 * screen in select mode.
 */
package com.common.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.R;
import com.common.event.CreateGroupSuccessEvent;
import com.common.event.FriendApplyWaitVerifyEvent;
import com.common.util.ContactCreateGroupUtils;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseContactInfo;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ContactSelectInfo;
import com.renvitor.base.api.bean.UserBean;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.CharacterParser;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.RecyclerViewBindSideBarView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.RecyclerLoadMoreView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Registered under this ARouter path, so callers can open it by route and pass bool_isSelect and
 * group_id_key, which show() never sets.
 */
@Route(path = "/contact/searchList")
public class ActivitySearchOnlineContact extends BaseActivity {

    TextView mBtnSearchCancle;
    TextView mEmptyTv;
    EditText mEtSearchTag;
    private RecyclerViewBindSideBarView mViewBindSideBarView;
    /**
     * Empty means no department filter; the value is sent as the last request argument, tagged on
     * the recycler view and turned into each row's IsDeptSearch flag.
     */
    private String mDeptID = "";
    private String mOppositeName = "";
    /**
     * Select mode, read from the bool_isSelect extra; it drives the list's click mode, the
     * add-friend flag on rows and closing on CreateGroupSuccessEvent.
     */
    private boolean isSelect;
    /**
     * Rows built from the most recent response only; seperateLists clears and refills it on every
     * success.
     */
    private List<UserBean> mMembers = new ArrayList<>();
    private CharacterParser characterParser;
    /**
     * One-based page of the current keyword, requested 20 rows at a time; a new search resets it
     * to 1 and a failed load-more steps it back.
     */
    private int mPageIndex = 1;
    private List<UserBean> mAllLists = new ArrayList<>();

    public static void show(Context context) {
        show(context, "");
    }

    /**
     * The department id travels as the dept_id extra, which getBundleData reads back into mDeptID.
     */
    public static void show(Context context, String deptID) {
        Intent intent = new Intent(context, ActivitySearchOnlineContact.class);
        intent.putExtra("dept_id", deptID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_online_contacts);
        // Extras must be read before findView, which uses isSelect to pick the list mode and tags
        // the recycler with mDeptID.
        getBundleData();
        findView();
        EventBusManager.register(this);
        mEtSearchTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search key with blank input (after trim) only shows a toast and sends no
                    // request.
                    if (TextUtils.isEmpty(mEtSearchTag.getText().toString().trim())) {
                        Toast.makeText(ActivitySearchOnlineContact.this, "请输入搜索条件", Toast.LENGTH_SHORT).show();
                    } else {
                        // Restarting at page 1 makes the success handler clear the list before
                        // showing the new results.
                        mPageIndex = 1;
                        SystemUtil.closeInputMethod(ActivitySearchOnlineContact.this, mEtSearchTag);
                        getSearchTagData(mEtSearchTag.getText().toString().trim());
                    }
                    // Returning true consumes the search action in both branches; other actions
                    // fall through to the default handling.
                    return true;
                }
                return false;
            }
        });
        initViewClickListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("dept_id"))
                mDeptID = bundle.getString("dept_id");
            if (bundle.containsKey("bool_isSelect"))
                isSelect = bundle.getBoolean("bool_isSelect", false);
            if (bundle.containsKey("group_id_key")) {
                // Falls back to the current mOppositeName (empty by default) when the stored value
                // is null.
                String groupId = bundle.getString("group_id_key", mOppositeName);
                mOppositeName = groupId;
            }
        }
    }

    private void findView() {
        mViewBindSideBarView = (RecyclerViewBindSideBarView) findViewById(R.id.activity_search_list_rv_side);
        // Select mode shows select icons and the bottom selected-members bar and uses click mode
        // 2; browsing uses click mode 1.
        if (isSelect) {
            mViewBindSideBarView.setShowSelectIcon(isSelect);
            mViewBindSideBarView.setShowBottomAlreadyView(isSelect);
            mViewBindSideBarView.setViewClickMode(2);
        } else {
            mViewBindSideBarView.setViewClickMode(1);
        }
        mBtnSearchCancle = (TextView) findViewById(R.id.activity_search_online_cancel);
        mEtSearchTag = (EditText) findViewById(R.id.activity_search_online_edittext_tag);
        mEmptyTv = (TextView) findViewById(R.id.activity_search_online_empty_icons_tv);
        mBtnSearchCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewBindSideBarView.getRecyclerView().setTag(mDeptID);
        characterParser = CharacterParser.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the list on return in select mode, so changes made on screens opened from here
        // show up.
        if (isSelect) {
            mViewBindSideBarView.notifyView();
        }
    }

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        //上拉刷新事件回调
        mViewBindSideBarView.getRecyclerView().setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Load-more asks for the next page with whatever text is in the box now; if that
                // request fails, onFail lowers mPageIndex again.
                mPageIndex++;
                getSearchTagData(mEtSearchTag.getText().toString().trim());
            }
        });

        mEtSearchTag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            //当界面没有输入搜索条件时，应将该界面默认的数据清除
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a fully empty box resets the screen; a box holding just spaces keeps the
                // old results.
                if (TextUtils.isEmpty(s)) {
                    mViewBindSideBarView.getRecyclerView().clearItemViews();
                    mEmptyTv.setVisibility(View.GONE);
                    mViewBindSideBarView.getRecyclerView().setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //单击查看个人主页
        mViewBindSideBarView.setItemSingleClickListener(new RecyclerViewBindSideBarView.ItemSingleClickListener() {
            @Override
            public void onItemSingleClick(final CustomRecyclerAdapter recyclerAdapter, int position) {
                // Rows hold ContactSelectInfo wrappers; rows without a wrapped object are ignored.
                ContactSelectInfo info = (ContactSelectInfo) recyclerAdapter.getItemObject(position);
                if (info != null && info.getObj() != null) {
                    BaseContactInfo baseContactInfo = (BaseContactInfo) (info.getObj());
                    //跳转到个人详情
                    ARouterIntentUtils.showDoctorHome(ActivitySearchOnlineContact.this, baseContactInfo.getUniqueId());
                }
            }
        });
        //监听创建群
        mViewBindSideBarView.setDownSelectListener(new RecyclerViewBindSideBarView.DownSelectListener() {
            @Override
            public void onDown(List<ContactSelectInfo> selectInfos) {
                // mOppositeName is passed along, so a group id from the group_id_key extra decides
                // whether members are added to that group rather than a new one.
                ContactCreateGroupUtils.createGroupOrAddMemberInGroup(getContext(), mViewBindSideBarView, selectInfos,
                        mOppositeName);
            }
        });

        // 监听群里成员的添加
        mViewBindSideBarView.setClickSelectMemberListener(new RecyclerViewBindSideBarView.ClickSelectMemberListener() {
            @Override
            public void clickSelectMember() {
                ARouterIntentUtils.showSelectPersonalList(mOppositeName);
            }
        });
    }

    private void getSearchTagData(String keyword) {
        // Arguments are the signed-in user's station id, an empty value, the keyword, an empty
        // value, the page number as text, a page size of "20" and the department id.
        ApiManager.getInitialize(BaseAPIService.class).doctorContactList(
                UtilImplSet.getUserUtils().getUser().getStationId(), "", keyword, "", mPageIndex + "", "20", mDeptID)
                .enqueue(new CustomCallback<BaseDTO<List<UserBean>>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<UserBean>>> response) {
                        // Assumes the response has a body; a null body would throw here.
                        List<UserBean> userList = response.body().getResult();
                        if (mPageIndex == 1) {
                            mViewBindSideBarView.getRecyclerView().clearItemViews();
                        }
                        // Page 1 with no rows shows the empty text and hides the list; for example
                        // a page 3 that comes back empty still passes because mPageIndex is 3, and
                        // an empty list is handed to the view.
                        if ((userList != null && userList.size() != 0) || mPageIndex != 1) {
                            // Raw list so the UserBean rows can be passed to setData.
                            List selectInfos = new ArrayList<>();
                            seperateLists(userList);
                            selectInfos.addAll(mMembers);
                            mViewBindSideBarView.setData(selectInfos);
                        } else {
                            mEmptyTv.setVisibility(View.VISIBLE);
                            mViewBindSideBarView.getRecyclerView().setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        // A failed load-more lowers the page again and lets the user scroll to
                        // retry it.
                        if (mPageIndex > 1) {
                            mPageIndex--;
                            mViewBindSideBarView.getRecyclerView().setFootLoadMoreStatus(RecyclerLoadMoreView.Status.CLICK_LOAD);
                        }
                        Toast.makeText(ActivitySearchOnlineContact.this, TextUtils.isEmpty(errMsg) ? "请求失败，请稍后重试" : errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 生成要展示的RecyclerView中的数据
     */
    private void seperateLists(List<UserBean> userList) {
        // Clearing first keeps rows from earlier pages out of this batch.
        if (mMembers != null && mMembers.size() > 0) {
            mMembers.clear();
        }
        if (userList != null && userList.size() > 0) {
            for (int i = 0; i < userList.size(); i++) {
                UserBean userVo = userList.get(i);
                // Each row is a new UserBean filled field by field from the response item, plus
                // two flags set below.
                UserBean comparisonUser = new UserBean();
                comparisonUser.setAuthDeptList(userVo.getAuthDeptList());
                comparisonUser.setAuthId(userVo.getAuthId());
                comparisonUser.setAuthImg(userVo.getAuthImg());
                comparisonUser.setAuthStates(userVo.getAuthStates());
                comparisonUser.setAuthTime(userVo.getAuthTime());
                comparisonUser.setAvatar(userVo.getAvatar());
                comparisonUser.setDepartment(userVo.getDepartment());
                comparisonUser.setDeptList(userVo.getDeptList());
                comparisonUser.setFirstLetter(userVo.getFirstLetter());
                comparisonUser.setGmtCreatetime(userVo.getGmtCreatetime());
                comparisonUser.setId(userVo.getId());
                comparisonUser.setIsAdmin(userVo.getIsAdmin());
                comparisonUser.setMobile(userVo.getMobile());
                comparisonUser.setReason(userVo.getReason());
                comparisonUser.setRegUserId(userVo.getRegUserId());
                comparisonUser.setRole(userVo.getRole());
                comparisonUser.setRoleId(userVo.getRoleId());
                comparisonUser.setShortName(userVo.getShortName());
                comparisonUser.setStationId(userVo.getStationId());
                comparisonUser.setStationName(userVo.getStationName());
                comparisonUser.setUserId(userVo.getUserId());
                comparisonUser.setUserName(userVo.getUserName());
                comparisonUser.setUserPosition(userVo.getUserPosition());
                comparisonUser.setUserType(userVo.getUserType());
                comparisonUser.setIsFriend(userVo.getIsFriend());
                comparisonUser.setHonorId(userVo.getHonorId());
                comparisonUser.setHonorImg(userVo.getHonorImg());
                comparisonUser.setHonorName(userVo.getHonorName());
                comparisonUser.setHlDeptId(userVo.getHlDeptId());
                comparisonUser.setHlDeptName(userVo.getHlDeptName());
                // Select mode sets IsShowAddFriendView to 1, browsing to 0.
                if (isSelect) {
                    comparisonUser.setIsShowAddFriendView(1);
                } else {
                    comparisonUser.setIsShowAddFriendView(0);
                }
                // IsDeptSearch is 1 only when a department id came in with the launch.
                if (!StringUtil.isEmpty(mDeptID)) {
                    comparisonUser.setIsDeptSearch(1);
                } else {
                    comparisonUser.setIsDeptSearch(0);
                }
                String pinyin = null;
                // Index text comes from the user name, or from the mobile number when the name is
                // null or empty, and falls back to "#" when nothing is produced.
                if (null != userVo.getUserName() && !userVo.getUserName().equals("")) {
                    pinyin = characterParser.getSelling(userVo.getUserName());
                } else {
                    pinyin = characterParser.getSelling(userVo.getMobile());
                }
                if (TextUtils.isEmpty(pinyin)) {
                    pinyin = "#";
                }
                pinyin.substring(0, 1).toUpperCase();
                mMembers.add(comparisonUser);
            }
        }
    }

    // region 发起好友请求成功变更本地数据事件[FriendApplyActivity -> Notify]
    public void onEventMainThread(FriendApplyWaitVerifyEvent event) {
        // 把发送了申请的标记为待验证
        List<RecyclerInfo> dataList = mViewBindSideBarView.getRecyclerView().getAdapterList();
        // Marks only the first row whose RegUserId equals the applicant id carried by the event,
        // then stops; every adapter row is assumed to wrap a ContactSelectInfo around a UserBean.
        for (RecyclerInfo recyclerInfo : dataList) {
            UserBean info = (UserBean) ((ContactSelectInfo) recyclerInfo.getObject()).getObj();
            if (info.getRegUserId().equals(event.getApplyerUserId())) {
                info.setInvite(true);
                break;
            }
        }
        // Redraws all rows so the marked row shows its waiting state.
        mViewBindSideBarView.getRecyclerView().notifyDataSetChanged();
    }
    // endregion

    // region 创建群成功，通知选择界面进行关闭
    public void onEventMainThread(CreateGroupSuccessEvent event) {
        // Only a select-mode screen closes; a browsing screen stays open.
        if (isSelect) {
            finish();
        }
    }
    // endregion
}
