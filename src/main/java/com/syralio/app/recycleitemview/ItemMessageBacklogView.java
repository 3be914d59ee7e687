/*
 * Shows one to-do message: a relative creation time, a title built from the message content, the
 * content itself and an unread marker. onBindViewHolder parses the creation time string and picks
 * the shortest fitting label. It checks today, then yesterday, then the same week, and otherwise
 * falls back to a month-and-day format.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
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
 * @Description: 待办消息列表项
 */
public class ItemMessageBacklogView extends CustomRecyclerItemView {
    /**
     * Used only for times outside the current week; the month is not zero-padded while the day is.
     */
    private static final String FORMAT_DATE2 = "M月dd日 HH:mm";
    private static final String FORMAT_TIME = "HH:mm";

    private TextView mTimeText;
	private TextView mTvName;
    private TextView mTitleText;
    private TextView mContentText;
	private TextView mTvUnRead;
	private ImageView mIvIcon;
	private ImageView mIvAvatar;

    public ItemMessageBacklogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTimeText = (TextView) findViewById(R.id.time_text);
		mTvName = (TextView) findViewById(R.id.tv_name);
        mTitleText = (TextView) findViewById(R.id.title_text);
        mContentText = (TextView) findViewById(R.id.content_text);
		mIvIcon = (ImageView) findViewById(R.id.iv_icon);
		mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
		mTvUnRead = (TextView) findViewById(R.id.tv_unread);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        MessageTaskInfo messageTaskInfo = (MessageTaskInfo) recyclerInfo.getObject();
        // A null or empty creation time skips the label entirely, leaving mTimeText with whatever
        // a previous bind set.
        if (!TextUtils.isEmpty(messageTaskInfo.getGmtCreatetime())) {
            try {
                Calendar calendar = CalendarUtil.parse(messageTaskInfo.getGmtCreatetime(),
                        "yyyy-MM-dd HH:mm:ss");
                String timeText;
                String clockTime = " " + CalendarUtil.format(calendar, FORMAT_TIME);
                // Order matters: today and yesterday are tested before the same-week check so they
                // get the more specific label. Each of the first three cases appends the HH:mm
                // clock time.
                if (CalendarUtil.isToday(calendar)) {
                    timeText = getContext().getString(R.string.today) + clockTime;
                } else if (CalendarUtil.isYesterday(calendar)) {
                    timeText = getContext().getString(R.string.yesterday) + clockTime;
                } else if (CalendarUtil.isSameWeek(calendar)) {
                    timeText = DateHelper.getWeek(calendar.getTime()) + clockTime;
                } else {
                    timeText = CalendarUtil.format(calendar, FORMAT_DATE2);
                }
                mTimeText.setText(timeText);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        mTitleText.setText(getContext().getString(R.string.system_message_at, messageTaskInfo
                .getContent()));
		mContentText.setText(messageTaskInfo.getContent());
		// INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift
		// between read and unread items.
		mTvUnRead.setVisibility(messageTaskInfo.getIsRead() ? View.INVISIBLE : View.VISIBLE);
    }
}
