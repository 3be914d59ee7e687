/*
 * Filter panel for the literature list: the user picks one or more literature types and a year
 * range, and a listener receives the choice. It is a LinearLayout that inflates its own layout and
 * sets itself up in onFinishInflate, which Android calls after inflating it from XML. Types come
 * from the LiteratureParams.json asset and fill one choice grid. A second grid offers 'all' plus
 * recent years, and two text fields hold a custom start and end year. On confirm, checkNotEmpty
 * validates the input, the getters resolve the year range with fallbacks, and the listener
 * receives comma-joined types and both years.
 */
package com.syralio.app.literature.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.util.AssetsUtil;
import com.renvitor.base.util.DisplayUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.literature.R;
import com.syralio.app.literature.bean.LiteratureSelectItemInfo;
import com.syralio.app.literature.helper.YearStartToEndHelper;
import com.syralio.app.literature.view.ChoiceGridView.ChoiceBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description: 文献筛选页，筛选文献类型
 */
public class LiteratureTypesPopWindow extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private View mInflate;
    private LinearLayout mLlContent;
    private ChoiceGridView mGridChoiceLiteratureType;
    private LinearLayout mLlTranslusentLayer;//半透明页面层
    /**
     * Cached after the first asset read, so a reset reuses this list instead of parsing the JSON
     * again.
     */
    private List<LiteratureSelectItemInfo.ItemBean> mLiteratureTypes;
    private ChoiceGridView mGridChoiceYear;
    /**
     * Evaluated once when the class loads, so it keeps that year for the life of the process; it
     * is the upper bound for custom years and the fallback end year.
     */
    private static final int MAX_YEAR = Calendar.getInstance().get(Calendar.YEAR);//最大年份取当前年份
    private static final int MIN_YEAR = 1900;//最小年份
    /**
     * Counts the leading 'all' entry, so only four concrete years are offered.
     */
    public static final int YEAR_TYPE_COUNT = 5;//年份选项,近X年文献
    private TextView mTvStartYear;//起始年份
    private TextView mTvEndYear;//结束年份
    private TextView mTvReset;
    private TextView mTvOk;//确定
    private OnClickOkLitener mOnClickOkListener;
    private TextView mTvClearCustomYears;//清空自定义年份

    public LiteratureTypesPopWindow(Context context) {
        super(context, null);
    }

    public LiteratureTypesPopWindow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflated without a parent and then added as the single child filling this layout, so
        // lookups on mInflate or on this reach the same views.
        mInflate = LayoutInflater.from(mContext).inflate(R.layout.literature_popwindow_filter, null);
        addView(mInflate, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Order matters: initData and initListener use the views that initView looks up.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mLlContent = (LinearLayout) findViewById(R.id.ll_content);
        //文献类型
        mGridChoiceLiteratureType = mInflate.findViewById(R.id.grid_choice_literature_type);
        mGridChoiceLiteratureType.setSpanCount(4, DisplayUtils.dpToPx(mContext, 70));
        //年份
        mGridChoiceYear = mInflate.findViewById(R.id.grid_choice_year);
        // Span count five matches YEAR_TYPE_COUNT, the number of year options.
        mGridChoiceYear.setSpanCount(5, DisplayUtils.dpToPx(mContext, 60));
        mLlTranslusentLayer = mInflate.findViewById(R.id.ll_translusent_layer);

        mTvStartYear = mInflate.findViewById(R.id.tv_start_year);
        mTvEndYear = mInflate.findViewById(R.id.tv_end_year);
        //重置、确定
        mTvReset = mInflate.findViewById(R.id.tv_reset);
        mTvOk = mInflate.findViewById(R.id.tv_ok);
        mTvClearCustomYears = (TextView) findViewById(R.id.tv_clear_custom_years);
    }

    /**
     * Restores the default state at setup and again from the reset button. The type grid is
     * rebuilt with only its first type selected, and the year grid with 'all' selected. The custom
     * year fields are emptied, and after the first call the type list comes from the cache.
     */
    private void initData() {
        //文献类型
        mLiteratureTypes = getLiteratureTypes();
        mGridChoiceLiteratureType.setDatasAndClear(getConvertTypesChoiceDatas());
        //年份
        mGridChoiceYear.setDatasAndClear(getConvertYearsChoiceDatas());
        //自定义起始、结束选择
        YearStartToEndHelper.newInstance(mTvStartYear, mTvEndYear, MIN_YEAR, MAX_YEAR);
        //初始化自定义年份为空
        initCustomYears();
    }

    private void initListener() {
        // The content panel gets this listener so its taps are consumed here; onClick has no
        // branch for its id, so they change nothing.
        mLlContent.setOnClickListener(this);
        mLlTranslusentLayer.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
        mTvClearCustomYears.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.ll_translusent_layer) {
            dismiss();
        } else if (id == R.id.tv_reset) {
            //重置
            initData();
        } else if (id == R.id.tv_ok) {
            // Nothing happens without a listener. With one, the panel closes only when
            // checkNotEmpty passes; a failed check leaves it open with a toast.
            if (null != mOnClickOkListener && checkNotEmpty()) {
                mOnClickOkListener.onClickOk(getSelectedTypes(), getStartYear(), getEndYear());
                dismiss();
            }
        } else if (id == R.id.tv_clear_custom_years) {
            initCustomYears();
        }
    }

    private void initCustomYears() {
        mTvStartYear.setText("");
        mTvEndYear.setText("");
    }

    /**
     * Enforces two rules before confirming: at least one type must be selected, and the custom
     * years must be both filled or both empty. Example: an empty start with a filled end shows the
     * start-year prompt and returns false.
     */
    private boolean checkNotEmpty() {
        List<ChoiceGridView.ChoiceBean> selectedBeans = mGridChoiceLiteratureType.getSelectedBeans();
        if(ListUtil.isEmpty(selectedBeans)){
            ToastUtil.shortToast(R.string.literature_popwindow_type_unselect_prompt);
            return false;
        }
        String startYear = mTvStartYear.getText().toString();
        String endYear = mTvEndYear.getText().toString();
        if(TextUtils.isEmpty(startYear) && !TextUtils.isEmpty(endYear)){
            ToastUtil.shortToast(R.string.literature_popwindow_startyear_unselect_prompt);
            return false;
        }
        if(!TextUtils.isEmpty(startYear) && TextUtils.isEmpty(endYear)){
            ToastUtil.shortToast(R.string.literature_popwindow_endyear_unselect_prompt);
            return false;
        }
        return true;
    }

    /**
     * Example: with no typed start and the chip for MAX_YEAR - 1 selected, that year is returned;
     * with 'all' selected, whose type is the empty string, it falls back to MIN_YEAR.
     */
    private String getStartYear() {
        //startYear取从输入框获得的值，输入框没有则取选择的年份类型，如果都不存在则为1900
        String startYear = mTvStartYear.getText().toString();
        if (TextUtils.isEmpty(startYear)) {
            startYear = getSelectedYear();
            if (TextUtils.isEmpty(startYear)) {
                startYear = String.valueOf(MIN_YEAR);
            }
        }
        return startYear;
    }

    /**
     * Both getters fall back to the same selected chip, so picking one year chip gives a range of
     * exactly that year, e.g. start and end both MAX_YEAR - 2; with 'all' the range is MIN_YEAR to
     * MAX_YEAR.
     */
    private String getEndYear() {
        //endYear取从输入框获得的值，输入框没有则取选择的年份类型，如果都不存在则为当前最大年份
        String endYear = mTvEndYear.getText().toString();
        if (TextUtils.isEmpty(endYear)) {
            endYear = getSelectedYear();
            if (TextUtils.isEmpty(endYear)) {
                endYear = String.valueOf(MAX_YEAR);
            }
        }
        return endYear;
    }

    /**
     * Puts a comma after each selected type code, so types 1 and 3 give "1,3,". Returns null when
     * nothing is selected, a case checkNotEmpty rules out before confirm.
     */
    private String getSelectedTypes() {
        String type = null;
        List<ChoiceGridView.ChoiceBean> selectedBeans = mGridChoiceLiteratureType.getSelectedBeans();
        if (!ListUtil.isEmpty(selectedBeans)) {
            StringBuilder builder = new StringBuilder();
            for (ChoiceGridView.ChoiceBean choiceBean : selectedBeans) {
                builder.append(choiceBean.getType()).append(",");
            }
            type = builder.toString();
        }
        return type;
    }

    /**
     * Returns the type of the first selected year chip, or null when none is selected; the year
     * beans are marked single-select.
     */
    private String getSelectedYear() {
        List<ChoiceGridView.ChoiceBean> selectedBeans = mGridChoiceYear.getSelectedBeans();
        String startYear = null;
        if (!ListUtil.isEmpty(selectedBeans)) {
            for (ChoiceGridView.ChoiceBean choiceBean : selectedBeans) {
                if (choiceBean.isSeleted()) {
                    startYear = choiceBean.getType();
                    break;
                }
            }
        }
        return startYear;
    }

    private List<LiteratureSelectItemInfo.ItemBean> getLiteratureTypes() {
        if (!ListUtil.isEmpty(mLiteratureTypes)) {
            return mLiteratureTypes;
        }
        // Parses the bundled LiteratureParams.json asset into LiteratureSelectItemInfo and takes
        // its type list; a null parse result gives null.
        LiteratureSelectItemInfo itemInfo = JSONObject.parseObject(
                AssetsUtil.getFileString("LiteratureParams.json", mContext), LiteratureSelectItemInfo.class);
        if (itemInfo != null) {
            return itemInfo.getLiteratureTypes();
        }
        return null;
    }

    /**
     * Each asset type becomes a multi-select bean that must keep at least one selection. The first
     * bean is preselected, so the default state already passes the type check.
     */
    private List<ChoiceBean> getConvertTypesChoiceDatas() {
        List<ChoiceBean> list = new ArrayList<>();
        for (LiteratureSelectItemInfo.ItemBean bean : mLiteratureTypes) {
            ChoiceBean choiceBean = new ChoiceBean();
            choiceBean.setSeleted(false);
            choiceBean.setType(bean.getType());
            choiceBean.setName(bean.getTypeName());
            choiceBean.setSingleSelect(false);
            choiceBean.setLeastSelectedOne(true);
            list.add(choiceBean);
        }
        if (!ListUtil.isEmpty(list)) {
            list.get(0).setSeleted(true);
        }
        return list;
    }

    private List<ChoiceBean> getConvertYearsChoiceDatas() {
        List<ChoiceBean> list = new ArrayList<>();
        for (int i = 0; i < YEAR_TYPE_COUNT; i++) {
            ChoiceBean choiceBean = new ChoiceBean();
            // Index 0 is the 'all' entry with an empty type, which the year getters treat as no
            // year and replace with MIN_YEAR or MAX_YEAR.
            if (i == 0) {
                choiceBean.setType("");
                choiceBean.setName("所有");
                choiceBean.setSeleted(true);
                choiceBean.setSingleSelect(true);
            } else {
                // For i from 1 to 4 this gives MAX_YEAR, MAX_YEAR - 1, MAX_YEAR - 2 and MAX_YEAR -
                // 3; the year string serves as both the label and the returned value.
                String year = String.valueOf(MAX_YEAR - i + 1);
                choiceBean.setType(year);
                choiceBean.setName(year);
                choiceBean.setSeleted(false);
                choiceBean.setSingleSelect(true);
            }
            list.add(choiceBean);
        }
        return list;
    }

    /**
     * Showing and hiding only toggle visibility, so selections carry over between openings until
     * reset.
     */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }


    public interface OnClickOkLitener {
        /**
         * literateTypes is the comma-joined list from getSelectedTypes; both years come from
         * getStartYear and getEndYear and are never empty.
         */
        void onClickOk(String literateTypes, String startYear, String endYear);
    }

    /**
     * Returns this so the call can be chained.
     */
    public LiteratureTypesPopWindow setOnClickOkListener(OnClickOkLitener listener) {
        mOnClickOkListener = listener;
        return this;
    }

}
