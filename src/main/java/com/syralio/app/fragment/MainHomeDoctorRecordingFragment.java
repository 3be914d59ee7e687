/*
 * Shows photo groups in a two-column staggered grid. Tapping a group opens
 * DoctorImageDetailActivity with that group's id. The load-more listener calls initData, which has
 * no body here. getScrollView exposes the recycler so it can serve as a
 * HeadScrollContainer.HeadScrollContent.
 */
package com.syralio.app.fragment;

import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.util.HeadScrollContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.R;
import com.syralio.app.doctorimage.module.detail.DoctorImageDetailActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 大夫随手拍
 */
public class MainHomeDoctorRecordingFragment extends BaseFragment implements HeadScrollContainer.HeadScrollContent {

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;

    private static final int LIMIT_COUNT = 5;
    private int mPage = 1;

    @Override
    public int onCreateView() {
        return R.layout.fragment_main_home_doctor_recording;
    }

    @Override
    public void initView() {

        // dip2px turns the 5 dp spacing into pixels for the current screen density.
        mRecyclerView.initStaggeredGridLayoutManager(2, true, UiUtil.dip2px(getContext(), 5), getResources().getColor(R.color.transparent), true);

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter customRecyclerAdapter, int position) {
                // The cast requires every bound item to be an
                // ImageTagNew.ResultBean.PhotoGroupBean.
                ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean = (ImageTagNew.ResultBean.PhotoGroupBean) customRecyclerAdapter.getItemObject(position);
                DoctorImageDetailActivity.show(getContext(), photoGroupBean.getId());
            }
        });
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Each load-more event runs initData again.
                initData();
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewClickListener() {

    }

    @Override
    public CustomRecyclerView getScrollView() {
        return mRecyclerView;
    }
}
