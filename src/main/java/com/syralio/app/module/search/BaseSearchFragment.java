/*
 * Base for search result tabs. On view creation it reads the query text, the SearchInfo summary
 * and the chat session list from the fragment arguments. When a SearchContentEvent arrives it
 * replaces all three, writes them back into the arguments, resets paging to page 1 and calls
 * initData again. It subscribes to the event bus in onCreateView and unsubscribes in onDestroy.
 * Subclasses supply the view that hosts the status layout and implement initData, which reads
 * mPage.
 */
package com.syralio.app.module.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvitor.base.BaseFragment;
import com.renvitor.base.manager.EventBusManager;
import com.syralio.app.R;
import com.syralio.app.api.bean.SearchInfo;
import com.syralio.app.event.SearchContentEvent;
import com.syralio.app.module.search.bean.SearchSessionInfo;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

import java.util.ArrayList;

public abstract class BaseSearchFragment extends BaseFragment {
    protected String mSearchContent;
    protected SearchInfo mSearchInfo;
    protected ArrayList<SearchSessionInfo> mSessionList;
    /**
     * Page counter used by subclasses; 1 marks a first page or a fresh query.
     */
    protected int mPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBusManager.register(this);
        // Arguments must be set; the keys match those SearchActivity puts into each tab's bundle.
        mSearchContent = getArguments().getString(SearchActivity.SEARCH_KEY);
        mSearchInfo = (SearchInfo) getArguments().getSerializable("info_key");
        mSessionList = (ArrayList<SearchSessionInfo>) getArguments().getSerializable("list_key");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void showLoadingLayout() {
        // Later pages load without covering existing results with the loading layout.
        if (mPage == 1) {
            super.showLoadingLayout();
        }
    }

    public abstract View getStatusLayout();

    /**
     * The error layout's refresh asks again for the page that failed; mPage only advances on
     * success.
     */
    @Override
    protected void reloadData() {
        initData();
    }

    @Override
    protected StatusLayoutManager.Builder createStatusLayoutConfig() {
        return createDefaultBuilder(getStatusLayout())
                .setDefaultEmptyImage(R.drawable.icon_search_empty)
                .setDefaultEmptyText(R.string.prompt_search_empty);
    }

    public void onEventMainThread(SearchContentEvent event) {
        mSearchContent = event.getContent();
        mSearchInfo = event.getSearchInfo();
        mSessionList = event.getSessionInfoList();

        // Written back so that a recreated fragment reads the latest query in onCreateView rather
        // than the one it was first created with.
        getArguments().putString(SearchActivity.SEARCH_KEY, mSearchContent);
        getArguments().putSerializable("info_key", mSearchInfo);
        getArguments().putSerializable("list_key", mSessionList);

        // Reset before initData so the new query starts from the first page and shows the loading
        // layout.
        mPage = 1;
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusManager.unregister(this);
    }
}
