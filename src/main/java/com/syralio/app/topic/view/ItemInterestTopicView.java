/*
 * One topic-label chip in a horizontal list. Its margins depend on its position, and its label
 * text may be passed through a search presenter that highlights matching text. Highlighting
 * happens only when the parent list is an MVPRecyclerView with a non-null presenter.
 */
package com.syralio.app.topic.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.api.bean.TopicLabelInfo;
import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.topic.R;

public class ItemInterestTopicView extends CustomRecyclerItemView {

    private TextView mTvInterestTopic;

    public ItemInterestTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvInterestTopic = (TextView)findViewById(R.id.tv_interest_topic_view);
    }


    @Override
    public void onBindViewHolder(Object item) {
        RecyclerInfo<TopicLabelInfo> recyclerInfo = (RecyclerInfo<TopicLabelInfo>) item;

        TopicLabelInfo topicLabelInfo = recyclerInfo.getObject();

        // Fresh LayoutParams are built on every bind, replacing any margins the chip had before,
        // so recycled chips never keep another position's spacing.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Only the first chip gets a 15 dp left inset; every chip gets a 10 dp right gap. Three
        // chips lay out as 15, A, 10, B, 10, C, 10 dp.
        if(getPosition() == 0){
            layoutParams.setMargins(UiUtil.dip2px(getContext(), 15), 0, UiUtil.dip2px(getContext(), 10), 0);
        }else{
            layoutParams.setMargins(0, 0, UiUtil.dip2px(getContext(), 10), 0);
        }

        mTvInterestTopic.setLayoutParams(layoutParams);

        Spannable span = new SpannableString(topicLabelInfo.getLabelName());

        if(getRecyclerView()  instanceof MVPRecyclerView){

            // The presenter is cast to SearchMatchPresenter, so an MVPRecyclerView with another
            // presenter type throws ClassCastException.
            SearchMatchPresenter presenter = (SearchMatchPresenter)((MVPRecyclerView)getRecyclerView()).getPresenter();

            if(presenter != null){
                span = presenter.matchingString(span);
            }

        }

        mTvInterestTopic.setText(span);
    }
}
