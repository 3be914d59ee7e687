/*
 * Invite-code input row: an EditText with an overlay hint, a label that shows an explanatory toast
 * when tapped, and a scan icon that forwards to a caller-supplied listener. Views are bound in
 * onFinishInflate. getInviteCode and setInviteCode read and write the EditText directly, so both
 * require inflation to have happened.
 */
package com.syralio.app.common.module.auth.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.listener.TextWatcherAfter;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.common.R;

/**
 * 邀请码控件
 *
 */
public class InviteCodeView extends LinearLayout {
    private TextView mTvInviteCode;
    private TextView mTvHintInviteCode;
    private EditText mEtInviteCode;
    private ImageView mIvInviteCodeScan;
    /**
     * Optional; while it is null a scan tap does nothing beyond the click report.
     */
    private OnClickListener mOnScanClickListener;

    public InviteCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTvInviteCode = (TextView) findViewById(R.id.tv_invite_code);
        mTvHintInviteCode = (TextView) findViewById(R.id.tv_hint_invite_code);
        mEtInviteCode = (EditText) findViewById(R.id.et_invite_code);
        mIvInviteCodeScan = (ImageView) findViewById(R.id.iv_invite_code_scan);

        mTvInviteCode.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ToastUtil.shortToast(getResources().getString(R.string.auth_invite_code_question_mark_tips));
            }
        });

        mEtInviteCode.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (TextUtils.isEmpty(s.toString())) {
                    mTvHintInviteCode.setVisibility(VISIBLE);
                } else {
                    // INVISIBLE, unlike GONE, keeps the hint's space in the layout, so the row
                    // keeps its size while typing.
                    mTvHintInviteCode.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mIvInviteCodeScan.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mOnScanClickListener != null) {
                    mOnScanClickListener.onClick(v);
                }
            }
        });
    }

    public String getInviteCode() {
        // Returns the raw text, "" when the field is empty, with no trimming or validation.
        return mEtInviteCode.getText().toString();
    }

    public void setOnScanClickListener(OnClickListener onScanClickListener) {
        mOnScanClickListener = onScanClickListener;
    }

    public void setInviteCode(String inviteCode) {
        // Null or empty input is ignored, so this cannot clear an existing code. Otherwise the
        // cursor goes to the end: "AB12" puts it at 4.
        if (!TextUtils.isEmpty(inviteCode)) {
            mEtInviteCode.setText(inviteCode);
            mEtInviteCode.setSelection(inviteCode.length());
        }
    }
}
