/*
 * Lets the user pick a year range for literature filtering through two TextViews, each of which
 * opens a scrolling year picker when clicked. The start picker runs from the fixed lower bound up
 * to the year shown in the end view. The end picker runs from the year shown in the start view up
 * to the fixed upper bound, so a picked start never passes the picked end. The views hold the
 * selection as their text: each pick writes the year into the clicked view, and every later click
 * reads both views again to rebuild the bounds.
 */
package com.syralio.app.literature.helper;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.util.KeyboardUtil;
import com.syralio.app.literature.R;

import java.util.ArrayList;
import java.util.List;

/**
 * DESC：文献筛选条件 年份选择
 */
public class YearStartToEndHelper {

    /**
     * Taken from the start TextView in the constructor; used to build each picker and to resolve
     * the cancel button colour.
     */
    private Context mContext;

    private TextView mTextViewStart;
    private TextView mTextViewEnd;
    /**
     * Fixed outer bounds: mStartYear is the lowest year any picker offers and mEndYear the
     * highest.
     */
    private int mStartYear;
    private int mEndYear;

    private OptionsPickerView<String> mPvOptions;

    public static YearStartToEndHelper newInstance(TextView textViewStart, TextView textViewEnd, int startYear, int endYear){
        return new YearStartToEndHelper(textViewStart, textViewEnd, startYear , endYear);
    }

    /**
     * The click listeners are registered here, so both views act as pickers as soon as newInstance
     * returns, with no further setup call.
     */
    private YearStartToEndHelper(TextView textViewStart, TextView textViewEnd, int startYear, int endYear) {
        mTextViewStart = textViewStart;
        mTextViewEnd = textViewEnd;
        mStartYear = startYear;
        mEndYear = endYear;

        mContext = mTextViewStart.getContext();

        initListener();
    }

    private void initListener() {
        mTextViewStart.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                KeyboardUtil.hide(v);
                TextView textView = (TextView) v;
                // The start picker's ceiling follows the end view: with bounds 2000 and 2020 and
                // the end view showing 2010, the picker lists 2000 to 2010, which is 11 entries.
                int leftMaxYear = getLeftMaxYear();
                alertYearPicker(textView, mStartYear, leftMaxYear, getSelectedYear(textView));
            }
        });

        mTextViewEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                KeyboardUtil.hide(v);

                TextView textView = (TextView) v;
                int selectedYear = getSelectedYear(textView);
                // An empty or unparsable end view yields 0, so the end picker opens on the upper
                // bound instead.
                if(selectedYear == 0){
                    selectedYear = mEndYear;
                }

                int rightMinYear = getRightMinYear();
                alertYearPicker(textView, rightMinYear, mEndYear, selectedYear);
            }
        });
    }

    /**
     * 结束年份，最小限制
     */
    private int getRightMinYear(){
        // Falls back to the fixed lower bound when the start view is empty or its text is not a
        // number.
        int minYear = mStartYear;

        String startYear = mTextViewStart.getText().toString();
        if(!TextUtils.isEmpty(startYear)){
            try {
                minYear = Integer.parseInt(startYear);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return minYear;
    }

    /**
     * 开始年份，最大限制
     */
    private int getLeftMaxYear(){
        // Mirrors getRightMinYear: the fixed upper bound is used unless the end view holds a
        // parsable year.
        int maxYear = mEndYear;

        String endYear = mTextViewEnd.getText().toString();
        if(!TextUtils.isEmpty(endYear)){
            try {
                maxYear = Integer.parseInt(endYear);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return maxYear;
    }

    private List<String> getYears(int start, int end){
        List<String> res = new ArrayList<>();

        // Inclusive at both ends: getYears(2018, 2020) gives "2018", "2019" and "2020", and an end
        // below the start gives an empty list.
        for(int i = start; i < end + 1; ++i){
            res.add(String.valueOf(i));
        }

        return res;
    }

    private int getSelectedYear(TextView textView){
        String s = textView.getText().toString();

        // 0 stands for no selection and is returned both for empty text and for text that fails to
        // parse.
        int year = 0;

        if(!TextUtils.isEmpty(s)){
            try {
                year = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return year;
    }

    private void alertYearPicker(final TextView textView, final int startYear, final int endYear, int selectedYear){
        // Each call builds a new picker and replaces mPvOptions, so the bounds and preselection
        // always come from the current view texts.
        mPvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The chosen index is mapped back through a list rebuilt from the same captured
                // bounds, so it matches the list passed to setPicker.
                textView.setText(String.valueOf(getYears(startYear, endYear).get(options1)));
            }
        }).setCancelColor(ContextCompat.getColor(mContext, R.color.rgb_41_47_67)).build();

        mPvOptions.setPicker(getYears(startYear, endYear));
        // Preselects the entry whose text equals selectedYear, found by string comparison.
        mPvOptions.setSelectOptions(getYears(startYear,endYear).indexOf(String.valueOf(selectedYear)));
        mPvOptions.show();

    }
}
