/*
 * Shows one paged patient list driven by a PatientReqBody that carries the page number, the page
 * size and the company or tag filter. initView wires the already-inflated layout, and initData
 * asks the presenter (received through setPresenter) to load page 1 and the filter lists; results
 * arrive through the View callbacks. mPageIndex is shared by every path: a filter change or an
 * ungrouped refresh resets it to 1, showSuccessPatientList clears the list when it is 1 and
 * increments it after each page, and load-more requests whatever value it holds. Company and tag
 * filters exclude each other, since choosing one resets the other in the request and in the stored
 * selection flags.
 */
package com.syralio.app.healthmanage.module.patient.manage.mypatient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IFragment;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.PatientBean;
import com.syralio.app.healthmanage.bean.PatientReqBody;
import com.syralio.app.healthmanage.bean.PatientResultBean;
import com.syralio.app.healthmanage.bean.ServiceCompanyListResultBean;
import com.syralio.app.healthmanage.bean.ServiceTagListResultBean;
import com.syralio.app.healthmanage.module.patient.manage.patientinfo.PatientInfoActivity;
import com.syralio.app.healthmanage.module.patient.manage.search.PatientSearchActivity;
import com.syralio.app.healthmanage.utils.HealthManagerConst;
import com.syralio.app.healthmanage.view.CompanyFilterView;
import com.syralio.app.healthmanage.view.TagFilterView;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class MyPatientFragment extends Fragment implements IFragment,
        MyPatientContract.View, View.OnClickListener {
    public static final String TAG = MyPatientFragment.class.getSimpleName();
    MyPatientContract.Presenter mPresenter;
    private CommonTitle mCommonTitle;
    private RelativeLayout mRLSearch;
    private PatientReqBody mReqBody;
    private CustomRecyclerView mCustomRecyclerView;
    private TextView mTvSelectCompany;
    private TextView mTvSelectTag;
    /**
     * Next page to request; a value of 1 also tells showSuccessPatientList to replace the rows
     * rather than append.
     */
    private int mPageIndex = 1;

    /**
     * Semi-transparent mask shown behind an open filter popup and hidden again when the popup is
     * dismissed.
     */
    private View mView;
    private LinearLayout mLinearSelect;
    /**
     * Filter options from the presenter, with the "全部" entry at index 0; the selectText handlers
     * change their select flags in place.
     */
    private ArrayList<ServiceTagListResultBean> mListTag;
    private ArrayList<ServiceCompanyListResultBean> mListComapny;
    /**
     * True in ungrouped mode: the filter bar is hidden and load-more forces isLabeled false.
     */
    private boolean isNoGroup = false;
    private ViewContainer mViewContainer;

    public MyPatientFragment() {

    }

    public static MyPatientFragment newInstance() {
        return new MyPatientFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_patient, container, false);
    }

    @Override
    public void initView() {
        // The arguments must hold "bool_key", which MyPatientActivity sets before adding the
        // fragment; the getView() calls below also need the layout from onCreateView to exist
        // already.
        isNoGroup = getArguments().getBoolean("bool_key");

        mReqBody = new PatientReqBody();
        // Page size 10 matches the presenter's start() and the count passed to addItemViews.
        mReqBody.setPageSize(10);
        mReqBody.setPageNum(mPageIndex);
        mReqBody.setRealName("");

        mCommonTitle = (CommonTitle) getView().findViewById(R.id.fragment_my_patient_title);
        mRLSearch = (RelativeLayout) getView().findViewById(R.id.fragment_my_patient_search);//查询

        mLinearSelect = (LinearLayout) getView().findViewById(R.id.rl_fragment_my_patient_select);
        mTvSelectCompany = (TextView) getView().findViewById(R.id.tv_fragment_my_patient_select_left);
        mTvSelectTag = (TextView) getView().findViewById(R.id.tv_fragment_my_patient_select_right);
        mCustomRecyclerView = (CustomRecyclerView) getView().findViewById(R.id.my_patient_recycler_view);

        mView = getView().findViewById(R.id.my_patient_mask_views);
        mViewContainer = (ViewContainer) getView().findViewById(R.id.my_patient_view_container);
        mViewContainer.setContainerEmptyView(R.layout.empty_patient_list_view);

        if (isNoGroup) {
            mLinearSelect.setVisibility(View.GONE);
            mCommonTitle.setTitleText(getString(R.string.health_manage_work_table_no_group_patient));
        } else {
            mCommonTitle.setTitleText(getString(R.string.health_manage_work_table_my_patient));
            mLinearSelect.setVisibility(View.VISIBLE);
        }

        mCustomRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // Items are PatientBean objects; the tapped patient's user id opens
                // PatientInfoActivity.
                PatientBean patientBean = (PatientBean) adapter.getItemObject(position);
                PatientInfoActivity.show(MyPatientFragment.this, patientBean.getUserId());
            }
        });

        //加载更多
        mCustomRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Load-more reuses mReqBody, so any active company or tag filter carries over;
                // after the first page mPageIndex is 2, then 3, and so on.
                mReqBody.setPageNum(mPageIndex);
                if (isNoGroup) {
                    // Ungrouped mode has no filter bar, so this keeps later pages limited to
                    // unlabelled patients, as start() did for the first.
                    mReqBody.setIsLabeled(false);
                }
                mPresenter.loadPatientList(mReqBody);
            }
        });

        //标题栏监听，左上角箭头
        mCommonTitle.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void leftOnClick() {
                MyPatientFragment.this.back();
            }

            @Override
            public void rightOnClick() {

            }

            @Override
            public void titleOnClick() {

            }
        });

        //跳转到搜索页面
        mRLSearch.setOnClickListener(this);
        // The search box and both filter labels share onClick, which branches on the view id.
        mTvSelectCompany.setOnClickListener(this);
        mTvSelectTag.setOnClickListener(this);

    }

    @Override
    public void initData() {
        mPresenter.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only an OK result for the patient info request is handled, and only in
                // ungrouped mode.
                case HealthManagerConst.UNGROUP_PATIENT_REQUEST_CODE:
                    //未分组页面时刷新列表
                    if (isNoGroup) {
                        // Resetting to 1 makes the reloaded first page replace the rows instead of
                        // appending; start() also fetches the filter lists again.
                        mPageIndex = 1;
                        mPresenter.start();
                    }
                    break;
            }
        }

    }

    @Override
    public void setPresenter(MyPatientContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id == R.id.tv_fragment_my_patient_select_left) {//所属企业
            // Each popup also gets the other filter's list so a selection can reset it; both lists
            // stay null until the presenter's label request succeeds.
            showCompanyFilterView(mTvSelectCompany, mListComapny, mListTag);
        } else if (id == R.id.tv_fragment_my_patient_select_right) {//选择标签
            showTagFilterView(mTvSelectTag, mListTag, mListComapny);
        } else if (id == R.id.fragment_my_patient_search) {
            PatientSearchActivity.show(getContext(), isNoGroup);
        }
    }

    /** 点击标签按钮弹出标签popupWindow
     *
     * @param tvSelectLeft   TextView实质就是点击按钮
     * @param list       标签集合
     * @param listCompanyTag 企业集合
     */
    public void showTagFilterView(final TextView tvSelectLeft, ArrayList<ServiceTagListResultBean> list,
                                  final ArrayList<ServiceCompanyListResultBean> listCompanyTag) {

        // The expanded arrow and highlight colour mark the open popup; the dismiss listener
        // restores the collapsed arrow and the normal colour.
        showTextDrawable(tvSelectLeft, R.drawable.ic_expand);
        tvSelectLeft.setTextColor(getResources().getColor(R.color.rgb_24_126_234));

        TagFilterView tagFilterView = new TagFilterView(getActivity(), list);
        //显示popupWindow
        tagFilterView.showPopupWindow(mLinearSelect);

        //显示遮挡的View
        mView.setVisibility(View.VISIBLE);
        // Alpha 100 on the 0–255 scale leaves the mask partly transparent.
        mView.getBackground().setAlpha(100);
        //设置关闭监听，关闭遮挡view
        tagFilterView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mView.setVisibility(View.GONE);
                tvSelectLeft.setTextColor(getResources().getColor(R.color.rgb_41_47_67));
                showTextDrawable(tvSelectLeft, R.drawable.ic_pack_up);
            }
        });

        tagFilterView.setSelectTextListener(new TagFilterView.SelectTextListener() {
            @Override
            public void selectText(String text, int tagId, int position) {
                // Choosing "全部" puts back the placeholder label instead of showing the entry's
                // text.
                if ("全部".equals(text)) {
                    tvSelectLeft.setText("选择标签");
                } else {
                    tvSelectLeft.setText(text);
                }

                // For example, picking a tag with id 5 sends page 1, tagId 5, isLabeled true and
                // no company name, and the new first page replaces the list.
                mPageIndex = 1;
                // Fallback creation keeps the same page size of 10 used in initView.
                if (mReqBody == null) {
                    mReqBody = new PatientReqBody();
                    mReqBody.setPageSize(10);
                }

                mReqBody.setTagId(tagId);

                mReqBody.setPageNum(mPageIndex);

                //判断是否是全部
                if (text.equals("全部")) {
                    mReqBody.setIsLabeled(null);
                } else {
                    mReqBody.setIsLabeled(true);
                }
                //将所属企业置为全部
                mReqBody.setCompanyName(null);
                //隐藏所属企业选中的文字内容
                mTvSelectCompany.setText("所属企业");
                // Marking index 0 relies on the presenter's inserted "全部" entry, so the company
                // popup reopens with no company chosen.
                if (!ListUtil.isEmpty(listCompanyTag)) {
                    for (ServiceCompanyListResultBean bean : listCompanyTag) {
                        bean.setSelect(false);//将所有的参数设为false
                    }
                    //企业第一个为全部，设为选中
                    listCompanyTag.get(0).setSelect(true);
                }

                mPresenter.loadPatientList(mReqBody);
            }
        });
    }

    /** 弹出popWindow选择所属企业
     *
     * @param list      所属企业集合
     * @param listTag   标签集合
     */
    public void showCompanyFilterView(final TextView tvSelectLeft, ArrayList<ServiceCompanyListResultBean> list,
                                      final ArrayList<ServiceTagListResultBean> listTag) {

        // Follows the same highlight, popup-under-filter-bar and mask sequence as the tag filter.
        showTextDrawable(tvSelectLeft, R.drawable.ic_expand);
        tvSelectLeft.setTextColor(getResources().getColor(R.color.rgb_24_126_234));

        CompanyFilterView companyFilterView = new CompanyFilterView(getActivity(), list);
        companyFilterView.showPopupWindow(mLinearSelect);

        mView.setVisibility(View.VISIBLE);
        mView.getBackground().setAlpha(100);
        companyFilterView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mView.setVisibility(View.GONE);
                tvSelectLeft.setTextColor(getResources().getColor(R.color.rgb_41_47_67));
                showTextDrawable(tvSelectLeft, R.drawable.ic_pack_up);
            }
        });

        //弹出popWindow选择所属企业
        companyFilterView.setSelectTextListener(new CompanyFilterView.SelectTextListener() {
            @Override
            public void selectText(String text, int position) {
                if ("全部".equals(text)) {
                    tvSelectLeft.setText("所属企业");
                } else {
                    tvSelectLeft.setText(text);
                }

                mPageIndex = 1;
                if (mReqBody == null) {
                    mReqBody = new PatientReqBody();
                    mReqBody.setPageSize(10);
                }
                mReqBody.setPageNum(mPageIndex);

                //判断是否是全部
                if (text.equals("全部")) {
                    // A null company name drops the company condition; isLabeled is cleared in
                    // either case, so an earlier tag choice no longer sets the labelled condition.
                    mReqBody.setCompanyName(null);
                } else {
                    mReqBody.setCompanyName(text);
                }

                mReqBody.setIsLabeled(null);

                //将标签置为全部
                mTvSelectTag.setText("选择标签");
                // Tag selections go back to the "全部" entry, matching the reset done by the tag
                // popup.
                if (!ListUtil.isEmpty(listTag)) {
                    for (ServiceTagListResultBean bean : listTag) {
                        bean.setSelect(false);
                    }
                    listTag.get(0).setSelect(true);
                }

                mPresenter.loadPatientList(mReqBody);

            }
        });

    }

    private void showTextDrawable(TextView view, int id) {
        Drawable drawable = getResources().getDrawable(id);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first; the icon goes on the right.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
    }

    /** 展现加载患者列表信息-->重写View中抽象的方法
     *
     * @param bean  刷新患者信息结构数据bean
     */
    @Override
    public void showSuccessPatientList(PatientResultBean bean) {
        // With mPageIndex 1 the old rows are cleared and an empty page shows the empty view; at 2
        // or more the page is appended. Either way the index then advances, so after a first page
        // it is 2 for load-more.
        if (mPageIndex == 1) {
            mCustomRecyclerView.clearItemViews();
            if (ListUtil.isEmpty(bean.getList())) {
                mViewContainer.showEmpty();
            } else {
                mViewContainer.showContent();
            }
        }

        mCustomRecyclerView.addItemViews(R.layout.item_my_patient, bean.getList(), 10);
        //刷新列表
        mCustomRecyclerView.notifyDataSetChanged();
        mPageIndex++;
    }

    @Override
    public void showErrorPatient(String message) {

    }

    /**展现标签列表筛选条件-父类接口方法
     */
    @Override
    public void showSuccessTagFilter(List<ServiceTagListResultBean> list) {
        // The cast needs the presenter to pass an ArrayList; index 0 is marked selected so the
        // popup opens on "全部".
        mListTag = (ArrayList<ServiceTagListResultBean>) list;

        if (!ListUtil.isEmpty(mListTag)) {
            mListTag.get(0).setSelect(true);//默认显示第一个全部
            // The placeholder label is restored only when index 0 really is the "全部" entry.
            if ("全部".equals(mListTag.get(0).getTagName())) {
                mTvSelectTag.setText("选择标签");
            }
        }
    }
    /**展现企业列表筛选条件-父类接口方法
     */
    @Override
    public void showSuccessCompanyFilter(List<ServiceCompanyListResultBean> list) {
        // Same handling as the tag list: an ArrayList is required, and index 0 is the default
        // selection.
        mListComapny = (ArrayList<ServiceCompanyListResultBean>) list;

        if (!ListUtil.isEmpty(mListComapny)) {
            mListComapny.get(0).setSelect(true);//默认显示第一个全部
            if ("全部".equals(mListComapny.get(0).getCompanyName())) {
                mTvSelectCompany.setText("所属企业");
            }
        }
    }

    @Override
    public void showErrorCompanyAndTagFilter() {

    }

    public void back() {
        // RESULT_OK is set whether the user leaves by the title arrow or by the back key that the
        // activity routes here.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each lifecycle and visibility override passes the event to VdsAgent after the normal
        // handling.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
