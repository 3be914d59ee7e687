/*
 * Lets the user pick an authentication way, credential or work permit, and then shows the uploaded
 * image in place of the choices. setLocalPath stores the path, loads a preview with Glide and
 * hides the way chooser. The close icon clears the path and brings the chooser back. mPath is the
 * shared state, read by getLocalPath and by the preview tap, which opens AuthImageActivity with
 * it. Each way click sets the upload title before calling the caller's listener.
 */
package com.syralio.app.common.module.auth.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syralio.app.common.R;
import com.syralio.app.common.module.auth.AuthImageActivity;

/**
 * 认证方式控件
 *
 */
public class AuthWayView extends LinearLayout {

    private LinearLayout mLlAuthWay;
    private LinearLayout mLlAuthCredential;
    private LinearLayout mLlAuthWorkPermit;
    private LinearLayout mLlUpload;
    private TextView mTvUploadTitle;
    private ImageView mIvUpload;
    private ImageView mIvCloseUpload;

    /**
     * Null until setLocalPath runs, and null again after the close icon is tapped, so a null from
     * getLocalPath means no image is selected.
     */
    private String mPath;
    private OnClickListener mOnDeleteClickListener;

    public AuthWayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mLlAuthWay = (LinearLayout) findViewById(R.id.ll_auth_way);
        mLlAuthCredential = (LinearLayout) findViewById(R.id.ll_auth_credential);
        mLlAuthWorkPermit = (LinearLayout) findViewById(R.id.ll_auth_work_permit);
        mLlUpload = (LinearLayout) findViewById(R.id.ll_upload);
        mTvUploadTitle = (TextView) findViewById(R.id.tv_upload_title);
        mIvUpload = (ImageView) findViewById(R.id.iv_upload);
        mIvCloseUpload = (ImageView) findViewById(R.id.iv_close_upload);

        mIvUpload.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                AuthImageActivity.show(getContext(), mPath, true);
            }
        });

        mIvCloseUpload.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The path is cleared before the delete listener runs, so that listener reads null
                // from getLocalPath.
                mPath = null;
                mLlUpload.setVisibility(View.GONE);
                mLlAuthWay.setVisibility(View.VISIBLE);
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onClick(view);
                }
            }
        });
    }

    public void setLocalPath(String path) {
        mPath = path;

        // Glide loads asynchronously, while the layout swap below happens at once.
        Glide.with(getContext()).load(path).into(mIvUpload);

        mLlUpload.setVisibility(View.VISIBLE);
        mLlAuthWay.setVisibility(View.GONE);
    }

    public String getLocalPath() {
        return mPath;
    }

    /**
     * Each call replaces the row's earlier click handler. With a null listener the title is still
     * set.
     */
    public void setAuthCredentialClickListener(final OnClickListener onWayClickListener) {
        mLlAuthCredential.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The title is set before the caller's listener runs, so it already matches the
                // chosen way whatever that listener does.
                mTvUploadTitle.setText(R.string.auth_credential);

                if (onWayClickListener != null) {
                    onWayClickListener.onClick(view);
                }
            }
        });
    }

    public void setAuthWorkPermitClickListener(final OnClickListener onWayClickListener) {
        mLlAuthWorkPermit.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mTvUploadTitle.setText(R.string.auth_work_permit);

                if (onWayClickListener != null) {
                    onWayClickListener.onClick(view);
                }
            }
        });
    }

    public void setmOnDeleteClickListener(OnClickListener onDeleteClickListener) {
        mOnDeleteClickListener = onDeleteClickListener;
    }
}
