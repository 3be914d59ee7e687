/*
 * Pairs the search list screen with its presenter. The view takes rows, the empty state, the total
 * and loading state; the presenter offers Chinese and English searches in ordinary, advanced and
 * filtered forms.
 */
package com.syralio.app.literature.module.list;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.literature.api.bean.LiteratureInfo;

import java.util.List;

public interface LiteratureSearchListContract {

    interface IView extends BaseView<IPresenter> {
        void onChineseSuccess(List<LiteratureInfo> informationList);
        void onEnglishSuccess(List<LiteratureInfo> informationList);
        void onEmpty();
        void setTotalCount(int count);

        void showLoading();
        void dismissLoading();
    }

    interface IPresenter extends BasePresenter {
        /**
         * pageIndex starts at 1; the Chinese searches also take a pageSize and a sortType, while
         * the English ones take neither.
         */
        void chineseLiteratureSearch(String keyword, Integer sortType, Integer pageIndex, Integer pageSize);
        void chineseLiteratureAdvanceSearch(String keyword, Integer sortType, String startYear, String endYear, Integer pageIndex, Integer pageSize);
        void englishLiteratureSearch(String keyword, Integer pageIndex);
        void englishLiteratureAdvanceSearch(String keyword, String types , String startYear, String endYear, Integer pageIndex);
        void englishLiteratureFilter(String keyword, String types , String startYear, String endYear, Integer pageIndex);
    }
}
