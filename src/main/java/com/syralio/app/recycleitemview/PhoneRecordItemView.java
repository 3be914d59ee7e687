/*
 * Fills one call-history row from a CallListInfoDTO. The call time is shown as a clock time for
 * today or as month and day otherwise. A multi-person call shows a phone meeting label with the
 * head count, and a single call shows the name and position. A status icon is picked from the call
 * direction and listening flags. xUtils injects the views in initView before binding.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.util.DateHelper;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.data.CallListInfoDTO;

import java.util.Date;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PhoneRecordItemView extends CustomRecyclerItemView {

    @ViewInject(R.id.info_iv)
    private ImageView info_iv;

    @ViewInject(R.id.name_tv)
    private TextView name_tv;
    @ViewInject(R.id.des_tv)
    private TextView des_tv;


    @ViewInject(R.id.status_iv)
    private ImageView status_iv;
    @ViewInject(R.id.time_tv)
    private TextView time_tv;

    public PhoneRecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initView() {
        x.view().inject(this);

    }

    @Override
    public void onBindViewHolder(Object obj) {
        CallListInfoDTO dto = (CallListInfoDTO) ((RecyclerInfo) obj).getObject();

        if (!TextUtils.isEmpty(dto.call_time)) {

            // Today is formatted as "yyyy-MM-dd" so it can be found as a substring of the stored
            // call time.
            String today = DateHelper.getTextByDate(new Date(), "yyyy-MM-dd");

            String text;
            // If call_time begins with today's date string, only "HH:mm" is shown, for example
            // "09:30". Older calls show two-digit month and day with the Chinese suffixes.
            if (dto.call_time.contains(today)) {
                text = DateHelper.getDateText(dto.call_time, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            } else {
                text = DateHelper.getDateText(dto.call_time, "yyyy-MM-dd HH:mm:ss", "MM月dd日");
            }

            time_tv.setText(text);
        } else {
            time_tv.setText("");
        }

        // A null count, or one of 0 or 1, takes the single-caller branch. A count of 3 shows the
        // phonemeeting label followed by "(3)", with the user name underneath.
        if (dto.people_count != null&&dto.people_count.intValue()>1) {
            name_tv.setText(getContext().getString(R.string.phonemeeting) + "(" + dto.people_count + ")");
            des_tv.setText(dto.user_name);
        } else {
            name_tv.setText(dto.user_name);
            if (!TextUtils.isEmpty(dto.position)) {
                des_tv.setText(dto.position);
            } else {
                des_tv.setText("");
            }

        }

        // Call type "1" or "0" combined with is_listening "1" or "0" selects one of four status
        // drawables. Other values leave the previous icon in place. A null in either field throws
        // NullPointerException, because equals is called on the field itself.
        if (dto.user_call_type.equals("1")) {
            if (dto.is_listening.equals("1")) {
                status_iv.setImageResource(R.drawable.call_zdyj);
            } else if (dto.is_listening.equals("0")) {
                status_iv.setImageResource(R.drawable.call_zdwj);
            }
        } else if (dto.user_call_type.equals("0")) {
            if (dto.is_listening.equals("1")) {
                status_iv.setImageResource(R.drawable.call_bdyj);
            } else if (dto.is_listening.equals("0")) {
                status_iv.setImageResource(R.drawable.call_bdwj);
            }
        }
    }
}
