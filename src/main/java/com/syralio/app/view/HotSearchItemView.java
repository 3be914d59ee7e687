/*
 * Renders one ranked hot-search entry as "rank.content", colouring the leading characters
 * according to rank.
 */
package com.syralio.app.view;

import android.content.Context;
import android.text.SpannableString;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.toolkit.utils.StringUtil;
import com.syralio.app.R;
import com.syralio.app.api.bean.HotSearchInfo;

/**
 * 热搜控件
 */

public class HotSearchItemView extends LinearLayout {

    private TextView mContentText;

    public HotSearchItemView(Context context) {
        super(context);
        inflate(getContext(), R.layout.item_hot_search_view, this);
        mContentText = findViewById(R.id.content_text);
    }

    /**
     * `position` is zero-based and the shown rank is `position` + 1. Position 0 gives "1.…" in
     * red, positions 1 and 2 use orange, and every other position keeps the dark default colour.
     */
    public void onBindView(HotSearchInfo info, int position) {
        String text = (position + 1) + "." + info.getContent();
        SpannableString sp = new SpannableString(text);
        int nColor = getResources().getColor(R.color.rgb_41_47_67);
        if (position == 0) { // 第一名
            nColor = getResources().getColor(R.color.rgb_255_88_90);
        } else if (position == 1 || position == 2) {
            nColor = getResources().getColor(R.color.rgb_253_133_5);
        }
        // The range 0 to 2 covers the digit and dot of "1." through "9."; from rank 10 on, the
        // same range holds only the first two digits.
        StringUtil.setForegroundColorSpan(sp, nColor, 0, 2);
        mContentText.setText(sp);
    }

}
