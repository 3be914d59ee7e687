/*
 * Shows a hospital address book: a department list on one side and the people of the selected
 * department beside it, with a letter side bar for jumping through the people. Once a user id is
 * stored, initRecycleView wires up both lists and calls getDepartmentList. Its first page selects
 * department 0 and chains into getDeptUserList, which fills the people list and may add a
 * friend-request header. Both requests share the page indices, mCurrentDeptID and one loading
 * dialog, and they read the search text from ContactHospitalAndFriendActivity.mSearchTag.
 * Load-more listeners bump a page index before requesting again. A search broadcast resets both
 * indices and reloads from the first department page.
 */
package com.syralio.app.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.api.bean.User;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.BaseActivityUtil;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.activity.ActivitySearchFriendActivity;
import com.syralio.app.activity.ContactHospitalAndFriendActivity;
import com.syralio.app.activity.PersonInfoActivity;
import com.syralio.app.activity.RegisteAuthActivity;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.DepartmentDTO;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.data.UserDTO;
import com.syralio.app.defineview.WaveSideBarView;
import com.syralio.app.recycleitemview.ContactHeader;
import com.syralio.app.util.ActivityManager;
import com.syralio.app.util.CharacterParser;
import com.syralio.app.util.DeviceUtil;
import com.syralio.app.util.DividerDecoration;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.NetWorkUtil;
import com.syralio.app.util.PinyinComparator;
import com.syralio.app.util.ResultHelper;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.util.UserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 通讯录
 */
public class MyHospitalContactFragment extends Fragment implements ContactHospitalAndFriendActivity.MenuChangeListener {
    /**
     * Letter side bar. Its touch listener is replaced after every successful people load, so it
     * always searches the list from the latest response.
     */
    @ViewInject(R.id.fragement_my_hospital_contact_side_view)
    WaveSideBarView MyHospitalContactSideView;

    /**
     * Holds the department list's adapter, captured in getDeptUserList; its item 0 decides whether
     * the people list gets a header.
     */
    CustomRecyclerAdapter adapter;
    @ViewInject(R.id.title_left_iv)
    public ImageView backImageView;
    private CharacterParser characterParser;
    @ViewInject(R.id.fragement_my_hospital_contact_content_recyclerview)
    CustomRecyclerView hospContactContentRecyclerview;
    @ViewInject(R.id.fragement_my_hospital_contact_menu_recyclerview)
    CustomRecyclerView hospDeptListRecyclerView;
    Context mContext;
    @ViewInject(R.id.activity_contact_hostipal_friend_search)
    LinearLayout mLinearSearch;
    private Dialog mLoadingDialog;
    /**
     * Assigned only when the contact header is first inflated, then reused for every later header
     * update.
     */
    private TextView mRequestCountTv;
    /**
     * Created once and registered on the hosting activity; onDestroy unregisters it from that same
     * activity.
     */
    SearchTagReciver mSearchTagReciver;
    @ViewInject(R.id.fragement_my_hospital_contact_not_login)
    TextView mTextNotLogin;
    View mView;
    private PinyinComparator pinyinComparator;
    private final String TAG;
    String mPageFrom;
    /**
     * 默认 第一页开始
     */
    private int mPageIndexUser;
    private int mPageIndexDept;
    private int pagesize;
    private long mCurrentDeptID;
    /**
     * Replaced by each parsed department page, so it holds only the most recent page, not all
     * loaded departments.
     */
    List<DepartmentDTO> departmentList;

