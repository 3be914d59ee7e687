/*
 * A section header whose item is a title string. The title is compared with four string resources
 * to pick the icon. The departments title is shown as the newest-issue title with the same icon
 * and no split line. Comparison is exact string equality against the resources of the current
 * locale.
 */
package com.syralio.app.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.topic.R;

public class ItemRecommendAskAnswerHead extends CustomRecyclerItemView {

    private TextView mTvTitle;
    private ImageView mIvIcon;
    private View mSplitView;

    public ItemRecommendAskAnswerHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mSplitView = findViewById(R.id.split_view);
        mTvTitle = (TextView)findViewById(R.id.item_topic_list_title);
        mIvIcon = (ImageView) findViewById(R.id.iv_item_topic_list_title_iv);
    }

    @Override
    public void onBindViewHolder(Object item) {

        RecyclerInfo<String> recyclerInfo = (RecyclerInfo<String>) item;

        String title = recyclerInfo.getObject();
        // A title matching none of the four resources keeps id 0 for setImageResource and is shown
        // as given.
        int resourceId = 0;
        // The split line is reset to visible on every bind because only the departments branch
        // hides it, and rows are reused.
        mSplitView.setVisibility(View.VISIBLE);
        if(title.equals(getResources().getString(R.string.topic_hot_answer))){

            resourceId = R.drawable.ic_topic_hot_question;
        }else if(title.equals(getResources().getString(R.string.topic_newest_issue))){

            resourceId = R.drawable.ic_topic_newest_question;
        }else if(title.equals(getResources().getString(R.string.topic_recommend_ask_answer))){

            resourceId = R.drawable.ic_topic_recommend_answer;
        }else if(title.equals(getResources().getString(R.string.topic_newest_issue_departments))){

            resourceId = R.drawable.ic_topic_newest_question;
            mSplitView.setVisibility(View.GONE);
            // The departments header is relabelled so it reads the same as the plain newest-issue
            // header.
            title = getResources().getString(R.string.topic_newest_issue);
        }

        mIvIcon.setImageResource(resourceId);

        mTvTitle.setText(title);
    }
}
