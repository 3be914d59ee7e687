/*
 * Hosts the literature search entry screen. It has a Chinese/English toggle, a search box, an
 * advanced-search link and a history panel. Switching language stores the current type, changes
 * the search hint, and replaces the history fragment with a new one for that language. A search or
 * a tapped history entry is first added to the current fragment's history, then routed to the
 * search list in ordinary mode. Analytics events are sent for language switches and for both
 * search buttons.
 */
package com.syralio.app.literature.module.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.widget.ClearEditText;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.literature.R;
import com.syralio.app.literature.module.history.LiteratureSearchHistoryFragment;
import com.syralio.app.literature.module.history.OnSelectHistoryListener;

/**
 * @categary 文献搜索页面
 */
@Route(path = "/literature/home")
public class LiteratureHomeSearchActivity extends FragmentActivity implements View.OnClickListener, OnSelectHistoryListener {

    /** 中文 */
    public static final int LANGUAGE_TYPE_CHINESE = 0;
    /** 英文 */
    public static final int LANGUAGE_TYPE_ENGLISH = 1;

    /**
     * The search-list route receives the mode. This screen only ever sends ordinary mode, plus the
     * keyword.
     */
    public static final int MODE_ORDINARY_SEARCH = 0;
    public static final int MODE_ADVANCED_SEARCH = 1;

    /**
     * 标题
     */
    private CommonTitle mCtTitle;
    /**
     * 中英文切换
     */
    private RadioGroup mRgLanguage;
    /**
     * 当前的语言
     */
    private int mCurrentLanguageType;
    /**
     * 搜索框
     */
    private ClearEditText mEtSearch;
    /**
     * 高级搜索
     */
    private TextView mTvAdvancedSearch;
    /**
     * 搜索
     */
    private TextView mTvSearch;
    /**
     * 历史记录
     */
    private FrameLayout mFlSearchHistory;
    private LiteratureSearchHistoryFragment mHistoryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.literature_activity_search_literature_home);
        // Views must be bound before initData, because switchLanguage sets the hint and fills
        // fl_search_history.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mCtTitle = (CommonTitle) findViewById(R.id.ct_title);
        mRgLanguage = (RadioGroup) findViewById(R.id.rg_language);
        mEtSearch = (ClearEditText) findViewById(R.id.et_search);
        mTvAdvancedSearch = (TextView) findViewById(R.id.tv_advanced_search);
        mTvAdvancedSearch.setOnClickListener(this);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mTvSearch.setOnClickListener(this);
        mFlSearchHistory = (FrameLayout) findViewById(R.id.fl_search_history);
    }

    private void initData() {
        switchLanguage(LANGUAGE_TYPE_CHINESE);
    }

    private void initListener() {
        mRgLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                if (checkedId == R.id.rb_language_chinese) {// 中文
                    switchLanguage(LANGUAGE_TYPE_CHINESE);
                    UmengBaseHelpr.onEvent(LiteratureHomeSearchActivity.this, "journal_chinese");
                } else if (checkedId == R.id.rb_language_english) {// 英文
                    UmengBaseHelpr.onEvent(LiteratureHomeSearchActivity.this, "journal_pubmed");
                    switchLanguage(LANGUAGE_TYPE_ENGLISH);
                }
            }
        });
    }

    /**
     * Called once with Chinese from initData, then by the radio listener. The initial call does
     * not go through the listener, so it sends no analytics event.
     */
    private void switchLanguage(int type) {
        mCurrentLanguageType = type;
        if (type == LANGUAGE_TYPE_CHINESE) {// 中文
            mEtSearch.setHint(R.string.literature_hint_chinese);
        } else if (LANGUAGE_TYPE_ENGLISH == type) {// 英文
            mEtSearch.setHint(R.string.literature_hint_english);
        }
        switchHistoryRecords(mCurrentLanguageType);
    }

    /**
     * 切换历史记录
     */
    private void switchHistoryRecords(int languageType) {
        // A new fragment is made on every switch, and replace removes the old one. The old
        // fragment's onPause saves its list under its own key, so each language keeps separate
        // history.
        mHistoryFragment = LiteratureSearchHistoryFragment.newInstance(languageType);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The replace call is made as an argument here, so the transaction is filled in and the
        // instrumentation hook receives the same result.
        VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.fl_search_history, mHistoryFragment,
            fragmentTransaction.replace(R.id.fl_search_history, mHistoryFragment));
        // commitAllowingStateLoss commits without throwing even if the activity state has already
        // been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tv_advanced_search) {// 高级检索
            // Advanced search gets only the current language and no keyword.
            ARouterIntentUtils.showLiteratureAdvancedSearch(mCurrentLanguageType);
            UmengBaseHelpr.onEvent(LiteratureHomeSearchActivity.this,
                mCurrentLanguageType == LANGUAGE_TYPE_CHINESE ? "journal_chinese_high" : "journal_pubmed_high");
        } else if (id == R.id.tv_search) {// 搜索列表
            UmengBaseHelpr.onEvent(LiteratureHomeSearchActivity.this,
                mCurrentLanguageType == LANGUAGE_TYPE_CHINESE ? "journal_chinese_search" : "journal_pubmed_search");
            if (checkNotEmpty()) {
                // The trimmed term is recorded before navigating. This depends on the history
                // fragment having resumed, since addHistory uses the list and adapter that its
                // setData creates.
                mHistoryFragment.addHistory(getSearchKeyboard());
                ARouterIntentUtils.showLiteratureSearchList(MODE_ORDINARY_SEARCH, mCurrentLanguageType,
                    getSearchKeyboard(), null, null);
            }
        }
    }

    /**
     * 检查是否为空
     */
    private boolean checkNotEmpty() {
        if (TextUtils.isEmpty(getSearchKeyboard())) {
            ToastUtil.shortToast(R.string.literature_search_empty_prompt);
            return false;
        }
        return true;
    }

    private String getSearchKeyboard() {
        // Trims whitespace, so "  cancer " is searched and recorded as "cancer". A blank box
        // becomes "" and checkNotEmpty rejects it with a toast.
        return mEtSearch.getText().toString().trim();
    }

    @Override
    public void onSelectHistory(String history) {
        // Re-adding the tapped entry moves it to the front of the history before the same search
        // list opens for it.
        mHistoryFragment.addHistory(history);
        ARouterIntentUtils.showLiteratureSearchList(MODE_ORDINARY_SEARCH, mCurrentLanguageType, history, null, null);
    }
}
