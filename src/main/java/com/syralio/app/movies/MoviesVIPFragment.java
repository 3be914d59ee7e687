/*
 * Shows the VIP video list as a grid that loads 15 items per page, with pull-to-refresh at the top
 * and automatic load-more at the bottom. initView wires both gestures and a delayed first load to
 * getMoviesList, which requests page pageNo and advances it after each successful reply. Results
 * are written into the movies list that MoviesListInfoAdapter shares, and then the adapter is
 * notified; page 1 replaces the contents, and later pages append.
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

/**
* @ClassName: MoviesVIPFragment 
* @Description: 电影（VIP视频）
*/
public class MoviesVIPFragment extends BaseFragment
{
	@ViewInject(R.id.movies_list_info_gridview_frame)
	private PtrClassicFrameLayout ptr;
	
	@ViewInject(R.id.movies_list_info_gridview)
	private GridViewWithHeaderAndFooter gridView;
	
	/**
	 * Page number the next request asks for. It starts at 1, is reset to 1 by a refresh, and is
	 * incremented after each successful reply.
	 */
	private int pageNo=1;
	
	private List<Movie> movies;
	
	private MoviesListInfoAdapter adapter;
	
	private String tagId;
	
	private String typeId;
	
	@ViewInject(R.id.load_more_grid_view_container)
	private LoadMoreGridViewContainer loadMoreContainer;
	
	@Override
	public int onCreateView() {
		return R.layout.movies_fragment_list_info;
	}

	@Override
	public void initView() {
		ptr.setLastUpdateTimeRelateObject(this);
		ptr.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				pageNo = 1;
				getMoviesList();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// A pull only starts a refresh when the grid cannot scroll further up, so a pull
				// in the middle of the list scrolls it instead.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);
			}
		});
		ptr.setResistance(1.7f);
		ptr.setRatioOfHeaderHeightToRefresh(1.2f);
		ptr.setDurationToClose(200);
		ptr.setDurationToCloseHeader(1000);
		ptr.setPullToRefresh(false);
		ptr.setKeepHeaderWhenRefresh(true);
		// The first load is queued on the frame rather than run here, so it starts at least 100 ms
		// later, after the list and adapter below are set up.
		ptr.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageNo = 1;
				getMoviesList();
			}
		}, 100);
		
		tagId = this.getArguments().getString("tag_id");
		typeId = this.getArguments().getString("type_id");
		
		movies = new ArrayList<Movie>();
		
		//顶部加留白View
		View headerMarginView = new View(getActivity());
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, LocalDisplay.dp2px(20));
		headerMarginView.setLayoutParams(layoutParams);
		gridView.addHeaderView(headerMarginView);
		
		loadMoreContainer.setAutoLoadMore(true);
		loadMoreContainer.useDefaultFooter();
		adapter = new MoviesListInfoAdapter(getActivity(), movies);
		gridView.setAdapter(adapter);
		//上拉加载更多
		loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				getMoviesList();
			}
		});
	}
	
	/**
	* @Title: getMoviesList 
	* @Description: 分页获取VIP视频列表
	 */
	private void getMoviesList() {
		final String url = HttpUrlManager.getInstance().getApiUrl()+"cgi-bin/out_product.cgi";
		final String sendUrl = UrlUtils.getGetUrl(url, "pageno", String.valueOf(pageNo), "pagesize", "15",
				"os", "1", "product_type", "01", "sn", APUtils.getApSn());
		final int requestPage = pageNo;
		RequestManager.instance().addRequest(getActivity(), sendUrl, new JsonListener<JSONArray>() {
			@Override
			public void getResult(JSONArray t) {
				// Drops a stale reply: if a refresh reset pageNo to 1 while page 3 was loading,
				// requestPage is 3 and pageNo is 1, so the page-3 items are not appended.
				if (requestPage != pageNo) {
					return;
				}
				final List<Movie> list = JsonTools.getListObject(t.toString(), Movie.class);
				// Page 1 replaces the list instead of appending, and the posted runnable also ends
				// the refresh animation before redrawing.
				if(pageNo == 1) {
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
				// The first flag is true only for an empty page, and the second is true only for a
				// full page: 15 items give (false, true), 7 give (false, false), 0 give (true,
				// false).
				loadMoreContainer.loadMoreFinish(list.size()>0 ? false : true, list.size() < 15 ? false : true);
			}
			// On error the list and pageNo keep their values, so the next load asks for the
			// same page again.
			@Override
			public void getError(String err) {
				ptr.refreshComplete();
				// Reports a non-empty result with more to load, so the footer stays ready for
				// another attempt.
				loadMoreContainer.loadMoreFinish(false, true);
			}
		});
	}
}
