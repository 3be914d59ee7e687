/*
 * Shows a banner pager with a page indicator above a list of video categories, both filled by
 * network requests. initView creates the empty adapters and ties the indicator to the pager.
 * onViewCreated then starts the banner request and the category request, whose callbacks write
 * into those adapters. A loading dialog is shown before the requests and dismissed when the banner
 * request succeeds or fails; the category request does not touch it. Auto-scrolling runs only
 * between onResume and onPause.
 */
package com.syralio.app.movies;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.syralio.app.R;
import com.syralio.app.bean.Cat;
import com.syralio.app.bean.VideoCategory;
import com.syralio.app.movies.adapter.MoviesHotAdapter;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.fragment.BaseFragment;
import com.syralio.app.ui.view.adapter.ImageAdapter;
import com.syralio.app.ui.view.autoscrollview.AutoScrollViewPager;
import com.syralio.app.ui.view.autoscrollview.CirclePageIndicator;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.JsonTools;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MoviesHotFragment extends BaseFragment{
	
	@ViewInject(R.id.movies_viewflow)
	private AutoScrollViewPager mMoviesViewFlow;
	
	@ViewInject(R.id.movies_hot_listview)
	private ListView listView;
	
	@ViewInject(R.id.movies_viewflow_indic)
	private CirclePageIndicator mMoviesFlowIndicator;
	
	private ImageAdapter mMoviesViewFlowAdapter;
	
	private MoviesHotAdapter adapter;
	
	private List<VideoCategory> categorys;
	
	@Override
	public void onViewCreated(View view,
			@Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		BaseActivity baseActivity = (BaseActivity)getActivity();
		baseActivity.showLoadingDialog();
		// Banner request: sn and platform_os are passed to UrlUtils.getGetUrl as name/value pairs.
		// The response is parsed into Cat items for the image adapter.
		RequestManager.instance().addRequest(getActivity(), UrlUtils.getGetUrl(HttpUrlManager.getInstance().getMoviesHotBanner(),"sn",APUtils.getApSn(),"platform_os","1"), new JsonListener<JSONArray>() {

			@Override
			public void getResult(JSONArray t) {
					List<Cat> banner = JsonTools.getListObject(t.toString(), Cat.class);
					mMoviesViewFlowAdapter.setBannerList(banner);
					mMoviesViewFlowAdapter.notifyDataSetChanged();
					// Dismissed after the adapter is updated. getError dismisses it as well, so
					// the dialog does not outlive the banner request.
					dismissLoadingDialog();
			}

			@Override
			public void getError(String errorMsg) {
				dismissLoadingDialog();
			}
		});
		
		// Category results replace categorys and are handed to the adapter. Errors are ignored,
		// which leaves the empty list from initView in place.
		RequestManager.instance().addRequest(getActivity(), HttpUrlManager.getInstance().getApiUrl()+"video/category.html?sn=000000000000&platform_os=1", new JsonListener<JSONArray>() {

			@Override
			public void getResult(JSONArray t) {
				System.out.println(t.toString());
				categorys = JsonTools.getListObject(t.toString(), VideoCategory.class);
				adapter.setCategorys(categorys);
			}

			@Override
			public void getError(String errorMsg) {
				
			}
		});
	}
	
	@Override
	public int onCreateView() {
		return R.layout.movies_fragment_hot;
	}

	@Override
	public void initView() {
		mMoviesViewFlowAdapter = new ImageAdapter(getActivity());
		mMoviesViewFlowAdapter.setType(ImageAdapter.ImageAdapterType.video);
		mMoviesViewFlow.setAdapter(mMoviesViewFlowAdapter);
		mMoviesFlowIndicator.setPageColor(getResources().getColor(R.color.darkgray));
		mMoviesFlowIndicator.setFillColor(getResources().getColor(R.color.orangered));
		mMoviesFlowIndicator.setViewPager(mMoviesViewFlow);
		mMoviesViewFlow.setInterval(5000);
		
		
		// The adapter starts with an empty list so the ListView can be bound before the categories
		// arrive.
		categorys = new ArrayList<VideoCategory>();
		adapter = new MoviesHotAdapter(getActivity(), categorys);
		listView.setAdapter(adapter);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Scrolling starts here and stops in onPause, so the pager does not advance while the
		// fragment is not in the foreground.
		mMoviesViewFlow.startAutoScroll();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMoviesViewFlow.stopAutoScroll();
	}
}
