package com.renvitor.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * A dialog built from a layout: the Builder sets texts, pictures, click listeners and extra views
 * on the layout's views by id; getText reads what the user typed into one of them.
 */
public class CustomDialog extends Dialog {

    private final View mView;

    private CustomDialog(Builder builder) {
        super(builder.mContext, R.style.dialognotitle);
        mView = builder.mView;
        setContentView(mView);
        setCanceledOnTouchOutside(builder.mCancelTouchOutside);
    }

    /** The text of the TextView (or EditText) with this id. */
    public String getText(int viewId) {
        View view = mView.findViewById(viewId);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    public static class Builder {
        private final Context mContext;
        private View mView;
        private boolean mCancelTouchOutside = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder view(int layoutId) {
            mView = LayoutInflater.from(mContext).inflate(layoutId, null);
            return this;
        }

        public Builder setText(int viewId, String text) {
            ((TextView) mView.findViewById(viewId)).setText(text);
            return this;
        }

        public Builder setImageRes(int viewId, int resId) {
            ((ImageView) mView.findViewById(viewId)).setImageResource(resId);
            return this;
        }

        public Builder setImageUrl(int viewId, String url) {
            Glide.with(mContext).load(url).into((ImageView) mView.findViewById(viewId));
            return this;
        }

        public Builder addViewOnclick(int viewId, View.OnClickListener listener) {
            mView.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        /** Adds view into the ViewGroup with this id. */
        public Builder addViewTo(int containerId, View view) {
            ((ViewGroup) mView.findViewById(containerId)).addView(view);
            return this;
        }

        public Builder cancelTouchout(boolean cancel) {
            mCancelTouchOutside = cancel;
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
