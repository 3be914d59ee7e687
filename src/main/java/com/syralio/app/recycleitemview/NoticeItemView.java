/*
 * Fills a notice row with its title, its creation date shown as month and day, and a marker for
 * unread notices. The views are injected by xUtils in initView, which must run before any bind.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.melritix.app.toolkit.utils.CalendarUtil;
import com.syralio.app.R;
import com.syralio.app.data.NoticeDTO;

import java.text.ParseException;
import java.util.Date;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NoticeItemView extends CustomRecyclerItemView {

    @ViewInject(R.id.content_tv)
    private TextView mContentText;

    @ViewInject(R.id.read_flag)
    private View mReadFlag;

    @ViewInject(R.id.time_tv)
    private TextView mTimeTv;


    public NoticeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object obj) {
        NoticeDTO noticeDTO = (NoticeDTO) ((RecyclerInfo) obj).getObject();

        // A null notice returns early, so the row keeps whatever the previous bind put in it.
        if (noticeDTO == null) {
            return;
        }
        mContentText.setText(noticeDTO.getTitle());
        // An empty creation time leaves the time text unchanged from the previous bind.
        if(noticeDTO!=null&& !TextUtils.isEmpty(noticeDTO.getGmtCreatetime())){
            try {

                // The creation time must match "yyyy-MM-dd HH:mm:ss". If it fails to parse, the
                // stack trace is printed and the time text stays as it was.
                Date date=   CalendarUtil.parse(noticeDTO.getGmtCreatetime(), "yyyy-MM-dd HH:mm:ss").getTime();


                // The date is redrawn as a two-digit month and day with the Chinese 月 and 日
                // suffixes, and a space is put in front.
                String time=  CalendarUtil.format(date, "MM月dd日");

                time=" "+time;


                mTimeTv.setText(time);




            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // A read notice hides the marker with INVISIBLE rather than GONE, so the marker keeps its
        // space and the row layout does not shift.
        if (noticeDTO.isReadFlag()) {
            mReadFlag.setVisibility(View.INVISIBLE);
        } else {
            mReadFlag.setVisibility(View.VISIBLE);
        }

    }
}
