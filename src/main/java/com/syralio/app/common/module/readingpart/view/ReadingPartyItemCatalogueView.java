/*
 * Recycler row for one catalogue entry. onBindViewHolder stores the bound chapter in mChapter and
 * sets its name, using a separate string resource for chapters that have a parent. A click
 * listener then opens the chapter's book URL in aActivityLookFile.
 */
package com.syralio.app.common.module.readingpart.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.activity.aActivityLookFile;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.common.R;
import com.syralio.app.common.module.readingpart.api.bean.HospBookChapter;

public class ReadingPartyItemCatalogueView extends CustomRecyclerItemView {

    private TextView mTvChapterName;
    private Context mContext;
    /**
     * The chapter last bound to this row. The click listener reads it at click time, so a reused
     * row opens the chapter it currently shows.
     */
    private HospBookChapter mChapter;

    public ReadingPartyItemCatalogueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        mTvChapterName = (TextView) findViewById(R.id.tv_chapter_name);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        mChapter = (HospBookChapter) recyclerInfo.getObject();
        if (isFirstGradeTitle(mChapter)) {
            mTvChapterName.setText(mChapter.getChapterName());
        } else {
            // A child chapter's name is formatted through readingpart_second_grade_title_space,
            // which sets it apart from top-level names.
            mTvChapterName.setText(mContext.getString(R.string.readingpart_second_grade_title_space, mChapter.getChapterName()));
        }
        // A new listener is set on every bind and replaces the previous one on the same TextView.
        initListener();
    }

    private void initListener() {
        mTvChapterName.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A chapter with no book URL does nothing on tap and logs no event. Otherwise the
                // URL is passed under the "url" extra.
                if (!TextUtils.isEmpty(mChapter.getBookUrl())) {
                    Intent intent = new Intent(mContext, aActivityLookFile.class);
                    intent.putExtra("url",mChapter.getBookUrl());
                    mContext.startActivity(intent);
                    UmengBaseHelpr.onEvent(mContext,"book_chapter");
                }
            }
        });
    }

    private boolean isFirstGradeTitle(HospBookChapter chapter) {
        // A null parent id marks a top-level chapter, the same test ReadingPartyCatalogueFragment
        // uses when it flattens chapters.
        return chapter.getParentChapterId() == null;
    }
}
