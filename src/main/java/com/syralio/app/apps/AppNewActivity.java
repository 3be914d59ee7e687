/*
 * Shows newly listed apps in a single list filled by one server request, and redraws it when the
 * app reports installs. init attaches the adapter and click handler, starts loadData, and
 * registers an observer on the application-wide install notifier; onDestroy removes that same
 * observer. loadData builds a GET URL with the device id and AP serial, reads the app array out of
 * the response object and hands the parsed list to the adapter. Tapping a row opens the detail
 * screen for that product id.
 */
package com.syralio.app.apps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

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
import com.syralio.app.utils.DeviceUtil;
import com.syralio.app.utils.JsonTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新上架应用展示
 *
 */
public class AppNewActivity extends BaseActivity {
    @ViewInject(R.id.game_recommend_list)
    private ListView mAppNewListView;
    private AppGameAdapter mAdapter;
    @ViewInject(R.id.activity_game_recommend_title)
    private CommonTitle titleBar;
    /**
     * Kept in a field so onDestroy can unregister exactly the instance registered in init.
     */
    private Observer mInstallObserver;

    public static void show(Context context) {
        Intent intent = new Intent(context, AppNewActivity.class);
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
        mAppNewListView.setAdapter(mAdapter);

        mAppNewListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The item comes from the adapter's current data at the tapped position.
                Product app = mAdapter.getItem(position);
                Intent intent = new Intent(AppNewActivity.this,
                        GameDetailActivity.class);
                intent.putExtra("productId", app.getProduct_id());
                startActivity(intent);
            }
        });

        loadData();

        // Any notification from the shared install notifier just redraws the rows with the data
        // already held; nothing is fetched again.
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
        titleBar.setTitleText("新上架应用");
        titleBar.setRight2Visibility(View.GONE);
        titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

            @Override
            public void onRightClicked(View parent, View v) {

            }

            @Override
            public void onRight2Clicked(View parent, View v) {
                Intent intent = new Intent(AppNewActivity.this, SearchActivity.class);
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

        // Both device_id and sn are added as query parameters to the new-product endpoint.
        String realUrl = UrlUtils.getGetUrl(HttpUrlManager.getInstance()
                .getNewProductList(), "device_id", DeviceUtil.getDeviceid(),
                "sn", APUtils.getApSn()
        );
        RequestManager.instance().addRequest(this, realUrl,
                new JsonListener<JSONObject>() {

                    @Override
                    public void getError(String errorMsg) {
                        dismissLoadingDialog();
                        Toast.makeText(AppNewActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void getResult(JSONObject t) {

                        // The response is an object and only its app array is used; a response
                        // without that key leaves the list as it was.
                        if (t.has("app")) {
                            try {
                                List<App> products = JsonTools.getListObject(
                                        t.getJSONArray("app").toString(),
                                        App.class);
                                // The parsed list replaces the adapter's data, then
                                // notifyDataSetChanged redraws the rows.
                                mAdapter.setDataList(products);
                                mAdapter.notifyDataSetChanged();
                                dismissLoadingDialog();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes only this screen's observer; other screens registered on the shared notifier keep theirs.
        MelritixApplication.getInstance().getAppInstallNotifier()
                .deleteObserver(mInstallObserver);
    }
}
