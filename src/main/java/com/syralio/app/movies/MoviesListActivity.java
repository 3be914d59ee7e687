/*
 * Shows the products of one category in a list and opens a detail screen when one is tapped. The
 * launching Intent supplies the title ("title_key") and the category id ("id_key"). onCreate
 * injects the views, sets the title bar and attaches an empty NovelAdapter, and only then calls
 * init, whose network callback fills that same adapter. The loading dialog shown for the request
 * is dismissed on success, on a JSON parse failure and on a network error.
 */
package com.syralio.app.movies;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syralio.app.R;
import com.syralio.app.bean.Product;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.ui.view.adapter.NovelAdapter;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.JsonTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoviesListActivity extends BaseActivity {


    @ViewInject(R.id.common_title)
    private CommonTitle mTitleBar;

    @ViewInject(R.id.listview)
    private ListView mListView;
    private NovelAdapter mMovieAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies_list);
        // Injection must come before updateTitlebar and the adapter setup, because mTitleBar and
        // mListView stay null until it runs.
        ViewUtils.inject(this);


        updateTitlebar();

        mMovieAdapter = new NovelAdapter(getContext());
        mListView.setAdapter(mMovieAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position goes straight to getItem with no header offset, so the list must
                // not have header views added.
                Product movie = (Product) mMovieAdapter.getItem(i);

                Intent intent = new Intent(getContext(), MoviesDetailActivity.class);
                // The detail screen is started for a result with request code 100, and
                // "isFromCollect" tells it that it came from this list.
                intent.putExtra("isFromCollect", true);
                intent.putExtra("productId", movie.getProduct_id());
                startActivityForResult(intent, 100);
            }
        });

        init();
    }

    @Override
    public void updateTitlebar() {
        String title = getIntent().getStringExtra("title_key");
        mTitleBar.setTitleText(title);
        mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onRightClicked(View titleBar, View view) {
            }
            @Override
            public void onRight2Clicked(View titleBar, View view) {
            }
            @Override
            public void onLeftClicked(View titleBar, View view) {
                finish();
            }
        });

        // The second right-hand button is hidden, which matches its empty click handler above.
        mTitleBar.setRight2Visibility(View.GONE);
    }

    private void init(){
        // A missing "id_key" extra yields null, which string concatenation puts into the URL path
        // as the text "null".
        String catId = getIntent().getStringExtra("id_key");
        showLoadingDialog();
        RequestManager.instance().addRequest(getContext(), HttpUrlManager.getInstance().getApiUrl() + "/cat/" + catId + ".html?sn=" + APUtils.getApSn(), new JsonListener<JSONObject>() {
            @Override
            public void getResult(JSONObject json) {
                try {
                    List<Product> products;
                    // A response whose "count" is 0 clears the list by passing null. Any other
                    // response must carry a "products" array; otherwise getJSONArray throws and
                    // the catch below leaves the previous data in place.
                    if (json.has("count") && json.getInt("count") == 0) {
                       mMovieAdapter.setNovelDataList(null);
                    } else {
                        products = JsonTools.getListObject(json.getJSONArray("products").toString(), Product.class);
                        mMovieAdapter.setNovelDataList(products);
                    }
                    // Both branches end here, so the list redraws whether it was cleared or
                    // filled.
                    mMovieAdapter.notifyDataSetChanged();
                    dismissLoadingDialog();

                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                }
            }

            @Override
            public void getError(String s) {
                dismissLoadingDialog();
            }
        });
    }


}
