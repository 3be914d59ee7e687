/*
 * Lets the user enter an invitation code by typing it or by scanning a QR code, then submits it to
 * the server. The scan icon requests camera permission and, if it is granted, opens ScanActivity
 * with request code 100. onActivityResult splits the scanned text on & and copies the value after
 * = from any part that mentions invitationCode into the input field. Submit checks that the field
 * is not empty, closes the keyboard and calls AuthService.identityInv. On success the code is
 * stored on the cached user and returned under inviteCode with RESULT_OK before the screen closes.
 */
package com.syralio.app.common.module.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.qr.ScanActivity;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.PermissionRequestUtils;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.melritix.app.toolkit.utils.SystemUtil;
import com.syralio.app.common.R;
import com.syralio.app.common.module.auth.api.service.AuthService;
import com.syralio.app.common.module.auth.view.InviteCodeView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 激活码页面
 */
@Route(path = "/auth/inviteCode")
public class AuthInviteCodeActivity extends AppCompatActivity
{

    private EditText  mEtInviteCode;
    private TextView  mTvSubmitInviteAuthingCode;
    private ImageView mIvActivityAuthInviteCodeScan;
    /**
     * The activity itself, used as the Context for toasts, dialogs, the permission helper and the
     * network callback.
     */
    private Context mContext = this;
    private InviteCodeView mCodeView;

    /**
     * Raw text of the last scan result, kept from onActivityResult onward.
     */
    private String mInviteCode;


    /**
     * Starts the screen with plain startActivity, without a request code.
     */
    public static void show(Context context){
        Intent intent = new Intent(context, AuthInviteCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_code);
        // Views must be looked up before listeners are attached to them, so initView runs before
        // initviewClick.
        initView();
        initviewClick();
    }

    private void initView()
    {
        mIvActivityAuthInviteCodeScan = (ImageView) findViewById(R.id.iv_invite_code_scan);
        mEtInviteCode = (EditText) findViewById(R.id.et_invite_code);
        mTvSubmitInviteAuthingCode = (TextView) findViewById(R.id.tv_submit_invite_authing_code);
        mCodeView = (InviteCodeView) findViewById(R.id.activity_auth_invite_code_authing_include);
    }
    private void initviewClick()
    {
        //扫一扫
        mIvActivityAuthInviteCodeScan.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                requestScanCameraPermission();
            }
        });
        //提交审核
        mTvSubmitInviteAuthingCode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
               // Only emptiness is checked; whitespace-only text counts as non-empty and is
               // submitted as typed.
               final String inviteCodetext = mEtInviteCode.getText().toString();
                if(TextUtils.isEmpty(inviteCodetext)){
                    ToastUtil.shortToast(getString(R.string.auth_input_invite_code));
                }else{
                    SystemUtil.closeInputMethod(AuthInviteCodeActivity.this, mEtInviteCode);
                    uploadInviteCode(inviteCodetext);
                }
            }
        });
    }


    //请求拍照权限
    private void requestScanCameraPermission()
    {
        // Both outcomes arrive through the listener: success opens the scanner for request code
        // 100, and failure shows the permission dialog naming the camera permission string. The
        // granted requestCode is not inspected.
        PermissionRequestUtils.getPermissionRequestUtils()
        .init(mContext, new PermissionRequestUtils.PermissionRequestListener()
        {
            @Override
            public void onPermissionRequestSuccess(int requestCode)
            {
                ScanActivity.showForResult(AuthInviteCodeActivity.this, 100);
            }

            @Override
            public void onPermissionRequestFailure(List<String> deniedPermissionList)
            {
                String permissionName = getResources().getString(R.string.permission_camera);
                BaseDialogUtils.optionalPermissionDialog(mContext, permissionName);
            }
        })
        .requestCameraPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data or from other requests are ignored; resultCode is not checked, so
        // any intent returned for request 100 is parsed.
        if(data == null || requestCode != 100){
            return;
        }
        if(requestCode == 100){
            mInviteCode = data.getStringExtra("url");
            // Example: a scan of a=1&invitationCode=AB12 splits into two parts; the second
            // contains invitationCode, and the text after its first =, AB12, goes into the field.
            String [] array = mInviteCode.split("&");
            if(array== null || array.length == 0){
                ToastUtil.shortToast(mContext.getString(R.string.auth_error_qr_code));
                return;
            }
            boolean isInviteCodeQRCode = false;
            // Each matching part overwrites the field, so with several matches the last one wins.
            // A part with no = is copied whole, because indexOf returns -1 and the substring
            // starts at 0.
            for (String string: array) {
                if(string.contains("invitationCode")){
                    string = string.substring(string.indexOf("=")+1);
                    mEtInviteCode.setText(string);
                    isInviteCodeQRCode = true;
                }
            }
            // No part mentioned invitationCode, so the scan is reported as an invalid QR code and
            // the field is left as it was.
            if(!isInviteCodeQRCode){
                ToastUtil.shortToast(mContext.getString(R.string.auth_error_qr_code));
            }
        }
    }

    private void uploadInviteCode(final String inviteCodetext)
    {
        AuthService authService = ApiManager.getInitialize(AuthService.class);
        // The typed or scanned code is sent as the only argument of identityInv; the outcome
        // arrives in the CustomCallback overrides below.
        Call<BaseDTO> call = authService.identityInv(inviteCodetext);
        call.enqueue(new CustomCallback<BaseDTO>(mContext, true)
        {
            @Override
            public void onSuccess(Response<BaseDTO> response)
            {
                // Stores the accepted code on the cached user, where AuthingActivity's onResume
                // reads it to show the code and lock its invite row.
                UtilImplSet.getUserUtils().getUser().setInvitationCode(inviteCodetext);
                Intent intent = new Intent();
                intent.putExtra("inviteCode",inviteCodetext);
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void onFail(String msg)
            {
                // On failure the screen stays open and only the server message is shown.
                ToastUtil.shortToast(msg);
            }
        });
    }
}
