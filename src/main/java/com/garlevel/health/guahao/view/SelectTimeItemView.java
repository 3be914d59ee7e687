/*
 * Shows one available time slot as an item view. finishInflate must run first, because it fills
 * the holder with the number, time and bottom-line views. bindInfoToView then casts its argument
 * to RegistrationDate.RegistrationTime and fills those views. When the parent is a BaseGridView,
 * it also shows or hides the bottom line by the item's place near the end of the grid.
 */
package com.garlevel.health.guahao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.view.BaseGridView;
import com.syralio.app.view.BaseItemView;
import com.garlevel.health.guahao.bean.RegistrationDate;

/**
 * 可用时间段item
 */
public class SelectTimeItemView extends BaseItemView {

    private ViewHolder mHolder;
    private Context mContext;

    public SelectTimeItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
    }

    @Override
    public void finishInflate() {
        mHolder = new ViewHolder();
        mHolder.numberTextView = (TextView) findViewById(R.id.number);
        mHolder.timeTextView = (TextView) findViewById(R.id.time);
        mHolder.bottomLineView = (ImageView) findViewById(R.id.bottom_line);
    }

    @Override
    public void bindInfoToView(Object object) {
        // A ClassCastException is thrown if the bound object is any other type.
        final RegistrationDate.RegistrationTime time = (RegistrationDate.RegistrationTime) object;
        mHolder.numberTextView.setText(time.getNo() + mContext.getString(R.string.number));
        mHolder.timeTextView.setText(time.getTime());
        if (getParentView() instanceof BaseGridView) {
            int numColumns = ((BaseGridView) getParentView()).getNumColumns();
            // This counts the items in the last row, with a full row when the total divides
            // evenly. For example, with 3 columns and 7 items, 7 % 3 = 1; with 6 items, 6 % 3 = 0
            // becomes 3.
            int lastLineStartNumber = getTotal() % numColumns;
            lastLineStartNumber = lastLineStartNumber == 0 ? numColumns : lastLineStartNumber;
            // The line is hidden when total minus position is at most that count. It is shown
            // otherwise, so reused views get it back.
            if ((getTotal() - getPosition()) <= lastLineStartNumber) {
                mHolder.bottomLineView.setVisibility(INVISIBLE);
            } else {
                mHolder.bottomLineView.setVisibility(VISIBLE);
            }
        }
    }

    public class ViewHolder {

        ImageView bottomLineView;

        TextView numberTextView;

        TextView timeTextView;

    }

}
