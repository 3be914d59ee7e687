/*
 * Shows the popular-apps list: one GET request carrying the AP serial returns a JSON array of
 * apps, which are each given a fixed product type and passed to the shared list adapter. As on the
 * new-apps screen, an observer registered on the application's install notifier redraws the rows
 * on every notification and is removed in onDestroy. Tapping a row opens the detail screen by
 * product id, and the title bar offers back and search.
 */
package com.syralio.app.apps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syralio.app.MelritixApplication;
import com.syralio.app.R;
import com.syralio.app.bean.App;
import com.syralio.app.bean.Product;
import com.syralio.app.games.GameDetailActivity;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.search.SearchActivity;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.ui.view.adapter.AppGameAdapter;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.JsonTools;
import com.renvitor.base.util.ListUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;

/**
 * 热门应用
 *
 */
public class AppRankActivity extends BaseActivity {
    @ViewInject(R.id.game_recommend_list)
    private ListView mAppListView;
    private AppGameAdapter mAdapter;
    @ViewInject(R.id.activity_game_recommend_title)
    private CommonTitle titleBar;
    /**
     * Held so onDestroy can remove the same observer that init added.
     */
    private Observer mInstallObserver;

    public static void show(Context context) {
        Intent intent = new Intent(context, AppRankActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_recommend);

        ViewUtils.inject(this);

        updateTitlebar();
        init();
    }

    private void init() {
        mAdapter = new AppGameAdapter(this);
        mAppListView.setAdapter(mAdapter);

        mAppListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped row's item is read from the adapter's current data.
                Product app = mAdapter.getItem(position);

                Intent intent = new Intent(AppRankActivity.this,
                        GameDetailActivity.class);
                intent.putExtra("productId", app.getProduct_id());
                startActivity(intent);
            }
        });

        loadData();

        // Each install notification only redraws the rows; the ranking is not requested again.
        MelritixApplication.getInstance().getAppInstallNotifier()
                .addObserver(mInstallObserver = new Observer() {

                    @Override
                    public void update(Observable observable, Object data) {
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void updateTitlebar() {
        titleBar.setTitleText("热门应用");
        titleBar.setRight2Visibility(View.GONE);
        titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

            @Override
            public void onRightClicked(View parent, View v) {

            }

            @Override
            public void onRight2Clicked(View parent, View v) {
                Intent intent = new Intent(AppRankActivity.this, SearchActivity.class);
                intent.putExtra("productType", "03");
                startActivity(intent);

            }

            @Override
            public void onLeftClicked(View parent, View v) {
                finish();
            }
        });
    }

    public void loadData() {

        showLoadingDialog();

        // The app-rank endpoint with the AP serial as the sn query parameter.
        String realUrl = UrlUtils.getGetUrl(HttpUrlManager.getInstance()
                .getAppRank(), "sn", APUtils.getApSn());
        RequestManager.instance().addRequest(this, realUrl,
                new JsonListener<JSONArray>() {

                    @Override
                    public void getResult(JSONArray t) {

                        List<App> products = JsonTools.getListObject(t.toString(),
                                App.class);
                        // An empty or missing result keeps the adapter's previous data; the dialog
                        // is closed in both cases.
                        if (!ListUtil.isEmpty(products)) {
                            for (App app : products) {
                                // Every app gets the product type string "03" before display, the
                                // same value this screen passes to search.
                                app.setProduct_type("03");
                            }
                            mAdapter.setDataList(products);
                            mAdapter.notifyDataSetChanged();
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void getError(String errorMsg) {
                        // Errors only close the dialog; unlike the other list screens, no message
                        // is shown.
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only this screen's observer is removed from the shared notifier; other screens still
        // alive, such as the new-apps list, keep theirs.
        MelritixApplication.getInstance().getAppInstallNotifier()
                .deleteObserver(mInstallObserver);
    }
}
