/*
 * Loads products recommended for one product and shows them in a grid whose cells open
 * MoviesDetailActivity. onCreateView inflates the layout once, reuses it afterwards and injects
 * the grid each time. onActivityCreated then calls loadData. loadData reads productId and
 * productType from the arguments and sends a GET request. When the JSON array arrives, it binds a
 * new MoviesListInfoAdapter and click listener.
 */
package com.syralio.app.movies;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syralio.app.R;
import com.syralio.app.bean.Recommend;
import com.syralio.app.movies.adapter.MoviesListInfoAdapter;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.fragment.BaseOldFragment;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.JsonTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONArray;

/**
 * 电影详情-电影推荐
 */
public class MovieRecommendFragment extends BaseOldFragment {

    @ViewInject(R.id.movie_recommend_gridview)
    private GridView mRecommendGV;

    /**
     * Both fields are read again from the arguments on each loadData call.
     */
    private int mProductId;
    private String mProductType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.movies_fragment_recommend, container, false);
        }

        ViewUtils.inject(this, mView);
        // 移除与父类之间的关联，才能反复使用
        removeParentView(mView);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    public void loadData() {
        // getInt yields 0 when the "productId" argument is absent, and that 0 is then sent as
        // product_id.
        mProductId = getArguments().getInt("productId");
        mProductType = getArguments().getString("productType");
        // A fixed "os" value of "1" is sent along with the product id, type and sn.
        final String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getProductRecommend(),
                "product_id", String.valueOf(mProductId),
                "os", "1",
                "product_type", mProductType,
                "sn", APUtils.getApSn());
        RequestManager.instance().addRequest(getActivity(),
                url, new JsonListener<JSONArray>() {
                    @Override
                    public void getResult(JSONArray t) {
                        List<Recommend> list = JsonTools.getListObject(t.toString(), Recommend.class);
                        // Each response sets a new adapter and listener, replacing any earlier
                        // ones.
                        final MoviesListInfoAdapter adapter = new MoviesListInfoAdapter(getActivity(), list);
                        mRecommendGV.setAdapter(adapter);

                        mRecommendGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The item is cast to Recommend, and only its product id is passed
                                // on. No result is awaited from the opened screen.
                                Recommend movie = (Recommend) adapter.getItem(position);
                                Intent intent = new Intent(getActivity(), MoviesDetailActivity.class);
                                intent.putExtra("productId", movie.getProduct_id());
                                startActivity(intent);

                            }
                        });
                    }

                    // Errors are ignored, so the grid keeps whatever it showed before.
                    @Override
                    public void getError(String errorMsg) {
                    }
                });
    }
}
