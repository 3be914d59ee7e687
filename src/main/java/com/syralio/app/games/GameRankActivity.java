/*
 * Shows a ranked list of games from the server and redraws the rows when the application's install
 * notifier fires. onCreate binds the views, sets up the title bar, and calls init. init attaches
 * the adapter and item click, starts loadData, and registers the observer that onDestroy later
 * removes. The response here is a bare JSON array, and each parsed App gets its product type set
 * before it reaches the adapter.
 */
package com.syralio.app.games;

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

public class GameRankActivity extends BaseActivity {

    @ViewInject(R.id.activity_game_recommend_title)
    private CommonTitle titleBar;
    /**
     * Holds the registered observer so that onDestroy can pass the same instance to
     * deleteObserver.
     */
    private Observer mInstallObserver;
    @ViewInject(R.id.game_recommend_list)
    private ListView mGameListView;
    private AppGameAdapter mAdapter;

    /**
     * Starts this screen with no extras; it reads none.
     */
    public static void show(Context context){
        Intent intent = new Intent(context,GameRankActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_recommend);
        // Field binding must follow setContentView, because updateTitlebar and init both use
        // titleBar and mGameListView.
        ViewUtils.inject(this);
        updateTitlebar();
        init();
    }

    private void init() {
        mAdapter = new AppGameAdapter(this);
        mGameListView.setAdapter(mAdapter);
        mGameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped position indexes the adapter, and that product's id is sent to the
                // detail screen as "productId".
                Product game = mAdapter.getItem(position);
                Intent intent = new Intent(GameRankActivity.this,GameDetailActivity.class);
                intent.putExtra("productId",game.getProduct_id());
                startActivity(intent);
            }
        });
        loadData();


        // The observer does not refetch; it only asks the adapter to redraw the rows it already
        // holds.
        MelritixApplication.getInstance().getAppInstallNotifier().addObserver(mInstallObserver = new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void updateTitlebar() {
        titleBar.setTitleText("热门游戏");
        titleBar.setRight2Visibility(View.GONE);
        titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onRightClicked(View parent, View v) {

            }

            @Override
            public void onRight2Clicked(View parent, View v) {
                // Search is opened with product type "05".
                Intent intent = new Intent(GameRankActivity.this,SearchActivity.class);
                intent.putExtra("productType", "05");
                startActivity(intent);
            }

            @Override
            public void onLeftClicked(View parent, View v) {
                GameRankActivity.this.finish();
            }
        });
    }

    public void loadData(){
        showLoadingDialog();
        String  click = HttpUrlManager.getInstance().getGameRank();
        // Only the sn parameter is appended here; the new-games request also sends device_id.
        String realUrl = UrlUtils.getGetUrl(click,"sn", APUtils.getApSn());
        RequestManager.instance().addRequest(this, realUrl, new JsonListener<JSONArray>() {

            @Override
            public void getResult(JSONArray result) {
                // The whole response array is parsed into a list of App beans.
                List<App> products = JsonTools.getListObject(result.toString(),App.class);
                // When ListUtil reports the list empty, the adapter keeps whatever rows it already
                // had.
                if(!ListUtil.isEmpty(products)){
                    for (App app: products) {
                        // Every item is tagged "05" before display, replacing whatever product
                        // type the server sent.
                        app.setProduct_type("05");
                    }
                    mAdapter.setDataList(products);
                    mAdapter.notifyDataSetChanged();

                }
                // This runs whether or not any items came back, so the loading dialog closes after
                // every result.
                dismissLoadingDialog();
            }

            @Override
            public void getError(String msg) {
                // Errors only close the dialog; no message is shown and the list stays as it was.
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes only the observer this screen registered.
        MelritixApplication.getInstance().getAppInstallNotifier().deleteObserver(mInstallObserver);
    }
}
