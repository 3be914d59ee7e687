// Stand-in for SingleDateAndTimePicker (com.github.florent37.singledateandtimepicker), which no
// registry here serves: a bottom dialog to pick a day and a time no earlier than a minimum date;
// the confirm button, in the main colour, tells the listener the date picked.
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds a bottom-anchored Dialog with a confirm button in the main colour above a platform
 * DatePicker and a 24-hour TimePicker, in place of the library's wheel pickers. Confirming
 * dismisses the dialog first, then hands the listener the picked day and minute with seconds at
 * zero. A pick earlier than the minimum date is raised to that date. With no default date, the
 * pickers start at the current moment.
 */
public class SingleDateAndTimePickerDialog {

    public interface Listener {
        void onDateSelected(Date date);
    }

    private final Dialog mDialog;
    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;
    private final Listener mListener;
    private final Date mMinDate;

    private SingleDateAndTimePickerDialog(Builder builder) {
        mListener = builder.mListener;
        mMinDate = builder.mMinDate;
        Context context = builder.mContext;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setTextColor(Color.WHITE);
        ok.setBackgroundColor(builder.mMainColor);
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mDatePicker = new DatePicker(context);
        mDatePicker.setCalendarViewShown(false);
        if (mMinDate != null) {
            mDatePicker.setMinDate(mMinDate.getTime());
        }
        root.addView(mDatePicker);
        mTimePicker = new TimePicker(context);
        mTimePicker.setIs24HourView(true);
        root.addView(mTimePicker);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (mListener != null) {
                    mListener.onDateSelected(getSelectedDate());
                }
            }
        });
        setDefaultDate(builder.mDefaultDate != null ? builder.mDefaultDate : new Date());
    }

    /** The day and minute on the pickers, raised to the minimum date when earlier. */
    private Date getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute());
        Date date = calendar.getTime();
        if (mMinDate != null && date.before(mMinDate)) {
            return mMinDate;
        }
        return date;
    }

    public void setDefaultDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        mTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    public void display() {
        mDialog.show();
    }

    public void close() {
        mDialog.dismiss();
    }

    public boolean isDisplaying() {
        return mDialog.isShowing();
    }

    public static class Builder {

        private final Context mContext;
        private int mMainColor = Color.rgb(0x3F, 0x51, 0xB5);
        private Date mMinDate;
        private Date mDefaultDate;
        private Listener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder mainColor(int mainColor) {
            mMainColor = mainColor;
            return this;
        }

        public Builder minDateRange(Date minDate) {
            mMinDate = minDate;
            return this;
        }

        public Builder defaultDate(Date defaultDate) {
            mDefaultDate = defaultDate;
            return this;
        }

        public Builder listener(Listener listener) {
            mListener = listener;
            return this;
        }

        public SingleDateAndTimePickerDialog build() {
            return new SingleDateAndTimePickerDialog(this);
        }
    }
}
