/*
 * Builds a tabbed screen of fragments, one per tag returned by the CRM guide tag list, under a
 * collapsing header with a search bar. The tags are fetched asynchronously in getDataTypes. Each
 * tag becomes a LcznFragment tab titled with its department name and carrying the tag id in its
 * arguments. initData sets up the header and search, and tabs are added only when the response
 * holds at least one tag.
 */
package com.syralio.app.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.listener.AppBarStateChangeListener;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.MelriTixCollapsingSmartTabLayout;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.syralio.app.R;
import com.syralio.app.api.services.CRMService;
import com.syralio.app.common.module.guide.view.CrmHomeSearchView;
import com.syralio.app.data.Lczn;
import com.syralio.app.fragment.LcznFragment;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

/**
 * Registered for routing under this path, so the screen can be opened by path as well as by class.
 */
@Route(path = "/app/lczn")
public class LcznActivity extends BaseActivity {

    /**
     * Argument key under which each tab's fragment receives its tag id.
     */
    public static final String INDEX = "index";
    @ViewInject(R.id.clinic_collaps)
    private MelriTixCollapsingSmartTabLayout mSmartTabLayout;
    @ViewInject(R.id.search_view)
    private CrmHomeSearchView mSearchView;

    private FragmentPagerItemAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.lcznactivity);
        super.onCreate(savedInstanceState);
        initData();
    }

    public void initData() {
        getDataTypes();

        mSearchView.setTitleImg(R.drawable.crm_clinic_word)
                .setBackgroundImg(R.drawable.crm_clinic_search_background)
                .setSearchHint(getString(R.string.crm_search_clinic_hint))
                .setOnClickSearchListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Opens the search with "1"; the detail list screen opens the same search
                        // with "2".
                        DoctorToolSearchActivity.show(LcznActivity.this,"1");
                    }
                });
        mSmartTabLayout.setmToolbarVisible(View.GONE);
        mSmartTabLayout.setNoHeadRefresh(true);
        mSmartTabLayout.setBelowTitleLineVisible(View.VISIBLE);
        // Inflated with attachToRoot set to false and then added through addHeadView, so inflation
        // does not attach it itself.
        View view = LayoutInflater.from(this).inflate(R.layout.crm_clinic_home_head_view, mSmartTabLayout, false);

        mSmartTabLayout.addHeadView(view);

        mSmartTabLayout.setICollapsingStatus(new MelriTixCollapsingSmartTabLayout.ICollapsingStatus() {
            @Override
            public void collapsingStatusChange(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                // Runs on every collapse state change and asks the pull-to-refresh frame not to
                // intercept touches.
                mSmartTabLayout.getPtrClassicFrameLayout().requestDisallowInterceptTouch(true);
            }
        });
    }

    public void getDataTypes() {
        ApiManager.getInitialize(CRMService.class).getGuideTagList("")
                .enqueue(new CustomCallback<BaseDTO<List<Lczn>>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<Lczn>>> response) {
                        FragmentPagerItems pages = new FragmentPagerItems(LcznActivity.this);

                        List<Lczn> list = response.body().getResult();
                        // A null or empty result adds no tabs, and onFail does nothing, so the
                        // pager stays empty in both cases.
                        if (!ListUtil.isEmpty(list)) {
                            for (Lczn lczn : list) {
                                Bundle bundle = new Bundle();
                                bundle.putInt(INDEX, lczn.getId());
                                pages.add(FragmentPagerItem.of(lczn.getDeptName(), LcznFragment.class, bundle));
                            }
                            mSmartTabLayout.addFragments(getSupportFragmentManager(), pages);
                        }
                    }

                    @Override
                    public void onFail(String err) {
                    }
                });
    }

}
