/*
 * Shows the doctors of the current user's station as an indexed list with a side bar. The
 * launching intent picks the mode: browse, or member selection for a group. checkInitView reads
 * the extras, binds the title and list, registers for bus events, adds a header view and requests
 * page 1. Load-more raises mPageIndex and requests the next page, and a failed load-more lowers it
 * again. Each response is copied into mMembers by seperateLists and handed to the list view. In
 * selection mode the confirmed picks go to ContactCreateGroupUtils with mOppositeName, and a
 * CreateGroupSuccessEvent closes the screen.
 */
package com.common.contact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.R;
import com.common.api.ContactApiService;
import com.common.data.GroupInfoBean;
import com.common.event.CreateGroupSuccessEvent;
import com.common.event.FriendApplyWaitVerifyEvent;
import com.common.recycleitemview.HeadHospitalAllDoctorView;
import com.common.util.ContactCreateGroupUtils;
import com.common.util.DialogUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.activity.BaseCheckActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseContactInfo;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ContactSelectInfo;
import com.renvitor.base.api.bean.UserBean;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.CharacterParser;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.RecyclerViewBindSideBarView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.RecyclerLoadMoreView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CommonTitle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Registered under this route path so it can be opened by path through ARouter as well as through
 * show().
 */
@Route(path = "/contact/hospitalAllDoctor")
public class HospitalAllDoctorActivity extends BaseCheckActivity {

    // <editor-fold defaultstate="collapsed" desc="View">
    CommonTitle mCommonTitle;

    RelativeLayout rlMyKS;

    TextView tvDeptName;

    TextView tvAddDeptName;

    RelativeLayout mLinearSearchRL;

    private RecyclerViewBindSideBarView mRecyclerViewBindSideBarView;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Variable">
    private CharacterParser characterParser;
    private List<UserBean> mAllLists = new ArrayList<UserBean>();
    /**
     * Holds the copies built from the most recent response only; seperateLists clears it before
     * each refill, so it never holds more than one page.
     */
    private List<UserBean> mMembers = new ArrayList<UserBean>();

    /**
     * Page requested next by getNetData, starting at 1. Load-more increments it before the
     * request, and a failed request decrements it again when it is above 1, so a retry asks for
     * the same page.
     */
    private int mPageIndex = 1;

    /**
     * 是否是选择成员
     */
    public boolean isSelect = false;

    /**
     * Filled from the group_id_key extra and empty when that extra is absent; passed as the target
     * to the header view, to group creation and to the member picker.
     */
    private String mOppositeName = "";
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="功能方法区">

