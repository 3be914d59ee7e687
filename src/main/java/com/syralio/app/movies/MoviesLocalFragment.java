/*
 * Lists movies from the local product endpoint in a grid with pull-to-refresh and automatic paging
 * of 15 items. The base class takes the layout id from onCreateView and calls initView. A pull,
 * the first delayed load and reaching the grid's end all go through getMoviesList and share
 * pageNo. Each call shows a loading dialog. Responses are matched to the page they asked for; page
 * 1 replaces the grid contents and later pages append. There is no empty-state layout here, so an
 * empty first page just leaves the grid blank.
 */
package com.syralio.app.movies;

import android.view.View;
import android.widget.AbsListView;

import com.syralio.app.R;
import com.syralio.app.bean.Movie;
import com.syralio.app.movies.adapter.MoviesListInfoAdapter;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.fragment.BaseFragment;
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
import com.syralio.app.utils.LocalDisplay;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MoviesLocalFragment extends BaseFragment {

    @ViewInject(R.id.movies_list_info_gridview_frame)
    private PtrClassicFrameLayout ptr;

    @ViewInject(R.id.movies_list_info_gridview)
    private GridViewWithHeaderAndFooter gridView;
    @ViewInject(R.id.load_more_grid_view_container)
    private LoadMoreGridViewContainer loadMoreContainer;

    private int pageNo = 1;

    private MoviesListInfoAdapter adapter;
    private List<Movie> movies;


    @Override
    public int onCreateView() {
        // Returns a layout id rather than a View, and that layout must contain the three ids
        // injected above.
        return R.layout.movies_fragment_list_info;
    }

    @Override
    public void initView() {
        // ptr, gridView and loadMoreContainer are used at once, so they must already be injected
        // when initView runs.
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                getMoviesList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);

            }
        });

        ptr.setResistance(1.7f);
        ptr.setRatioOfHeaderHeightToRefresh(1.2f);
        ptr.setDurationToClose(200);
        ptr.setDurationToCloseHeader(1000);
        ptr.setPullToRefresh(false);
        ptr.setKeepHeaderWhenRefresh(true);
        // The 100 ms delay lets movies and the adapter below be created before the first request
        // and its callback touch them.
        ptr.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                getMoviesList();
            }
        }, 100);


        movies = new ArrayList<>();
        View headerMarginView = new View(getActivity());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        gridView.addHeaderView(headerMarginView);
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultFooter();
        adapter = new MoviesListInfoAdapter(getActivity(), movies);
        gridView.setAdapter(adapter);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Continues from pageNo as left by the last accepted response.
                getMoviesList();
            }
        });

    }

    private void getMoviesList() {
        showLoadingDialog();
        String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getApiUrl() + "cgi-bin/local_product.cgi", "pageno", String.valueOf(pageNo), "pagesize", "15", "os", "1", "product_type", "01", "sn", APUtils.getApSn());
        // Captured so the callback can tell whether a refresh or another response has moved pageNo
        // since this request was sent.
        final int requestPage = pageNo;
        RequestManager.instance().addRequest(getActivity(),url, new JsonListener<JSONArray>() {
            @Override
            public void getResult(JSONArray jsonArray) {
                // A mismatch means the response is out of date, for example page 2 arriving after
                // a refresh set pageNo back to 1, so it is dropped.
                if (requestPage != pageNo) {
                    return;
                }
                final List<Movie> list = JsonTools.getListObject(jsonArray.toString(), Movie.class);
                if (pageNo == 1) {
                    // Page 1 replaces the list in a posted task, which runs after pageNo has
                    // already advanced to 2 below.
                    ptr.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            movies.clear();
                            movies.addAll(list);
                            ptr.refreshComplete();
                            adapter.notifyDataSetChanged();

                        }
                    }, 0);

                } else {
                    movies.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                pageNo++;
                // Paging continues only when the page was full: 15 items keeps it on, fewer turns
                // it off, and 0 items also marks the result empty.
                loadMoreContainer.loadMoreFinish(list.size() <= 0, list.size() >= 15);
                dismissLoadingDialog();
            }

            @Override
            public void getError(String s) {
                // On failure pageNo is not advanced, so the next trigger asks for the same page
                // again, and loading stays enabled.
                ptr.refreshComplete();
                loadMoreContainer.loadMoreFinish(false, true);
                dismissLoadingDialog();
            }
        });
    }
}
