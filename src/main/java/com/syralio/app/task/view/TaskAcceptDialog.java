/*
 * A dialog showing an image, a text and a button that closes it, over a background dimmed to 0.7.
 * Its views are looked up in onCreate, so setImgAndText works only after the dialog has been
 * created, for example after show().
 */
package com.syralio.app.task.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.app.task.R;

public class TaskAcceptDialog extends Dialog {
    private Context mContext;
    private ImageView mImageView;
    private TextView mTextView;
    private TextView mOkBtn;

    public TaskAcceptDialog(@NonNull Context context) {
        // Without an explicit theme, the custom_dialog style is used.
        this(context, R.style.custom_dialog);
    }

    public TaskAcceptDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task_accept);
        findView();
        initView();
    }

    private void findView() {
        mImageView = (ImageView) findViewById(R.id.dialog_task_accept_img);
        mTextView = (TextView) findViewById(R.id.dialog_task_accept_text);
        mOkBtn = (TextView) findViewById(R.id.dialog_task_accept_button);
    }

    private void initView() {
        // 超出部分背景半透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A dim amount of 0 leaves the background unchanged and 1 blacks it out; adding
        // FLAG_DIM_BEHIND is what makes the dim apply.
        lp.dimAmount = 0.7f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Both views are null until onCreate has run, so calling this earlier throws a
     * NullPointerException.
     */
    public void setImgAndText(int imgResId, int textResId) {
        mImageView.setImageResource(imgResId);
        mTextView.setText(textResId);
    }
}
