/*
 * Name input row for authentication: a hint label over the EditText while it is empty, a tappable
 * row that opens the keyboard, and a watcher that rolls back any edit leaving text other than
 * Chinese or English. Views are bound in onFinishInflate, so the layout must contain them.
 * setAuthHelper is called afterwards to hand the EditText to AuthHelper and to register an extra
 * row-click listener.
 */
package com.syralio.app.common.module.auth.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.listener.TextWatcherAfter;
import com.renvitor.base.util.StringUtil;
import com.melritix.app.toolkit.utils.SystemUtil;
import com.syralio.app.common.R;
import com.syralio.app.common.module.auth.AuthHelper;

/**
 * 认证时,用户输入姓名控件
 *
 */
public class AuthEditNameView extends LinearLayout {

    private TextView mTvHintName;
    private LinearLayout mLlName;
    private EditText mEtName;

    private AuthHelper mAuthHelper;
    /**
     * Optional; it runs after the keyboard has been opened on each row tap.
     */
    private OnClickListener mNameClickListener;

    public AuthEditNameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTvHintName = (TextView) findViewById(R.id.tv_hint_name);
        mLlName = (LinearLayout) findViewById(R.id.ll_name);
        mEtName = (EditText) findViewById(R.id.et_name);

        mLlName.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                SystemUtil.openInputMethod(mEtName);

                if (mNameClickListener != null) {
                    mNameClickListener.onClick(view);
                }
            }
        });

        mEtName.addTextChangedListener(new TextWatcherAfter() {
            // Last accepted text. It starts empty, so an invalid first input clears the field.
            private String mName = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s.toString().length() == 0) {
                    mTvHintName.setVisibility(View.VISIBLE);
                } else {
                    mTvHintName.setVisibility(View.GONE);
                }

                // 只允许输入中文或英文,否则恢复为上次的合法内容
                if (!StringUtil.isChineseOrEnglish(s.toString()) && !TextUtils.isEmpty(s)) {
                    setName(mName);
                } else {
                    mName = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public void setAuthHelper(AuthHelper authHelper, OnClickListener onClickListener) {
        mAuthHelper = authHelper;
        mNameClickListener = onClickListener;
        // mEtName is only bound after inflation, so this must be called after onFinishInflate.
        mAuthHelper.initName(mEtName);
    }

    /**
     * Also used by the rollback above. The cursor moves to the end so that typing continues after
     * the restored text.
     */
    public void setName(String name) {
        mEtName.setText(name);
        mEtName.setSelection(mEtName.getText().toString().length());
    }
}
