/*
 * Shows a two-list department picker: a menu list of parent departments and a content list of the
 * children of the selected parent. On create it reads launch extras, registers on the event bus
 * and builds the presenter. If the preselected department reports no parent, it may first look
 * that department up on the server. It then loads the menu, selects and scrolls to the preselected
 * department's parent (or the first entry), and loads that entry's children. Tapping a child
 * either opens its member list in contact mode or returns the department as the activity result
 * and finishes.
 */
package com.zentarel.departments.parents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.R;
import com.common.api.ContactApiService;
import com.common.event.CreateGroupSuccessEvent;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.DepartmentInfo;
import com.renvitor.base.event.ModifyCaseDepartment;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;

import java.util.List;

import retrofit2.Response;

/**
 * 查询医生所有的科室
 * 选中的科室信息通过回调onActivityResult获取
 */
@Route(path = "/contact/hospitalAllDept")
public class AllDepartmentsActivity extends BaseActivity implements AllDepartmentsContract.View {

    /**
     * Parent departments; a tap here reloads mRecyclerViewContent with that parent's children.
     */
    private CustomRecyclerView mCustomRecyclerViewMenu;
    /**
     * Children of the selected parent; a tap here ends the pick.
     */
    private CustomRecyclerView mRecyclerViewContent;
    private Context mContext = this;
    /**
     * Read from the "bool_isSelect" extra; it decides whether CreateGroupSuccessEvent closes the
     * page and is forwarded to the member list.
     */
    public boolean isSelect = false;
    private AllDepartmentsContract.Presenter allDeptPresenter;
    /**
     * Taken from the "group_id_key" extra, staying "" when that key is absent; it is only
     * forwarded to the member list in contact mode.
     */
    private String mOppositeName = "";
    /**
     * Department passed in under "info_key". Its parent id picks the menu entry and its id picks
     * the child entry. Its photo id is copied onto the returned child.
     */
    private DepartmentInfo mSelectedDepartmentInfo;
    /**
     * Pass budget for allDepartmentsDatas: with 2, the first pass may do one server lookup, and
     * its callback calls again with 1, which goes straight to the listing.
     */
    private static final int ALL_DEPARTMENTS_COUNT = 2;
    /**
     * Read from "bool_key"; true opens the member list, false returns the department to the
     * caller.
     */
    boolean isContact = false;

    /**
     * Starts the picker with no preselected department and with select mode off.
     */
    public static void show(Context context, String stationId) {
        ActivityShowManager.startDepartmentsActivity(context, stationId, null, false);
    }

    public static void show(Context context, String stationId, DepartmentInfo departmentInfo, boolean isSelect){
        ActivityShowManager.startDepartmentsActivity(context, stationId, departmentInfo, isSelect);
    }

