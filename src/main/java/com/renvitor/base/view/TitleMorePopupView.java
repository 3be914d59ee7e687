/*
 * A vertical menu of icon-and-label items, shown in its own focusable PopupWindow as a drop-down
 * under a view, that dims the hosting Activity window while open. The constructor creates the
 * popup around this layout, and chainable addItem calls append rows. show displays the menu and
 * sets the window alpha to 0.5, and the dismiss listener restores it to 1. The context must be an
 * Activity, because setBackgroundAlpha casts it.
 */
package com.renvitor.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.melritix.app.toolkit.utils.UiUtil;

public class TitleMorePopupView extends LinearLayout {
    private PopupWindow mPopupWindow;

    public TitleMorePopupView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.icon_title_more_popup_bg);
        setPadding(UiUtil.dip2px(getContext(), 19), UiUtil.dip2px(getContext(), 20), UiUtil.dip2px(getContext(), 19), UiUtil.dip2px(getContext(), 15));


        // The popup wraps this view, so items added later appear in it without rebuilding the
        // popup.
        mPopupWindow = new PopupWindow(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        // 设置弹窗可点击
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // 设置背景色变化
                setBackgroundAlpha(1f);
            }
        });


    }

    public void show(View view) {
        // Shifts the drop-down 65 dp left of the anchor's left edge, with no vertical gap.
        int xOffset = -UiUtil.dip2px(getContext(), 65);
        mPopupWindow.showAsDropDown(view, xOffset, 0);
        VdsAgent.showAsDropDown(mPopupWindow, view, xOffset, 0);
        setBackgroundAlpha(0.5f);
    }

    public TitleMorePopupView addItem(int icon, int text, OnClickListener listener) {
        return addItem(icon, getResources().getString(text), listener);
    }

    public TitleMorePopupView addItem(int icon, String text, final OnClickListener listener) {
        LinearLayout layout = new LinearLayout(getContext());

        layout.setOrientation(VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(0, UiUtil.dip2px(getContext(), 15), 0, UiUtil.dip2px(getContext(), 15));
        layout.setOnClickListener(new OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The popup is dismissed before the caller's listener runs; with a null listener a
                // tap only closes the menu.
                mPopupWindow.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        addView(layout);

        ImageView iv = new ImageView(getContext());
        iv.setImageResource(icon);

        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The icon is a 28 dp square placed above the centred white 14 sp label.
        layout.addView(iv, UiUtil.dip2px(getContext(), 28), UiUtil.dip2px(getContext(), 28));

        layout.addView(textView);

        return this;
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Values outside 0 to 1 are ignored. At exactly 1 the dim flag is cleared, any lower value
        // sets it, and lp.alpha takes the given value; for example, 0.5 turns dimming on and makes
        // the window half transparent.
        if (bgAlpha < 0 || bgAlpha > 1) {
            return;
        }
        Activity activity = (Activity) getContext();
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
    }

}
