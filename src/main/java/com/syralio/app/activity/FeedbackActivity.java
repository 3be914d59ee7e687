/*
 * Collects feedback text and posts it with device and user details. A TextWatcher keeps a live
 * character counter, and submit validates the trimmed text, shows a loading dialog and sends the
 * request through HttpHelper, closing the screen only when the result is valid. The online-service
 * row calls IntentManager.callService instead.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.ToastUtil;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.util.DeviceUtil;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.UserUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class FeedbackActivity extends BaseActivity {

    @ViewInject(R.id.content)
    private EditText mContentEdit;

    @ViewInject(R.id.content_count)
    private TextView mContentCountView;

    @ViewInject(R.id.submit)
    private Button mSubMitButton;

    @ViewInject(R.id.online_service_layout)
    private LinearLayout mOnlineServiceLayout;

    public static void show(Context context) {
        IntentManager.startActivity(context, FeedbackActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.feedbackactivity);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        mContentEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed text, so spaces count here even though submit trims them,
                // e.g. "  hi " shows 5.
                mContentCountView.setText(String.valueOf(s.length()));
            }
        });
    }

    @Event({R.id.submit, R.id.online_service_layout})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submit();
                break;
            case R.id.online_service_layout:
                IntentManager.callService(this);
                break;
        }

    }

    private void submit() {
        String content = mContentEdit.getText().toString().trim();
        // Checks run in the order empty, network, length, so empty input is reported even when
        // offline.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.shortToast("反馈内容不能为空！");
            return;
        }

        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        // Length is measured after trimming: "abcd" (4) is rejected, "abcde" passes.
        if (content.length() < 5) {
            ToastUtil.shortToast(R.string.feedback_ethint);
            return;
        }
        showLoadingDialog();
        // Without a user id both fields are sent as empty strings.
        String dingding_user_id = "";
        String stationId = "";
        if (UserUtils.getInstance().hasUserID()) {
            dingding_user_id = UserUtils.getInstance().getUser().dingding_user_id;
            stationId = UserUtils.getInstance().getUser().stationId;
        }
        HttpHelper.httpPost(HttpHelper.getRequestParams_AddSuggest(content, DeviceUtil.getPlatformOsVersion(),
                DeviceUtil.getDeviceid(), DeviceUtil.getNetWorkType(),
                dingding_user_id, stationId), new ResultDTOCallback() {

            @Override
            public void onSuccess(ResultDTO result) {
                // Only a valid result closes the screen; otherwise the user stays on the form with
                // their text.
                if (ResultHelper.isValid(result)) {
                    ToastUtil.shortToast(R.string.submit_success);
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                // Runs after success or error, so the loading dialog opened before the request is
                // closed either way.
                dismissLoadingDialog();
            }
        });
    }
}
