/*
 * Shows two lists in a header: the departments the signed-in user follows and a set of recommended
 * department groups. Once the layout is inflated, the view finds its children, registers with the
 * event bus and requests both lists. The request for followed departments runs only when a user ID
 * exists. Login, logout, follow changes, read-count changes and home-notify events then re-run the
 * queries or refresh the followed list in place. Tapping a recommended group clears its red point
 * through a helper and opens that group's page. Event bus registration lasts until the view is
 * detached from the window.
 */
package com.syralio.app.departments.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.Constants;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.DepartmentsInfo;
import com.renvitor.base.api.services.MainService;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.event.LogoutSuccessEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.common.module.home.event.MainHomeLNotifyChangeEvent;
import com.syralio.app.departments.R;
import com.syralio.app.departments.api.DepartmentService;
import com.syralio.app.departments.api.bean.DepartmentGroupInfo;
import com.syralio.app.departments.event.AttentDepartmentEvent;
import com.syralio.app.departments.event.DepartmentReadEvent;
import com.syralio.app.departments.manager.DepartmentRedPointHelper;
import com.syralio.app.departments.manager.MainTabCollegeRedDotHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class HeadDepartmentView extends LinearLayout implements View.OnClickListener {
    private RelativeLayout mLlAttentDepartments;
    /**
     * Container for the followed row. It is set VISIBLE only when a query returns at least one
     * selected department, and INVISIBLE on an empty result, with no user, or after logout.
     */
    private LinearLayout mLlAttentDepartChild;
    private CustomRecyclerView mRecyclerViewAttent;
    private LinearLayout mLlToAllRecommendDepartments;
    private CustomRecyclerView mRecyclerViewRecommend;

    public HeadDepartmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Child views exist only after inflation, so the lookups and the first queries run here and
     * not in the constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        setData();
    }

    public void initView() {
        mLlAttentDepartments = findViewById(R.id.inflate_attent_departments);
        mLlAttentDepartChild = findViewById(R.id.ll_attent_departments);
        mRecyclerViewAttent = findViewById(R.id.recycler_view_attent);      //  关注的科室
        mRecyclerViewAttent.initListLayout(0, false);
        mLlToAllRecommendDepartments = findViewById(R.id.ll_to_all_recommend_departments);
        mLlToAllRecommendDepartments.setOnClickListener(this);
        mRecyclerViewRecommend = findViewById(R.id.recycler_view_recommend);  //  推荐的科室
        mRecyclerViewRecommend.initListLayout(0, false);
        findViewById(R.id.iv_add_intrest_departments).setOnClickListener(this);

        // Registering makes the onEventMainThread methods below receive events.
        // onDetachedFromWindow undoes it, so every registration here needs a matching detach.
        EventBusManager.register(this);
        initListener();
    }

    /**
     * 设置数据
     */
    public void setData() {
        // Without a user ID the followed row is hidden and nothing is queried. INVISIBLE keeps the
        // row's space in the layout. Recommended departments are requested here as well as on
        // the login and logout events.
        if (!UtilImplSet.getUserUtils().hasUserID()) {
            mLlAttentDepartChild.setVisibility(INVISIBLE);
        } else {
            queryMyAttentDepartments();
        }
        queryRecommendDepartments();
    }

    /**
     * The handler for the followed list does nothing, so only taps on recommended items have an
     * effect.
     */
    private void initListener() {
        mRecyclerViewAttent.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {

            }
        });
        mRecyclerViewRecommend.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                UmengBaseHelpr.onEvent(getContext(),"college_recommend_label");
                // getItemObject may yield null for a position, and the guard then skips both the
                // red-point flush and the navigation.
                DepartmentGroupInfo departmentGroupInfo = (DepartmentGroupInfo) adapter.getItemObject(position);
                if (departmentGroupInfo == null) return;
                // The flush is asynchronous, so navigation does not wait for the red point to
                // clear. The flag changes only when the helper reports success.
                flushRedPoint(departmentGroupInfo, true);
                ARouterIntentUtils.showDepartmentsHomeActivity(String.valueOf(departmentGroupInfo.getId()));
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // This analytics hook runs before the id dispatch for every click. Ids other than the two
        // below are ignored.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.ll_to_all_recommend_departments) {      //  进入所有推荐科室列表
            UmengBaseHelpr.onEvent(getContext(),"college_recommend_all");
            ARouterIntentUtils.showRecommendDepartments();
        } else if (id == R.id.iv_add_intrest_departments) {
            ARouterIntentUtils.showSelectInterestDepartments(Constants.From.OTHER);
        }
    }

    /**
     * 查询我关注的科室
     */
    private void queryMyAttentDepartments() {
        // The user check is repeated because event handlers call this method without checking
        // login. With no user, an empty department name is sent.
        final String deptName = UtilImplSet.getUserUtils().hasUserID() ? UtilImplSet.getUserUtils().getUser().getHlDeptName() : "";
        ApiManager.getInitialize(MainService.class)
                .loadInterestDepartments(deptName, 1)
                .enqueue(new CustomCallback<BaseDTO<List<DepartmentsInfo>>>(getContext(), true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<DepartmentsInfo>>> response) {
                        // The clear happens only on success, so a failed request keeps whatever
                        // followed items were already shown.
                        List<DepartmentsInfo> result = response.body().getResult();
                        mRecyclerViewAttent.clearItemViews();
                        List<DepartmentsInfo> departments = new ArrayList<>();
                        // The result is flattened to the selected children of each parent, and
                        // parents themselves are never listed. For example, parents [P1{A
                        // selected, B not}, P2{C selected}, P3{no children}] give [A, C]. A null
                        // result gives an empty list.
                        for (int i = 0; result != null && i < result.size(); i++) {
                            List<DepartmentsInfo> childs = result.get(i).getChilds();
                            if (ListUtil.isNotEmpty(childs)) {
                                for (int j = 0; j < childs.size(); j++) {
                                    DepartmentsInfo departmentInfoBean = childs.get(j);
                                    if (departmentInfoBean.isSelected()) {
                                        departments.add(departmentInfoBean);
                                    }
                                }
                            }
                        }
                        if (!ListUtil.isEmpty(departments)) {
                            mLlAttentDepartChild.setVisibility(VISIBLE);
                            mRecyclerViewAttent.addItemViews(R.layout.item_attent_department_label_view, departments);
                            mRecyclerViewAttent.notifyDataSetChanged();
                        } else {
                            // The items were already cleared above, so an empty result leaves the
                            // row hidden with no stale entries.
                            mLlAttentDepartChild.setVisibility(INVISIBLE);
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    /**
     * 查询首页推荐科室
     */
    private void queryRecommendDepartments() {
        ApiManager.getInitialize(DepartmentService.class)
                .queryRecommendDepartments(1, 6)
                .enqueue(new CustomCallback<BaseDTO<List<DepartmentGroupInfo>>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<DepartmentGroupInfo>>> response) {
                        List<DepartmentGroupInfo> result = response.body().getResult();
                        // A null or empty result returns before clearing, so the previously shown
                        // recommendations stay on screen.
                        if (ListUtil.isEmpty(result)) return;
                        mRecyclerViewRecommend.clearItemViews();
                        mRecyclerViewRecommend.addItemViews(R.layout.item_home_recommend_department_view, result);
                        mRecyclerViewRecommend.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    /**
     * 更新单个科室红点状态
     */
    private void flushRedPoint(final DepartmentGroupInfo departmentInfoBean, final boolean isRecommend) {
        // The department id is passed to the helper as a string. On success, the item's existPoint
        // flag is cleared in memory and the list it came from is redrawn. For the followed list,
        // the college tab's red dot is also recomputed from the whole followed adapter list.
        new DepartmentRedPointHelper(getContext(), departmentInfoBean.getId() + "")
                .setOnSuccessListener(new DepartmentRedPointHelper.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        departmentInfoBean.setExistPoint(false);
                        if (isRecommend) {
                            mRecyclerViewRecommend.notifyDataSetChanged();
                        } else {
                            mRecyclerViewAttent.notifyDataSetChanged();
                            //  更新大学tab 红点状态
                            new MainTabCollegeRedDotHelper().flushRedDot(mRecyclerViewAttent.getAdapterList());
                        }
                    }
                })
                .flushRedPoint();
    }

    /**
     * 关注过科室的科室数量变化
     */
    public void onEventMainThread(AttentDepartmentEvent event) {
        // Only the followed list is reloaded. Recommendations do not depend on what the user
        // follows.
        queryMyAttentDepartments();
    }

    /**
     * 登录成功时加载数据
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        // The followed row was hidden while logged out. It reappears only if this query finds
        // selected departments.
        queryMyAttentDepartments();
        queryRecommendDepartments();
    }

    /**
     * 登出成功时加载数据
     */
    public void onEventMainThread(LogoutSuccessEvent event) {
        // Hiding the row leaves its old items in the adapter until the next successful followed
        // query clears them.
        mLlAttentDepartChild.setVisibility(INVISIBLE);
        queryRecommendDepartments();
    }

    /**
     * 科室未读数变化事件
     */
    public void onEventMainThread(DepartmentReadEvent event) {
        // The event updates the followed adapter's items in place. The redraw and the tab red-dot
        // recomputation both read that same list afterwards.
        event.updateList(mRecyclerViewAttent.getAdapterList());
        mRecyclerViewAttent.notifyDataSetChanged();
        //  更新大学tab 红点状态
        new MainTabCollegeRedDotHelper().flushRedDot(mRecyclerViewAttent.getAdapterList());
    }

    /**
     * 首页通知变化时重新查询关注的科室
     */
    public void onEventMainThread(MainHomeLNotifyChangeEvent event) {
        queryMyAttentDepartments();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Matches the registration in initView. Without it, the event bus would keep delivering
        // events to, and referencing, a detached view.
        EventBusManager.unregister(this);
    }
}
