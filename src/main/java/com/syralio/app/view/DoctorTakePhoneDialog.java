/*
 * Full-screen dialog that offers two ways to release a case, help and share. The one-argument
 * constructor lays it out, stretches its window to the display size, wires its clicks and
 * asynchronously loads a reward count into the share tip. Choosing an option hands off to
 * AuthDialogManager.releaseCase with analytics callbacks and then closes this dialog; the close
 * icon only closes it.
 */
package com.syralio.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.SystemInfo;
import com.renvitor.base.api.services.CommonService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.UmengBaseHelpr;
import com.syralio.app.R;
import com.syralio.app.manager.AuthDialogManager;

import retrofit2.Response;

/**
 * 全屏医生拍手机
 */

public class DoctorTakePhoneDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView mTvReleaseCaseShare;

    public DoctorTakePhoneDialog(@NonNull Context context) {
        // The full-screen theme is applied through the two-argument constructor before content,
        // context and window are set up. setWindow looks up views in the content, so
        // setContentView must come before it.
        this(context, R.style.dialog_full_screen);
        mContext = context;
        setContentView(R.layout.dialog_doctor_take_phone);
        setWindow();
    }

    /**
     * Used alone, this constructor sets no content view and leaves mContext null.
     */
    public DoctorTakePhoneDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void setWindow() {
        Window window = getWindow();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        window.setLayout(width, height);

        findViewById(R.id.ll_release_case_help).setOnClickListener(this);
        findViewById(R.id.ll_release_case_share).setOnClickListener(this);
        window.findViewById(R.id.iv_close).setOnClickListener(this);
        mTvReleaseCaseShare = (TextView) window.findViewById(R.id.send_case_award_tips);
        querySeedlingCount();
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.iv_close) {//点击关闭的时候无需判断
            dismiss();
            return;
        }

        // Any click other than close counts as share unless it came from the help row.
        int type = view.getId() == R.id.ll_release_case_help ? AuthDialogManager.Type.HELP : AuthDialogManager.Type.SHARE;
        // The first two listeners record confirm and cancel analytics events. The auth-pass
        // listener records a case-added event only for the share row.
        AuthDialogManager.releaseCase(mContext, type, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UmengBaseHelpr.onEvent(mContext, "yipai_add_identify");
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UmengBaseHelpr.onEvent(mContext, "yipai_add_identify_cancel");
            }
        }, new AuthDialogManager.OnAuthPassListener() {
            @Override
            public void onAuthPass() {
                if (view.getId() == R.id.ll_release_case_share) {
                    UmengBaseHelpr.onEvent(mContext, "yipai_add_case");//发布病例
                }
            }
        });

        // The dialog closes right after releaseCase is called, without waiting for any of its
        // callbacks.
        dismiss();
    }

    private void querySeedlingCount() {
        ApiManager.getInitialize(CommonService.class).getSystem().enqueue(new CustomCallback<BaseDTO<SystemInfo>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<SystemInfo>> response) {
                // An empty reward text, like a failed request, leaves the tip with its text from
                // the layout. Otherwise the count is formatted into the app_home_seedling_reward
                // string.
                String rewardCount = response.body().getResult().getPhoto_seeding_reward();
                if(!TextUtils.isEmpty(rewardCount)){
                    mTvReleaseCaseShare.setText(mContext.getString(R.string.app_home_seedling_reward,rewardCount));
                }
            }

            @Override
            public void onFail(String error) {
                // do nothing

            }
        });
    }
}
