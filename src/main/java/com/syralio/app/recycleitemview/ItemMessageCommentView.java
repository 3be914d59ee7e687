/*
 * Shows one comment message with a relative creation time, its title and its content. The time
 * label follows the same rules as the to-do message item: parse the yyyy-MM-dd HH:mm:ss string,
 * then label it as today, yesterday, a weekday or a month-and-day date.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.util.DateHelper;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.melritix.app.toolkit.utils.CalendarUtil;
import com.syralio.app.R;
import com.syralio.app.api.bean.MessageTaskInfo;

import java.text.ParseException;
import java.util.Calendar;

/**
 * @Description: 评论消息列表项
 */
public class ItemMessageCommentView extends CustomRecyclerItemView {
    private static final String FORMAT_DATE2 = "M月dd日 HH:mm";
    private static final String FORMAT_TIME = "HH:mm";

    private TextView mTimeText;
    private TextView mTitleText;
    private TextView mContentText;

    public ItemMessageCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTimeText = (TextView) findViewById(R.id.time_text);
        mTitleText = (TextView) findViewById(R.id.title_text);
        mContentText = (TextView) findViewById(R.id.content_text);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        MessageTaskInfo messageTaskInfo = (MessageTaskInfo) recyclerInfo.getObject();
        // No label is set when the creation time is null or empty, so a recycled row keeps its
        // earlier time text.
        if (!TextUtils.isEmpty(messageTaskInfo.getGmtCreatetime())) {
            try {
                Calendar calendar = CalendarUtil.parse(messageTaskInfo.getGmtCreatetime(),
                        "yyyy-MM-dd HH:mm:ss");
                String timeText;
                String clockTime = " " + CalendarUtil.format(calendar, FORMAT_TIME);
                if (CalendarUtil.isToday(calendar)) {
                    timeText = getContext().getString(R.string.today) + clockTime;
                } else if (CalendarUtil.isYesterday(calendar)) {
                    timeText = getContext().getString(R.string.yesterday) + clockTime;
                } else if (CalendarUtil.isSameWeek(calendar)) {
                    // Reached only for dates in the current week that are neither today nor
                    // yesterday, because the earlier checks take precedence.
                    timeText = DateHelper.getWeek(calendar.getTime()) + clockTime;
                } else {
                    timeText = CalendarUtil.format(calendar, FORMAT_DATE2);
                }
                mTimeText.setText(timeText);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Unlike the to-do item, the title comes straight from the bean's title rather than from a
        // formatted string built around the content.
        mTitleText.setText(messageTaskInfo.getTitle());
        mContentText.setText(messageTaskInfo.getContent());
    }
}
