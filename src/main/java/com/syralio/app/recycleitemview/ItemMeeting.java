/*
 * Shows one meeting in a list: title, author, time, address, an attachment count, and an unread
 * style with a confirm-receipt button. initView injects the annotated view fields.
 * onBindViewHolder fills them from the MeetingDTO held in a RecyclerInfo and attaches a
 * SureReceiveLister carrying the meeting id. A tap on that button switches the row to the read
 * style and shows the progress bar.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.data.MeetingDTO;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description: 会议列表项
 */
public class ItemMeeting extends CustomRecyclerItemView {

    /**
     * xUtils fills each annotated field when initView calls x.view().inject, so none of them can
     * be used before initView has run.
     */
    @ViewInject(R.id.item_meeting_layout_top_tv_file)
    TextView mTextFile;
    @ViewInject(R.id.item_meeting_layout_top_tv_time)
    TextView mTextMeetingTopTime;
    @ViewInject(R.id.item_meeting_layout_meeting_title)
    TextView mTextMeetingTitle;
    @ViewInject(R.id.item_meeting_layout_meeting_action_personal)
    TextView mTextMeetingActionPersonal;
    @ViewInject(R.id.item_meeting_layout_meeting_time)
    TextView mTextMeetingTime;
    @ViewInject(R.id.item_meeting_layout_meeting_address)
    TextView mTextMeetingAddress;
    @ViewInject(R.id.item_meeting_layout_sure_receive)
    TextView mTextSureReceive;
    @ViewInject(R.id.item_meeting_layout_linear)
    LinearLayout mLinearItemMeeting;
    @ViewInject(R.id.item_meeting_layout_sure_receive_ProgressBar)
    ProgressBar progressBar;
    @ViewInject(R.id.item_meeting_layout_line)
    View mViewLine;


    public ItemMeeting(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void initView() {
        x.view().inject(this);

    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        MeetingDTO meetingDTO = (MeetingDTO) recyclerInfo.getObject();

        // A null DTO leaves every view as the previous bind left it, since recycled rows are not
        // reset.
        if (meetingDTO != null) {
            // Hides any progress bar left visible by an earlier confirm tap on this recycled row.
            progressBar.setVisibility(View.GONE);
            //判断是否已经阅读
            if (meetingDTO.getIsView() == 0) {
                // An isView of 0 counts as unread: the unread background, divider and confirm
                // button are shown. Any other value uses the normal background and hides both.
                mLinearItemMeeting.setBackgroundResource(R.drawable.item_meeting_unread);
                mViewLine.setVisibility(View.VISIBLE);
                mTextSureReceive.setVisibility(View.VISIBLE);
            } else {
                mLinearItemMeeting.setBackgroundResource(R.drawable.item_meeting);
                mViewLine.setVisibility(View.GONE);
                mTextSureReceive.setVisibility(View.GONE);
            }
            //判断是否有附件
            if (meetingDTO.getFileTotal() > 0) {
                mTextFile.setVisibility(VISIBLE);
                // For example, a fileTotal of 3 produces the text 3个附件.
                mTextFile.setText(meetingDTO.getFileTotal() + "个" + "附件");
            } else {
                mTextFile.setVisibility(GONE);
            }

            mTextMeetingTitle.setText(meetingDTO.getTitle());
            mTextMeetingActionPersonal.setText(meetingDTO.getAuthor());
            mTextMeetingTime.setText(meetingDTO.getMeetingTime());
            mTextMeetingAddress.setText(meetingDTO.getAddress());

            // A new listener is attached on each bind, so the id it carries always matches the
            // meeting now shown in the row.
            mTextSureReceive.setOnClickListener(new SureReceiveLister(meetingDTO.getId()));
        }
    }

    //    确认收到，进度条
    class SureReceiveLister implements OnClickListener {

        int meetingId;

        public SureReceiveLister(int meetingId) {
            this.meetingId = meetingId;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            // Reports the click to VdsAgent before the row's views are changed.
            VdsAgent.onClick(this, view);
            mLinearItemMeeting.setBackgroundResource(R.drawable.item_meeting);
            mViewLine.setVisibility(View.GONE);
            mTextSureReceive.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

}
