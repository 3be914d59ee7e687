/*
 * Header view for a book's detail screen, showing the cover image and the name. The child views
 * are looked up in onFinishInflate, so setData works only after inflation has finished.
 */
package com.syralio.app.common.module.readingpart.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.app.common.R;
import com.syralio.app.common.module.readingpart.api.bean.HospBook;
import com.garlevel.app.imageloader.loader.ImageLoader;

public class ReadingPartyHeaderDetailView extends LinearLayout {

    private ImageView mIvBookCover;
    private TextView mTvBookName;

    /**
     * Only the two-argument constructor is declared, which is the one used when the view is
     * inflated from XML.
     */
    public ReadingPartyHeaderDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mIvBookCover = (ImageView) findViewById(R.id.iv_book_cover);
        mTvBookName = (TextView) findViewById(R.id.tv_book_name);
    }

    public void setData(HospBook book) {
        mTvBookName.setText(book.getBookName());
        ImageLoader.with(getContext()).url(book.getImgUrl()).into(mIvBookCover);
    }
}