    /**
     * Page indices are 1-based and each request asks for 500 rows. mPageFrom "0" is sent with the
     * department request. mCurrentDeptID is -1 until the first department page loads or a
     * department is picked.
     */
    public MyHospitalContactFragment() {
        TAG = "MyHospitalContact";
        mPageFrom = "0";
        mPageIndexUser = 1;
        mPageIndexDept = 1;
        pagesize = 500;
        mCurrentDeptID = -1;
        departmentList = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is inflated and injected only on the first call and reused afterwards. The calls
        // below it still run on every onCreateView, so the list setup repeats each time the view
        // is recreated. The receiver is registered once, together with the view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragement_my_hospital_contact, container, false);
            mContext = getActivity();
            x.view().inject(this, mView);
            registBroadCastReceiver();
        }
        initData();
        initView();
        return mView;
    }

    /**
     * Without a stored user id the list setup and the department request are skipped, and only the
     * not-logged-in text is shown. The back icon is hidden in both cases.
     */
    public void initView() {
        if (UserUtils.getInstance().hasUserID()) {// 已经登录
            initRecycleView();
            mTextNotLogin.setVisibility(View.GONE);
        } else {// 还没登录
            mTextNotLogin.setVisibility(View.VISIBLE);
        }
        backImageView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSearchTagReciver != null) {
            getActivity().unregisterReceiver(mSearchTagReciver);
        }
    }

    /**
     * Rebuilt on every onCreateView; sortUserData needs both objects, and users are only loaded
     * after this runs.
     */
    public void initData() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
    }

    /**
     * The filter carries one action. The same receiver object is reused if this ever runs again.
     */
    private void registBroadCastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_SEARCH_HOSPITAL_CONTACT");
        if (mSearchTagReciver == null) {
            mSearchTagReciver = new SearchTagReciver();
        }
        getActivity().registerReceiver(mSearchTagReciver, intentFilter);
    }

    /**
     * Runs on every onCreateView while logged in, so listeners and layouts are set again each time
     * the view is recreated.
     */
    private void initRecycleView() {
        mLinearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(mContext, ActivitySearchFriendActivity.class);
                startActivity(intent);
            }
        });

        hospDeptListRecyclerView.initListLayout(LinearLayoutManager.VERTICAL,//设置recycerview方向
                true,//设置分割线
                getResources().getColor(R.color.linecolor_nei)//设置分割线颜色
        );
        hospDeptListRecyclerView.setOnItemClickListener(new DeptListItemClickListener());
        hospDeptListRecyclerView.setOnLoadMoreListener(new DeptListLoadMoreListener());

        hospContactContentRecyclerview.initListLayout(LinearLayoutManager.VERTICAL,//设置recycerview方向
                false,//设置分割线
                R.color.link_color//设置分割线颜色
        );
        // The count check keeps a single divider on the people list even though this setup
        // repeats; without it every view recreation would stack another decoration.
        if (hospContactContentRecyclerview.getItemDecorationCount() == 0) {
            hospContactContentRecyclerview.addItemDecoration(new DividerDecoration(getActivity()));
        }
        hospContactContentRecyclerview.notifyDataSetChanged();
        hospContactContentRecyclerview.setOnItemClickListener(new ContactListItemClickListener());
        hospContactContentRecyclerview.setOnLoadMoreListener(new ContactListLoadMoreListener());

        // Starts the chain: department page, then people of the first department.
        getDepartmentList(false);
    }

    /**
     * 获取医院通讯录 左部 部门列表
     */
    private void getDepartmentList(final boolean showSelf) {
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        // The loading dialog opens only for the first page. It is closed by the branches below
        // that make no user request, or by getDeptUserList.
        if (mPageIndexDept == 1) {
            showLoadingDialog();
        }
        // The query comes from the activity's static field, not from a parameter, so every caller
        // shares the same search text.
        final String queryName = ContactHospitalAndFriendActivity.mSearchTag;
        final RequestParams pararms = HttpHelper.getRequestParams_DeptList("", "",
             String.valueOf(mPageIndexDept), String.valueOf(pagesize), queryName, mPageFrom);
        Log.v("MyHospitalContact", "获取我的好友请求参数---pararms------" + pararms);
        HttpHelper.httpGet(pararms, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                if (ResultHelper.isValid(resultDTO)) {
                    Log.v("MyHospitalContact", "获取我的好友列表---------" + resultDTO.result);
                    // A null or empty parse falls through to the else branch, which only closes
                    // the dialog.
                    departmentList = ResultHelper.gsonToList(resultDTO.result, DepartmentDTO.class);

                    if (!ListUtil.isEmpty(departmentList)) {
                        int selectedPosition = 0;
                        // Only page 1 marks item 0 as selected and clears the old rows; later
                        // pages are appended after the existing rows.
                        if (mPageIndexDept == 1) {
                            DepartmentDTO selctedDepartmentDTO = departmentList.get(selectedPosition);
                            selctedDepartmentDTO.selected = true;

                            hospDeptListRecyclerView.clearItemViews();//每次刷新前先清除数据
                        }

                         // A REG user gets only the first department of the page plus the
                         // synthetic colleague entry from authMenu. Example: a page of 30
                         // departments shows 2 rows for REG, 30 for other roles.
                         if(UserUtils.getInstance().getUser().role.equals(User.Role.REG)){// 游客
                            hospDeptListRecyclerView.addItemView(R.layout.contact_menu_item, departmentList.get(0));
                            authMenu();
                        } else {
                             hospDeptListRecyclerView.addItemViews(R.layout.contact_menu_item, departmentList, pagesize);
                         }

                        //刷新/自选第一条
                        if (mPageIndexDept == 1) {
                            hospDeptListRecyclerView.notifyDataSetChanged();
                            hospDeptListRecyclerView.smoothScrollToPosition(selectedPosition);
                            //初始化加载用户列表
                            mCurrentDeptID = departmentList.get(0).getId();
                            getDeptUserList(departmentList.get(0).getId() + "", queryName, showSelf, false);
                        }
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
                // token失效  跳到登录界面
                if (!TextUtils.isEmpty(ex.toString()) && ex.toString().contains("401") && ex.toString().contains("Unauthorized") && DeviceUtil.isZheYiVersion()){
                    ActivityManager.finishAllActivity();
                    IntentUtil.gotoLoginActivity(getActivity());
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Linear scan over the sorted list. It returns the index of the first user whose sort letter,
     * uppercased, equals section, or -1 if none does. Example: sort letters [A, A, B, #] with
     * section 'B' gives 2, and 'C' gives -1. Sort letters are always one character because
     * sortUserData sets either A–Z or "#".
     */
    public int getPositionForSection(char section, List<UserDTO> userDTOList) {
        Log.v("TTT", "section-------" + section);
        for (int i = 0; i < userDTOList.size(); i++) {
            String sortStr = userDTOList.get(i).getSortLetters();
            char fristH = sortStr.toUpperCase().charAt(0);
            if (fristH == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据选择的部门id
     * 筛选对应部门的所有人员
     *
     * @param departmentId 部门id
     * @param queryName
     */
    private void getDeptUserList(final String departmentId, String queryName, final boolean showSelf, boolean showDialog) {
        // Also closes the dialog, since it may have been opened by the first department page.
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            dismissLoadingDialog();
            return;
        }
        // Without a stored user id no request is made.
        if (UserUtils.getInstance().hasUserID()) {
            if (showDialog) {
                showLoadingDialog();
            }
            // The request carries the user id and token, the department id, the people page index,
            // the page size of 500 and the search text.
            final RequestParams pararms = HttpHelper.getRequestParams_DeptUserList(UserUtils.getInstance().getUser().userid,
                    UserUtils.getInstance().getUser().token, departmentId, String.valueOf(mPageIndexUser), String.valueOf(pagesize), queryName);
            // 参数中含有token，不写入日志
            Log.v(TAG, "请求参数pararms======" + departmentId);

            HttpHelper.httpGet(pararms, new ResultDTOCallback() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    if (ResultHelper.isValid(resultDTO)) {
                        Log.v(TAG, "获取用户列表---------" + resultDTO.result);
                        // Final so the side bar listener below can keep searching this response's
                        // sorted list.
                        final List<UserDTO> userDTOList = new ArrayList<UserDTO>();
                        List<UserDTO> userDTOListTemp =  ResultHelper.gsonToList(resultDTO.result, UserDTO.class);
                        sortUserData(userDTOListTemp, userDTOList);

                        // This is the department list's adapter, not the people list's; it is read
                        // below to check the first department.
                        adapter = (CustomRecyclerAdapter) hospDeptListRecyclerView.getAdapter();
                        MyHospitalContactSideView.setOnTouchingLetterChangedListener(new WaveSideBarView.OnTouchingLetterChangedListener() {
                            @Override
                            public void onTouchingLetterChanged(String s) {
                                int position = getPositionForSection(s.charAt(0), userDTOList);
                                Log.v("TTT", "position======261===--=========" + position);
                                if (position != -1) {
                                    hospContactContentRecyclerview.getLayoutManager().scrollToPosition(position);
                                }
                            }
                        });

                        // Page 1 replaces the rows; later pages from ContactListLoadMoreListener
                        // append.
                        if (mPageIndexUser == 1) {
                            hospContactContentRecyclerview.clearItemViews();//每次刷新前先清除数据
                        }
                        int selectedPosition = 0;
                        if (!ListUtil.isEmpty(userDTOList)) {
                        }
                        hospContactContentRecyclerview.addItemViews(R.layout.contact_content_item, userDTOList, pagesize);
                        hospContactContentRecyclerview.notifyDataSetChanged();
                        if (mPageIndexUser == 1) {
                            hospContactContentRecyclerview.smoothScrollToPosition(selectedPosition);
                        }

                        // The header appears only when the requested id is "-1", "-2" or "-3" and
                        // equals the first department's id. Example: first department id -1 and
                        // request "-1" shows the header; request "7" removes it via
                        // setHeadView(null).
                        DepartmentDTO lDepartmentDTO = (DepartmentDTO) adapter.getItemObject(0);
                        if ((departmentId.equals("-1") || departmentId.equals("-2") || departmentId.equals("-3"))
                                && departmentId.equals(String.valueOf(lDepartmentDTO.getId()))) {
                            //自动生成view
                            ContactHeader lContactHeader = (ContactHeader) hospContactContentRecyclerview.getHeadView();
                            // The header is inflated once, attached, and reused on later loads;
                            // the text view is looked up only here.
                            if (lContactHeader == null) {
                                lContactHeader = (ContactHeader) LayoutInflater.from(getActivity()).inflate(R.layout.contactheader, hospContactContentRecyclerview, false);
                                hospContactContentRecyclerview.setHeadView(lContactHeader);

                                mRequestCountTv = (TextView) lContactHeader.findViewById(R.id.requestcount_tv);
                                mRequestCountTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                    }
                                });
                            }

                            // The stored friend-request count together with an empty people list
                            // picks the state. Empty list and count 0 shows a disabled "no friend"
                            // label with no background. Anything else shows the enabled
                            // new-request label with its red style.
                            int count = SPManager.getInt(SPManager.FRIEND_REQUEST_COUNT);
                            if ((ListUtil.isEmpty(userDTOList) && count == 0)) {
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
                            }
                        } else {
                            hospContactContentRecyclerview.setHeadView(null);
                        }
                        // Redraws after the header may have been added, updated or removed.
                        hospContactContentRecyclerview.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    Log.v(TAG, "getDeptUserList------------用户列表------------------------onError----" + ex.toString());
                    dismissLoadingDialog();
                    // token失效  跳到登录界面
                    if (!TextUtils.isEmpty(ex.toString()) && ex.toString().contains("401") && ex.toString().contains("Unauthorized") && DeviceUtil.isZheYiVersion()){
                        ActivityManager.finishAllActivity();
                        IntentUtil.gotoLoginActivity(getActivity());
                    }
                }

                // Runs after success or error here and closes the dialog, whether this method or
                // getDepartmentList's first page opened it.
                @Override
                public void onFinished() {
                    Log.d("234", "234");
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Tab 0 is only logged; other tab values do nothing.
     */
    @Override
    public void MyHospitalTab(int tab) {
        if (tab == 0) {
            Log.v(TAG, "点击本院通讯录的tab");
        }
    }

    /**
     * 游客认证
     */
    private void authMenu() {
        if (UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {// 游客
            DepartmentDTO lDepartmentDTO = new DepartmentDTO();
            lDepartmentDTO.setId(-100L);
            lDepartmentDTO.setName("我的同事");
            if (UserUtils.getInstance().getUser().auth_states.equals(User.States.AUTHFATAL) || UserUtils.getInstance().getUser().auth_states.equals(User.States.UNAUTH)) {
                lDepartmentDTO.setOrder("（需认证）");
            } else if (UserUtils.getInstance().getUser().auth_states.equals(User.States.AUTHING)) {
                lDepartmentDTO.setOrder("（审核中...）");
            }
            hospDeptListRecyclerView.addItemView(R.layout.contact_menu_authitem, lDepartmentDTO);
        }
    }

    /**
     * Each call stores the new dialog, replacing any earlier handle, so dismissLoadingDialog only
     * reaches the latest one.
     */
    public void showLoadingDialog() {
        mLoadingDialog = BaseActivityUtil.showLoadingDialog(getActivity());
    }

    public void dismissLoadingDialog() {
        BaseActivityUtil.dismissLoadingDialog(mLoadingDialog);
    }

    /**
     * 响应 联系人显示联动查询
     */
    class SearchTagReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v("MyHospitalContact", "接收到广播action-----" + action);
            if (action.equals("ACTION_SEARCH_HOSPITAL_CONTACT")) {
                String searchTag = intent.getExtras().getString("searchTag", "");
                Log.v("MyHospitalContact", "438-------------------438===" + searchTag);
                hospDeptListRecyclerView.notifyDataSetChanged();
                mPageIndexDept = 1;
                mPageIndexUser = 1;
                getDepartmentList(false);
            }
        }
    }

    /**
     * 对用户排序
     *
     * @param list
     * @param userDTOList
     */
    private void sortUserData(List<UserDTO> list, List<UserDTO> userDTOList) {
        List<UserDTO> userDTOListTemp = new ArrayList<>();
        if (list != null && list.size() > 0) {
            UserDTO entityTemp, entity;
            String sortString;
            for (int i = 0; i < list.size(); i++) {
                entityTemp = list.get(i);
                entity = new UserDTO();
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
                //汉字转换成拼音
                sortString = characterParser.getSelling(entityTemp.getName()).substring(0, 1).toUpperCase();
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
     * Bumps the people page before requesting so the next 500 rows are appended to the current
     * department's list.
     */
    class ContactListLoadMoreListener implements CustomRecyclerView.OnLoadMoreListener {
        @Override
        public void onLoad() {
            Log.v("MyHospitalContact", "加载人员列表");
            mPageIndexUser++;
            // This requests mCurrentDeptID with the current search tag. mCurrentDeptID is set by
            // the first department load and by each department click.
            getDeptUserList(String.valueOf(mCurrentDeptID), ContactHospitalAndFriendActivity.mSearchTag, false, true);
        }
    }

    /**
     * Opens the person screen for the clicked user when mFrom is not "2". Any exception, such as a
     * failed cast or a null field, is caught and printed, so a bad row doesn't end the screen.
     */
    class ContactListItemClickListener implements CustomRecyclerAdapter.OnItemClickListener {
        @Override
        public void onItemClick(CustomRecyclerAdapter adapter, int position) {
            try {
                UserDTO lUserDTO = (UserDTO) adapter.getItemObject(position);
                if (!TextUtils.isEmpty(ContactHospitalAndFriendActivity.mFrom) && ContactHospitalAndFriendActivity.mFrom.equals("2")) {
                    if (!lUserDTO.getUserid().equals(UserUtils.getInstance().getUser().dingding_user_id)) {
                    }
                } else {
                    PersonInfoActivity.show(getActivity(), lUserDTO.getUserid(), true);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Bumps the department page before requesting. Pages after the first are appended without
     * reselecting or loading people.
     */
    class DeptListLoadMoreListener implements CustomRecyclerView.OnLoadMoreListener {
        @Override
        public void onLoad() {
            Log.v("MyHospitalContact", "加载部门列表");
            mPageIndexDept++;
            getDepartmentList(false);
        }
    }

    /**
     * For the synthetic id -100 entry, the auth screen opens only in the failed or unauthenticated
     * state, and the click returns without loading people. Any other click marks only the clicked
     * row as selected and stores its id. It then restarts people paging at 1 and loads with a
     * dialog.
     */
    class DeptListItemClickListener implements CustomRecyclerAdapter.OnItemClickListener {
        @Override
        public void onItemClick(CustomRecyclerAdapter adapter, int position) {
            DepartmentDTO lSelectedDepartmentDTO = (DepartmentDTO) adapter.getItemObject(position);
            if (lSelectedDepartmentDTO.getId() == -100) {// 游客认证
                if (UserUtils.getInstance().getUser().auth_states.equals(User.States.AUTHFATAL) || UserUtils.getInstance().getUser().auth_states.equals(User.States.UNAUTH)) {
                    RegisteAuthActivity.show(getActivity(), false);
                }
                return;
            }
            for (int i = 0; i < adapter.getAdapterList().size(); i++) {
                DepartmentDTO lDepartmentDTO = (DepartmentDTO) adapter.getItemObject(i);
                if (position == i) {
                    lDepartmentDTO.selected = true;
                } else {
                    lDepartmentDTO.selected = false;
                }
            }
            adapter.notifyDataSetChanged();
            // 设置参数
            String queryName = ContactHospitalAndFriendActivity.mSearchTag;
            mCurrentDeptID = lSelectedDepartmentDTO.getId();
            mPageIndexUser = 1;
            getDeptUserList(String.valueOf(mCurrentDeptID), queryName, false, true);
        }
    }

}
