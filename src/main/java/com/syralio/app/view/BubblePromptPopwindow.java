/*
 * Shows a prompt bubble as a popup under an anchor view, at most until it is dismissed, tracked
 * per shared-preference key. A Builder collects the message, key, right margin and click listener.
 * create then builds the popup and copies those values in. showAsDropDown reads the key's boolean
 * flag and shows the popup only while it is false. dismiss sets the flag to true, so later show
 * calls with the same key do nothing.
 */
package com.syralio.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.renvitor.base.manager.SPManager;
import com.syralio.app.R;

public class BubblePromptPopwindow extends PopupWindow {
    /**
     * Preference keys that callers can pass to setSharePrefrenceKey; each key keeps its own seen
     * flag.
     */
    public static final String KEY_HAS_LOOK_INTREST = "key_has_look_intrest";

    public static final String KEY_HAS_LOOK_HEMIAO_CLEAR_FIRST = "key_has_look_hemiao_clear_first";
    public static final String KEY_HAS_LOOK_HEMIAO_CLEAR_SECOND = "key_has_look_hemiao_clear_second";

    private String mSpKey;
    private String mMessage;
    private TextView mTvText;

    public static class Builder {
        private Context context;
        private String message;
        private String key;
        private int bubbleMarginRight;
        private View.OnClickListener onClickBubbleListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String content) {
            message = content;
            return this;
        }

        public Builder setSharePrefrenceKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setBubbleMarginRight(int margin) {
            bubbleMarginRight = margin;
            return this;
        }

        public Builder setOnClickBubbleListener(View.OnClickListener onClickBubbleListener) {
            this.onClickBubbleListener = onClickBubbleListener;
            return this;
        }

        public BubblePromptPopwindow create() {
            BubblePromptPopwindow bubblePromptPopwindow = new BubblePromptPopwindow(context);
            bubblePromptPopwindow.setBuilder(this);
            return bubblePromptPopwindow;
        }
    }

    private BubblePromptPopwindow(Context context) {
        super(context, null, 0);
        // Inflating with a null root drops the layout root's own layout params; the popup size is
        // set to wrap content below.
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_prompt_view, null);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvText = (TextView) view.findViewById(R.id.tv_text);
    }


    private void setBuilder(Builder builder) {
        mSpKey = builder.key;
        mMessage = builder.message;
        mTvText.setText(mMessage);
        mTvText.setOnClickListener(builder.onClickBubbleListener);
        // The cast assumes the text view's parent is a LinearLayout; the right margin is changed
        // on the existing params object in place, before the popup is shown.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvText.getLayoutParams();
        layoutParams.setMargins(0, 0, builder.bubbleMarginRight, 0);

    }

    /** Shows the bubble only until it has been dismissed once for its preference key. */
    @Override
    public void showAsDropDown(View anchor) {
        boolean hasLook = SPManager.getBoolean(mSpKey);
        if (!hasLook) {
            super.showAsDropDown(anchor);
            // Reports the shown popup to the GrowingIO agent after the real show.
            VdsAgent.showAsDropDown(this, anchor);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is written on every dismiss, including ones made in code, so the bubble counts
        // as seen even if the user never tapped it.
        SPManager.saveBoolean(mSpKey, true);
    }
}
