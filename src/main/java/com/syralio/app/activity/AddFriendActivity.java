/*
 * Lets the user find a person either by typing an id or by scanning a code. A typed id goes
 * through searchPerson, which checks the network, sends an HTTP GET and opens PersonInfoActivity
 * for the returned user, or shows a not-found toast. A scan starts ScanActivity for a result.
 * onActivityResult then reads the JSON it returns and passes the hospUserId field to
 * UserUtils.addFriendRequest. The same request code must be used when starting the scan and when
 * checking its result.
 */
package com.syralio.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.qr.ScanActivity;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.data.UserDTO;
import com.syralio.app.fragment.AuthScanFragment;
import com.syralio.app.util.NetWorkUtil;
import com.syralio.app.util.ResultHelper;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.util.UserUtils;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;

public class AddFriendActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.operat_bt)
    private Button operat_bt;
    @ViewInject(R.id.search_et)
    private EditText search_et;
    @ViewInject(R.id.cancelsearch_iv)
    private ImageView cancelsearch_iv;
    @ViewInject(R.id.scan_layout)
    private RelativeLayout scan_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the click listeners are wired only
        // afterwards, because they dereference the @ViewInject fields.
        setContentView(R.layout.addfriendactivity);
        super.onCreate(savedInstanceState);
        initViewClickListener();
    }

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        operat_bt.setOnClickListener(this);
        cancelsearch_iv.setOnClickListener(this);
        scan_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.operat_bt:
                // A search runs only when the button shows the search label and the field is
                // non-empty; with any other label the tap does nothing. The text is sent
                // untrimmed, so " 42" is searched with its leading space.
                if (operat_bt.getText().toString().equals(getString(R.string.search))) {
                    String serchId = search_et.getText().toString();
                    if (!TextUtils.isEmpty(serchId)) {
                        searchPerson(serchId);
                    }
                }
                break;
            case R.id.cancelsearch_iv:
                search_et.setText("");
                break;
            case R.id.scan_layout:
                // This request code is the value onActivityResult compares against, so both places
                // must use the same constant.
                ScanActivity.showForResult(this, AuthScanFragment.SCANREQUESTCODE);
                break;
        }
    }

    private void searchPerson(String serchId) {
        // With no network the user only gets a toast and no request is sent.
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
        } else {
            RequestParams params = HttpHelper.getRequestParams_SearchPerson(serchId);
            HttpHelper.httpGet(params, new ResultDTOCallback() {
                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    // A result that fails isValid is dropped with no feedback; a valid result
                    // whose payload maps to a null UserDTO shows the not-found toast instead.
                    if (ResultHelper.isValid(resultDTO)) {
                        UserDTO lUser = ResultHelper.gsonToObj(resultDTO.result, UserDTO.class);
                        if (lUser != null) {
                            PersonInfoActivity.show(AddFriendActivity.this,lUser.getUserid(), true);
                        }else{
                            ToastUtil.shortToast(R.string.cannotfindperson);
                        }
                    }
                }

                @Override
                public void onFinished() {
                    // Runs after success or failure, so the loading dialog is closed on every path
                    // of the request.
                    dismissLoadingDialog();

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A scan result is used only when it matches the scan request code and returned RESULT_OK.
        // The "url" extra must hold JSON text such as {"hospUserId":"123"}. A parse error or a
        // missing key is caught and only printed, so the user sees nothing.
        if(requestCode == AuthScanFragment.SCANREQUESTCODE){
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String url = data.getStringExtra("url");
                    if (!TextUtils.isEmpty(url)) {
                        JSONObject json = new JSONObject(url);
                        String hospUserId = json.getString("hospUserId");
                        if (!TextUtils.isEmpty(hospUserId)) {
                            UserUtils.addFriendRequest(this,hospUserId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
