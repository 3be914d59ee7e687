/*
 * Shows the video category page: a grid of hot categories fetched from the server, plus three
 * fixed entries for TV, movies and variety shows, each opening MoviesGridActivity. The view is
 * inflated and injected only once and then kept in mView, so later onCreateView calls reuse it.
 * However, init runs on every call, sets a new adapter and requests the grid data again. The
 * fetched list is stored in classifies, and the grid click handler reads it by position.
 */
package com.syralio.app.movies;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.syralio.app.R;
import com.syralio.app.bean.Group;
import com.syralio.app.bean.Tag;
import com.syralio.app.movies.adapter.HotClassifyAdapter;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.fragment.BaseOldFragment;
import com.syralio.app.utils.JsonTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import org.json.JSONArray;

/**
 * 影视分类页面
 */
public class MoviesClassifyFragment extends BaseOldFragment implements View.OnClickListener {

    /**
     * Set only when a request succeeds, so it stays null until then and is replaced on each
     * reload.
     */
    private List<MoviesHotClassify> classifies;
    
    @ViewInject(R.id.movies_hot_classify)
    private GridView hotClassify;
    @ViewInject(R.id.movies_tv_layout)
    private LinearLayout tvLayout;
    @ViewInject(R.id.movies_movie_layout)
    private LinearLayout movieLayout;
    @ViewInject(R.id.movies_variety_layout)
    private LinearLayout varietyLayout;
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mView == null){
            mView = inflater.inflate(R.layout.movies_fragment_classify, container, false);
            ViewUtils.inject(this, mView);
        }

        init();
        removeParentView(mView);
        return mView;
    }

    private void init(){
        final HotClassifyAdapter adapter = new HotClassifyAdapter(getActivity());
        hotClassify.setAdapter(adapter);
        RequestManager.instance().addRequest(getActivity(),
                HttpUrlManager.getInstance().getApiUrl()+"tag/android/hotTag2.html?sn=1237921&product_type=01", new JsonListener<JSONArray>() {

            @Override
            public void getResult(JSONArray t) {
                // Parses the array into a list and gives it to the adapter. Until this callback
                // runs, the grid is empty, and it stays empty if the request fails, because errors
                // are ignored.
                classifies = JsonTools.getListObject(t.toString(), MoviesHotClassify.class);
                adapter.setClassifies(classifies);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void getError(String errorMsg) {

            }
        });

        hotClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag id starts as the TV type and is replaced by the first tag of the first
                // group whose id equals "0101", if there is one. For example, groups "0102" and
                // then "0101" with tags [a, b] give tagId a. Without such a group, the TV type is
                // passed along with the category.
                MoviesHotClassify classify = classifies.get(position);
                String tagId = MoviesGridActivity.TYPE_TV;
                for (Group g : classify.getTag_list()) {
                    if ("0101".equals(g.getGroup_id())) {
                        tagId = g.getTags().get(0).getTag_id();
                        break;
                    }
                }
                MoviesGridActivity.show(getActivity(), tagId, classify);
            }
        });
    }
    
    /**
     * The annotation binds the three layouts to this method, and each layout opens the grid screen
     * with its fixed type constant.
     */
    @OnClick({R.id.movies_tv_layout, R.id.movies_movie_layout, R.id.movies_variety_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.movies_tv_layout:
            MoviesGridActivity.show(getActivity(), MoviesGridActivity.TYPE_TV);
            break;
        case R.id.movies_movie_layout:
            MoviesGridActivity.show(getActivity(), MoviesGridActivity.TYPE_MOVIE);
            break;
        case R.id.movies_variety_layout:
            MoviesGridActivity.show(getActivity(), MoviesGridActivity.TYPE_VARIETY);
            break;
        default:
            break;
        }
        
    }
}
