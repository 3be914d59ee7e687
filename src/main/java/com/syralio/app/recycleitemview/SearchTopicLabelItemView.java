/*
 * Shows a row of topic labels inside a search list, using a nested MVPRecyclerView. initView sets
 * up the inner list once and registers a click handler that opens the clicked label's topic home
 * page. Each onBindViewHolder call replaces the inner items with the bound label list and hands
 * the inner list the outer list's presenter.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.api.bean.TopicLabelInfo;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.R;
import com.syralio.app.topic.module.home.TopicHomeActivity;

import java.util.List;

public class SearchTopicLabelItemView extends CustomRecyclerItemView {

    private MVPRecyclerView mRvLabel;

    public SearchTopicLabelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mRvLabel = (MVPRecyclerView) findViewById(R.id.rv_label);
        mRvLabel.initListLayout(0, false);
        mRvLabel.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // Items come from addItemViews with a List<TopicLabelInfo>, so every inner item
                // object can be cast to TopicLabelInfo here.
                TopicLabelInfo labelInfo = (TopicLabelInfo) adapter.getItemObject(position);
                TopicHomeActivity.show(getContext(), labelInfo.getId());
            }
        });
    }

    @Override
    public void onBindViewHolder(Object info) {
        RecyclerInfo<List<TopicLabelInfo>> recyclerInfo = (RecyclerInfo<List<TopicLabelInfo>>) info;
        List<TopicLabelInfo> infoList = recyclerInfo.getObject();
        // Item views are recycled, so the old labels are cleared first; without this, rebinding
        // would append this row's labels after the previous row's.
        mRvLabel.clearItemViews();
        mRvLabel.addItemViews(R.layout.item_interest_topic, infoList);
        mRvLabel.notifyDataSetChanged();
        // The presenter is only copied when the outer list is an MVPRecyclerView; otherwise the
        // inner list keeps whatever presenter it already had.
        if (getRecyclerView() instanceof MVPRecyclerView) {
            mRvLabel.setPresenter(((MVPRecyclerView) getRecyclerView()).getPresenter());
        }
    }
}
