/*
 * Screen with a close text in the title bar and an underlined customer-service link. Tapping the
 * link asks AndPermission for CALL_PHONE under REQUEST_CODE_SETTING. The library then calls back
 * the method annotated with @PermissionYes or @PermissionNo for that code. When the permission is
 * granted, the service call starts; when it is denied, a dialog points the user to the app's
 * permission settings.
 */
package com.syralio.app.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.BaseDialogUtils;
import com.syralio.app.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActivityUploadSelfInfo extends BaseActivity {

    @ViewInject(R.id.right_tv)
    TextView rightTextView;

    @ViewInject(R.id.title_left_iv)
    ImageView backImageView;
    @ViewInject(R.id.activity_upload_self_info_top_icon)
    ImageView mImageTopIcon;

    // 联系客服
    @ViewInject(R.id.activity_upload_self_info_call_service)
    TextView mTextCallService;
    /**
     * Links the permission request to its callbacks; the annotations on getSingleYes and
     * getSingleNo must use this same value.
     */
    private final int REQUEST_CODE_SETTING = 0x67;

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, ActivityUploadSelfInfo.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_self_info);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        // The back arrow is hidden, so the right-hand text is the on-screen way to leave.
        backImageView.setVisibility(View.GONE);
        mImageTopIcon.setImageResource(R.drawable.icon_upload_self_info);

        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        // setFlags replaces all paint flags, which is why anti-aliasing is switched on again on
        // the next line.
        mTextCallService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mTextCallService.getPaint().setAntiAlias(true);
        mTextCallService.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                requestCallPermission();
            }
        });
    }

    /**
     * 联系客服
     */
    private void requestCallPermission() {
        // callback(this) makes the library look up the annotated result methods on this activity.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_SETTING)
                .permission(Manifest.permission.CALL_PHONE)
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // The rationale step resumes at once, so no explanation is shown before
                        // the permission is requested again.
                        rationale.resume();
                    }
                })
                .start();
    }

    @PermissionYes(REQUEST_CODE_SETTING)
    private void getSingleYes(@NonNull List<String> grantedPermissions) {
        // Successfully.
        IntentManager.callService(this);
    }

    @PermissionNo(REQUEST_CODE_SETTING)
    private void getSingleNo(@NonNull List<String> deniedPermissions) {
        // Failure.
        if (AndPermission.hasAlwaysDeniedPermission(ActivityUploadSelfInfo.this, deniedPermissions)) {
            BaseDialogUtils.optionalPermissionDialog(ActivityUploadSelfInfo.this, "在设置-应用-禾医助-权限中开启拍照权限，正常使用禾医助功能");
        } else {
            BaseDialogUtils.optionalPermissionDialog(ActivityUploadSelfInfo.this, "在设置-应用-禾医助-权限中开启拍照权限，正常使用禾医助功能");
        }
    }
}
