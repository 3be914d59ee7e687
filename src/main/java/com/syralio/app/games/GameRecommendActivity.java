/*
 * Shows either the game recommendations or the app recommendations from the home page response,
 * chosen by the "type" extra. onCreate reads that extra into isGame before updateTitlebar runs,
 * because the title and the search product type both depend on it. init then attaches the adapter
 * and click handler and fetches the data. The fetch callback reads isGame again to pick which
 * section of the response feeds the list. Launching through show passes no "type", so the screen
 * opens in game mode.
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
import com.syralio.app.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏推荐详情
 */
public class GameRecommendActivity extends BaseActivity {
    @ViewInject(R.id.activity_game_recommend_title)
    private CommonTitle titleBar;
    @ViewInject(R.id.game_recommend_list)
    private ListView mGameListView;
    private AppGameAdapter mAdapter;
    /**
     * Defaults to game mode; only setType changes it.
     */
    private boolean isGame = true;

    /**
     * No "type" extra is added here, so screens started this way keep the game-mode default.
     */
    public static void show(Context context){
        Intent intent = new Intent(context,GameRecommendActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_recommend);
        ViewUtils.inject(this);
        // Must come before updateTitlebar, which reads isGame for the title and for the search
        // product type.
        setType(getIntent().getStringExtra("type"));
        updateTitlebar();
        init();
    }

    private void init() {
        mAdapter = new AppGameAdapter(this);
        mGameListView.setAdapter(mAdapter);
        mGameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Whichever mode is active, a tap opens GameDetailActivity with the item's product
                // id.
                Product game = mAdapter.getItem(position);
                Intent intent = new Intent(GameRecommendActivity.this,GameDetailActivity.class);
                intent.putExtra("productId",game.getProduct_id());
                startActivity(intent);
            }
        });
        initData();
    }

  /**
   * A null or empty type keeps the current value. "game" selects game mode, and any other
   * non-empty value, for example "app", selects app mode.
   */
  private void setType(String type){
       if (StringUtil.isNotEmpty(type)){
           if (type.equals("game")){
               isGame = true;
           }else{
               isGame = false;
           }
       }
  }

    private boolean isGameType(){
        return isGame;
    }

    @Override
    public void updateTitlebar() {
        // The title is one of two fixed texts, chosen by mode.
        if (isGame){
            titleBar.setTitleText("游戏推荐");
        }else{
            titleBar.setTitleText("应用推荐");
        }
        titleBar.setRight2Visibility(View.GONE);
        titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onRightClicked(View parent, View v) {

            }

            @Override
            public void onRight2Clicked(View parent, View v) {
                Intent intent = new Intent(GameRecommendActivity.this,SearchActivity.class);
                // Search gets product type "05" in game mode and "03" otherwise.
                if (isGame){
                    intent.putExtra("productType", "05");
                }else{
                    intent.putExtra("productType", "03");
                }
                startActivity(intent);
            }

            @Override
            public void onLeftClicked(View parent, View v) {
                GameRecommendActivity.this.finish();
            }
        });
    }

    private void initData() {
        showLoadingDialog();
        // Both modes make the same home page request with just the sn parameter; they differ only
        // in which section of the result is read.
        String click = HttpUrlManager.getInstance().getHomePage();
        String url = UrlUtils.getGetUrl(click, "sn", APUtils.getApSn());
        RequestManager.instance().addRequest(this, url, new JsonListener<JSONObject>() {
            @Override
            public void getResult(JSONObject result) {
                try {
                    // Game mode reads homepage_game.product_list and app mode reads
                    // homepage_app.product_list. If that object or array is absent, a
                    // JSONException is thrown and the adapter update is skipped.
                    JSONArray dataArray = isGameType() ?result.getJSONObject("homepage_game").getJSONArray("product_list"):result.getJSONObject("homepage_app").getJSONArray("product_list");
                    List<App> products = JsonTools.getListObject(dataArray.toString(),App.class);
                    mAdapter.setDataList(products);
                    mAdapter.notifyDataSetChanged();
                    dismissLoadingDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The dialog is closed on this path as well as on success.
                    dismissLoadingDialog();
                }
            }
            @Override
            public void getError(String msg) {
                // A request error only closes the dialog; the list keeps its previous rows.
                dismissLoadingDialog();
            }
        });
    }

}
