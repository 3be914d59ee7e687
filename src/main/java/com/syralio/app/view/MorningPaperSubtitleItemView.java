/*
 * A recycler row that shows one subtitle string with a bullet in front.
 */
package com.syralio.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;

public class MorningPaperSubtitleItemView extends CustomRecyclerItemView {

    public MorningPaperSubtitleItemView(Context context) {
        super(context);

        initView();
    }

    /**
     * Unlike the single-argument constructor, this one does not call `initView`.
     */
    public MorningPaperSubtitleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView mTvSubtitle;

    @Override
    public void initView() {

        mTvSubtitle = findViewById(R.id.tv_subtitle);

    }

    @Override
    public void onBindViewHolder(Object object) {
        // The item must be a `RecyclerInfo` wrapping a `String`; any other type throws
        // `ClassCastException` here.
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        String subtitle = (String) recyclerInfo.getObject();
        // A null subtitle would be shown as "• null" by string concatenation.
        mTvSubtitle.setText("• " + subtitle);
    }
}
