/*
 * Shows a paged list of praise entries and leaves the fetching to subclasses: initDataList loads a
 * page and hands it back through showPraiseList. initView wires the container, the recycler, a
 * load-more hook that calls initDataList, and row taps that open the operator's home page.
 * initData reads the ids from the arguments, resets mPage to 1 and loads; a
 * DoctorImagePraiseStatusEvent does the same reset and reload.
 */
package com.renvitor.base.module.comment;

import android.text.TextUtils;

import com.renvitor.base.BaseFragment;
import com.renvitor.base.R;
import com.renvitor.base.event.DoctorImagePraiseStatusEvent;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.module.comment.bean.DetailPraiseInfo;
import com.renvitor.base.util.HeadScrollContainer;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;

import java.util.List;

public abstract class BasePraiseFragment extends BaseFragment implements HeadScrollContainer.HeadScrollContent {

    protected ViewContainer mViewContainer;
    protected CustomRecyclerView mRecyclerView;
    /**
     * Current page; this class only ever resets it to 1, before the first load and on each status
     * event.
     */
    protected int mPage = 1;
    protected int mGroupId;
    protected String mAuthorId;

    protected String mDeptId;

    @Override
    public int onCreateView() {
        return R.layout.fragment_doctor_image_detail_praise;
    }

    @Override
    public void initView() {
        mViewContainer = (ViewContainer) mView.findViewById(R.id.view_container);
        mViewContainer.setContainerEmptyView(R.layout.doctor_image_praise_empty_view);
        mRecyclerView = (CustomRecyclerView) mView.findViewById(R.id.recycler_view);
        mRecyclerView.initListLayout(1);
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                initDataList();
            }
        });
        // Paired with the unregister in onDestroy, so onEventMainThread can fire only between
        // initView and destruction.
        EventBusManager.register(this);
        mRecyclerView
                .setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                        DetailPraiseInfo info = (DetailPraiseInfo) adapter.getItemObject(position);
                        // The tapped row's operator id decides which home page opens.
                        ActivityShowManager.startDoctorHomePagerActivity(getContext(), info.getOperator());
                    }
                });
    }

    @Override
    public void initViewClickListener() {

    }

    @Override
    public void initData() {
        // getArguments() must not be null here; a missing "id" yields 0 and missing string keys
        // yield null, and a null author id simply marks no row as author.
        mGroupId = getArguments().getInt("id");
        mAuthorId = getArguments().getString("author_id_key");
        mDeptId= getArguments().getString("dept_id_key");
        mPage = 1;
        initDataList();
    }

    protected abstract void initDataList();

    protected void showPraiseList(int pageSize, List<DetailPraiseInfo> infoList) {
        // pageSize 1 means a fresh first page: an empty first page shows the empty view, while an
        // empty later page keeps the current content on screen.
        if (pageSize == 1 && ListUtil.isEmpty(infoList)) {
            mViewContainer.showEmpty();
        } else {
            mViewContainer.showContent();
            // Only a first page clears old rows, so later pages append.
            if (pageSize == 1) mRecyclerView.clearItemViews();
            if(!ListUtil.isEmpty(infoList)){
                //mDeptId赋值
                for (DetailPraiseInfo info:infoList){
                    info.setParentDeptId(mDeptId);
                    // The flag is only ever set to true; a row whose operator differs keeps its
                    // old value. Example: mAuthorId "42" and operator "42" mark that row as
                    // author.
                    if(!TextUtils.isEmpty(mAuthorId) && mAuthorId.equals(String.valueOf(info.getOperator()))){
                        info.setIsAuthor(true);
                    }
                }
            }
            mRecyclerView.addItemViews(R.layout.item_doctor_image_detail_praise_view, infoList, 10);
            mRecyclerView.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(DoctorImagePraiseStatusEvent event) {
        mPage = 1;
        initDataList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Override
    public CustomRecyclerView getScrollView() {
        return null;
    }
}
