/*
 * Shows the saved search keywords for one search screen as a flow of tags, with a delete button
 * and a fold toggle. setFrom picks the history key, loads the JSON list stored under it and resets
 * the view to a two-line folded state; until it is called, mFrom is null. While the view is
 * attached, new keywords arrive as CrmSearchHistoryEvent through the event bus, are appended and
 * are saved back under the same key. Folding sets the flow layout's max lines, re-sets the data so
 * the tags rebuild, and after layout trims the last visible tag so it ends before the toggle.
 */
package com.syralio.app.common.module.guide.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.DisplayUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.FlowTagLayout;
import com.renvitor.base.view.search.record.CommonSearchRecordTagView;
import com.syralio.app.common.R;
import com.syralio.app.common.module.guide.event.CrmSearchHistoryEvent;

import java.util.ArrayList;
import java.util.List;

public class CrmSearchHistoryView extends LinearLayout {

    /**
     * Number of tag lines kept while folded, and also the line count above which the fold toggle
     * is shown.
     */
    private static final int FOLD_LINES = 2;

    /**
     * Possible values of mFrom; each one is also the key its history is saved under, so the two
     * search screens keep separate lists.
     */
    public static final String FROM_CRM_DRUG_SEARCH = "from_crm_drug_search";
    public static final String FROM_CRM_CLINIC_SEARCH = "from_crm_clinic_search";
    private final Context mContext;
    private ImageView mIvDelete;
    private CommonSearchRecordTagView mCommonSearchRecordTagView;
    private String mFrom;
    private CommonSearchRecordTagView.OnSelectItemListener mOnSelectItemListener;
    private CheckBox mCbFold;
    /**
     * Widest a row of tags may reach: screen width minus the toggle's natural width minus 60dp,
     * computed once in initData.
     */
    private int mLineItemsMaxWidth;

    public CrmSearchHistoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        inflate(context, R.layout.crm_search_history_view, this);

        initView();

        initData();

