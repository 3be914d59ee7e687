/*
 * Shows a grid of recommended products parsed from a JSON string that the host passes in the
 * fragment arguments, and opens the game detail screen when one is tapped. Nothing is fetched
 * here, so the data must already be stored under "recommendJsonStr" before the fragment is shown.
 */
package com.syralio.app.games;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syralio.app.R;
import com.syralio.app.bean.Product;
import com.syralio.app.movies.adapter.MoviesListInfoAdapter;
import com.syralio.app.ui.fragment.BaseOldFragment;
import com.syralio.app.utils.JsonTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 推荐游戏列表页面
 */
public class GameRecommendFragment extends BaseOldFragment {

    @ViewInject(R.id.game_recommend_gridview)
    private GridView mRecommendGV;
    /**
     * Raw JSON list of products, read from the arguments each time the data is loaded.
     */
    private String mRecommendJsonStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in mView and reused when the fragment's view is created
        // again. Injection still runs each time so that mRecommendGV points into it.
        if (mView == null)
            mView = inflater.inflate(R.layout.game_fragment_recommend, container, false);

        ViewUtils.inject(this, mView);
        removeParentView(mView);

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Called once the activity exists, because the adapter is built with getActivity() as its
        // context.
        loadNovelRecommendData();
    }

    private void loadNovelRecommendData() {

        // Assumes arguments were set with this key; the string is parsed straight into Product
        // beans.
        mRecommendJsonStr = getArguments().getString("recommendJsonStr");
        List<Product> list=JsonTools.getListObject(mRecommendJsonStr, Product.class);
        final MoviesListInfoAdapter adapter=new MoviesListInfoAdapter(getActivity(),list);
        adapter.setType(1);
        mRecommendGV.setAdapter(adapter);
        mRecommendGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the adapter, and that product's id is passed as
                // "productId".
                Product game = adapter.getItem(position);
                Intent intent = new Intent(getActivity(),GameDetailActivity.class);
                intent.putExtra("productId",game.getProduct_id());
                startActivity(intent);
            }
        });

    }
}
