// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry here serves: a
// bottom dialog with cancel and confirm buttons over a wheel of options; confirming tells the
// listener the index picked.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    private final Dialog mDialog;
    private final NumberPicker mWheel;
    private final OnOptionsSelectListener mListener;
    private List<T> mItems = new ArrayList<T>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int cancelColor) {
        mListener = listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.rgb(0xf5, 0xf5, 0xf5));
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setTextColor(cancelColor);
        cancel.setBackgroundColor(Color.TRANSPARENT);
        Button submit = new Button(context);
        submit.setText("确定");
        submit.setTextColor(Color.rgb(0x05, 0x7d, 0xff));
        submit.setBackgroundColor(Color.TRANSPARENT);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mWheel = new NumberPicker(context);
        mWheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mWheel.setWrapSelectorWheel(false);
        root.addView(mWheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && !mItems.isEmpty()) {
                    // Reports only the wheel's index, with 0 for the second and third options and
                    // a null view, where the library passes each wheel's index and the clicked
                    // view. With no options set nothing is reported, but the dialog still closes.
                    mListener.onOptionsSelect(mWheel.getValue(), 0, 0, null);
                }
                dismiss();
            }
        });
    }

    /** The options shown, by their toString(). */
    public void setPicker(List<T> optionsItems) {
        mItems = optionsItems == null ? new ArrayList<T>() : optionsItems;
        String[] names = new String[Math.max(1, mItems.size())];
        names[0] = "";
        for (int i = 0; i < mItems.size(); i++) {
            names[i] = String.valueOf(mItems.get(i));
        }
        // The shown values must be replaced while the range allows both the old and new arrays.
        mWheel.setDisplayedValues(null);
        mWheel.setMinValue(0);
        mWheel.setMaxValue(names.length - 1);
        mWheel.setDisplayedValues(names);
    }

    /** Puts the wheel on an option; an index outside the options leaves it where it is. */
    public void setSelectOptions(int option1) {
        if (option1 >= 0 && option1 < mItems.size()) {
            mWheel.setValue(option1);
        }
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
