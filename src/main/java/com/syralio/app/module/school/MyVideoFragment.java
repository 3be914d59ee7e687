/*
 * Shows a paged list from InformationService.myBuyList, ten items per page starting at page 1, and
 * advances mPage after each successful page. Tapping a row opens VideoSchoolDetailActivity with
 * that item's id. An empty first page switches the ViewContainer to an empty layout whose button
 * opens VideoSchoolListActivity. The load-more listener is installed only after a non-empty first
 * page, and it calls initData again, so initData serves both as the first load and as every later
 * page load, with mPage as the shared cursor.
 */
package com.syralio.app.module.school;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseFragment;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.R;
import com.syralio.app.common.module.information.api.InformationService;
import com.syralio.app.module.school.video.VideoSchoolDetailActivity;

import java.util.List;

import retrofit2.Response;

public class MyVideoFragment extends BaseFragment {
    private ViewContainer mViewContainer;
    private CustomRecyclerView mRvVideo;
    private int mPage = 1;//页数

    @Override
    public int onCreateView() {
        return R.layout.fragment_my_video;
    }

    @Override
    public void initView() {
        mViewContainer = mView.findViewById(R.id.view_container);
        mRvVideo = mView.findViewById(R.id.rv_video);

        mRvVideo.initListLayout(1, false);
        mRvVideo.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // The cast relies on the adapter holding MainColumnBean.ResultBean items, which is
                // the only type initData adds.
                MainColumnBean.ResultBean bean = (MainColumnBean.ResultBean) adapter.getItemObject(position);
                VideoSchoolDetailActivity.show(getActivity(), bean.getId());
            }
        });


        // The empty layout is attached here, before any request, so that showEmpty() in initData
        // has it ready to display.
        View emptyView = mViewContainer.setContainerEmptyView(R.layout.layout_my_video_empty);

        TextView tvWatchVideo = emptyView.findViewById(R.id.tv_watch_video);

        tvWatchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Passes an empty id, which VideoSchoolListActivity stores as its "id" extra.
                VideoSchoolListActivity.show(getActivity(), "");
            }
        });

    }

    @Override
    public void initViewClickListener() {

    }

    @Override
    public void initData() {
        ApiManager.getInitialize(InformationService.class)
                .myBuyList(mPage, 10)
                .enqueue(new CustomCallback<BaseDTO<List<MainColumnBean.ResultBean>>>(getActivity(), true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<MainColumnBean.ResultBean>>> response) {
                        List<MainColumnBean.ResultBean> results = response.body().getResult();
                        // Only the first page chooses between the empty state and the content.
                        // Later pages skip this check and go straight to addItemViews, even when
                        // they come back empty.
                        if (mPage == 1) {
                            if (ListUtil.isEmpty(results)) {
                                mViewContainer.showEmpty();
                                return;
                            }
                            mRvVideo.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
                                @Override
                                public void onLoad() {
                                    initData();
                                }
                            });
                        }
                        mViewContainer.showContent();
                        // The page size 10 given here matches the size requested from myBuyList.
                        mRvVideo.addItemViews(R.layout.item_main_home_view_video, results, 10);
                        mRvVideo.notifyDataSetChanged();
                        // mPage grows only on success, and onFail leaves it unchanged. For
                        // example, if page 2 fails, the next load asks for page 2 again.
                        mPage++;
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }
}
