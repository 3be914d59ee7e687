/*
 * Binds one English search result, a LiteratureInfo carried in a RecyclerInfo, to title, source
 * and author views. Source and author are wrapped in string resources, and any field that is empty
 * or null hides its view.
 */
package com.syralio.app.literature.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.literature.R;
import com.syralio.app.literature.api.bean.LiteratureInfo;

public class LiteratureItemEnglishView extends CustomRecyclerItemView {

    private TextView mTvTitle;
    private TextView mTvSource;
    private TextView mTvAuthor;

    public LiteratureItemEnglishView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

        mTvTitle = findViewById(R.id.tv_title);
        mTvSource = findViewById(R.id.tv_source);
        mTvAuthor = findViewById(R.id.tv_author);

    }

    @Override
    public void onBindViewHolder(Object data) {

        RecyclerInfo dataWrapper = (RecyclerInfo)data;
        LiteratureInfo literatureInfo = (LiteratureInfo)dataWrapper.getObject();

        setText(mTvTitle, literatureInfo.getTitle());

        String origin = literatureInfo.getSource();
        // Formats only a source that is not empty; otherwise "" is passed so setText hides the
        // view.
        origin = TextUtils.isEmpty(origin) ? "" : getContext().getString(R.string.literature_item_source, origin);
        setText(mTvSource, origin);

        String author = literatureInfo.getAuthor();
        author = TextUtils.isEmpty(author) ? "" : getContext().getString(R.string.literature_item_author, author);
        setText(mTvAuthor, author);

    }

    /**
     * Unlike the Chinese item, the text is shown as it is, with no <em> marks removed.
     */
    private void setText(TextView tv, String str) {
        if (TextUtils.isEmpty(str)) {
            tv.setVisibility(GONE);
        } else {
            tv.setVisibility(VISIBLE);
            tv.setText(str);
        }
    }
}
