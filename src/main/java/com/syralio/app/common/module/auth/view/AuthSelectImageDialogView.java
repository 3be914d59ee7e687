/*
 * Centred dialog that offers the camera or the photo album as the image source, with a title,
 * image and styled text set by the caller. The constructor builds both the layout and the dialog,
 * so callers set content and listeners and then call show. Every click handled here dismisses the
 * dialog first. Only the camera and photo buttons then forward to their listeners.
 */
package com.syralio.app.common.module.auth.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.DialogManager;
import com.syralio.app.common.R;

public class AuthSelectImageDialogView extends LinearLayout implements View.OnClickListener {

    private Dialog mDialog;
    private OnClickListener mCameraClickListener;
    private OnClickListener mPhotoClickListener;

    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView mIvAuth;
    private TextView mTvCamera;
    private TextView mTvPhoto;
    private TextView mTvCancel;

    public AuthSelectImageDialogView(Context context) {
        super(context);

        inflate(context, R.layout.dialog_auth_select_image_view, this);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mIvAuth = (ImageView) findViewById(R.id.iv_auth);
        mTvCamera = (TextView) findViewById(R.id.tv_camera);
        mTvPhoto = (TextView) findViewById(R.id.tv_photo);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);

        // The dialog wraps this view. It is created once here and reused by every call to show.
        mDialog = DialogManager.create(getContext(), this, Gravity.CENTER, -1);

        // Registering the root as well means taps on the view's own area also reach onClick and
        // close the dialog. The cancel button does the same, with no callback.
        setOnClickListener(this);
        mTvCamera.setOnClickListener(this);
        mTvPhoto.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    public void setTitle(@StringRes int titleRes) {
        mTvTitle.setText(titleRes);
    }

    public void setAuthImage(@DrawableRes int drawableId) {
        mIvAuth.setImageResource(drawableId);
    }

    public void setContent(Spannable spannable) {
        mTvContent.setText(spannable);
    }

    public void setCameraClickListener(OnClickListener cameraClickListener) {
        mCameraClickListener = cameraClickListener;
    }

    public void setPhotoClickListener(OnClickListener photoClickListener) {
        mPhotoClickListener = photoClickListener;
    }

    public void show() {
        mDialog.show();
        VdsAgent.showDialog(mDialog);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Dismissal comes before dispatch, so the dialog is already closed when the camera or
        // photo listener runs. If a listener is unset, its button only closes the dialog.
        mDialog.dismiss();

        if (view == mTvCamera) {
            if (mCameraClickListener != null) {
                mCameraClickListener.onClick(view);
            }
        } else if (view == mTvPhoto) {
            if (mPhotoClickListener != null) {
                mPhotoClickListener.onClick(view);
            }
        }
    }
}
