/*
 * Binds one Chinese search result, a LiteratureInfo carried in a RecyclerInfo, to four text views.
 * Author, volume and summary are first wrapped in string resources. A field that is empty or null
 * hides its view, and shown text has <em> and </em> marks stripped.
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

public class LiteratureItemChineseView extends CustomRecyclerItemView {

    private TextView mTvTitle;
    private TextView mTvAuthor;
    private TextView mTvTime;
    private TextView mTvDigest;

    public LiteratureItemChineseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

        mTvTitle = findViewById(R.id.tv_title);
        mTvAuthor = findViewById(R.id.tv_author);
        mTvTime = findViewById(R.id.tv_time);
        mTvDigest = findViewById(R.id.tv_digest);
    }

    @Override
    public void onBindViewHolder(Object data) {

        RecyclerInfo dataWrapper = (RecyclerInfo)data;
        LiteratureInfo literatureInfo = (LiteratureInfo)dataWrapper.getObject();

        setText(mTvTitle, literatureInfo.getTitle());

        String author = literatureInfo.getAuthor();
        // An empty author stays "" so setText hides the row instead of showing the resource
        // template with a blank value.
        author = TextUtils.isEmpty(author) ? "" : getContext().getString(R.string.literature_item_author, author);
        setText(mTvAuthor, author);

        String volume = literatureInfo.getVolume();
        volume = TextUtils.isEmpty(volume) ? "" : getContext().getString(R.string.literature_item_stage, volume);
        setText(mTvTime, volume);

        String summary = literatureInfo.getSummary();
        summary = TextUtils.isEmpty(summary) ? "" : getContext().getString(R.string.literature_item_digest, summary);
        setText(mTvDigest, summary);

    }

    /**
     * Empty or null strings hide the view; otherwise the view is shown and stripped, so
     * "<em>cell</em> growth" is shown as "cell growth".
     */
    private void setText(TextView tv, String str) {
        if (TextUtils.isEmpty(str)) {
            tv.setVisibility(GONE);
        } else {
            tv.setVisibility(VISIBLE);
            str = removeEmLabel(str, "<em>", "");
            str = removeEmLabel(str, "</em>", "");
            tv.setText(str);
        }
    }

    /**
     * reg is used as a regular expression; "<em>" and "</em>" contain no special characters, so
     * they match as literal text.
     */
    private String removeEmLabel(String target, String reg, String value) {
        return target.replaceAll(reg, value);
    }
}
