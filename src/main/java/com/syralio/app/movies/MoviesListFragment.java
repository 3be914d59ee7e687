/*
 * Builds a tabbed pager of tag pages for one video type. The type id comes from the "type_key"
 * argument. Once the view exists, it is sent as "upCode" to the tag endpoint, and the returned tag
 * list drives initTagFragment. That method creates one MoviesListInfoFragment page per tag and
 * links the pager to the tab strip. Until that response arrives, or if the request fails, the
 * pager has no adapter and no tabs.
 */
package com.syralio.app.movies;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syralio.app.R;
import com.syralio.app.bean.Tag;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.fragment.BaseOldFragment;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItem;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItemAdapter;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItems;
import com.syralio.app.ui.view.smarttablayout.SmartTabLayout;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.JsonTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONArray;

public class MoviesListFragment extends BaseOldFragment {

    @ViewInject(R.id.movies_list_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.movies_list_viewpager_tab)
    private SmartTabLayout smartTabLayout;


    private String typeId;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept in mView and reused when the fragment's view is recreated, so
        // injection and removeParentView run on the same instance each time.
        if (null == mView) {
            mView = inflater.inflate(R.layout.movies_fragment_list, container, false);
        }
        ViewUtils.inject(this, mView);
        removeParentView(mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle
        // holding "type_key".
        typeId = getArguments().getString("type_key");
        RequestManager.instance().addRequest(getActivity(), UrlUtils.getGetUrl(HttpUrlManager.getInstance().getApiUrl() + "/tag/android/getVideoArea.html", "sn", APUtils.getApSn(), "upCode", typeId), new JsonListener<JSONArray>() {
            @Override
            public void getResult(JSONArray jsonArray) {
                List<Tag> tags = JsonTools.getListObject(jsonArray.toString(), Tag.class);
                initTagFragment(tags);
            }

            @Override
            public void getError(String s) {

            }
        });
    }

    private void initTagFragment(List<Tag> tags){
        FragmentPagerItems fragmentPagerItems = new FragmentPagerItems(getActivity());

        // Each tag becomes one tab titled by its name; an empty tag list gives a pager with no
        // pages.
        for (Tag tag : tags) {
            Bundle bundle = new Bundle();
            // Only "tag_id" and "type_id" are put, so the child's lookup of "order_by" returns
            // null for pages built here.
            bundle.putString("tag_id", tag.getTag_id());
            bundle.putString("type_id", typeId);
            fragmentPagerItems.add(FragmentPagerItem.of(tag.getTag_name(), MoviesListInfoFragment.class, bundle));
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        FragmentPagerItemAdapter fragmentPagerItemAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), fragmentPagerItems);
        viewPager.setAdapter(fragmentPagerItemAdapter);
        smartTabLayout.setViewPager(viewPager);
    }
}
