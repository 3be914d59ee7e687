/*
 * Shows the novel ranking list: init attaches a NovelAdapter, wires item taps to open
 * NovelDetailActivity with the product id, and loads the ranking endpoint. The callback switches
 * the adapter to its rank type, replaces its data and refreshes the list, and the loading dialog
 * closes on success or error.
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

public class NovelRankActivity extends BaseActivity {
	@ViewInject(R.id.novel_rank_list) private ListView mNoveRanklListView;
	private NovelAdapter mNovelAdapter;
	@ViewInject(R.id.activity_novel_rank_title)
	private CommonTitle titleBar;

	/**
	 * Opens the ranking screen; no extras are needed.
	 */
	public static void show(Context context) {
		Intent intent = new Intent(context, NovelRankActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_novel_rank);
		ViewUtils.inject(this);

		updateTitlebar();
		init();
	}
	
	private void init() {

		mNovelAdapter = new NovelAdapter(this);
		mNoveRanklListView.setAdapter(mNovelAdapter);

		mNoveRanklListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Product novel = (Product) mNovelAdapter.getItem(position);

				Intent intent = new Intent(NovelRankActivity.this, NovelDetailActivity.class);
				intent.putExtra("productId", novel.getProduct_id());
				startActivity(intent);
			}
		});

		loadData();
	}

	@Override
	public void updateTitlebar() {
		titleBar.setTitleText("小说排行榜");
		// The search button is hidden, though its listener below still opens search with product
		// type "04".
		titleBar.setRight2Visibility(View.GONE);
		titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

			@Override
			public void onRightClicked(View parent, View v) {

			}

			@Override
			public void onRight2Clicked(View parent, View v) {
				Intent intent = new Intent(NovelRankActivity.this, SearchActivity.class);
				intent.putExtra("productType", "04");
				NovelRankActivity.this.startActivity(intent);
			}

			@Override
			public void onLeftClicked(View parent, View v) {
				finish();
			}
		});
	}

	
	public void loadData() {
		showLoadingDialog();
		// Only the sn value is appended to the ranking endpoint.
		String getUrl = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getNovelRank(), "sn", APUtils.getApSn());
		RequestManager.instance().addRequest(this, getUrl, new JsonListener<JSONArray>() {
			
			@Override
			public void getResult(JSONArray t) {
				List<Product> products = JsonTools.getListObject(t.toString(), Product.class);
				// The rank type is set before the data and notifyDataSetChanged, so the redraw
				// already uses it.
				mNovelAdapter.setType(NovelAdapter.NovelAdapterType.rank);
				mNovelAdapter.setNovelDataList(products);;
				mNovelAdapter.notifyDataSetChanged();
				dismissLoadingDialog();
			}
			
			@Override
			public void getError(String errorMsg) {
				// On error only the dialog closes; no data is passed to the adapter.
				dismissLoadingDialog();
			}
		});
	}

}
