/*
 * A dialog view that takes a Rect and shows the hot rule layout as its content, 100dp high with
 * 15dp side margins.
 */
package com.renvitor.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.renvitor.base.R;
import com.melritix.app.toolkit.utils.UiUtil;

public class DialogHotRuleView extends BaseOrientationDialogView {

    public DialogHotRuleView(Context context, Rect rect) {
        super(context, rect);

        addContent(LayoutInflater.from(getContext()).inflate(R.layout.hot_rule_view, this, false));
    }

    @Override
    protected void initContentParams(RelativeLayout.LayoutParams params) {
        params.height = UiUtil.dip2px(getContext(), 100);
        params.leftMargin = UiUtil.dip2px(getContext(), 15);
        params.rightMargin = UiUtil.dip2px(getContext(), 15);
    }

    @Override
    public int getPadding() {
        // The padding is zero.
        return UiUtil.dip2px(getContext(), 0);
    }
}
