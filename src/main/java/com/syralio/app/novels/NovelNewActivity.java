/*
 * Lists novels in a ListView and opens NovelDetailActivity with the tapped product's id. init
 * picks the data source from the "catId" extra. A non-zero id loads that category and uses its
 * title, while 0 or a missing extra loads the weekly new list under a fixed title. Both loaders
 * parse the response into Product objects, hand them to the shared NovelAdapter and refresh it,
 * closing the loading dialog in every outcome.
 */
package com.syralio.app.novels;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syralio.app.R;
import com.syralio.app.bean.Cat;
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
import com.syralio.app.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NovelNewActivity extends BaseActivity {
	@ViewInject(R.id.novel_new_list) private ListView mNoveNewlListView;
	private NovelAdapter mNovelAdapter;
	@ViewInject(R.id.activity_novel_new_title)
	private CommonTitle titleBar;

	/**
	 * Starts the activity without a catId, so it shows the weekly new list.
	 */
	public static void show(Context context) {
		Intent intent = new Intent(context, NovelNewActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_novel_new);
		ViewUtils.inject(this);

		updateTitlebar();
		init();
	}
	
	private void init() {

		// The adapter is attached before loading, so the callbacks only replace its data and
		// notify.
		mNovelAdapter = new NovelAdapter(this);
		mNoveNewlListView.setAdapter(mNovelAdapter);

		mNoveNewlListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Product novel = (Product) mNovelAdapter.getItem(position);

				Intent intent = new Intent(NovelNewActivity.this, NovelDetailActivity.class);
				intent.putExtra("productId", novel.getProduct_id());
				startActivity(intent);
			}
		});

		// Both branches overwrite the title set by updateTitlebar: the category branch after the
		// response arrives, the other one right away.
		int catId = getIntent().getIntExtra("catId", 0);
		if(catId != 0){
			loadCatListData(catId);
		} else {
			titleBar.setTitleText("小说新上架");
			loadData();
		}
	}

	@Override
	public void updateTitlebar() {
		titleBar.setTitleText("小说");
		// The search button is hidden, though its listener below still opens search with product
		// type "04".
		titleBar.setRight2Visibility(View.GONE);
		titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

			@Override
			public void onRightClicked(View parent, View v) {

			}

			@Override
			public void onRight2Clicked(View parent, View v) {
				Intent intent = new Intent(NovelNewActivity.this, SearchActivity.class);
				intent.putExtra("productType", "04");
				NovelNewActivity.this.startActivity(intent);
			}

			@Override
			public void onLeftClicked(View parent, View v) {
				finish();
			}
		});
	}

	
	public void loadData() {
		showLoadingDialog();
		// Only the sn value is appended to the weekly new endpoint.
		String getUrl = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getNewNovelWeek(), "sn", APUtils.getApSn());
		RequestManager.instance().addRequest(this, getUrl, new JsonListener<JSONArray>() {
			
			@Override
			public void getResult(JSONArray t) {
				List<Product> products = JsonTools.getListObject(t.toString(), Product.class);
				mNovelAdapter.setNovelDataList(products);;
				mNovelAdapter.notifyDataSetChanged();
				dismissLoadingDialog();
			}
			
			@Override
			public void getError(String errorMsg) {
				dismissLoadingDialog();
			}
		});
	}

	public void loadCatListData(int catId) {
		showLoadingDialog();
		// The category id is formatted into the category endpoint before sn is appended.
		String url = StringUtil.format(HttpUrlManager.getInstance().getCertainCategory(), catId);
		String getUrl = UrlUtils.getGetUrl(url, "sn", APUtils.getApSn());
		RequestManager.instance().addRequest(this, getUrl, new JsonListener<JSONObject>() {

			@Override
			public void getResult(JSONObject t) {
				try {
					// The response must hold a "cat" object and a "products" array. A missing one
					// throws JSONException, which leaves the list and title unchanged.
					Cat cat = JsonTools.getObject(t.getJSONObject("cat").toString(), Cat.class);
					List<Product> products = JsonTools.getListObject(t.getJSONArray("products").toString(), Product.class);

					titleBar.setTitleText(cat.getCat_title());
					mNovelAdapter.setNovelDataList(products);
					mNovelAdapter.notifyDataSetChanged();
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
}
