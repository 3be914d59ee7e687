/*
 * Shows a home-page popup banner image inside a centered dialog. load must be called first. It
 * fills in the image, makes both the close button and a tap on the view's own background dismiss
 * the dialog, and builds the Dialog. The listener setters then act on that Dialog.
 */
package com.syralio.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvitor.base.manager.DialogManager;
import com.syralio.app.R;
import com.syralio.app.common.module.home.api.bean.HomePopupInfo;
import com.syralio.app.module.main.MainTabPagerContract;

public class BannerDialogView extends LinearLayout {
    private ImageView          mImageView;
    private ImageButton        mCloseButton;
    private Dialog             mDialog;
    private HomePopupInfo      mHomePopupInfo;
    private MainTabPagerContract.Presenter mPresenter;

    public BannerDialogView(Context context) {
        super(context);

        inflate(context, R.layout.banner_dialog_view, this);

        mImageView = (ImageView) findViewById(R.id.image_view);
        mCloseButton = (ImageButton) findViewById(R.id.close_button);


    }

    /**
     * Stores the popup info and presenter that the banner click reports, and assigns mDialog,
     * which every other member dismisses or configures. setOnDismissListener dereferences mDialog
     * at once, so it must come after this call.
     */
    public Dialog load(HomePopupInfo homePopupInfo,MainTabPagerContract.Presenter presenter) {
        this.mHomePopupInfo = homePopupInfo;
        this.mPresenter = presenter;
        mImageView.setImageBitmap(homePopupInfo.getBitmap());
        mCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog = DialogManager.createCenter(getContext(), this);
        return mDialog;
    }

    public void setOnBannerClickListener(final OnClickListener listener) {
        // A tap on the image reports the popup's id to the presenter, then runs the caller's
        // listener, then closes the dialog, in that order.
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.homePopupData(String.valueOf(mHomePopupInfo.getId()));
                listener.onClick(v);
                mDialog.dismiss();
            }
        });
    }

    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A null listener is accepted, and the dismiss then goes unobserved.
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
            }
        });
    }
}
