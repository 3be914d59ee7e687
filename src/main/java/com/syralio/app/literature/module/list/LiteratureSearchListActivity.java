/*
 * Shows a paged list of literature search results, Chinese or English and ordinary or advanced, as
 * chosen by the Intent extras injected in onCreate. onCreate injects the extras, builds the header
 * for the language, creates the presenter and requests page 1. Loading more pages, re-sorting and
 * the English filter all share one query state: mCurrentPage, mSortType, mLiteratureTypes and the
 * year fields. The presenter answers through the IView callbacks, which clear the list when the
 * page is 1 and append rows otherwise.
 */
package com.syralio.app.literature.module.list;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvitor.base.manager.AuthorityCheckManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.literature.R;
import com.syralio.app.literature.api.bean.LiteratureInfo;
import com.syralio.app.literature.view.LiteratureChineseHeaderView;
import com.syralio.app.literature.view.LiteratureEnglishHeaderView;
import com.syralio.app.literature.view.LiteratureTypesPopWindow;

import java.util.List;

@Route(path = "/literature/searchList")
public class LiteratureSearchListActivity extends FragmentActivity implements LiteratureSearchListContract.IView {
    /**
     * Extra keys the caller puts in the Intent; they must match the strings the injector reads.
     */
    public static final String KEY_LITERATURE_LANGUAGE_TYPE = "key_literature_language_type";
    public static final String KEY_LITERATURE_SEARCH_MODE = "key_literature_search_mode";
    public static final String KEY_LITERATURE_SEARCH_KEYWORD = "key_literature_search_keyword";
    public static final String KEY_LITERATURE_START_YEAR = "key_literature_start_year";
    public static final String KEY_LITERATURE_END_YEAR = "key_literature_end_year";

    /**
     * Sort values sent as sortType to the Chinese searches only.
     */
    public static final int ORDER_TYPE_THEME = 0;
    public static final int ORDER_TYPE_TIME = 1;

    /**
     * 0 means Chinese and 1 means English, per isChinese and isEnglish; any other value adds no
     * header, sets no header listener and sends no query.
     */
    @Autowired(name = KEY_LITERATURE_LANGUAGE_TYPE)
    int mLanguageType;
    /**
     * 0 means ordinary search and 1 means advanced; any other value makes queryLiteratures send
     * nothing.
     */
    @Autowired(name = KEY_LITERATURE_SEARCH_MODE)
    int mSearchMode;
    @Autowired(name = KEY_LITERATURE_SEARCH_KEYWORD)
    String mKeyword;
    @Autowired(name = KEY_LITERATURE_START_YEAR)
    String mStartYear;
    @Autowired(name = KEY_LITERATURE_END_YEAR)
    String mEndYear;

    private CommonTitle mCtTitle;
    private FrameLayout mFlHeader;
    private CustomRecyclerView mRecyclerView;
    private ViewContainer mViewContainer;
    private LiteratureChineseHeaderView mHeaderChinese;
    private LiteratureEnglishHeaderView mHeaderEnglish;

    private LiteratureSearchListPresenter mPresenter;