    /**
     * Fragment variant, so the fragment is the one that receives the picked department in
     * onActivityResult.
     */
    public static void show(Fragment fragment, String stationId, DepartmentInfo departmentInfo){
        ActivityShowManager.startDepartmentsActivity(fragment, stationId, departmentInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_ks);
        // Extras and views must be set up before loading, because the load callbacks use both
        // lists and the presenter.
        getBundleData();
        findView();
        allDepartmentsDatas(ALL_DEPARTMENTS_COUNT, false);
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("group_id_key")) {
            mOppositeName = bundle.getString("group_id_key", mOppositeName);
        }
    }

    private void findView() {
        // Paired with the unregister in onDestroy; needed for onEventMainThread to receive
        // CreateGroupSuccessEvent.
        EventBusManager.register(this);
        mCustomRecyclerViewMenu = (CustomRecyclerView) findViewById(R.id.activity_all_ks_recycle);
        mRecyclerViewContent = (CustomRecyclerView) findViewById(R.id.content_recyclerview);

        // Created before the first load, which depends on it.
        allDeptPresenter = new AllDepartmentsPresenter(this);

        mCustomRecyclerViewMenu.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter parent, int position) {
                DepartmentInfo departmentInfo = (DepartmentInfo) parent.getItemObject(position);
                if (departmentInfo != null) {
                    // Keeps a single selection: only the tapped entry is marked. For example,
                    // tapping position 2 of 4 leaves entries 0, 1 and 3 unselected. The list is
                    // then redrawn and the children are requested.
                    for (int i = 0; i < parent.getAdapterList().size(); i++) {
                        DepartmentInfo item = (DepartmentInfo) parent.getItemObject(i);
                        if (i == position) {
                            item.setSelect(true);
                        } else {
                            item.setSelect(false);
                        }
                    }
                    parent.notifyDataSetChanged();
                    String parentId = departmentInfo.getId() + "";
                    childDepartmentsDatas(parentId);
                }
            }
        });

        mRecyclerViewContent.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter parent, int position) {
                DepartmentInfo itemDepartmentInfo = (DepartmentInfo) parent.getItemObject(position);
                if (itemDepartmentInfo != null) {
                    // Contact mode leaves this page open and shows the department's members,
                    // passing select mode and mOppositeName on.
                    if (isContact) {
                        ARouterIntentUtils.showAllMemberInDept(itemDepartmentInfo.getId() + "", itemDepartmentInfo.getDeptName(), isSelect, mOppositeName);
                    } else {
                        Intent intent = new Intent();
                        // Carries over a non-empty photo id from the preselected department, so
                        // the returned child keeps it.
                        if (mSelectedDepartmentInfo != null && !TextUtils.isEmpty(mSelectedDepartmentInfo.getPhotoId())) {
                            itemDepartmentInfo.setPhotoId(mSelectedDepartmentInfo.getPhotoId());
                        }
                        // The choice is reported twice, as an event bus post and as the RESULT_OK
                        // intent under "info_key", before closing.
                        EventBusManager.postEvent(new ModifyCaseDepartment(itemDepartmentInfo));
                        intent.putExtra("info_key", itemDepartmentInfo);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 请求所有科室信息
     */
    private void allDepartmentsDatas(final int i, final boolean recursion) {
        // i counts the passes left; reaching 0 stops without loading anything.
        if (i == 0) {
            return;
        }
        String parentId = "";
        Intent intent = getIntent();
        // Extras are read again on every pass, including the ones made from the lookup callbacks.
        parentId = intent.getStringExtra("id");
        isContact = intent.getBooleanExtra("bool_key", false);
        mSelectedDepartmentInfo = (DepartmentInfo) intent.getSerializableExtra("info_key");
        isSelect = intent.getBooleanExtra("bool_isSelect", isSelect);


        // 可能病历中的科室是二级，这种情况还要显示对应的上一级
        if (mSelectedDepartmentInfo != null && mSelectedDepartmentInfo.getParentId() == 0) {
            if(mSelectedDepartmentInfo.getId() != 0 && !recursion){
                ContactApiService contactApiService = ApiManager.getInitialize(ContactApiService.class);
                contactApiService.getDepartmentById(mSelectedDepartmentInfo.getId()).enqueue(new CustomCallback<BaseDTO<DepartmentInfo>>(getContext(), true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<DepartmentInfo>> response) {
                        DepartmentInfo data = response.body().getResult();
                        if (data != null) {
                            // If the server also reports parent 0, recursion=true keeps the next
                            // pass from looking it up again. Otherwise the parent id is now
                            // nonzero, so the lookup condition fails anyway.
                            mSelectedDepartmentInfo.setParentId(data.getParentId());
                            if (mSelectedDepartmentInfo.getParentId() == 0) {
                                allDepartmentsDatas(i - 1, true);
                            } else {
                                allDepartmentsDatas(i - 1, false);
                            }
                        } else {
                            // With no data or on failure, the listing still goes ahead, just
                            // without a known parent.
                            allDepartmentsDatas(i - 1, true);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if (!TextUtils.isEmpty(message)) {
                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        }
                        allDepartmentsDatas(i - 1, true);
                    }
                });
                // Stops here so that the listing runs only from the lookup callback.
                return;
            }
        }
        // A missing "id" extra is sent as an empty string instead of null.
        if(TextUtils.isEmpty(parentId)) parentId = "";
        // The "id" extra fills the doctorId slot and the parent id is empty, which requests the
        // menu level.
        allDeptPresenter.allDepartmentsDatas(mContext, parentId, "", "", new AllDepartmentsContract.AllDepartmentsDatasListener() {
            @Override
            public void onSuccessListener(List<DepartmentInfo> departmentInfoList) {
                // Items are added before the empty check, so an empty result still reaches the
                // menu, and no children are requested.
                mCustomRecyclerViewMenu.addItemViews(R.layout.item_parents_departments, departmentInfoList, 10);
                if (departmentInfoList == null || departmentInfoList.isEmpty()) {
                    return;
                }
                // Defaults to the first entry. If the preselected parent id is 5 and the menu ids
                // are [3, 5, 8], the loop gives position 1. With no match it stays at 0.
                int scrollPosition = 0;

                if (mSelectedDepartmentInfo != null) {
                    for (DepartmentInfo departmentInfo : departmentInfoList) {
                        if (departmentInfo.getId() == mSelectedDepartmentInfo.getParentId()) {
                            scrollPosition = departmentInfoList.indexOf(departmentInfo);
                            break;
                        }
                    }
                }
                departmentInfoList.get(scrollPosition).setSelect(true);

                mCustomRecyclerViewMenu.smoothScrollToPosition(scrollPosition);
                mCustomRecyclerViewMenu.notifyDataSetChanged();
                // Children are loaded for the entry that was just selected, so both lists start
                // out consistent.
                childDepartmentsDatas(departmentInfoList.get(scrollPosition).getId() + "");
            }

            @Override
            public void onErrorListener(String message) {
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 根据父科室ID，请求子科室信息
     *
     * @param parentId
     */
    private void childDepartmentsDatas(String parentId) {
        // The current user's station id fills the doctorId slot, and the tapped menu id fills the
        // parent id slot.
        String doctorId = UtilImplSet.getUserUtils().getUser().getStationId();

        allDeptPresenter.allDepartmentsDatas(mContext, doctorId, parentId, "", new AllDepartmentsContract.AllDepartmentsDatasListener() {
            @Override
            public void onSuccessListener(List<DepartmentInfo> departmentInfoList) {
                // Old children are removed first, so switching parents does not append to the
                // previous list.
                mRecyclerViewContent.clearItemViews();
                int scrollPosition = 0;

                // When the preselected department is among these children, it is marked as the
                // single selection and scrolled to. If it is not among them, the previous
                // selection is not touched and the scroll goes to 0.
                if (mSelectedDepartmentInfo != null) {
                    for (DepartmentInfo departmentInfo : departmentInfoList) {
                        if (departmentInfo.getId() == mSelectedDepartmentInfo.getId()) {
                            mRecyclerViewContent.setSingleSelected(departmentInfo);
                            scrollPosition = departmentInfoList.indexOf(departmentInfo);
                            break;
                        }
                    }
                } else {
                    // With nothing preselected, any earlier selection is cleared.
                    mRecyclerViewContent.setSingleSelected(null);
                    scrollPosition = 0;
                }

                // Items are added after the selection is set, so the redraw shows the marked
                // child.
                mRecyclerViewContent.addItemViews(R.layout.item_all_departments, departmentInfoList, 10);
                mRecyclerViewContent.smoothScrollToPosition(scrollPosition);
                mRecyclerViewContent.notifyDataSetChanged();
            }

            @Override
            public void onErrorListener(String message) {
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void showProgress() {
        // Called by the presenter before each request; hideProgress is called on both success and
        // failure.
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }

    /**
     * 接收创建群组成功的消息，选择模式下关闭当前页面
     *
     * @param messageEvent
     */

    public void onEventMainThread(CreateGroupSuccessEvent messageEvent) {
        // Outside select mode the event is ignored.
        if (isSelect) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, which ends the registration made in findView.
        EventBusManager.unregister(this);
    }
}
