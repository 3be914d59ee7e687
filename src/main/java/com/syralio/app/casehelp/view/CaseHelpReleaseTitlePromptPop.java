/*
 * Shows a popup with a fixed title prompt string below an anchor view. The constructor builds a
 * 319dp-wide block with a background and centered 15sp text, then wraps this whole view in a
 * focusable PopupWindow. Callers then call show with an anchor and may attach a dismiss listener.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.casehelp.R;

public class CaseHelpReleaseTitlePromptPop extends LinearLayout {

    /**
     * Created once in the constructor and reused by every show call, so show can be called again
     * after the popup is dismissed.
     */
    private PopupWindow mPopupWindow;


    public CaseHelpReleaseTitlePromptPop(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        LinearLayout linearLayout = new LinearLayout(context);
        TextView textView = new TextView(context);
        textView.setText(R.string.case_help_release_title_prompt);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(context.getResources().getColor(R.color.rgb_41_47_67));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(UiUtil.dip2px(context, 27), 0, UiUtil.dip2px(context, 27), 0);
        linearLayout.addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        linearLayout.setBackgroundResource(R.drawable.case_help_title_prompt_bg);
        // The inner block has a fixed 319dp width, and this outer layout's CENTER gravity keeps it
        // horizontally centered inside the full-width popup.
        addView(linearLayout, UiUtil.dip2px(getContext(), 319), LayoutParams.MATCH_PARENT);

        // MATCH_PARENT width and WRAP_CONTENT height; focusable true lets outside touches and back
        // dismiss the popup.
        mPopupWindow = new PopupWindow(this, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        // An empty ColorDrawable is a transparent background; on older platform versions a
        // PopupWindow dismisses on an outside touch only when it has a background.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

    }

    public void show(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
        // VdsAgent receives the same window and anchor right after the popup is shown.
        VdsAgent.showAsDropDown(mPopupWindow, anchor);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        // The given listener is wrapped so that a null argument is tolerated, and each call
        // replaces any earlier dismiss listener on the window.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }
}
