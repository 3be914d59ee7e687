/*
 * Shows search results for one keyword and one product category, both read from the launching
 * intent. onCreate sets up the title bar first. init then picks the adapter, click handler and
 * empty-state wording for the category code. loadData then sends one GET request for the first
 * page. The JSON response is read under a category-specific array key and handed to the matching
 * adapter, and either the list or the empty layout is shown depending on whether any items
 * arrived.
 */
package com.syralio.app.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.App;
import com.syralio.app.bean.Product;
import com.syralio.app.games.GameDetailActivity;
import com.syralio.app.movies.MoviesDetailActivity;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.novels.NovelDetailActivity;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.ui.view.adapter.AppGameAdapter;
import com.syralio.app.ui.view.adapter.NovelAdapter;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.JsonTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends BaseActivity {

	/**
	 * Sent as the pagesize parameter; with currentPage at 1, only the first ten results are
	 * requested.
	 */
	private static final int PAGESIZE = 10;

	@ViewInject(R.id.activity_search_result_title)
	private CommonTitle mTitleBar;

	@ViewInject(R.id.search_result_list)
	private ListView mSearchResultlListView;

	@ViewInject(R.id.empty_search_layout)
	private LinearLayout mEmptyLayout;

	@ViewInject(R.id.empty_content_prompt)
	private TextView mEmptyText;

	private String mKeyword, mProductType;

	/**
	 * One-based page number sent as pageno; nothing in this class changes it from 1.
	 */
	private int currentPage = 1;

	private NovelAdapter mNovelAdapter;

	/**
	 * Movie results reuse the novel adapter class, and separate fields let each category's click
	 * handler read from its own adapter.
	 */
	private NovelAdapter mMovieAdapter;

	private AppGameAdapter mAppGameAdapter;

	/**
	 * Starts this screen with a bare intent that carries no productType or keyword extras.
	 */
	public static void show(Context context) {
		Intent intent = new Intent(context, SearchResultActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		ViewUtils.inject(this);
		updateTitlebar();
		// init must run before loadData because both the request URL and the response branch use
		// mProductType and mKeyword, which init sets.
		init();
		loadData();
	}

	private void init() {

		mProductType = getIntent().getStringExtra("productType");

		mKeyword = getIntent().getStringExtra("keyword");
		String emtpyText = "";
		// The category code selects the setup: 01 uses the movie detail screen, 04 the novel
		// screen, and 03 and 05 the shared app/game adapter and game detail screen. Any other code
		// leaves no adapter set and the category name in the prompt blank.
		if (mProductType.equals("01")) {

			mMovieAdapter = new NovelAdapter(getContext());
			mSearchResultlListView.setAdapter(mMovieAdapter);
			mSearchResultlListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Items come from the same adapter that loadData fills, so a position maps
					// directly to a Product from the last response.
					Product movie=(Product)mMovieAdapter.getItem(position);
					Intent intent = new Intent(SearchResultActivity.this, MoviesDetailActivity.class);
					intent.putExtra("productId", movie.getProduct_id());
					startActivity(intent);
				}
			});

			emtpyText = getString(R.string.movie_tv);
		} else if (mProductType.equals("04")) {
			mNovelAdapter = new NovelAdapter(this);
			mSearchResultlListView.setAdapter(mNovelAdapter);
			mSearchResultlListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					Product product = (Product) mNovelAdapter.getItem(position);
					Intent intent = new Intent(
							SearchResultActivity.this,
							NovelDetailActivity.class);
					intent.putExtra("productId", product.getProduct_id());
					startActivity(intent);
				}
			});

			emtpyText = getString(R.string.novel);

		} else if (mProductType.equals("03") || mProductType.equals("05")) {

			mAppGameAdapter = new AppGameAdapter(this);
			mSearchResultlListView.setAdapter(mAppGameAdapter);

			mSearchResultlListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					// Apps and games both open GameDetailActivity; only the product id is passed
					// on.
					Product product = mAppGameAdapter.getItem(arg2);
					Intent intent = new Intent(SearchResultActivity.this,
							GameDetailActivity.class);
					intent.putExtra("productId", product.getProduct_id());
					startActivity(intent);
					
				}
			});

			// Only the empty-state wording differs between apps and games.
			if (mProductType.equals("03")) {
				emtpyText = getString(R.string.app);
			} else if (mProductType.equals("05")) {
				emtpyText = getString(R.string.game);
			}

		}

		// Fills the category name into the shared empty-result prompt, e.g. the game string for
		// code 05. The empty layout itself is shown only after a response with no items.
		mEmptyText.setText(getString(R.string.prompt_search_empty_content, emtpyText));
	}

	@Override
	public void updateTitlebar() {
		mTitleBar.setTitleText("搜索结果");
		mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

			@Override
			public void onRightClicked(View parent, View v) {
			}

			@Override
			public void onRight2Clicked(View parent, View v) {
			}

			@Override
			public void onLeftClicked(View parent, View v) {
				SearchResultActivity.this.finish();
			}
		});

	}

	public void loadData() {
		String getFriendsUrl = HttpUrlManager.getInstance().getSearchByKeyword();
		// Query parameters are name/value pairs: q is the keyword, then pageno and pagesize, os
		// fixed at 1, type as the category code, and sn from APUtils.getApSn().
		String realUrl = UrlUtils.getGetUrl(getFriendsUrl, "q", mKeyword, "pageno", String.valueOf(currentPage), "pagesize", String.valueOf(PAGESIZE), "os", "1", "type", mProductType, "sn", APUtils.getApSn());
		RequestManager.instance().addRequest(this, realUrl, new JsonListener<JSONObject>() {

			@Override
			public void getResult(JSONObject t) {
				// Each category reads its own array key: video for 01, book for 04, app for 03 and
				// game for 05. A response without that key changes nothing on screen.
				if (mProductType.equals("01")) {

					if (t.has("video")) {
						try {
							// JsonTools takes the array as text and maps each element to a
							// Product.
							List<Product> products = JsonTools.getListObject(
									t.getJSONArray("video").toString(),
									Product.class);
							mMovieAdapter.setNovelDataList(products);
							mMovieAdapter.notifyDataSetChanged();

							// Checking the adapter count after the update switches between the
							// list and the empty layout; for example, an empty video array hides
							// the list and shows the prompt set in init.
							if (mMovieAdapter.getCount() == 0) {
								mSearchResultlListView.setVisibility(View.GONE);
								mEmptyLayout.setVisibility(View.VISIBLE);
							} else {
								mSearchResultlListView
										.setVisibility(View.VISIBLE);
								mEmptyLayout.setVisibility(View.GONE);
							}

						} catch (JSONException e) {
							// A malformed array is only logged, so the previous list and its
							// visibility stay as they were.
							e.printStackTrace();
						}

					}

				} else if (mProductType.equals("04")) {
					if (t.has("book")) {
						try {
							List<Product> products = JsonTools.getListObject(
									t.getJSONArray("book").toString(),
									Product.class);
							mNovelAdapter.setNovelDataList(products);
							mNovelAdapter.notifyDataSetChanged();

							if (mNovelAdapter.getCount() == 0) {
								mSearchResultlListView.setVisibility(View.GONE);
								mEmptyLayout.setVisibility(View.VISIBLE);
							} else {
								mSearchResultlListView
										.setVisibility(View.VISIBLE);
								mEmptyLayout.setVisibility(View.GONE);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				} else if (mProductType.equals("03")) {

					if (t.has("app")) {
						try {
							// Apps are parsed as App objects, unlike the Product lists used for
							// movies and novels.
							List<App> products = JsonTools.getListObject(
									t.getJSONArray("app").toString(), App.class);
							mAppGameAdapter.setDataList(products);
							mAppGameAdapter.notifyDataSetChanged();

							if (mAppGameAdapter.getCount() == 0) {
								mSearchResultlListView.setVisibility(View.GONE);
								mEmptyLayout.setVisibility(View.VISIBLE);
							} else {
								mSearchResultlListView
										.setVisibility(View.VISIBLE);
								mEmptyLayout.setVisibility(View.GONE);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				} else if (mProductType.equals("05")) {

					if (t.has("game")) {
						try {
							List<App> products = JsonTools.getListObject(
									t.getJSONArray("game").toString(), App.class);
							// Games go to the same adapter as apps; only the JSON key differs.
							mAppGameAdapter.setDataList(products);
							mAppGameAdapter.notifyDataSetChanged();

							if (mAppGameAdapter.getCount() == 0) {
								mSearchResultlListView.setVisibility(View.GONE);
								mEmptyLayout.setVisibility(View.VISIBLE);
							} else {
								mSearchResultlListView
										.setVisibility(View.VISIBLE);
								mEmptyLayout.setVisibility(View.GONE);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}

			}

			// Request failures are ignored, so the screen keeps whatever state it had.
			@Override
			public void getError(String errorMsg) {

			}
		});

	}

}
