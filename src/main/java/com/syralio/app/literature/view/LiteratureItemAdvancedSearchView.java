/*
 * One row of the advanced-search form: an optional logic relation, a field type and a keyword, all
 * written into a bound LiteratureAdvancedSearchItemInfo. Each bind loads the options from the
 * LiteratureParams.json asset, choosing the field list by the host activity's language, and wires
 * the listeners. It then shows the item's stored types as names. Picker choices and keyword edits
 * write straight back into the bound item, so the item, not the views, holds the row's state.
 */
package com.syralio.app.literature.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.listener.TextWatcherAfter;
import com.renvitor.base.util.AssetsUtil;
import com.renvitor.base.util.KeyboardUtil;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.widget.ClearEditText;
import com.syralio.app.literature.R;
import com.syralio.app.literature.bean.LiteratureAdvancedSearchItemInfo;
import com.syralio.app.literature.bean.LiteratureSelectItemInfo;
import com.syralio.app.literature.bean.LiteratureSelectItemInfo.ItemBean;
import com.syralio.app.literature.module.filter.LiteratureAdvancedSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class LiteratureItemAdvancedSearchView extends CustomRecyclerItemView implements View.OnClickListener{

    /**
     * Position of the first row, which hides the logic selector because nothing comes before it.
     */
    private static final int FIRST_COLUMN = 0;
    private TextView mTvLogicName;
    private TextView mTvFilterType;
    private ClearEditText mEtKeyboard;
    /**
     * Raw text of the LiteratureParams.json asset; both option lists are parsed from it.
     */
    private String mJson;
    private List<ItemBean> mLogicTypes;
    private List<ItemBean> mFilterTypes;
    /**
     * Bound item that pickers and the text watcher write into; it is replaced on each bind.
     */
    private LiteratureAdvancedSearchItemInfo mAdvancedSearchItemInfo;

    public LiteratureItemAdvancedSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

        mTvLogicName = findViewById(R.id.tv_logic_name);
        mTvFilterType = findViewById(R.id.tv_filter_type);
        mEtKeyboard = findViewById(R.id.et_keyboard);
    }

    /**
     * Runs on every bind; each list is parsed from the asset separately and is null if parsing
     * yields nothing.
     */
    private void initData() {

        mJson = AssetsUtil.getFileString("LiteratureParams.json", getContext());
        mLogicTypes = getLogicTypes();
        mFilterTypes = getFilterTypes();
    }

    private void initListener() {
        mTvLogicName.setOnClickListener(this);
        mTvFilterType.setOnClickListener(this);

        // Stores the keyword trimmed, so the field keeps its spaces while the item holds, for
        // example, "cell" for " cell ".
        mEtKeyboard.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                mAdvancedSearchItemInfo.setKeyword(keyword.trim());
            }
        });

    }

    @Override
    public void onBindViewHolder(Object data) {

        // Option lists must load before the type-to-name lookups below, or the labels come out as
        // "".
        initData();
        initListener();

        RecyclerInfo itemInfo = (RecyclerInfo)data;
        mAdvancedSearchItemInfo = (LiteratureAdvancedSearchItemInfo) itemInfo.getObject();

        // Every row after position 0 shows the logic selector; row 0 hides it.
        if (getPosition() == FIRST_COLUMN) {
            mTvLogicName.setVisibility(GONE);
        } else {
            mTvLogicName.setVisibility(VISIBLE);
        }

        mTvLogicName.setText(getLogicNameByType(mAdvancedSearchItemInfo.getLogicType()));
        mTvFilterType.setText(getFilterNameByType(mAdvancedSearchItemInfo.getFilterType()));
        // Setting the text fires the watcher, which writes the trimmed keyword back into the item
        // just assigned above.
        mEtKeyboard.setText(mAdvancedSearchItemInfo.getKeyword());

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        int viewId = v.getId();
        // Hides the soft keyboard so it does not cover the picker.
        KeyboardUtil.hide(v);

        if (viewId == R.id.tv_logic_name) {
            alertLogicPicker();
        } else if (viewId == R.id.tv_filter_type) {
            alertFilterPicker();
        }
    }

    /**
     * 提示逻辑关系选择
     */
    private void alertLogicPicker() {

        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes mLogicTypes directly, because getTypeNames builds the names in
                // the same order.
                ItemBean bean = mLogicTypes.get(options1);
                mTvLogicName.setText(bean.getTypeName());
                mAdvancedSearchItemInfo.setLogicType(bean.getType());
                mEtKeyboard.requestFocus();
            }
        }).setCancelColor(ContextCompat.getColor(getContext(), R.color.rgb_41_47_67)).build();
        optionsPickerView.setPicker(getTypeNames(mLogicTypes));
        // Preselects the entry whose name matches the current label; a label with no match gives
        // indexOf -1.
        optionsPickerView.setSelectOptions(getTypeNames(mLogicTypes).indexOf(mTvLogicName.getText().toString()));
        optionsPickerView.show();

    }

    /**
     * 提示过滤字段选择
     */
    private void alertFilterPicker() {

        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                ItemBean bean = mFilterTypes.get(options1);
                mTvFilterType.setText(bean.getTypeName());
                mAdvancedSearchItemInfo.setFilterType(bean.getType());
                mEtKeyboard.requestFocus();
            }
        }).setCancelColor(ContextCompat.getColor(getContext(), R.color.rgb_41_47_67)).build();
        optionsPickerView.setPicker(getTypeNames(mFilterTypes));
        // Same preselection as the logic picker, matching on the field label.
        optionsPickerView.setSelectOptions(getTypeNames(mFilterTypes).indexOf(mTvFilterType.getText().toString()));
        optionsPickerView.show();

    }

    /**
     * 字段类型的数据填充
     */
    private List<ItemBean> getFilterTypes() {

        // Parses the whole asset each call; a null result gives a null list.
        LiteratureSelectItemInfo itemInfo = JSONObject.parseObject(mJson, LiteratureSelectItemInfo.class);
        if (itemInfo != null) {
            List<ItemBean> filterList = null;

            // When the context is not the advanced-search activity, or it is neither Chinese nor
            // English, filterList stays null.
            if (isChinese()) {
                filterList = itemInfo.getChineseFilters();
            } else if (isEnglish()) {
                filterList = itemInfo.getEnglishFilters();
            }

            return filterList;
        }
        return null;
    }

    /**
     * 逻辑关系的数据填充
     */
    private List<ItemBean> getLogicTypes() {

        LiteratureSelectItemInfo itemInfo = JSONObject.parseObject(mJson, LiteratureSelectItemInfo.class);
        if (itemInfo != null) {
            return itemInfo.getLogicRelative();
        }
        return null;
    }

    /**
     * 获取所有类型名称
     * @param typeList 对象数据源
     */
    private List<String> getTypeNames(List<ItemBean> typeList) {

        // Names keep the order of typeList so that picker indices map back to items.
        List<String> typeNameList = new ArrayList<>(typeList.size());

        if (!ListUtil.isEmpty(typeList)) {

            int listSize = typeList.size();

            for (int i=0; i<listSize; i++) {
                ItemBean itemBean = typeList.get(i);
                typeNameList.add(itemBean.getTypeName());
            }
        }

        return typeNameList;
    }

    /**
     * 根据过滤字段类型返回过滤字段类型名称
     * @param filterType 过滤字段类型
     */
    private String getFilterNameByType(String filterType) {

        // Returns the name of the first item whose type equals filterType, or "" if none matches
        // or the list is empty or null.
        if (!ListUtil.isEmpty(mFilterTypes)) {
            for (ItemBean bean : mFilterTypes) {
                if (bean.getType().equals(filterType)) {
                    return bean.getTypeName();
                }
            }
        }

        return "";
    }

    /**
     * 根据逻辑关系类型返回逻辑关系类型名称
     * @param logicType 逻辑关系类型
     */
    private String getLogicNameByType(String logicType) {

        // Returns the name of the first item whose type equals logicType, or "" if none matches,
        // which leaves the label blank.
        if (!ListUtil.isEmpty(mLogicTypes)) {
            for (ItemBean bean : mLogicTypes) {
                if (bean.getType().equals(logicType)) {
                    return bean.getTypeName();
                }
            }
        }

        return "";
    }

    /**
     * The view's context must be the activity itself; any other context counts as not Chinese.
     */
    private boolean isChinese() {
        return getContext() instanceof LiteratureAdvancedSearchActivity
                && ((LiteratureAdvancedSearchActivity)getContext()).isChinese();
    }

    private boolean isEnglish() {
        return getContext() instanceof LiteratureAdvancedSearchActivity
                && ((LiteratureAdvancedSearchActivity)getContext()).isEnglish();
    }
}
