/*
 * Shows the contact directory as a menu of departments next to the list of users in the selected
 * department, with a search box that filters both. Startup runs onCreate, then initRecyclerView,
 * then getDepartmentList; that call fills the menu, picks one department and chains into
 * getDeptUserList, which fills the user list and, for certain departments, a lazily created header
 * showing friend requests. Editing the search text reruns the whole chain. Event-bus events rerun
 * it or just the user list. The shared pieces of state are the search text, the RENWEI flag and
 * the header's request-count view.
 */
package com.syralio.app.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.DepartmentDTO;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.data.UserDTO;
import com.syralio.app.event.AddFriendEvent;
import com.syralio.app.event.UploadAuthEvent;
import com.syralio.app.recycleitemview.ContactHeader;
import com.syralio.app.util.DividerDecoration;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.NetWorkUtil;
import com.syralio.app.util.ResultHelper;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.util.UserUtils;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;

public class ContactActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.clearphone_layout)
    private RelativeLayout mClearPhoneLayout;
    @ViewInject(R.id.search_et)
    private EditText mSearchEt;
    @ViewInject(R.id.content_recyclerview)
    private CustomRecyclerView mContentRecycleView;
    @ViewInject(R.id.menu_recyclerview)
    private CustomRecyclerView mMenuRecycleView;
    private String mUserId = "";

    @ViewInject(R.id.clicksearch_layout)
    private RelativeLayout mClickSearchLayout;
    @ViewInject(R.id.search_layout)
    private RelativeLayout mSearchLayout;
    @ViewInject(R.id.cancelsearch_bt)
    private Button mCancelSearchBt;

    @ViewInject(R.id.title_tv)
    private TextView mTitleTv;
    /**
     * Stays null until getDeptUserList first inflates the contact header, so refreshRequestCount
     * does nothing before then.
     */
    private TextView mRequestCountTv;
    @ViewInject(R.id.my_hospital_contact)
    TextView myHospitalContact;
    @ViewInject(R.id.my_friends)
    TextView myFriends;


    private String mDepartmentId;
    /**
     * When true, the next change to the search text skips its reload and clears the flag, so a
     * programmatic reset of the field does not start a network request.
     */
    private boolean RENWEI;


    private void setEditTextNull() {
        RENWEI = true;
        mSearchEt.setText("");
    }


    private static final String FROM = "from";
    public static final String FROM_1 = "1";
    public static final String FROM_2 = "2";

    String mFrom = null;
    String mPageFrom = "";


    public static void show(Context context, String from) {
        Intent intent = new Intent(context, ContactActivity.class);
        intent.putExtra(FROM, from);
        // NEW_TASK lets this start from a non-Activity context. CLEAR_TOP reuses an existing
        // instance in the task and finishes any activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.contactactivity);
        super.onCreate(savedInstanceState);
        initViewClickListener();
        mFrom = getIntent().getStringExtra(FROM);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers only
        // fire while this screen exists.
        EventBusManager.register(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The department and user id are read only if a user is logged in, so mDepartmentId can
        // stay null.
        if (UserUtils.getInstance().getUser() != null) {
            if (!TextUtils.isEmpty(UserUtils.getInstance().getUser().getDepartment()))
                mDepartmentId = UserUtils.getInstance().getUser().getDepartment();
            mUserId = UserUtils.getInstance().getUser().userid;
        }

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every text change shows or hides the clear button, then reloads departments over
                // the network using the trimmed query. Typing "ab" therefore sends two requests
                // unless RENWEI suppresses one.
                if (editable.toString().length() > 0) {
                    mClearPhoneLayout.setVisibility(View.VISIBLE);
                } else {
                    mClearPhoneLayout.setVisibility(View.GONE);
                }
                if (!RENWEI) {
                    getDepartmentList(false);
                } else {
                    RENWEI = false;
                }
            }
        });


        mMenuRecycleView.initListLayout(1, false, getResources().getColor(R.color.link_color));
        mMenuRecycleView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                DepartmentDTO lSelectedDepartmentDTO = (DepartmentDTO) adapter.getItemObject(position);
                // The -100 id marks the entry authMenu adds. Tapping it opens registration only
                // when the auth state is AUTHFATAL or UNAUTH; in any other state the tap does
                // nothing.
                if (lSelectedDepartmentDTO.getId() == -100) {
                    if (UserUtils.getInstance().getUser().auth_states.equals(User.States.AUTHFATAL) || UserUtils.getInstance().getUser().auth_states.equals(User.States.UNAUTH))
                        RegisteAuthActivity.show(ContactActivity.this, false);
                } else {
                    // Marks only the tapped department as selected so the menu highlights one
                    // item. It then loads that department's users with the current query, showing
                    // the loading dialog itself.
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
                    getDeptUserList(String.valueOf(lSelectedDepartmentDTO.getId()), queryName, false, true);
                }
            }
        });

        mContentRecycleView.initListLayout(1, false, getResources().getColor(R.color.link_color));
        mContentRecycleView.addItemDecoration(new DividerDecoration(this));
        mContentRecycleView.notifyDataSetChanged();
        mContentRecycleView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                try {
                    UserDTO lUserDTO = (UserDTO) adapter.getItemObject(position);
                    // The profile opens only when the screen was not launched with FROM_2. Any
                    // exception from the cast or a null field is caught and printed.
                    if (!TextUtils.isEmpty(mFrom) && mFrom.equals(FROM_2)) {
                        if (!lUserDTO.getUserid().equals(UserUtils.getInstance().getUser().dingding_user_id)) {

                        }
                    } else {
                        {
                            PersonInfoActivity.show(ContactActivity.this, lUserDTO.getUserid(), true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        getDepartmentList(false);


    }

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        mClickSearchLayout.setOnClickListener(this);
        mCancelSearchBt.setOnClickListener(this);
        mClearPhoneLayout.setOnClickListener(this);
        int lSelectedPosition = 0;
        // The tab always starts at position 0, which selects the hospital-contact tab and reports
        // page visit "1".
        changeTabUpdateTop(lSelectedPosition);
    }

    private void changeTabUpdateTop(int selectedPosition) {
        // Position 0 selects the hospital tab and reports "1", and position 1 selects the friends
        // tab and reports "3". Any other value changes nothing.
        if (selectedPosition == 0) {
            myHospitalContact.setSelected(true);
            myFriends.setSelected(false);
            UserUtils.appPageVisit("1");
        } else if (selectedPosition == 1) {
            myHospitalContact.setSelected(false);
            myFriends.setSelected(true);
            UserUtils.appPageVisit("3");
        }
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.clicksearch_layout:
                mClickSearchLayout.setVisibility(View.GONE);
                mSearchLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.clearphone_layout:
                mSearchEt.setText("");
                break;
            case R.id.cancelsearch_bt:
                mClickSearchLayout.setVisibility(View.VISIBLE);
                mSearchLayout.setVisibility(View.GONE);
                break;
            case R.id.right_tv:
                IntentUtil.gotoActivity(this, AddFriendActivity.class);
                break;
        }
    }


    /**
     * Returns the index of the department with the given id. It falls back to 0 when the list is
     * empty or no id matches, so callers cannot tell "first item" from "not found".
     */
    private int getMenuPosition(Long departmentId, List<DepartmentDTO> departmentList) {
        if (!ListUtil.isEmpty(departmentList)) {
            for (int i = 0; i < departmentList.size(); i++) {
                DepartmentDTO lDepartmentDTO = departmentList.get(i);
                if (lDepartmentDTO.getId().equals(departmentId))
                    return i;
            }
        }
        return 0;
    }

    /**
     * Returns the index of the user with the given id, with the same fallback to 0 when the list
     * is empty or nothing matches.
     */
    private int getContentPosition(String userid, List<UserDTO> userDTOList) {
        if (!ListUtil.isEmpty(userDTOList)) {
            for (int i = 0; i < userDTOList.size(); i++) {
                UserDTO lUserDTO = userDTOList.get(i);
                if (lUserDTO.getUserid().equals(userid))
                    return i;
            }
        }
        return 0;
    }

    private int pageno = 1;
    /**
     * With page 1 and a size of 10000, each request asks for everything in a single page, and no
     * code here moves to another page.
     */
    private int pagesize = 10000;

    private void getDepartmentList(final boolean showSelf) {
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
        } else {
            // The dialog opened here is closed by getDeptUserList's onFinished on the normal path,
            // which is why this callback's onFinished is empty. The branches below that stop the
            // chain close it themselves.
            showLoadingDialog();
            final String queryName = mSearchEt.getText().toString().trim();
            RequestParams pararms = HttpHelper.getRequestParams_DeptList(UserUtils.getInstance().getUser().userid,
                    UserUtils.getInstance().getUser().token, String.valueOf(pageno), String.valueOf(pagesize), queryName, mPageFrom);
            HttpHelper.httpGet(pararms, new ResultDTOCallback() {
                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    if (ResultHelper.isValid(resultDTO)) {
                        List<DepartmentDTO> departmentList = ResultHelper.gsonToList(resultDTO.result, DepartmentDTO.class);
                        if (!ListUtil.isEmpty(departmentList)) {
                            int selectedPosition = 0;
                            // With a search query and more than one department, the second entry
                            // is selected instead of the first. For example, the query "li"
                            // returning three departments selects index 1.
                            if (!TextUtils.isEmpty(queryName) && departmentList.size() > 1) {
                                selectedPosition = 1;
                            }
                            final DepartmentDTO selctedDepartmentDTO = departmentList.get(selectedPosition);
                            selctedDepartmentDTO.selected = true;
                            mMenuRecycleView.clearItemViews();
                            // A REG user sees only the first department plus the colleague entry
                            // from authMenu; other roles see the full list. The user list still
                            // loads for the department chosen above.
                            if (UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {
                                mMenuRecycleView.addItemView(R.layout.contact_menu_item, departmentList.get(0));
                                authMenu();
                            } else {
                                mMenuRecycleView.addItemViews(R.layout.contact_menu_item, departmentList);
                            }
                            mMenuRecycleView.notifyDataSetChanged();
                            mMenuRecycleView.smoothScrollToPosition(selectedPosition);

                            // Passes showDialog false because the dialog is already open, so the
                            // chain shows it once and closes it once.
                            getDeptUserList("" + selctedDepartmentDTO.getId(), queryName, showSelf, false);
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
                    // On a failed department request the dialog is closed here, because the chain
                    // never reaches getDeptUserList.
                    dismissLoadingDialog();
                }

                @Override
                public void onFinished() {

                }
            });

        }
    }

    private void authMenu() {
        if (UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {
            // Builds a local menu entry with the marker id -100 that the menu click handler
            // checks. Its order text shows a status label for AUTHFATAL or UNAUTH, a different one
            // for AUTHING, and none otherwise.
            DepartmentDTO lDepartmentDTO = new DepartmentDTO();
            lDepartmentDTO.setId(-100L);
            lDepartmentDTO.setName("我的同事");
            if (UserUtils.getInstance().getUser().auth_states.equals(User.States.AUTHFATAL) || UserUtils.getInstance().getUser().auth_states.equals(User.States.UNAUTH))
                lDepartmentDTO.setOrder("（需认证）");
            else if (UserUtils.getInstance().getUser().auth_states.equals(User.States.AUTHING))
                lDepartmentDTO.setOrder("（审核中...）");
            mMenuRecycleView.addItemView(R.layout.contact_menu_authitem, lDepartmentDTO);
        }
    }

    //刷新好友申请数量显示
    public void refreshRequestCount() {
        // Only toggles visibility from the stored request count; the header text and style are set
        // in getDeptUserList.
        if (mRequestCountTv != null) {
            int count = SPManager.getInt(SPManager.FRIEND_REQUEST_COUNT);
            if (count > 0) {
                mRequestCountTv.setVisibility(View.VISIBLE);
            } else {
                mRequestCountTv.setVisibility(View.GONE);
            }
        }
    }


    private void getDeptUserList(final String departmentId, final String queryName, final boolean showSelf, boolean showDialog) {
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            // The dialog is closed even on the offline path, because the caller may have opened it
            // before chaining here.
            dismissLoadingDialog();
        } else {
            if (showDialog)
                showLoadingDialog();
            RequestParams pararms = HttpHelper.getRequestParams_DeptUserList(UserUtils.getInstance().getUser().userid, UserUtils.getInstance().getUser().token, departmentId, String.valueOf(pageno), String.valueOf(pagesize), queryName);
            HttpHelper.httpGet(pararms, new ResultDTOCallback() {
                @TargetApi(16)
                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    if (ResultHelper.isValid(resultDTO)) {
                        List<UserDTO> userDTOList = ResultHelper.gsonToList(resultDTO.result, UserDTO.class);
                        mContentRecycleView.clearItemViews();
                        int selectedPosition = 0;
                        // selectedPosition stays 0, so the list always scrolls back to the top
                        // after a reload.
                        if (!ListUtil.isEmpty(userDTOList)) {
                        }
                        mContentRecycleView.addItemViews(R.layout.contact_content_item, userDTOList);
                        mContentRecycleView.notifyDataSetChanged();
                        mContentRecycleView.smoothScrollToPosition(selectedPosition);

                        CustomRecyclerAdapter adapter = (CustomRecyclerAdapter) mMenuRecycleView.getAdapter();
                        DepartmentDTO lDepartmentDTO = (DepartmentDTO) adapter.getItemObject(0);
                        // The header is kept only when the department id is "-1", "-2" or "-3" and
                        // also equals the first menu item's id; otherwise it is removed. For
                        // example, "-2" with a first menu id of -2 keeps the header, while "5"
                        // clears it.
                        if ((!departmentId.equals("-1") && !departmentId.equals("-2") && !departmentId.equals("-3")) || !departmentId.equals(String.valueOf(lDepartmentDTO.getId()))) {
                            mContentRecycleView.setHeadView(null);
                        } else {
                            ContactHeader lContactHeader = (ContactHeader) mContentRecycleView.getHeadView();
                            // The header is inflated once and reused on later loads, which is also
                            // when mRequestCountTv gets its value.
                            if (lContactHeader == null) {
                                lContactHeader = (ContactHeader) LayoutInflater.from(ContactActivity.this).inflate(R.layout.contactheader, mContentRecycleView, false);
                                mContentRecycleView.setHeadView(lContactHeader);
                                mRequestCountTv = (TextView) lContactHeader.findViewById(R.id.requestcount_tv);
                                mRequestCountTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            }
                            int count = SPManager.getInt(SPManager.FRIEND_REQUEST_COUNT);
                            // With no users and a zero stored request count, the header shows a
                            // disabled no-friends message. Otherwise it shows an enabled request
                            // label whose visibility follows the count.
                            if (ListUtil.isEmpty(userDTOList) && (count == 0)) {
                                mRequestCountTv.setVisibility(View.VISIBLE);
                                mRequestCountTv.setText(getString(R.string.nofriend));
                                mRequestCountTv.setTextColor(getResources().getColor(R.color.tv_live_text_black_total_colors));
                                mRequestCountTv.setBackground(null);
                                mRequestCountTv.setEnabled(false);
                            } else {
                                mRequestCountTv.setText(getString(R.string.newfriendrequest));
                                mRequestCountTv.setTextColor(getResources().getColor(R.color.myrequestred));
                                mRequestCountTv.setBackground(getResources().getDrawable(R.drawable.requestcount_tvbg));
                                mRequestCountTv.setEnabled(true);
                                refreshRequestCount();
                            }
                        }
                        mContentRecycleView.notifyDataSetChanged();

                    }
                }

                @Override
                public void onFinished() {
                    dismissLoadingDialog();

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }


    public void onEventMainThread(AddFriendEvent event) {
        try {
            // After a friend is added, the users of the first menu department are reloaded,
            // whichever department is currently highlighted. Failures are printed and ignored.
            DepartmentDTO lSelectedDepartmentDTO = (DepartmentDTO) ((CustomRecyclerAdapter) mMenuRecycleView.getAdapter()).getItemObject(0);
            final String queryName = mSearchEt.getText().toString().trim();
            getDeptUserList(String.valueOf(lSelectedDepartmentDTO.getId()), queryName, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(UploadAuthEvent event) {
        try {
            // A change to auth state can change the menu's colleague label, so the whole
            // department and user chain is reloaded.
            getDepartmentList(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
