/*
 * Recycler row with a title and a content text, filled from ViewInfo objects. The row at position
 * 0 gets a 35 dp top margin and every other row gets zero, so the list starts with a gap above its
 * first entry.
 */
package com.syralio.app.common.module.readingpart.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.util.DisplayUtils;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.common.R;

public class ReadingPartyItemDetailView extends CustomRecyclerItemView {

    private TextView mTvItemTitle;
    private TextView mTvItemContent;

    public ReadingPartyItemDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvItemTitle = (TextView) findViewById(R.id.tv_item_title);
        mTvItemContent = (TextView) findViewById(R.id.tv_item_content);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        // object must be a RecyclerInfo whose object is a ViewInfo; any other type throws
        // ClassCastException.
        ViewInfo viewInfo = (ViewInfo) recyclerInfo.getObject();

        mTvItemTitle.setText(viewInfo.getTitle());
        mTvItemContent.setText(viewInfo.getContent());

        // The margin is set in both branches because rows are reused: a view bound first at
        // position 0 and later elsewhere would otherwise keep the 35 dp margin. The cast assumes
        // the view sits in a RecyclerView.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) this.getLayoutParams();
        if (getPosition() == 0) {
            lp.topMargin = DisplayUtils.dpToPx(getContext(), 35);
        } else {
            lp.topMargin = 0;
        }
    }

    /**
     * Plain holder for a title and content, either of which may stay null; TextView.setText shows
     * null as empty text.
     */
    public static class ViewInfo {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
