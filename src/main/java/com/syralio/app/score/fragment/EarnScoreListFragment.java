/*
 * Shows a paged list of score products of one type, apps or games, chosen from the index argument.
 * The view is inflated once and reused, and the first creation loads page one. Scrolling to the
 * last row while the list is moving asks for the next page. Each response is parsed into ScoreApp
 * items, appended to the list the adapter reads, and the page counter advances. An
 * install-notifier observer refreshes the rows until onDestroy removes it.
 */
package com.syralio.app.score.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syralio.app.MelritixApplication;
import com.syralio.app.R;
import com.syralio.app.bean.Product;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.score.adapter.AppListAdapter;
import com.syralio.app.score.bean.ScoreApp;
import com.syralio.app.ui.fragment.BaseOldFragment;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.JsonTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;

public class EarnScoreListFragment extends BaseOldFragment {
	
	/**
	 * Argument key: 0 selects apps, 1 selects games, and any other value leaves the type at
	 * TYPE_APP.
	 */
	public static final String PARAM_INDEX = "index";
	
	// app列表
	public static final int INDEX_APP = 0;
	// 游戏列表
	public static final int INDEX_GAME = 1;
	
	/**
	 * Type codes sent as the "type" query parameter of every list request.
	 */
	public static final String TYPE_APP = "03";
	public static final String TYPE_GAME = "05";
	
	/**
	 * Sent as pagesize, and also the threshold: a page of exactly this many items means more may
	 * follow.
	 */
	private static int PAGE_SIZE = 10;
	
	private int mIndex;

	private View mView;
	
	private View mContentView;
	
	private ListView mListView;
	
	private AppListAdapter mAdapter;
	private Observer mInstallObserver;
	
	/**
	 * This is the same list instance the adapter reads. loadData(true) clears it and
	 * showContentView appends to it in place, casting it to ArrayList.
	 */
	private List<? extends Product> mDataList = new ArrayList<Product>();
    private String mAppType = TYPE_APP;
	/**
	 * One-based page number sent as pageno. It advances only after a non-empty page arrives.
	 */
	private int mCurrentPage = 1;
	private boolean isReresh = true;
    /**
     * Starts false, so loadData(false) sends nothing until a full page has been received.
     */
    private boolean hasMore = false;
    private int mScrollState;
    /**
     * Set before each request and cleared in both callbacks, so the scroll listener does not stack
     * requests.
     */
    private boolean isLoading = false;
	private boolean isInit = true;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, mIndex stays 0 and the type stays TYPE_APP.
		if (getArguments() != null) {
			mIndex = getArguments().getInt(PARAM_INDEX);
			switch (mIndex) {
			case INDEX_APP:
				mAppType = TYPE_APP;
				break;
			case INDEX_GAME:
				mAppType = TYPE_GAME;
				break;
			default:
				break;
			}
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached across onCreateView calls. On reuse it is only detached from
		// its old parent, and no data is reloaded.
		if(mView==null){
			mView = inflater.inflate(R.layout.score_fragment_app_list, container, false);
			
			initWidget();
			
			loadData(true);
			
		} else {
			removeParentView(mView);
		}
		return mView;
	}
	
	private void initWidget() {
		mContentView = mView.findViewById(R.id.app_content);
		
		mListView = (ListView) mView.findViewById(R.id.listview);
		
		mAdapter = new AppListAdapter(getActivity(), mDataList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mScrollState = scrollState;
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: firstVisibleItem 3 and visibleItemCount 7 give 9, which matches
				// totalItemCount 10 minus 1, so the next page is requested.
				int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
				// Paging fires only while the list is scrolling, not on layout passes made while
				// it is idle.
				if (mScrollState !=  AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if(lastVisibleItem == totalItemCount - 1){
						if (!isLoading) {
							loadData(false);
						}
					}
				}
			}
		});
		
		// The observer is kept in a field so that onDestroy can remove this exact instance from
		// the shared notifier.
		MelritixApplication.getInstance().getAppInstallNotifier().addObserver(mInstallObserver = new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * A refresh empties the list, redraws it and resets to page 1 before requesting. A non-refresh
	 * call requests the next page only while hasMore is set.
	 */
	public void loadData(boolean forRresh) {
		isLoading = true;
		if (forRresh) {
			isReresh = true;
			mDataList.clear();
			mAdapter.notifyDataSetChanged();
			mCurrentPage = 1;
		} else {
			isReresh = false;
			if (!hasMore) {
				return;
			}
		}
		
		initData();
	}
	
	private void initData() {
		String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getScoreProductList(),
					 			 		 "pageno", String.valueOf(mCurrentPage),
					 			 		 "pagesize", String.valueOf(PAGE_SIZE),
				 			 			 "os", "1",
				 			 			 "type", mAppType,
				 			 			 "sn", APUtils.getApSn());
		RequestManager.instance().addRequest(getActivity(), url, new JsonListener<JSONArray>() {

			@Override
			public void getResult(JSONArray jsonArray) {
				isLoading = false;
				if (mAppType.equals(TYPE_APP)) {
					
				} else if (mAppType.equals(TYPE_GAME)) {
					
				}
				// Both types are parsed as ScoreApp from the re-serialised array. A null parse
				// result leaves the list unchanged.
				List<ScoreApp> dataList = JsonTools.getListObject(jsonArray.toString(), ScoreApp.class);
				if (dataList!=null){
					showContentView(dataList);
				}
			}

			@Override
			public void getError(String errorMsg) {
				// Only the loading flag is cleared, so a later scroll can retry the same page.
				isLoading = false;
			}
			
		});
	}
	
	private void showContentView(List<? extends Product> list) {
		// The response may arrive after the fragment is detached; in that case nothing is changed.
		if (getActivity() == null) {
			return;
		}
		
		int listSize = list.size();
		// Example: 10 items advance the page and keep hasMore true; 4 items advance it and clear
		// hasMore; 0 items clear hasMore and add nothing.
		if (listSize>0 && listSize==PAGE_SIZE) {
			mCurrentPage++;
			hasMore = true;
		} else if(listSize>0 && listSize<PAGE_SIZE){
			mCurrentPage++;
			hasMore = false;
		} else if(listSize == 0){
			hasMore = false;
			return;
		}
		
		// The content container is revealed by the first non-empty page.
		if(mContentView.getVisibility()!=View.VISIBLE){
			mContentView.setVisibility(View.VISIBLE);
		}
		((ArrayList<Product>)mDataList).addAll(list);
		
		mAdapter.notifyDataSetChanged();
	}
	
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes only the observer added in initWidget from the shared notifier.
		MelritixApplication.getInstance().getAppInstallNotifier().deleteObserver(mInstallObserver);
	}

}
