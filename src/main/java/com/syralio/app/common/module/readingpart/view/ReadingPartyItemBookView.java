/*
 * Recycler row for one book in the list. It binds the cover, name, author and summary from the
 * HospBook inside the RecyclerInfo, and hides the author and summary lines when their values are
 * empty, so those rows collapse instead of showing blank labels.
 */
package com.syralio.app.common.module.readingpart.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.common.R;
import com.syralio.app.common.module.readingpart.api.bean.HospBook;
import com.garlevel.app.imageloader.loader.ImageLoader;

public class ReadingPartyItemBookView extends CustomRecyclerItemView {

    private ImageView mTvBookCover;
    private TextView mTvBookName;
    private TextView mTvBookAuthor;
    private TextView mTvBookIntro;

    private Context mContext;

    public ReadingPartyItemBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        mTvBookCover = (ImageView) findViewById(R.id.tv_book_cover);
        mTvBookName = (TextView) findViewById(R.id.tv_book_name);
        mTvBookAuthor = (TextView) findViewById(R.id.tv_book_author);
        mTvBookIntro = (TextView) findViewById(R.id.tv_book_intro);
    }

    @Override
    public void onBindViewHolder(Object object) {
        // object must be a RecyclerInfo whose object is a HospBook; any other type fails the
        // casts.
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        HospBook bookInfo = (HospBook) recyclerInfo.getObject();
        ImageLoader.with(mContext).url(bookInfo.getImgUrl()).into(mTvBookCover);

        String author = bookInfo.getAuthor();
        String intro = bookInfo.getSummary();

        mTvBookName.setText(bookInfo.getBookName());
        // An empty author becomes "", which setText below treats as absent and hides. For example,
        // a null author makes TextUtils.isEmpty return true, which gives "" and then GONE;
        // otherwise the author is formatted into readingpart_book_list_author. The summary follows
        // the same rule.
        setText(mTvBookAuthor,
                TextUtils.isEmpty(author) ? "" : mContext.getString(R.string.readingpart_book_list_author, author));
        setText(mTvBookIntro,
                TextUtils.isEmpty(intro) ? "" : mContext.getString(R.string.readingpart_book_list_intro, intro));
    }

    /**
     * Shows the text when it is non-empty and sets the view GONE otherwise. Setting VISIBLE again
     * on each bind is what a reused row that was hidden before needs.
     */
    private void setText(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
