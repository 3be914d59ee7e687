/*
 * Shows a grid of recommended books that arrive as a JSON string in the "recommendJsonStr"
 * argument, with no request of its own. The root view is inflated once and kept in mView, so later
 * onCreateView calls reuse it. onActivityCreated parses the string, tags each item as a novel and
 * hands the list to a MoviesListInfoAdapter set to type 2.
 */
package com.syralio.app.novels;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.syralio.app.R;
import com.syralio.app.bean.Product;
import com.syralio.app.movies.adapter.MoviesListInfoAdapter;
import com.syralio.app.ui.fragment.BaseOldFragment;
import com.syralio.app.utils.JsonTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class NovelRecommendFragment extends BaseOldFragment {
	
	@ViewInject(R.id.novel_recommend_gridview) private GridView mRecommendGV;
	
	private String mRecommendJsonStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the same view object.
        if (mView == null) {
            mView = inflater.inflate(R.layout.novel_fragment_recommend, container, false);
        }
        ViewUtils.inject(this, mView);

        removeParentView(mView);

        return mView;
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadNovelRecommendData();
    }

    /**
     * 解析传入的推荐小说数据并显示
     */
    private void loadNovelRecommendData() {
    	// Requires arguments that contain "recommendJsonStr", set by whoever creates this
    	// fragment.
    	mRecommendJsonStr = getArguments().getString("recommendJsonStr");
    	List<Product> list = JsonTools.getListObject(mRecommendJsonStr, Product.class);
    	for(Product product : list){
    		// Each parsed item is marked NOVEL before it reaches the shared adapter.
    		product.setProductType(Product.ProductType.NOVEL);
    	}
    	MoviesListInfoAdapter adapter = new MoviesListInfoAdapter(getActivity(),list);
    	adapter.setType(2);
    	mRecommendGV.setAdapter(adapter);
    }

}
