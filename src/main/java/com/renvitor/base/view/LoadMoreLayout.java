/*
 * The last cell of the home list: a centred loading text that shows no data from the cell it is
 * bound to.
 */
package com.renvitor.base.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvinix.extendrecycler.IExtendRecyclerItemLifeCycle;
import com.tmall.wireless.tangram.structure.BaseCell;

/**
 * The last cell of the home list, shown while the next page loads.
 */
public class LoadMoreLayout extends FrameLayout implements IExtendRecyclerItemLifeCycle {

    public LoadMoreLayout(Context context) {
        super(context);
        TextView textView = new TextView(context);
        textView.setText("正在加载...");
        textView.setGravity(Gravity.CENTER);
        // The vertical padding is 12 dp converted to pixels. For example, at density 3 it is 36
        // px, above and below the text.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void cellInited(BaseCell cell) {
    }

    @Override
    public void postBindView(BaseCell cell) {
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
