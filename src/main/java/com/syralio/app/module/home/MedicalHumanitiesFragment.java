/*
 * Adds a morning-paper header above the column list inherited from MainColumnFragment. It also
 * reports a page view when the page becomes visible inside MainTabPagerActivity.
 */
package com.syralio.app.module.home;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.interfaces.RefreshEnabled;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.activity.MainTabPagerActivity;
import com.syralio.app.common.module.information.api.InformationService;
import com.syralio.app.common.module.information.api.bean.MorningPaperBean;
import com.syralio.app.fragment.mainhome.column.MainColumnFragment;
import com.syralio.app.module.home.recommend.view.MainHomeMorningPaperLayout;
import com.syralio.app.util.UploadBigDataUtils;

import java.util.List;

import retrofit2.Response;

public class MedicalHumanitiesFragment extends MainColumnFragment implements RefreshEnabled {

    private MainHomeMorningPaperLayout mHeadView;

    /**
     * Pager adapters call this when pages switch. The view event is sent only when the page turns
     * visible and the host is MainTabPagerActivity.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (getContext() instanceof MainTabPagerActivity && isVisibleToUser) {
            UploadBigDataUtils.getInstance().uploadBigData("home_yixuerenwen_pv");
        }
    }

    @Override
    protected void loadAllData() {
        super.loadAllData();
        // The header is created and attached once, so later reloads reuse it instead of adding a
        // second one.
        if (mHeadView == null) {
            mHeadView = new MainHomeMorningPaperLayout(getContext());
            mRecyclerView.setHeadView(mHeadView);
        }
        ApiManager.getInitialize(InformationService.class).getMorningPaper(2, 1, 1, 5).enqueue(new CustomCallback<BaseDTO<List<MorningPaperBean>>>(getContext(), true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<MorningPaperBean>>> response) {
                List<MorningPaperBean> result = response.body().getResult();
                // Only the first item is shown. An empty or null result leaves the header's
                // previous content in place.
                if (!ListUtil.isEmpty(result)) {
                    mHeadView.setMorningPaper(result.get(0));
                    mRecyclerView.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