        initListener();
    }

    private void initView() {
        mIvDelete = findViewById(R.id.iv_delete);
        mCommonSearchRecordTagView = findViewById(R.id.common_search_record_tag_view);
        mCbFold = (CheckBox) findViewById(R.id.cb_fold);
        mCbFold = (CheckBox) findViewById(R.id.cb_fold2);
    }

    private void initData() {
        // Registered in onAttachedToWindow and unregistered in onDetachedFromWindow.
        // setFrom must run before any CrmSearchHistoryEvent arrives, because onEventMainThread
        // calls mFrom.equals.

        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The constructor runs before any layout, so the toggle is measured with UNSPECIFIED specs
        // to get its natural width.
        mCbFold.measure(unspecified, unspecified);
        // For example, a 1080px screen, a 100px toggle and 60dp at density 3 (180px) give 1080 -
        // 100 - 180 = 800px.
        mLineItemsMaxWidth = DisplayUtils.getDisplayPixelWidth(getContext()) - mCbFold.getMeasuredWidth() - DisplayUtils.dpToPx(getContext(), 60);

    }

    private void initListener() {
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                alertDeleteDialog();
            }
        });

        mCommonSearchRecordTagView.setOnSelectItemListener(new CommonSearchRecordTagView.OnSelectItemListener() {
            @Override
            public void onSelectItem(String keyword) {
                // Sends the tapped keyword to the results screen that matches the history source;
                // any other mFrom value ignores the tap.
                if (FROM_CRM_DRUG_SEARCH.equals(mFrom)) {
                    //跳转到药品信息搜索结果页面
                    ARouterIntentUtils.showDoctorToolActivity("/common/DoctorToolsSearch", 0, getResources().getString(R.string.common_pharmacy_guide_title), keyword);
                } else if (FROM_CRM_CLINIC_SEARCH.equals(mFrom)) {
                    //跳转到临床指南搜索结果页面
                    ARouterIntentUtils.showDoctorToolOldActivity("1", keyword);
                }
            }
        });

        mCbFold.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A CheckBox toggles its checked state before the click listener runs, so
                // unchecked here means the user has just collapsed the list: fold to FOLD_LINES,
                // otherwise show every line.
                if (shouldFold()) {
                    resetLines(FOLD_LINES);
                } else {
                    resetLines(Integer.MAX_VALUE);
                }
            }
        });
    }

    /**
     * Must be called after construction: it sets the storage key, loads that history, forces the
     * folded state, waits for layout to decide whether the toggle is needed, and hides the view if
     * nothing is stored.
     */
    public void setFrom(String from) {
        mFrom = from;

        mCommonSearchRecordTagView.setDatas(getLocalHistory());
        initFoldView();
        showFoldView();
        checkShowHide();
    }

    private void alertDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setMessage(R.string.crm_search_history_delete_tip)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // Clears the tags, hides the whole view through checkShowHide, then writes
                        // the now empty list so the deletion is kept.
                        mCommonSearchRecordTagView.clear();
                        checkShowHide();
                        saveLocalHistory();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                });

        VdsAgent.showAlertDialogBuilder(builder, builder.show());
    }

    /**
     * Reads the JSON array stored under mFrom; a stored value that parses to null becomes an empty
     * list.
     */
    private List<String> getLocalHistory() {
        String json = SPManager.getString(mFrom);
        List<String> result = null;
        try {
            result = JSON.parseArray(json, String.class);
            if (result == null) {
                result = new ArrayList<>();
            }
        } catch (JSONException e) {
            // On malformed JSON only the stack trace is printed, and result stays null.
            e.printStackTrace();
        }

        return result;
    }

    private void saveLocalHistory() {
        // Writes the current tags as a JSON string array, the same format getLocalHistory parses.
        String json = JSONArray.toJSONString(mCommonSearchRecordTagView.getDatas());
        SPManager.saveString(mFrom, json);
    }

    private void checkShowHide() {
        // With no data the view is hidden and the fold state is reset, so the next keyword added
        // starts folded.
        if (ListUtil.isEmpty(mCommonSearchRecordTagView.getDatas())) {
            setVisibility(View.GONE);
            initFoldView();

        } else {
            setVisibility(View.VISIBLE);
        }
    }

    private void initFoldView() {
        // Folded means FOLD_LINES lines with the toggle unchecked, which shouldFold reads as fold.
        resetLines(FOLD_LINES);
        mCbFold.setChecked(false);
    }

    private void showFoldView() {
        FlowTagLayout flowTagLayout = mCommonSearchRecordTagView.getFlowTagLayout();
        // The line count is only known after layout, so the check runs in a one-shot global layout
        // listener that removes itself on its first call.
        flowTagLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flowTagLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (shouldFold()) {
                    //折叠状态
                    if (flowTagLayout.getLineCount() > FOLD_LINES) {
                        resetLines(FOLD_LINES);
                        mCbFold.setVisibility(VISIBLE);
                    } else {
                        mCbFold.setVisibility(GONE);
                    }

                } else {
                    //展开状态
                    resetLines(Integer.MAX_VALUE);
                }

            }
        });
    }

    private void resetLines(final int line) {
        final FlowTagLayout flowTagLayout = mCommonSearchRecordTagView.getFlowTagLayout();
        flowTagLayout.setMaxLines(line);

        // Passes a fresh copy of the current list to setDatas so the tags are rebuilt under the
        // new max line count.
        ArrayList<String> dataList = new ArrayList<>();
        dataList.addAll(mCommonSearchRecordTagView.getDatas());
        mCommonSearchRecordTagView.setDatas(dataList);

        // Runs once, after the rebuilt tags have been laid out and their positions are final.
        mCommonSearchRecordTagView.getFlowTagLayout().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flowTagLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                //调整第二行宽度
                int childPos = flowTagLayout.getChildCount() - 1;
                // Expanded, the last child is trimmed; folded, the last tag of the second line is
                // trimmed, at getTwoLineLastPos minus one.
                if (line != Integer.MAX_VALUE) {
                    //折叠状态
                    childPos = flowTagLayout.getTwoLineLastPos() - 1;
                }

                View child = flowTagLayout.getChildAt(childPos);
                // A position with no child, such as -1 from an empty layout, is skipped.
                if (child != null) {
                    int widthLeft = mLineItemsMaxWidth - child.getLeft();
                    // With the 800px limit, a tag whose left edge is at 650 and whose measured
                    // width is 200 gets width 150, so it ends at the limit.
                    if (child.getMeasuredWidth() > widthLeft) {
                        //第二行填充剩余部分
                        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                        layoutParams.width = widthLeft;
                        child.setLayoutParams(layoutParams);
                    }
                }
            }
        });

    }

    /**
     * True while the toggle is unchecked, meaning the list should be shown folded.
     */
    private boolean shouldFold() {
        return !mCbFold.isChecked();
    }

    public void onEventMainThread(CrmSearchHistoryEvent event) {
        // Only events whose source matches mFrom are applied: the keyword is added, the view is
        // shown, the fold check runs again after layout, and the list is saved.
        if (mFrom.equals(event.getFrom())) {
            mCommonSearchRecordTagView.addData(event.getSearchResult());
            checkShowHide();
            showFoldView();
            saveLocalHistory();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach limits event delivery to the time the view
        // is attached.
        EventBusManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Pairs with the registration in onAttachedToWindow.
        EventBusManager.unregister(this);
    }
}
