/*
 * Renders one column label in a grid of four per row that is used for editing columns. Each cell
 * gets a fixed width computed once from the screen size. A long name shrinks the text, and
 * selection changes the text colour and boldness. Views are injected in initView, which also
 * records the default text size so that it can be restored on later binds.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.api.bean.HospColumn;
import com.renvitor.base.util.ScreenTools;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EditColumnItemView extends CustomRecyclerItemView {

    @ViewInject(R.id.item_edit_column_text)
    TextView mTvColumn;

    private int totalWidth;

    private float mDefaultTextSize;

    Context mContext;

    public EditColumnItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Worked example: on a 1080px screen at density 3, with 65dp converted to 195px, the width
        // is (1080 - 195) / 4 = 221px after integer division.
        mContext = context;
        ScreenTools screenTools = ScreenTools.instance(context);
        //屏幕宽度减去65dp后，每行4个条目平分
        totalWidth = (screenTools.getScreenWidth() - screenTools.dip2px(65)) / 4;
    }

    @Override
    public void initView() {
        // Annotated fields are injected first; the layout's text size is then saved in pixels so
        // short names can get it back.
        x.view().inject(this);
        mDefaultTextSize = mTvColumn.getTextSize();
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        HospColumn column = (HospColumn) recyclerInfo.getObject();

        // The cast requires the text view's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvColumn.getLayoutParams();

        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = totalWidth;
        mTvColumn.setLayoutParams(params);

        if (!TextUtils.isEmpty(column.getColumnName())){
            // Names longer than four characters drop to 13dp; shorter ones get the saved size
            // back, which a recycled view needs after showing a long name.
            if (column.getColumnName().length()>4){
                mTvColumn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
                mTvColumn.setText(column.getColumnName());
            }else{
                mTvColumn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSize);
                mTvColumn.setText(column.getColumnName());
            }
        }else{
            // An empty name clears the text but leaves the text size from the previous bind.
            mTvColumn.setText("");
        }


        // Both branches set the selected state, the colour and the fake-bold flag, so a recycled
        // cell never keeps the styling of another column.
        if (column.ismIsSelect()){
            mTvColumn.setSelected(true);
            mTvColumn.setTextColor(getResources().getColor(R.color.primary_blue));
            TextPaint paint = mTvColumn.getPaint();
            paint.setFakeBoldText(true);
        }else{
            mTvColumn.setSelected(false);
            TextPaint paint = mTvColumn.getPaint();
            paint.setFakeBoldText(false);
            mTvColumn.setTextColor(getResources().getColor(R.color.rgb_105_110_126));
        }
    }
}
