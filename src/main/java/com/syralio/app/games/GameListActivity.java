/*
 * Lists the products of one category. onCreate sets a title from the "productType" extra, then
 * init attaches an AppGameAdapter and requests the category given by the "catId" extra; the reply
 * sets the title to the category title and fills the adapter. Tapping a row opens
 * GameDetailActivity with that row's product id under "productId", the key that activity reads.
 * loadData fills the same adapter from the new-product list instead.
 */
package com.syralio.app.games;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syralio.app.R;
import com.syralio.app.bean.App;
import com.syralio.app.bean.Cat;
import com.syralio.app.bean.Product;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.search.SearchActivity;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.ui.view.adapter.AppGameAdapter;
import com.syralio.app.ui.view.adapter.ImageAdapter;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.DeviceUtil;
import com.syralio.app.utils.JsonTools;
import com.syralio.app.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 全部游戏界面
public class GameListActivity extends BaseActivity {
	@ViewInject(value = R.id.game_recommend_list)
	private ListView mGameNewListView;

	/**
	 * Shared by the row click handler, which reads items from it, and by both loaders, which
	 * replace its data.
	 */
	private AppGameAdapter mAdapter;

	private int mId;

	@ViewInject(R.id.activity_game_recommend_title)
	private CommonTitle titleBar;

	/**
	 * Starts the activity with no extras, so the title takes the app branch and category 0 is
	 * requested.
	 */
	public static void show(Context context) {
		context.startActivity(new Intent(context, GameListActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_recommend);
		ViewUtils.inject(this);

		this.updateTitlebar();
		this.init();
	}

	private void init() {
		mAdapter = new AppGameAdapter(this);
		mGameNewListView.setAdapter(mAdapter);
		mGameNewListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Product game = mAdapter.getItem(position);
				Intent intent = new Intent(GameListActivity.this, GameDetailActivity.class);
				intent.putExtra("productId", game.getProduct_id());
				startActivity(intent);
			}
		});
		// Loading starts after the adapter is attached, since the reply writes into that adapter.
		this.loadCatListData(getIntent().getIntExtra("catId", 0));
	}

	@Override
	public void updateTitlebar() {
		// A missing extra gives null, which, like any value other than game, takes the app branch;
		// the same type is captured by the search handler.
		ImageAdapter.ImageAdapterType type = (ImageAdapter.ImageAdapterType) getIntent().getSerializableExtra("productType");

		if (type == ImageAdapter.ImageAdapterType.game) {
			titleBar.setTitleText("游戏");
		} else {
			titleBar.setTitleText("应用");
		}
		titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

			@Override
			public void onRightClicked(View v1, View v2) {
			}

			@Override
			public void onRight2Clicked(View v1, View v2) {
				// Search is opened with product type code "05" for games and "03" for everything
				// else.
				if (type == ImageAdapter.ImageAdapterType.game) {
					Intent intent = new Intent(GameListActivity.this, SearchActivity.class);
					intent.putExtra("productType", "05");
					startActivity(intent);
				} else {
					Intent intent = new Intent(GameListActivity.this, SearchActivity.class);
					intent.putExtra("productType", "03");
					startActivity(intent);
				}
			}

			@Override
			public void onLeftClicked(View v1, View v2) {
				finish();
			}
		});
	}

	public void loadCatListData(int catId) {
		showLoadingDialog();
		// The category URL template is filled with catId and the AP serial is appended as a query
		// parameter.
		String url = StringUtil.format(HttpUrlManager.getInstance().getCertainCategory(), catId);
		url = UrlUtils.getGetUrl(url, "sn", APUtils.getApSn());
		RequestManager.instance().addRequest(this, url,
				new JsonListener<JSONObject>() {

					@Override
					public void getResult(JSONObject result) {
						try {
							// Both a "cat" object and a "products" array are required; if either
							// is missing the exception is caught, the dialog closes, and the list
							// and title stay as they were.
							Cat cat = JsonTools.getObject(result.getJSONObject("cat").toString(), Cat.class);
							List<App> products = JsonTools.getListObject(result.getJSONArray("products").toString(), App.class);
							titleBar.setTitleText(cat.getCat_title());
							mAdapter.setDataList(products);
							mAdapter.notifyDataSetChanged();
							dismissLoadingDialog();
						} catch (JSONException e) {
							e.printStackTrace();
							dismissLoadingDialog();
						}

					}

					@Override
					public void getError(String errorMsg) {
						dismissLoadingDialog();
					}
				});
	}

	public void loadData() {
		showLoadingDialog();
		String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance()
				.getNewProductList(), "device_id", DeviceUtil.getDeviceid(),
				"sn", APUtils.getApSn());
		RequestManager.instance().addRequest(this, url,
				new JsonListener<JSONObject>() {

					@Override
					public void getResult(JSONObject result) {
						// The list is filled only when the reply has a "game" key; the products
						// themselves are parsed from the "app" array.
						if (result.has("game")) {
							try {
								List<App> products = JsonTools.getListObject(result.getJSONArray("app").toString(), App.class);
								mAdapter.setDataList(products);
								mAdapter.notifyDataSetChanged();
								dismissLoadingDialog();
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}

					@Override
					public void getError(String errorMsg) {
					}
				});
	}

}
