/*
 * List item for one reading party book. The cell is set as click listener, and each bind parses
 * the cell into a book, loads its cover image and shows its name.
 */
package com.syralio.app.module.home.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvinix.extendrecycler.IExtendRecyclerItemLifeCycle;
import com.jalvinix.extendrecycler.util.ExtendRecyclerUtil;
import com.syralio.app.R;
import com.syralio.app.common.module.readingpart.api.bean.HospBook;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.tmall.wireless.tangram.structure.BaseCell;

public class MainHomeReadingPartyItemView extends LinearLayout implements IExtendRecyclerItemLifeCycle {
    private ImageView mIvBook;
    private TextView mTvBookName;

    public MainHomeReadingPartyItemView(Context context) {
        super(context);
        // The layout is inflated into this view itself, so the ids below are looked up among the
        // item's own children.
        inflate(context, R.layout.item_main_home_reading_party_view, this);
        mIvBook = (ImageView) findViewById(R.id.iv_book);
        mTvBookName = (TextView) findViewById(R.id.tv_book_name);
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        HospBook hospBook = ExtendRecyclerUtil.parseItemObject(cell, HospBook.class);
        // With no parsed book the bind returns early and leaves the cover and name from any
        // earlier bind of this view.
        if (hospBook == null) {
            return;
        }
        ImageLoader.with(getContext())
                .url(hospBook.getImgUrl())
                .into(mIvBook);
        mTvBookName.setText(hospBook.getBookName());
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
