/*
 * Lets a signed-in user change their password. onCreate inflates the form and binds its fields
 * through xUtils injection. The submit click validates the three inputs, and changePassword sends
 * the request. A loading dialog covers the request and is dismissed in both callbacks, and a
 * success closes the screen.
 */
package com.syralio.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syralio.app.R;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.MD5Util;
import com.syralio.app.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONArray;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.modify_pwd_activity_titlebar)
    private CommonTitle mTitleBar;
    @ViewInject(R.id.modify_pwd_old_pwd_et)
    private EditText mOldPwdET;
    @ViewInject(R.id.modify_pwd_new_pwd_et)
    private EditText mNewPwdET;
    @ViewInject(R.id.modify_pwd_new_pwd_confirm_et)
    private EditText mNewPwdConfirmET;
    @ViewInject(R.id.modify_pwd_submit_bt)
    private Button mSubmitBtn;

    /**
     * The layout must be set before ViewUtils.inject so the annotated fields resolve to views, and
     * injection must come before updateTitlebar, which dereferences mTitleBar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypwd);
        ViewUtils.inject(this);
        updateTitlebar();
    }

    @OnClick({ R.id.modify_pwd_submit_bt })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_pwd_submit_bt: {
                if (TextUtils.isEmpty(mOldPwdET.getText()) || TextUtils.isEmpty(mNewPwdConfirmET.getText()) || TextUtils.isEmpty(mNewPwdET.getText())) {
                    ToastUtil.shortToast("密码不能为空");
                } else if (!TextUtils.equals(mNewPwdET.getText(), mNewPwdConfirmET.getText())) {
                    ToastUtil.shortToast("新密码和确认密码不一致");
                } else {
                    changePassword();
                }
            }
        }
    }

    /**
     * Only the left button acts: it finishes this activity. Both right-side handlers are
     * intentionally empty.
     */
    @Override
    public void updateTitlebar() {
        mTitleBar.setTitleText("修改密码");
        mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onRightClicked(View rootView, View rightView) {

            }

            @Override
            public void onRight2Clicked(View rootView, View right2View) {

            }

            @Override
            public void onLeftClicked(View rootView, View leftView) {
                ModifyPwdActivity.this.finish();
            }
        });
    }

    private void changePassword() {
        showLoadingDialog();
        HttpUrlManager instance = HttpUrlManager.getInstance();
        String rd_url = instance.changePwd();
        // The arguments to getGetUrl alternate name and value. The user id and token come from
        // UserUtils. The new and old passwords follow, each passed through MD5Util.str2md5 rather
        // than sent as typed.
        String url = UrlUtils.getGetUrl(rd_url, "user_id", UserUtils.getUserid(), "token", UserUtils.getToken(), "new_pwd", MD5Util.str2md5(mNewPwdET.getText().toString()), "pre_pwd", MD5Util.str2md5(mOldPwdET.getText().toString()));
        RequestManager.instance().addRequest(ModifyPwdActivity.this, url, new JsonListener<JSONArray>() {
            @Override
            public void getResult(JSONArray result) {
                // Each callback dismisses the dialog so it never stays up. On success the screen
                // closes; on error it stays open with the fields intact, so the user can retry.
                dismissLoadingDialog();
                ToastUtil.shortToast(R.string.toast_modif_success);
                finish();
            }

            @Override
            public void getError(String errorMsg) {
                dismissLoadingDialog();
                ToastUtil.shortToast(errorMsg);
            }
        });
    }
}
