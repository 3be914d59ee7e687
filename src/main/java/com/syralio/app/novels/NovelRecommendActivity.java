/*
 * Shows a list of recommended books loaded from the home-page endpoint. onCreate inflates the
 * layout, injects the views and sets up the title bar, then init attaches the adapter and click
 * handler before initData starts the request, so the adapter exists before any result arrives. The
 * "homepage_book" → "product_list" array in the response is parsed into Product objects and handed
 * to the adapter. Tapping a row opens NovelDetailActivity with that product's id, and the title
 * bar's second right button opens search with product type "04". The loading dialog is dismissed
 * on success, on a parse failure and on a request error.
 */
package com.syralio.app.novels;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syralio.app.R;
import com.syralio.app.bean.Product;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.search.SearchActivity;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.ui.view.adapter.NovelAdapter;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.JsonTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NovelRecommendActivity extends BaseActivity {

	@ViewInject(R.id.activity_novel_recommend_title) private CommonTitle titleBar;
	@ViewInject(R.id.novel_recommend_list) private ListView mNovelListView ;
	private NovelAdapter mNovelAdapter ;
	
	/**
	 * Starts this screen from any context; no extras are passed because the data comes from the
	 * network.
	 */
	public static void show(Context context) {
		context.startActivity(new Intent(context,
				NovelRecommendActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_novel_recommend) ;
		// Injection must follow setContentView, because the annotated fields are filled from the
		// layout that was just set; otherwise titleBar and mNovelListView stay null.
		ViewUtils.inject(this) ;
		updateTitlebar();
		init() ;
		
	}
	
	private void init() {
		mNovelAdapter = new NovelAdapter(this) ;
		mNovelListView.setAdapter(mNovelAdapter);
		mNovelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position indexes the adapter's current list, so this cast relies on
				// the adapter holding Product items.
				Product novel = (Product) mNovelAdapter.getItem(position) ;
				Intent intent = new Intent(NovelRecommendActivity.this,NovelDetailActivity.class) ;
				intent.putExtra("productId", novel.getProduct_id()) ;
				startActivity(intent) ;
			}
		});
		
		// Runs last, so the adapter is already attached when the response callback calls
		// setNovelDataList on it.
		initData() ;
	}

	@Override
	public void updateTitlebar() {
		titleBar.setTitleText("小说推荐");
		titleBar.setRight2Visibility(View.GONE);
		titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

			@Override
			public void onRightClicked(View parent, View v) {
			}
			
			@Override
			public void onRight2Clicked(View parent, View v) {
				Intent intent = new Intent(NovelRecommendActivity.this,SearchActivity.class);
				intent.putExtra("productType", "04");
				startActivity(intent);
			}
			
			@Override
			public void onLeftClicked(View parent, View v) {
				finish();				
			}
		});
	}
	

	private void initData() {
		showLoadingDialog();
		// Appends an "sn" query parameter carrying APUtils.getApSn() to the home-page URL.
		String getNovelUrl = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getHomePage(), "sn",APUtils.getApSn());
		RequestManager.instance().addRequest(this, getNovelUrl, new JsonListener<JSONObject>() {

			@Override
			public void getResult(JSONObject t) {
				try {
					// A missing "homepage_book" or "product_list" key throws JSONException, which
					// goes to the catch below and leaves the list as it was.
					JSONObject object = t.getJSONObject("homepage_book");
					JSONArray bookJsonArray = object.getJSONArray("product_list");
					List<Product> products = JsonTools.getListObject(bookJsonArray.toString(), Product.class);
					mNovelAdapter.setNovelDataList(products);
					// The new list only appears on screen after the adapter is told its data
					// changed.
					mNovelAdapter.notifyDataSetChanged();
					dismissLoadingDialog();
				} catch (JSONException e) {
					e.printStackTrace();
					dismissLoadingDialog();
				}
				
			}

			@Override
			public void getError(String error) {
				dismissLoadingDialog();
			}
		});
	}

}
