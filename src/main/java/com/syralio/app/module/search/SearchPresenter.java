/*
 * Drives a search screen. It keeps the current query, stores a recent-search list in SPManager
 * under a key chosen by the From value given to the constructor, and sends queries to
 * SearchService, passing results or failures to the SearchContract.View. The constructor registers
 * itself with the view; start then shows the stored histories and, for HOME only, requests the hot
 * search list. Typed queries, re-sorts of the last query and hot entries all end in
 * onSearch(String, int), which saves the history before sending the request, so the list holds the
 * query even when the request fails.
 */
package com.syralio.app.module.search;

import android.content.Context;
import android.text.TextUtils;

import com.renvitor.base.Constants;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.api.bean.HotSearchInfo;
import com.syralio.app.api.bean.SearchInfo;
import com.syralio.app.api.services.SearchService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SearchPresenter extends SearchMatchPresenter implements SearchContract.Presenter {

    // 最大保留的历史搜索记录数
    private static final int MAX_HISTORIES_COUNT = 10;

    private SearchContract.View mView;
    private String mSearchContent;
    /**
     * Chooses both the history storage key and the content filter sent with each search.
     */
    private Constants.From mFrom;

    public SearchPresenter(Context context, SearchActivity view, Constants.From from) {
        super(context);
        mView = view;
        mFrom = from;

        mView.setPresenter(this);
    }

    @Override
    public void start() {
        refreshSearchHistories();
        if (mFrom == Constants.From.HOME) {
            ApiManager.getInitialize(SearchService.class).getHotSearchList(1, 1).enqueue(new CustomCallback<BaseDTO<List<HotSearchInfo>>>(mContext,true) {
                @Override
                public void onSuccess(Response<BaseDTO<List<HotSearchInfo>>> response) {
                    if (mView != null) {
                        mView.showHotSearch(response.body().getResult());
                    }
                }

                @Override
                public void onFail(String errorMsg) {

                }
            });

        }
    }

    private List<String> getSearchHistoriesList() {
        // Reads the list stored under the key for mFrom; onSearch treats a null result as an empty
        // history.
        return (List<String>) SPManager.getInitialize().readObject(getSearchHistoriesKey());
    }

    private void saveSearchHistoriesList(List<String> list) {
        SPManager.getInitialize().saveObject(getSearchHistoriesKey(), list);
    }

    /**
     * HOME and CONSTANTS use separate keys, so the two screens keep separate histories. Any other
     * From value gives a null key.
     */
    private String getSearchHistoriesKey() {
        if (mFrom == Constants.From.HOME) {
            return SPManager.SEARCH_HISTORIES;
        } else if (mFrom == Constants.From.CONSTANTS) {
            return SPManager.SEARCH_CONTACTS;
        }
        return null;
    }

    @Override
    public void onSearch(int sortType) {
        // Re-runs the last query with a new sort type, and does nothing until a query has been
        // made.
        if (TextUtils.isEmpty(mSearchContent)) {
            return;
        }
        onSearch(mSearchContent, sortType);
    }

    @Override
    public void onSearch(final String content, int sortType) {
        mSearchContent = content;

        // 保存搜索关键字
        List<String> histories = getSearchHistoriesList();
        // Keeps the list newest first, without duplicates and at most MAX_HISTORIES_COUNT long. An
        // existing copy is removed first; if the list is still full, the last (oldest) entry is
        // dropped; then the query goes to the front. With ten entries and a new query, the tenth
        // goes and the size stays ten. Repeating the third entry only moves it to the front.
        if (histories == null) {
            histories = new ArrayList<>();
        }
        if (histories.contains(content)) {
            histories.remove(content);
        }
        if (histories.size() >= MAX_HISTORIES_COUNT) {
            histories.remove(histories.size() - 1);
        }
        histories.add(0, content);
        saveSearchHistoriesList(histories);

        mView.showHistories(histories);

        mView.showLoadingDialog();
        String loadContentStr = null;
        // The filter string depends on mFrom and is passed to the service as given.
        switch (mFrom) {
            case HOME:
                loadContentStr = "1,2,3,5,6,8";
                break;
            case CONSTANTS:
                loadContentStr = "4";
                break;
        }

        // 加载数据
        ApiManager.getInitialize(SearchService.class).search(content, loadContentStr, 1, sortType).enqueue(new CustomCallback<BaseDTO<SearchInfo>>(mContext,true) {
            @Override
            public void onSuccess(Response<BaseDTO<SearchInfo>> response) {
                mView.dismissLoadingDialog();
                SearchInfo info = response.body().getResult();
                mView.showSearchContent(content, info);
            }

            @Override
            public void onFail(String errorMsg) {
                mView.dismissLoadingDialog();
                mView.showSearchContentFail();
            }
        });
        //搜索关键字大数据
        UtilImplSet.getmUploadBigDataUtils().uploadBigData(mContext.getClass().getName(), "hl_search_keyword",
                null, null, null, null,content, null, null);
    }

    @Override
    public void deleteSearchHistory(String history) {
        UmengBaseHelpr.onEvent(mContext, "search_deleteonehistory");
        List<String> histories = getSearchHistoriesList();
        // When no histories are stored, nothing is saved and the view is not updated.
        if (!ListUtil.isEmpty(histories)) {
            histories.remove(history);
            saveSearchHistoriesList(histories);
            mView.showHistories(histories);
        }
    }

    @Override
    public void clearSearchHistories() {
        UmengBaseHelpr.onEvent(mContext, "search_deleteallhistory");
        // Saving null replaces the stored list, and the view is told to show no histories.
        saveSearchHistoriesList(null);
        mView.showHistories(null);
    }

    @Override
    public void searchHot(HotSearchInfo info) {
        UmengBaseHelpr.onEvent(mContext, "search_hot");

        // Reports the chosen hot entry by its id. The response and any failure are ignored, and
        // the search below starts without waiting for this call.
        ApiManager.getInitialize(SearchService.class).searchHotCount(info.getId()).enqueue(new CustomCallback<BaseDTO>(mContext,true) {

            @Override
            public void onSuccess(Response<BaseDTO> response) {

            }

            @Override
            public void onFail(String errorMsg) {

            }
        });

        // Hot entries are searched with the fixed sort type 3.
        onSearch(info.getContent(), 3);
    }

    private void refreshSearchHistories() {
        List<String> list = getSearchHistoriesList();
        mView.showHistories(list);
    }

    @Override
    public String getMatchContent() {
        return mSearchContent;
    }
}