    public static void show(Context context) {
        // Starts the screen with no extras, so isSelect stays false and the screen opens in browse
        // mode with an empty mOppositeName.
        Intent intent = new Intent(context, HospitalAllDoctorActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_hospital_all_doctor;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void checkInitView(Bundle savedInstanceState) {
        // Order matters: findView reads the extras that set isSelect and mOppositeName, and
        // initView then builds the header and the first request, which both depend on those
        // values.
        findView();
        initView();
        initViewClickListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so bus events stop reaching the activity once
        // it is destroyed.
        EventBusManager.unregister(HospitalAllDoctorActivity.this);
    }

    private void findView() {
        // Both extras are optional; a missing bundle or key keeps the defaults of browse mode and
        // an empty group id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("bool_key")) {
                isSelect = bundle.getBoolean("bool_key");
            }
            if (bundle.containsKey("group_id_key")) {
                mOppositeName = bundle.getString("group_id_key", mOppositeName);
            }
        }
        mCommonTitle = (CommonTitle) findViewById(R.id.activity_hospital_all_doctor_commontilte);
        mRecyclerViewBindSideBarView = (RecyclerViewBindSideBarView) findViewById(R.id.hospital_all_doctor_list_rv_side);
        // Selection mode shows check icons and the bottom bar of picked members and uses click
        // mode 2; browse mode uses click mode 1, where a tap opens a doctor.
        if (isSelect) {
            mRecyclerViewBindSideBarView.setShowSelectIcon(isSelect);
            mRecyclerViewBindSideBarView.setShowBottomAlreadyView(isSelect);
            // multi-select mode
            mRecyclerViewBindSideBarView.setViewClickMode(2);
        } else {
            // single-select mode
            mRecyclerViewBindSideBarView.setViewClickMode(1);
        }

        mLinearSearchRL = (RelativeLayout) findViewById(R.id.activity_layout_contact_list_search_avatar);


        // The title is the user's station name, and the same user's station id scopes the doctor
        // list request in getNetData.
        mCommonTitle.setTitleText(UtilImplSet.getUserUtils().getUser().station_name);
        // The "more" action in the title is offered only in browse mode; selection mode hides it.
        if (isSelect) {
            mCommonTitle.getRightTextView().setVisibility(View.GONE);
        } else {
            mCommonTitle.getRightTextView().setVisibility(View.VISIBLE);
            mCommonTitle.setRightText(getResources().getString(R.string.contacts_more));
        }

        mCommonTitle.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void titleOnClick() {

            }

            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {
                // The right title action opens the dialog that offers to change the hospital.
                showMoreItem();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In selection mode the list is redrawn each time the screen returns to the foreground;
        // browse mode skips the redraw.
        if (isSelect) {
            mRecyclerViewBindSideBarView.notifyView();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        // Registered before the first request so that bus events are received from the start;
        // onDestroy unregisters.
        EventBusManager.register(HospitalAllDoctorActivity.this);
        characterParser = CharacterParser.getInstance();
        // The header is added before data arrives so that it sits above the first page of doctors.
        addHeadView();
        getNetData();
        initViewClickListener();
    }

    private void addHeadView() {
        // Inflated with no parent and then handed to the side bar view, which owns its placement;
        // it gets the same mode and group id as the list.
        HeadHospitalAllDoctorView headHospitalAllDoctorView = (HeadHospitalAllDoctorView) LayoutInflater.from(this).inflate(R.layout.head_hospital_all_doctor_view, null);
        headHospitalAllDoctorView.setSelect(isSelect);
        headHospitalAllDoctorView.setOppositeName(mOppositeName);
        mRecyclerViewBindSideBarView.addHeadView(headHospitalAllDoctorView);
    }

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();

        mRecyclerViewBindSideBarView.getRecyclerView().setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // The page is advanced before the request; onFail in getNetData undoes this if the
                // request fails.
                mPageIndex++;
                getNetData();
            }
        });

        mRecyclerViewBindSideBarView.setItemSingleClickListener(new RecyclerViewBindSideBarView.ItemSingleClickListener() {
            @Override
            public void onItemSingleClick(CustomRecyclerAdapter adapter, int position) {
                // Item objects are ContactSelectInfo wrappers whose payload is cast to
                // BaseContactInfo; its unique id opens that doctor's home page.
                ContactSelectInfo contactSelectInfo = (ContactSelectInfo) adapter.getItemObject(position);
                BaseContactInfo user = (BaseContactInfo) contactSelectInfo.getObj();
                ARouterIntentUtils.showDoctorHome(HospitalAllDoctorActivity.this, user.getUniqueId());
            }
        });
        mRecyclerViewBindSideBarView.setDownSelectListener(new RecyclerViewBindSideBarView.DownSelectListener() {
            @Override
            public void onDown(List<ContactSelectInfo> selectedList) {
                // Passes the confirmed picks, the list view and the target group id on, so the
                // helper can create a group or add the picks to the group.
                ContactCreateGroupUtils.createGroupOrAddMemberInGroup(getContext(), mRecyclerViewBindSideBarView, selectedList, mOppositeName);
            }
        });
        mRecyclerViewBindSideBarView.setClickSelectMemberListener(new RecyclerViewBindSideBarView.ClickSelectMemberListener() {
            @Override
            public void clickSelectMember() {
                // Opens the member picker for the same target group id.
                ARouterIntentUtils.showSelectPersonalList(mOppositeName);
            }
        });
    }

    private void showMoreItem() {
        // The dialog items come from the change_hospital array; only the item at index 0 does
        // anything, and it opens the change-hospital dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setItems(R.array.change_hospital,
                new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Reports the click to the analytics agent before the item is handled.
                        VdsAgent.onClick(this, dialog, which);
                        switch (which) {
                            case 0:
                                showServiceNum();
                                break;
                            default:
                                break;
                        }
                    }
                });
        AlertDialog dialog = builder.show();
        // The built dialog is reported to the analytics agent after it is shown.
        VdsAgent.showAlertDialogBuilder(builder, dialog);
    }

    private void showServiceNum() {
        DialogUtil.changeHospitalName(getContext());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and consumes the key, so the base class never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 20 returns a JSON string in the "url" extra, and its "type" field picks the
        // target. For example, {"type":"doctor","regUserId":"42"} opens the home page of user 42,
        // and {"type":"group","groupId":"7"} looks up group 7. Other types do nothing, and a JSON
        // error is caught and printed.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            try {
                String insertUrlJson = data.getStringExtra("url");
                if (!TextUtils.isEmpty(insertUrlJson)) {
                    JSONObject jsonObject = new JSONObject(insertUrlJson);
                    if (jsonObject.has("type")) {
                        String type = jsonObject.getString("type");
                        if (type.equals("group")) {
                            String groupId = jsonObject.getString("groupId");
                            getGroupInfo(groupId);
                        } else if (type.equals("doctor")) {
                            String regUseId = jsonObject.getString("regUserId");
                            ActivityShowManager.startDoctorHomePagerActivity(HospitalAllDoctorActivity.this, regUseId);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(requestCode == 1200 && resultCode == RESULT_OK){
            if (UtilImplSet.getUserUtils().getUser() == null) {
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
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The hl department opens only when both its id and name are non-null;
                    // otherwise the user's regular department id and name are used. Each id is
                    // turned into a string by concatenation.
                    if (UtilImplSet.getUserUtils().getUser().getHlDeptName() != null && UtilImplSet.getUserUtils().getUser().getHlDeptId() != null) {
                        MemberListActivity.show(HospitalAllDoctorActivity.this, "" + UtilImplSet.getUserUtils().getUser().getHlDeptId(), UtilImplSet.getUserUtils().getUser().getHlDeptName());
                    } else {
                        MemberListActivity.show(HospitalAllDoctorActivity.this, "" + UtilImplSet.getUserUtils().getUser().getDepartment(), UtilImplSet.getUserUtils().getUser().getDept_name());
                    }
                }
            });
        }
    }


    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="网络请求">

    private void getNetData() {
        com.renvitor.base.api.bean.User userBean = UtilImplSet.getUserUtils().getUser();
        // Requests one page of 10 doctors for the user's station; the page index goes as a string,
        // and the filter arguments are left empty.
        ApiManager.getInitialize(BaseAPIService.class).doctorContactList(
                UtilImplSet.getUserUtils().getUser().getStationId(),
                "",
                "",
                "",
                mPageIndex + "",
                "10",
                "").enqueue(new CustomCallback<BaseDTO<List<UserBean>>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<List<UserBean>>> response) {
                // Only this page's entries are passed to setData, after seperateLists rebuilds
                // mMembers from them.
                List<UserBean> mList = response.body().getResult();
                List contactSelectInfos = new ArrayList<>();
                seperateLists(mList);
                contactSelectInfos.addAll(mMembers);
                mRecyclerViewBindSideBarView.setData(contactSelectInfos);
            }

            @Override
            public void onFail(String content) {
                // Only a failed load-more is rolled back: the footer switches to click-to-load so
                // the user can retry the same page. A failed first page leaves the index at 1 and
                // the list unchanged.
                if (mPageIndex > 1) {
                    mPageIndex--;
                    mRecyclerViewBindSideBarView.getRecyclerView().setFootLoadMoreStatus(RecyclerLoadMoreView.Status.CLICK_LOAD);
                }
            }
        });

    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="数据处理">

    /**
     * 摘要:复制成员数据到 mMembers
     *
     * @方法名: seperateLists
     * @参数: @param forderMembers 成员
     * @返回值: void
     */
    @SuppressWarnings("unchecked")
    private void seperateLists(List<UserBean> forderMembers) {
        // Rebuilding starts from an empty list each time, so the last response alone fills
        // mMembers.
        if (mMembers != null && mMembers.size() > 0) {
            mMembers.clear();
        }

        // A null or empty response leaves mMembers empty, and an empty list is then shown.
        if (null != forderMembers && forderMembers.size() > 0) {
            for (int i = 0; i < forderMembers.size(); i++) {
                UserBean bean = forderMembers.get(i);
                // Each entry is copied field by field into a new bean, so the list holds its own
                // objects rather than the response's.
                UserBean sorBean = new UserBean();
                sorBean.setAuthDeptList(bean.getAuthDeptList());
                sorBean.setAuthId(bean.getAuthId());
                sorBean.setAuthImg(bean.getAuthImg());
                sorBean.setAuthStates(bean.getAuthStates());
                sorBean.setAuthTime(bean.getAuthTime());
                sorBean.setAvatar(bean.getAvatar());
                sorBean.setDepartment(bean.getDepartment());
                sorBean.setDeptList(bean.getDeptList());
                sorBean.setFirstLetter(bean.getFirstLetter());
                sorBean.setGmtCreatetime(bean.getGmtCreatetime());
                sorBean.setId(bean.getId());
                sorBean.setIsAdmin(bean.getIsAdmin());
                sorBean.setMobile(bean.getMobile());
                sorBean.setReason(bean.getReason());
                sorBean.setRegUserId(bean.getRegUserId());
                sorBean.setRole(bean.getRole());
                sorBean.setRoleId(bean.getRoleId());
                sorBean.setShortName(bean.getShortName());
                sorBean.setStationId(bean.getStationId());
                sorBean.setStationName(bean.getStationName());
                sorBean.setUserId(bean.getUserId());
                sorBean.setUserName(bean.getUserName());
                sorBean.setUserPosition(bean.getUserPosition());
                sorBean.setUserType(bean.getUserType());
                sorBean.setIsFriend(bean.getIsFriend());
                sorBean.setHonorId(bean.getHonorId());
                sorBean.setHonorImg(bean.getHonorImg());
                sorBean.setHonorName(bean.getHonorName());
                sorBean.setHlDeptId(bean.getHlDeptId());
                sorBean.setHlDeptName(bean.getHlDeptName());
                // The add-friend view flag is 1 in selection mode and 0 in browse mode.
                if (isSelect) {
                    sorBean.setIsShowAddFriendView(1);
                } else {
                    sorBean.setIsShowAddFriendView(0);
                }

                // The index text comes from the user name, or from the mobile number when the name
                // is null or empty; an empty result becomes "#".
                String pinyin;
                if (null == bean.getUserName() || bean.getUserName().equals("")) {
                    pinyin = characterParser.getSelling(bean.getMobile());
                } else {
                    pinyin = characterParser.getSelling(bean.getUserName());
                }
                if (TextUtils.isEmpty(pinyin)) {
                    pinyin = "#";
                }
                pinyin.substring(0, 1).toUpperCase();
                mMembers.add(sorBean);
            }
        }
    }
    // </editor-fold>

    private void getGroupInfo(String groupId) {
        // The lookup path is built from the group id; for example, groupId 7 gives
        // address_book/group/7.
        String url = "address_book/group/" + groupId;
        ApiManager.getInitialize(ContactApiService.class).groupInfo(url).enqueue(new CustomCallback<BaseDTO<GroupInfoBean.ResultBean>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<GroupInfoBean.ResultBean>> response) {
                GroupInfoBean.ResultBean mGroupBean = response.body().getResult();
                if (mGroupBean == null) {
                    return;
                }
                // When the user is in the group (isIn is 1), the group chat opens with the joined
                // member avatars; otherwise the group info page opens for the user to view or
                // join.
                if (mGroupBean.getIsIn() == 1) {
                    String allAvator = "";
                    if (mGroupBean != null && !ListUtil.isEmpty(mGroupBean.getGroupUsers())) {
                        // Each member adds its avatar and a comma, or only a comma when the avatar
                        // is empty, so positions stay aligned. For example, avatars a, empty and b
                        // give "a,,b,".
                        StringBuilder mBuilder = new StringBuilder(allAvator);
                        for (int i = 0; i < mGroupBean.getGroupUsers().size(); i++) {
                            if (StringUtil.isEmpty(mGroupBean.getGroupUsers().get(i).getAvatar())) {
                                mBuilder.append(",");
                            } else {
                                mBuilder.append(mGroupBean.getGroupUsers().get(i).getAvatar()).append(",");
                            }
                        }
                        allAvator = mBuilder.toString();
                    }
                    ActivityShowManager.startMessageGroupSessionActivity(HospitalAllDoctorActivity.this, mGroupBean.getName(), mGroupBean.getSessionId(), mGroupBean.getId(), mGroupBean.getTotal(), allAvator);
                } else {
                    GroupInfoActivity.show(HospitalAllDoctorActivity.this, mGroupBean);
                }
            }

            // Failures are ignored, and no screen opens.
            @Override
            public void onFail(String message) {

            }
        });
    }

    // <editor-fold defaultstate="collapsed" desc="接受事件">

    /**
     * 添加好友等待验证的处理
     *
     * @param friendApplyWaitVerifyEvent
     */
    public void onEventMainThread(FriendApplyWaitVerifyEvent friendApplyWaitVerifyEvent) {
        // Marks the first adapter item whose regUserId matches the applicant as invited, then
        // redraws the whole list. Every item is a ContactSelectInfo wrapping a UserBean.
        List<RecyclerInfo> mAdapterList = mRecyclerViewBindSideBarView.getRecyclerView().getAdapterList();
        for (RecyclerInfo info : mAdapterList) {
            UserBean contactInfo = (UserBean) ((ContactSelectInfo) info.getObject()).getObj();
            if (contactInfo.getRegUserId().equals(friendApplyWaitVerifyEvent.getApplyerUserId())) {
                contactInfo.setInvite(true);
                break;
            }
        }
        mRecyclerViewBindSideBarView.getRecyclerView().notifyDataSetChanged();
    }

    /**
     * Closes the screen after a group has been created, but only in selection mode; browse mode
     * ignores the event.
     */
    public void onEventMainThread(CreateGroupSuccessEvent event) {
        if (isSelect) {
            this.finish();
        }
    }

    // </editor-fold>
}
