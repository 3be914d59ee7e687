/*
 * Shows one tag's movies in a grid with pull-to-refresh and automatic paging, 15 items per page. A
 * pull and the first load both reset pageNo to 1 and call getMoviesList; reaching the grid's end
 * calls it with the current pageNo, which each accepted response advances. All three triggers
 * share pageNo. Each request remembers the page it asked for, so a response that no longer matches
 * is ignored. Page 1 replaces the contents and switches between the grid and an empty layout;
 * later pages append.
 */
package com.syralio.app.movies;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.syralio.app.R;
import com.syralio.app.bean.Movie;
import com.syralio.app.movies.adapter.MoviesListInfoAdapter;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.fragment.BaseOldFragment;
import com.syralio.app.ui.view.GridViewWithHeaderAndFooter;
import com.syralio.app.ui.view.loadmore.LoadMoreContainer;
import com.syralio.app.ui.view.loadmore.LoadMoreGridViewContainer;
import com.syralio.app.ui.view.loadmore.LoadMoreHandler;
import com.syralio.app.ui.view.uitra.PtrClassicFrameLayout;
import com.syralio.app.ui.view.uitra.PtrDefaultHandler;
import com.syralio.app.ui.view.uitra.PtrFrameLayout;
import com.syralio.app.ui.view.uitra.PtrHandler;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.JsonTools;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.utils.LocalDisplay;
import com.syralio.app.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MoviesListInfoFragment extends BaseOldFragment {

    @ViewInject(R.id.movies_list_info_gridview_frame)
    private PtrClassicFrameLayout ptr;

    @ViewInject(R.id.movies_list_info_gridview)
    private GridViewWithHeaderAndFooter gridView;
    @ViewInject(R.id.load_more_grid_view_container)
    private LoadMoreGridViewContainer loadMoreContainer;
    @ViewInject(R.id.empty_content_layout)
    private LinearLayout mEmptyLayout;

    /**
     * Next page to request: it starts at 1, is reset to 1 on refresh and is incremented only after
     * a response is accepted.
     */
    private int pageNo = 1;

    private MoviesListInfoAdapter adapter;
    /**
     * This is the same list instance handed to the adapter, so it is only cleared and appended to,
     * never replaced.
     */
    private List<Movie> movies;

    private String tagId,mOrderBy;
    private String typeId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        mView = inflater.inflate(R.layout.movies_fragment_list_info, container, false);
        ViewUtils.inject(this, mView);
        init();
        removeParentView(mView);
        return mView;
    }

    private void init() {
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                getMoviesList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the grid itself can't scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);

            }
        });

        ptr.setResistance(1.7f);
        ptr.setRatioOfHeaderHeightToRefresh(1.2f);
        ptr.setDurationToClose(200);
        ptr.setDurationToCloseHeader(1000);
        ptr.setPullToRefresh(false);
        ptr.setKeepHeaderWhenRefresh(true);
        // The first load is posted with a 100 ms delay, so it runs after the rest of init has set
        // tagId, typeId, mOrderBy, movies and the adapter that getMoviesList and its callback use.
        ptr.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                getMoviesList();
            }
        }, 100);


        tagId = getArguments().getString("tag_id");
        typeId = getArguments().getString("type_id");
        mOrderBy = getArguments().getString("order_by");
        movies = new ArrayList<>();
        View headerMarginView = new View(getActivity());
        // A 20 dp blank header adds spacing above the first row of cells.
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        gridView.addHeaderView(headerMarginView);
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultFooter();
        adapter = new MoviesListInfoAdapter(getActivity(), movies);
        gridView.setAdapter(adapter);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // There is no reset here: this uses pageNo as advanced by the last accepted
                // response, for example 2 after the first page.
                getMoviesList();
            }
        });

    }

    private void getMoviesList() {
        // StringUtil.getString combines the tag id and the type id into the single "tagid"
        // parameter.
        String[] tagid = {tagId,typeId};
        final int requestPage = pageNo;
        RequestManager.instance().addRequest(getActivity(), UrlUtils.getGetUrl(HttpUrlManager.getInstance().getApiUrl() + "/cgi-bin/tag_filter.cgi", "tagid", StringUtil.getString(tagid), "pageno", String.valueOf(pageNo), "pagesize", "15", "os", "1", "type", "01", "order", mOrderBy, "set", "", "sn", APUtils.getApSn()), new JsonListener<JSONArray>() {
            @Override
            public void getResult(JSONArray jsonArray) {
                // Drops stale responses. If a refresh resets pageNo to 1 while page 3 is in
                // flight, that response has requestPage 3 and is discarded. Likewise, of two
                // overlapping page-1 requests only the first to return is applied, because it
                // moves pageNo to 2.
                if (requestPage != pageNo) {
                    return;
                }
                final List<Movie> list = JsonTools.getListObject(jsonArray.toString(), Movie.class);
                if (pageNo == 1) {
                    // The replacement is posted, so pageNo++ and loadMoreFinish below run before
                    // the list is actually swapped.
                    ptr.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            movies.clear();
                            movies.addAll(list);
                            ptr.refreshComplete();
                            adapter.notifyDataSetChanged();
                            if (!ListUtil.isEmpty(list)) {
                                gridView.setVisibility(View.VISIBLE);
                                mEmptyLayout.setVisibility(View.GONE);
                            } else {
                                gridView.setVisibility(View.GONE);
                                mEmptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 0);

                } else {
                    movies.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                pageNo++;
                // The first flag is true for an empty page, the second only for a full page: 15
                // items keeps paging on, while 7 or 0 items stops it.
                loadMoreContainer.loadMoreFinish(list.size() <= 0, list.size() >= 15);
            }

            @Override
            public void getError(String s) {
                ptr.refreshComplete();
                // pageNo is left unchanged on error, so the next load-more asks for the same page
                // again.
                loadMoreContainer.loadMoreFinish(false, true);
            }
        });
    }


}
