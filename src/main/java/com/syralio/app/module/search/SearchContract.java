/*
 * Pairs the search screen's view and presenter interfaces. The view shows loading, hot searches,
 * history, results or a failure. The presenter runs searches by type, handles hot-search taps and
 * edits history.
 */
package com.syralio.app.module.search;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.api.bean.HotSearchInfo;
import com.syralio.app.api.bean.SearchInfo;

import java.util.List;

public class SearchContract {

    /**
     * Package-private, so only types in this package can implement it.
     */
    interface View extends BaseView<Presenter> {

        void showLoadingDialog();

        void dismissLoadingDialog();

        void showHotSearch(List<HotSearchInfo> hotSearchInfo);

        void showHistories(List<String> histories);

        void showSearchContent(String searchContnet, SearchInfo searchInfo);

        void showSearchContentFail();
    }

    public interface Presenter extends BasePresenter {
        void searchHot(HotSearchInfo hotSearchInfo);

        void onSearch(int type);

        void onSearch(String searchContent, int type);

        void clearSearchHistories();

        void deleteSearchHistory(String keyword);
    }
}
