/*
 * onCreate sets up the screen, year pickers and parameter file first, then adds three default
 * rows. Each row's LiteratureAdvancedSearchItemInfo is held both in mItemInfos and as that
 * recycler row's item, so search() reads the values the objects hold at click time. search() keeps
 * rows with a keyword and passes them as JSON, together with the language type and the two trimmed
 * year texts, to the result-list route. If the parameter file gives null, new rows start with no
 * codes.
 */
package com.syralio.app.literature.module.filter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.AssetsUtil;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.literature.R;
import com.syralio.app.literature.bean.LiteratureAdvancedSearchItemInfo;
import com.syralio.app.literature.bean.LiteratureSelectItemInfo;
import com.syralio.app.literature.helper.YearStartToEndHelper;
import com.syralio.app.literature.module.home.LiteratureHomeSearchActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 文献高级检索: 多行"逻辑关系 + 检索字段 + 关键词"(每行由 LiteratureItemAdvancedSearchView 编辑)
 * 加起止年份。检索时把填了关键词的行以 JSON 数组作为关键词, 以高级检索模式打开检索结果页。
 * 路由参数 "type": 0 中文(万方), 1 英文(PubMed)。
 */
@Route(path = "/literature/advancedSearch")
public class LiteratureAdvancedSearchActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Rows shown on open; the add-condition button adds more.
     */
    private static final int DEFAULT_ROW_COUNT = 3;
    /**
     * Earliest year offered. The latest is the current calendar year, read once in onCreate.
     */
    private static final int MIN_YEAR = 1900;

    private int mLanguageType;
    private CommonTitle mCtTitle;
    private CustomRecyclerView mRecyclerView;
    private TextView mTvAddCondition;
    private TextView mTvStartYear;
    private TextView mTvEndYear;
    private TextView mTvSearch;
    private final List<LiteratureAdvancedSearchItemInfo> mItemInfos = new ArrayList<>();
    private LiteratureSelectItemInfo mSelectItemInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.literature_activity_advanced_search);
        // A missing type extra defaults to Chinese.
        mLanguageType = getIntent().getIntExtra("type", LiteratureHomeSearchActivity.LANGUAGE_TYPE_CHINESE);

        mCtTitle = (CommonTitle) findViewById(R.id.ct_title);
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        mTvAddCondition = (TextView) findViewById(R.id.tv_add_condition);
        mTvStartYear = (TextView) findViewById(R.id.tv_start_year);
        mTvEndYear = (TextView) findViewById(R.id.tv_end_year);
        mTvSearch = (TextView) findViewById(R.id.tv_search);

        mTvAddCondition.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        YearStartToEndHelper.newInstance(mTvStartYear, mTvEndYear, MIN_YEAR, Calendar.getInstance().get(Calendar.YEAR));

        // Must be parsed before the default rows are added, because addCondition reads it for
        // their codes.
        mSelectItemInfo = JSONObject.parseObject(AssetsUtil.getFileString("LiteratureParams.json", this),
                LiteratureSelectItemInfo.class);
        // The list layout is set before the first row is added.
        mRecyclerView.initListLayout(1, false);
        for (int i = 0; i < DEFAULT_ROW_COUNT; i++) {
            addCondition();
        }
    }

    public boolean isChinese() {
        // Any type other than the two constants makes both checks false, and addCondition then
        // uses the English filters.
        return mLanguageType == LiteratureHomeSearchActivity.LANGUAGE_TYPE_CHINESE;
    }

    public boolean isEnglish() {
        return mLanguageType == LiteratureHomeSearchActivity.LANGUAGE_TYPE_ENGLISH;
    }

    /**
     * 新增一行检索条件, 逻辑关系和检索字段默认取各自列表的第一项
     */
    private void addCondition() {
        LiteratureAdvancedSearchItemInfo info = new LiteratureAdvancedSearchItemInfo();
        if (mSelectItemInfo != null) {
            // The logic code comes from the first logicRelative entry. The field code comes from
            // the first Chinese or English filter, depending on language.
            info.setLogicType(firstType(mSelectItemInfo.getLogicRelative()));
            info.setFilterType(firstType(isChinese() ? mSelectItemInfo.getChineseFilters() : mSelectItemInfo.getEnglishFilters()));
        }
        mItemInfos.add(info);
        // The same info object goes into mItemInfos and into the row, so both share it.
        mRecyclerView.addItemView(R.layout.literature_item_advanced_search_view, info);
        // This notifies once per added row, so onCreate notifies three times.
        mRecyclerView.notifyDataSetChanged();
    }

    private static String firstType(List<LiteratureSelectItemInfo.ItemBean> list) {
        // A null or empty list gives a null code.
        return ListUtil.isEmpty(list) ? null : list.get(0).getType();
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the fields set in onCreate.
        if (v == mTvAddCondition) {
            addCondition();
        } else if (v == mTvSearch) {
            search();
        }
    }

    private void search() {
        List<LiteratureAdvancedSearchItemInfo> conditions = new ArrayList<>();
        for (LiteratureAdvancedSearchItemInfo info : mItemInfos) {
            // Rows with a null or empty keyword are skipped. A keyword of spaces only is kept,
            // because isEmpty does not trim.
            if (!TextUtils.isEmpty(info.getKeyword())) {
                conditions.add(info);
            }
        }
        // With no kept rows, a toast is shown and nothing opens.
        if (conditions.isEmpty()) {
            ToastUtil.shortToast(R.string.literature_advanced_search_keyword_empty);
            return;
        }
        // Each kept row becomes one object in a JSON array, in the order the rows were added.
        ARouterIntentUtils.showLiteratureSearchList(LiteratureHomeSearchActivity.MODE_ADVANCED_SEARCH, mLanguageType,
                JSON.toJSONString(conditions), emptyToNull(mTvStartYear), emptyToNull(mTvEndYear));
    }

    private static String emptyToNull(TextView textView) {
        // A year text of " 2010 " becomes "2010", and blank text becomes null.
        String text = textView.getText().toString().trim();
        return TextUtils.isEmpty(text) ? null : text;
    }
}
