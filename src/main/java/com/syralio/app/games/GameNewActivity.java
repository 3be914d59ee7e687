/*
 * Shows a list of newly listed games fetched from the server and keeps the rows in step with the
 * application's install notifier. onCreate inflates the layout, binds the annotated views, and
 * sets up the title bar. It then calls init, which wires the adapter and item click, starts the
 * request in loadData, and registers an install observer. The request callback fills the shared
 * AppGameAdapter, while the observer only redraws it, so install events refresh rows without a new
 * request. onDestroy unregisters that same observer, pairing with the registration in init.
 */
package com.syralio.app.games;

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

public class GameNewActivity extends BaseActivity {
    @ViewInject(R.id.activity_game_recommend_title)
    private CommonTitle titleBar;
    /**
     * Kept so that onDestroy can remove exactly the instance that init added to the shared
     * notifier.
     */
    private Observer mInstallObserver;
    @ViewInject(R.id.game_recommend_list)
    private ListView mGameNewListView;
    private AppGameAdapter mAdapter;

    /**
     * Starts this screen with no extras; it reads none.
     */
    public static void show(Context context){
        Intent intent = new Intent(context,GameNewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_recommend);
        // Must run after setContentView and before updateTitlebar or init, since both use the
        // injected titleBar and list view fields.
        ViewUtils.inject(this);
        updateTitlebar();
        init();
    }

    private void init() {
        mAdapter = new AppGameAdapter(this);
        mGameNewListView.setAdapter(mAdapter);
        mGameNewListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row position indexes the adapter directly, and the tapped product's id goes
                // to the detail screen under "productId".
                Product game = mAdapter.getItem(position);
                Intent intent = new Intent(GameNewActivity.this,GameDetailActivity.class);
                intent.putExtra("productId",game.getProduct_id());
                startActivity(intent);
            }
        });
        // Loading starts here, but rows appear only once the asynchronous callback in loadData
        // fills the adapter.
        loadData();


        // Assigning inside the call keeps the reference that onDestroy needs. The observer only
        // calls notifyDataSetChanged, so the adapter redraws its current rows without fetching
        // again.
        MelritixApplication.getInstance().getAppInstallNotifier().addObserver(mInstallObserver = new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void updateTitlebar() {
        titleBar.setTitleText("新上架游戏");
        titleBar.setRight2Visibility(View.GONE);
        titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onRightClicked(View parent, View v) {

            }

            @Override
            public void onRight2Clicked(View parent, View v) {
                Intent intent = new Intent(GameNewActivity.this,SearchActivity.class);
                intent.putExtra("productType", "05");
                startActivity(intent);
            }

            @Override
            public void onLeftClicked(View parent, View v) {
                GameNewActivity.this.finish();
            }
        });
    }

    /**
     * Builds the GET URL from the new-product endpoint plus the device_id and sn parameter pairs.
     * It then queues the URL with RequestManager, passing this activity along.
     */
    public void loadData(){
        showLoadingDialog();
        String  click = HttpUrlManager.getInstance().getNewProductList();
        String realUrl = UrlUtils.getGetUrl(click, "device_id", DeviceUtil.getDeviceid(), "sn", APUtils.getApSn());
        RequestManager.instance().addRequest(this, realUrl, new JsonListener<JSONObject>() {

            @Override
            public void getResult(JSONObject result) {
                // Only a response with a "game" key updates the list; that array is parsed into
                // App beans, which replace the adapter's data.
                if (result.has("game")) {
                    try {
                        List<App> products = JsonTools.getListObject(result.getJSONArray("game").toString(), App.class);
                        mAdapter.setDataList(products);
                        mAdapter.notifyDataSetChanged();
                        dismissLoadingDialog();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void getError(String msg) {
                // On failure, the dialog is closed and the server's message is shown as a short
                // toast.
                dismissLoadingDialog();
                Toast.makeText(GameNewActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes only this screen's observer; other screens on the shared notifier keep theirs.
        MelritixApplication.getInstance().getAppInstallNotifier().deleteObserver(mInstallObserver);
    }
}
