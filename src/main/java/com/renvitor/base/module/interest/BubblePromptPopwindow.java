/*
 * A PopupWindow holding one text bubble that appears only until it has been dismissed once,
 * remembered as a boolean under a shared-preference key the caller chooses. The Builder collects
 * the message, key, right margin and click listener. create() runs the private constructor, which
 * inflates the layout, and then setBuilder copies the builder values onto the views.
 * showAsDropDown shows the bubble only while the stored flag is false, and dismiss stores true
 * under the same key. Separate key constants let different bubbles track their seen state
 * independently.
 */
package com.renvitor.base.module.interest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renvitor.base.R;
import com.renvitor.base.manager.SPManager;

/**
 * 功能：带数据显示时 的提示气泡
 */

public class BubblePromptPopwindow extends PopupWindow {
    public static final String KEY_HAS_LOOK_HEMIAO_CLEAR_FIRST = "key_has_look_hemiao_clear_first";
    public static final String KEY_HAS_LOOK_HEMIAO_CLEAR_SECOND = "key_has_look_hemiao_clear_second";
    public static final String KEY_HAS_LOOK_INTREST = "key_has_look_intrest";
    private TextView mTvText;
    private String mSpKey;
    private String mMessage;

    private BubblePromptPopwindow(Context context) {
        super(context, null, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent and sized to wrap content, so the popup takes the size of the
        // bubble layout.
        View view = inflater.inflate(R.layout.popwindow_prompt_view,null);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvText = (TextView) view.findViewById(R.id.tv_text);
    }

    private void setBuilder(Builder builder) {
        mSpKey = builder.key;
        mMessage = builder.message;

        mTvText.setText(mMessage);
        // The listener is set on the text view only, so a tap must land on the bubble text to fire
        // it.
        mTvText.setOnClickListener(builder.onClickBubbleListener);
        // The cast assumes tv_text sits directly in a LinearLayout. Its existing params are
        // changed in place, so the right margin moves the text in from the popup's right edge.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvText.getLayoutParams();
        layoutParams.setMargins(0,0,builder.bubbleMarginRight,0);
    }


    @Override
    public void showAsDropDown(View anchor) {
        // A true flag means a bubble with this key was dismissed earlier, so nothing is shown.
        Boolean isShow = SPManager.getBoolean(mSpKey);
        if (!isShow){
            super.showAsDropDown(anchor);
            // The analytics agent is told about the show only after the real showAsDropDown has
            // run.
            VdsAgent.showAsDropDown((PopupWindow) this, anchor);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is saved on every dismissal, whether from code or from a tap, so the bubble
        // will not show again for this key.
        SPManager.saveBoolean(mSpKey,true);

    }




    public static class Builder{
        private int bubbleMarginRight;
        private String key;
        private String message;
        private Context context;
        private View.OnClickListener onClickBubbleListener;

        public Builder(Context ctx) {
            this.context = ctx;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setSharePrefrenceKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setBubbleMarginRight(int bubbleMarginRight) {
            this.bubbleMarginRight = bubbleMarginRight;
            return this;
        }

        public Builder setOnClickBubbleListener(View.OnClickListener onClickBubbleListener) {
            this.onClickBubbleListener = onClickBubbleListener;
            return this;
        }

        /**
         * The constructor must run before setBuilder, because setBuilder writes to mTvText, which
         * the constructor finds.
         */
        public BubblePromptPopwindow create() {
            final BubblePromptPopwindow bubblePromptPopw = new BubblePromptPopwindow(context);
            bubblePromptPopw.setBuilder(this);
            return bubblePromptPopw;
        }


    }


}
