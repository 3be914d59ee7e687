/*
 * Binds a plain session entry that shows only a formatted time and, when present, the message
 * text.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.api.bean.MessageSessionInfo;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.melritix.app.toolkit.utils.CalendarUtil;
import com.syralio.app.R;

import java.text.ParseException;
import java.util.Calendar;

public class ItemMessageSessionViewTypeFive extends CustomRecyclerItemView {
    private static final String FORMAT_DATE_MD = "M月d日 HH:mm";
    private static final int IMAGE_GRID_COUNT = 3;
    private static final int AVATAR_MARGIN = 10;

    private TextView mTimeText;
    private TextView mContentText;

    private MessageSessionInfo mSessionInfo;
    private String msgInfo;

    public ItemMessageSessionViewTypeFive(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

        mTimeText = (TextView) findViewById(R.id.time_text);
        mContentText = (TextView) findViewById(R.id.content_text);

    }

    @Override
    public void onBindViewHolder(Object data) {
        mSessionInfo = (MessageSessionInfo) ((RecyclerInfo) data).getObject();

        msgInfo = mSessionInfo.getMsgInfo();
        // 更新布局
        try {
            // Reparses the yyyy-MM-dd HH:mm:ss timestamp and reformats it as month, day and HH:mm.
            // If parsing fails the stack trace is printed and the time view keeps whatever text it
            // already had.
            Calendar cal = CalendarUtil.parse(mSessionInfo.getGmtModifed(),
                    "yyyy-MM-dd HH:mm:ss");
            mTimeText.setText(CalendarUtil.format(cal, FORMAT_DATE_MD));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Only a null message hides the text view; an empty string still leaves it visible, with
        // no text.
        if(msgInfo != null){
            mContentText.setVisibility(VISIBLE);
            mContentText.setText(msgInfo);
        }else{
            mContentText.setVisibility(GONE);
        }
    }
}