    /**
     * The page index starts at 1. Setting it back to 1 makes the next success clear the list and
     * update the total label.
     */
    private int mCurrentPage = 1;
    private int mSortType = ORDER_TYPE_THEME; //0主题  1时间
    /**
     * Comma-free types string chosen in the filter popup; it stays null until the popup is
     * confirmed, so advanced English searches send null before that.
     */
    private String mLiteratureTypes;
    private TextView mTvSearchTotalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.literature_activity_literature_search_list);

        // Must run before initView, because the choice of header reads mLanguageType.
        ARouter.getInstance().inject(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mTvSearchTotalCount = findViewById(R.id.tv_search_total_count);
        mCtTitle = findViewById(R.id.ct_title);
        mFlHeader = findViewById(R.id.fl_header);
        // The filter popup is a view in this layout, found by id, not a separate window object.
        mPopWindow=findViewById(R.id.pop_window);
        mRecyclerView = findViewById(R.id.recycler_view);
        mViewContainer = findViewById(R.id.view_container);
        View emptyView = mViewContainer.setContainerEmptyView(R.layout.common_empty_view_new);
        ImageView ivEmptyIcon = emptyView.findViewById(R.id.iv_empty_icon);
        ivEmptyIcon.setImageResource(R.mipmap.literature_empty);
        TextView tvEmptyPromot = emptyView.findViewById(R.id.tv_empty_prompt);
        tvEmptyPromot.setText(R.string.literature_empty_search_prompt);

        // Only one header is inflated and the other stays null, so initListener repeats the same
        // language checks before using either.
        if (isChinese()) {
            mHeaderChinese = (LiteratureChineseHeaderView) LayoutInflater.from(this).inflate(R.layout.literature_header_chinese_view, null);
            mFlHeader.addView(mHeaderChinese);
        } else if (isEnglish()) {
            mHeaderEnglish = (LiteratureEnglishHeaderView) LayoutInflater.from(this).inflate(R.layout.literature_header_english_view, null);
            mFlHeader.addView(mHeaderEnglish);
        }
    }

    private void initData() {
        mPresenter = new LiteratureSearchListPresenter(this, this);

        queryLiteratures();
    }

    /**
     * 查询文献
     */
    private void queryLiteratures() {
        // Picks one of four presenter calls from mode and language. The Chinese calls send
        // sortType and a page size of 20; the English calls send neither. For example, language 1,
        // mode 1 and page 2 give englishLiteratureAdvanceSearch(keyword, types, startYear,
        // endYear, 2).
        if (isOrdinarySearch()) {
            if (isChinese()) {
                mPresenter.chineseLiteratureSearch(mKeyword, mSortType, mCurrentPage, 20);
            } else if (isEnglish()) {
                mPresenter.englishLiteratureSearch(mKeyword, mCurrentPage);
            }
        } else if (isAdvancedSearch()) {
            if (isChinese()) {
                mPresenter.chineseLiteratureAdvanceSearch(mKeyword, mSortType, mStartYear, mEndYear, mCurrentPage, 20);
            } else if (isEnglish()) {
                mPresenter.englishLiteratureAdvanceSearch(mKeyword, mLiteratureTypes, mStartYear, mEndYear, mCurrentPage);
            }
        }
    }

    /**
     * Set to true when the English filter is confirmed and never cleared, so every later load-more
     * goes through queryEnglishFilterLiteratures.
     */
    private boolean mIsUseFilter; //默认false

    /**
     * In ordinary mode this uses the separate filter endpoint. In advanced mode it makes the same
     * call as queryLiteratures, now with the types and years from the popup.
     */
    private void queryEnglishFilterLiteratures() {
        if (isOrdinarySearch()) {
            mPresenter.englishLiteratureFilter(mKeyword, mLiteratureTypes, mStartYear, mEndYear, mCurrentPage);
        } else if (isAdvancedSearch()) {
            mPresenter.englishLiteratureAdvanceSearch(mKeyword, mLiteratureTypes, mStartYear, mEndYear, mCurrentPage);
        }
    }

    private LiteratureTypesPopWindow mPopWindow;


    private void initListener() {
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                final LiteratureInfo literatureInfo = (LiteratureInfo) adapter.getItemObject(position);

                // The detail screen opens only from onAuthed, after the login and authority check
                // passes; a new callback is registered on each click.
                AuthorityCheckManager.getInstance().setOnCheckedStateCallback(new AuthorityCheckManager.OnCheckLoginAndAuthCallbackImpl(LiteratureSearchListActivity.this) {
                    @Override
                    public void onAuthed() {
                        // The adapter item may be null, in which case nothing opens.
                        if (literatureInfo != null) {
                            ARouterIntentUtils.showLiteratureDetail(mLanguageType, literatureInfo.getId(), literatureInfo.getType());
                        }
                    }
                });
            }
        });

        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // The page is incremented before the query, so the request asks for the next page,
                // and onRefresh keeps the existing rows because the page is above 1.
                mCurrentPage++;

                // Only English searches that went through the filter use the filter path; every
                // other case repeats the original query for the new page.
                if (isEnglish() && mIsUseFilter) {
                    queryEnglishFilterLiteratures();
                } else {
                    queryLiteratures();
                }
            }
        });

        if (isChinese()) {
            mHeaderChinese.setOnClickBtnListener(new LiteratureChineseHeaderView.OnClickBtnListener() {
                @Override
                public void onClick(int position) {
                    // Positions 0 and 1 change the sort and reset to page 1, so the new results
                    // replace the list. Position 2 opens the advanced search screen instead of
                    // querying.
                    if (position == 0) {
                        mSortType = ORDER_TYPE_THEME;
                        mCurrentPage = 1;
                        queryLiteratures();
                    } else if (position == 1) {
                        mSortType = ORDER_TYPE_TIME;
                        mCurrentPage = 1;
                        queryLiteratures();
                    } else if (position == 2) {
                        ARouterIntentUtils.showLiteratureAdvancedSearch(mLanguageType);
                    }
                }
            });
        } else if (isEnglish()) {
            mHeaderEnglish.setOnClickBtnListener(new LiteratureEnglishHeaderView.OnClickBtnListener() {
                @Override
                public void onClick(int position) {
                    // Position 0 opens the filter popup and position 1 opens advanced search;
                    // English has no sort buttons.
                    if (position == 0) {
                        alertFilterDialog();
                    } else if (position == 1) {
                        ARouterIntentUtils.showLiteratureAdvancedSearch(mLanguageType);
                    }
                }
            });
        }
    }

    private void alertFilterDialog() {
        mPopWindow.setOnClickOkListener(new LiteratureTypesPopWindow.OnClickOkLitener() {
            @Override
            public void onClickOk(String types, String startYear, String endYear) {
                // The popup's years overwrite the injected years, so every later query, including
                // load-more, uses the filtered range.
                mLiteratureTypes=types;
                mStartYear=startYear;
                mEndYear=endYear;

                // Resetting to page 1 makes the next success clear the old rows and refresh the
                // total.
                mCurrentPage=1;
                mIsUseFilter=true;

                queryEnglishFilterLiteratures();
            }
        }).show();

    }

    @Override
    public void onChineseSuccess(List<LiteratureInfo> informationList) {
        // The list is cleared first, and only for page 1, before the new rows are added. The 20
        // passed here matches the Chinese page size used in queryLiteratures.
        mViewContainer.showContent();
        onRefresh();
        mRecyclerView.addItemViews(R.layout.literature_item_chinese_search_result_view, informationList, 20);
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void onEnglishSuccess(List<LiteratureInfo> informationList) {
        mViewContainer.showContent();
        onRefresh();
        mRecyclerView.addItemViews(R.layout.literature_item_english_search_result_view, informationList, 20);
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void onEmpty() {
        mViewContainer.showEmpty();
    }

    @Override
    public void setTotalCount(int count) {
        // Only page-1 responses change the label, so loading more pages leaves the first total in
        // place even though each response reports one.
        if (mCurrentPage == 1) {
            mTvSearchTotalCount.setText(getString(R.string.literature_search_total_count, String.valueOf(count)));
        }
    }

    @Override
    public void showLoading() {
        DialogManager.getInitialize().showLoadingDialog(this);
    }

    @Override
    public void dismissLoading() {
        DialogManager.getInitialize().dismissLoadingDialog(this);
    }

    /**
     * The presenter is built directly in initData, so nothing is stored here.
     */
    @Override
    public void setPresenter(LiteratureSearchListContract.IPresenter iPresenter) {

    }

    private boolean isChinese() {
        return this.mLanguageType == 0;
    }

    private boolean isEnglish() {
        return 1 == this.mLanguageType;
    }

    private boolean isAdvancedSearch() {
        return 1 == this.mSearchMode;
    }

    private boolean isOrdinarySearch() {
        return this.mSearchMode == 0;
    }

    /**
     * Called by both success callbacks before rows are added. With page 1 a fresh query replaces
     * the rows; with page 3 the new rows are appended.
     */
    private void onRefresh() {
        if (this.mCurrentPage == 1) {
            mRecyclerView.clearItemViews();
        }
    }
}
