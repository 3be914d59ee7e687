/*
 * Shows the clinic's hot search terms as tappable tags in a flow layout that is cut to two lines,
 * with a checkbox that expands or collapses it. The constructor inflates the layout, finds the
 * views, binds the adapter to a list this view owns, and sends the request. On success the list is
 * refilled in place. showFoldView then waits for a layout pass to count the lines and decide
 * whether the checkbox is shown. resetLines changes the line limit and, after the next layout,
 * narrows the last visible tag so the row ends at a fixed right edge. While the view is attached,
 * a login event fetches the terms again.
 */
package com.syralio.app.common.module.guide.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.DisplayUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.FlowTagLayout;
import com.renvitor.base.view.OnTagClickListener;
import com.renvitor.base.view.search.record.CommonSearchRecordAdapter;
import com.syralio.app.common.R;
import com.syralio.app.common.module.guide.api.bean.CrmHotSearchVO;
import com.syralio.app.common.module.guide.api.service.GuideService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * @Desc 诊所首页热门搜索
 */
public class CrmClinicHotSearchView extends LinearLayout {

    private Context mContext;
    private FlowTagLayout mFlowTagLayout;
    private CommonSearchRecordAdapter mHotSearchAdapter;
    /**
     * Passed to the adapter once at construction; each refresh clears and refills this same
     * instance and then notifies the adapter, so the adapter is never replaced.
     */
    private ArrayList<String> mHotSearchRecords;
    private CheckBox mCbFold;
    /**
     * Number of tag lines shown while collapsed, and also the line count above which the fold
     * checkbox appears.
     */
    private static final int FOLD_LINES = 2;

    public CrmClinicHotSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflation has to come before initView, because findViewById only finds children once
        // they exist.
        inflate(context, R.layout.crm_view_clinic_hot_search, this);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mFlowTagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // The tapped tag's text is read from the parent's show list at the clicked
                // position and passed with "1" to the route.
                String showContent = (String) parent.getShowList().get(position);
                ARouterIntentUtils.showDoctorToolOldActivity("1", showContent);
            }
        });
        mCbFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before click listeners run, so isChecked already holds
                // the new state: unchecked collapses to FOLD_LINES, and checked lifts the limit
                // with Integer.MAX_VALUE.
                if (!mCbFold.isChecked()) {
                    resetLines(FOLD_LINES);
                } else {
                    resetLines(Integer.MAX_VALUE);
                }
            }
        });
    }

    private void initView() {
        mFlowTagLayout = findViewById(R.id.flow_tag_layout);
        mCbFold = findViewById(R.id.cb_fold);
    }

    private void initData() {
        // Registered in onAttachedToWindow; onDetachedFromWindow unregisters.
        mHotSearchRecords = new ArrayList<>();
        mHotSearchAdapter = new CommonSearchRecordAdapter(mContext, mHotSearchRecords);
        mFlowTagLayout.setAdapter(mHotSearchAdapter);
        // The request goes out from the constructor, before the view is attached and before it is
        // registered for login events.
        queryDrugHotSearch();
    }

    /**
     * 折叠展示时需要更改每行最后一个的宽度保证右对齐
     */
    private void resetLines(int line) {
        // The new limit only affects which tags are laid out after notifyDataSetChanged rebuilds
        // the children. The width adjustment below needs real positions, so it waits for the
        // layout pass.
        mFlowTagLayout.setMaxLines(line);
        mHotSearchAdapter.notifyDataSetChanged();
        mFlowTagLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it run once per resetLines call. Otherwise it
                // would fire again on every later layout, including the one requested by
                // setLayoutParams below.
                mFlowTagLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View view;
                // This is the child count, so lineCount - 1 is the index of the last tag on
                // screen.
                int lineCount = mFlowTagLayout.getChildCount();
                int twolineLastPos = mFlowTagLayout.getTwoLineLastPos();
                // When collapsed, the child just before getTwoLineLastPos() is adjusted; when
                // expanded, the last child is. getChildAt returns null for an index out of range,
                // such as -1 with no children, and the null check then skips the work.
                if (line != Integer.MAX_VALUE) {
                    view = mFlowTagLayout.getChildAt(twolineLastPos - 1);
                } else {
                    view = mFlowTagLayout.getChildAt(lineCount - 1);
                }
                if (view != null) {
                    // 每行最大宽度: room a line's last tag may reach, screen width minus the fold
                    // checkbox minus 60dp. Example: 1080px screen, 100px checkbox, 60dp = 180px at
                    // density 3, giving 800px. The checkbox is measured by now, so its real width
                    // is subtracted here.
                    int lineItemsMaxWidth = DisplayUtils.getDisplayPixelWidth(getContext()) - mCbFold.getMeasuredWidth()
                            - DisplayUtils.dpToPx(getContext(), 60);
                    int left = view.getLeft();
                    // Room left from the tag's left edge to the line limit. Example: a limit of
                    // 800px and a tag left of 650px give 150px, so a tag measured at 200px is
                    // shrunk to 150px, while a tag of 120px is left alone.
                    int width = lineItemsMaxWidth - left;
                    if (view.getMeasuredWidth() > width) {
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        layoutParams.width = width;
                        view.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    private void showFoldView() {
        // The line count is only known after the new data has been measured, so the check waits
        // for the next global layout and runs once.
        mFlowTagLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mFlowTagLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int lineCount = mFlowTagLayout.getLineCount();
                // With more than FOLD_LINES lines, for example 3, the tags are collapsed and the
                // checkbox is shown. With 2 or fewer there is nothing to expand, so the checkbox
                // is removed.
                if (lineCount > FOLD_LINES) {
                    resetLines(FOLD_LINES);
                    mCbFold.setVisibility(VISIBLE);
                } else {
                    mCbFold.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * 查询热门搜索
     */
    private void queryDrugHotSearch() {
        // Passes type 2 (the drug view passes 1) and the current user's department id, so the
        // results depend on who is logged in.
        ApiManager.getInitialize(GuideService.class)
                .queryHotSearch(2, UtilImplSet.getUserUtils().getUser().getHlDeptId())
                .enqueue(new CustomCallback<BaseDTO<List<CrmHotSearchVO>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<CrmHotSearchVO>>> response) {
                        List<CrmHotSearchVO> result = response.body().getResult();
                        ArrayList<String> hotSearchList = new ArrayList<>();
                        for (CrmHotSearchVO crmHotSearchVO : result) {
                            hotSearchList.add(crmHotSearchVO.getContent());
                        }
                        if (ListUtil.isNotEmpty(hotSearchList)) {
                            setVisibility(VISIBLE);
                            // Each new result starts collapsed, whatever the checkbox state was
                            // before.
                            mFlowTagLayout.setMaxLines(FOLD_LINES);
                            mHotSearchRecords.clear();
                            mHotSearchRecords.addAll(hotSearchList);
                            mHotSearchAdapter.notifyDataSetChanged();
                            showFoldView();

                        } else {
                            // An empty list hides the whole view, not just the tags.
                            setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }


    /**
     * Delivered on the main thread when a LoginSuccessEvent is posted. It fetches again because
     * the request uses the logged-in user's department id.
     */
    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent) {
        queryDrugHotSearch();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attach and detach, so events only reach this view while it is in
        // a window.
        EventBusManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusManager.unregister(this);
    }
}
