/*
 * A feedback screen lets the user type a message of up to MAX characters and an optional contact,
 * then posts them with device details to a server. onCreate binds the views, sets up the title bar
 * and attaches a length watcher. Clicks are routed by id: submit sends the form through a Volley
 * queue that is created on first use and stopped in onDestroy. Success closes the screen; failure
 * keeps it open with the text intact. Two other rows open the dialer or copy a fixed string to the
 * clipboard.
 */
package com.syralio.app.ui.activity;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.syralio.app.R;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.DeviceUtil;
import com.syralio.app.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

public class SuggestActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.suggest_activity_titlebar)
	private CommonTitle mTitleBar;
	
	@ViewInject(R.id.tv_num)
	private TextView mFeedbackNumTV;
	@ViewInject(R.id.et_content)
	private EditText mFeedbackET;
	@ViewInject(R.id.contact_edit)
	private EditText mContactET;
	@ViewInject(R.id.feedback_submit)
	private Button mSubMitBtn;
	@ViewInject(R.id.feedback_qq_layout)
	private LinearLayout mQQLayout;
	@ViewInject(R.id.feedback_tel_layout)
	private LinearLayout mTelLayout;
    /**
     * Upper bound on feedback length that the text watcher enforces.
     */
    private static final int MAX = 140;
	/**
	 * Created lazily by sendSuggest and reused for later submits, so it stays null if the user
	 * never submits.
	 */
	private RequestQueue mQueue;

	@Override
	protected void onDestroy() {
		// The null check covers a screen closed before any submit, when no queue was ever made.
		if (mQueue != null) {
			mQueue.stop();
			mQueue = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);
		// This must run before updateTitlebar and init, which dereference the injected view
		// fields.
		ViewUtils.inject(this);
		updateTitlebar();
		init();
		
	}
	private void init(){
		mFeedbackET.addTextChangedListener(new TextWatcher() {
            // Set by onTextChanged, which runs before afterTextChanged, so it holds the edited
            // text when the length check runs.
            CharSequence temp;
            int selectionStart;
            int selectionEnd;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                int number = MAX - s.length();
                mFeedbackNumTV.setText(number + "");
                mFeedbackNumTV.setText(s.length() + "");
                selectionStart = mFeedbackET.getSelectionStart();
                selectionEnd = mFeedbackET.getSelectionEnd();
                // Drop the character just typed once the text exceeds MAX
                if (temp.length() > MAX) {
                    // Example: with 140 characters, typing a 141st at the end gives selectionStart
                    // 141, so delete(140, 141) removes it and tempSelection becomes 140.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart - 1;
                    // Setting the text here re-enters this watcher with the shortened text; the
                    // cursor is then put where the removed character was.
                    mFeedbackET.setText(s);
                    mFeedbackET.setSelection(tempSelection);
                }
            }
        });
	}
	/**
	 * These three ids are the only views routed here.
	 */
	@OnClick({R.id.feedback_submit,R.id.feedback_tel_layout,R.id.feedback_qq_layout})
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_submit:
			sendSuggest(this);
			break;
		case R.id.feedback_tel_layout:
			// ACTION_DIAL only opens the dialer with the number filled in; the user still has to
			// place the call.
			Uri uri = Uri.parse("tel:0000-00000000");
			Intent intent = new Intent(Intent.ACTION_DIAL,uri);
			startActivity(intent);
			break;
		case R.id.feedback_qq_layout:
			// Replaces the clipboard text with a fixed string and confirms with a toast.
			ClipboardManager clip = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
			clip.getText();
			clip.setText("123456789");
			ToastUtil.shortToast("复制成功");
		default:
			break;
		}
	}
	@Override
	public void updateTitlebar() {
		mTitleBar.setTitleText("建议反馈");
		// Only the left button acts, closing the screen; both right-side callbacks do nothing.
		mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

            @Override
            public void onLeftClicked(View v, View v1) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View v1) {

            }

			@Override
			public void onRight2Clicked(View parent, View v) {
				
			}
        });	
	
	}
	private void sendSuggest(final Context context) {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		// The device sn is sent twice, in the URL query and as a form field.
		StringRequest stringRequest = new StringRequest(
				Request.Method.POST,
				HttpUrlManager.getInstance().sendMySuggest()+"?sn="+APUtils.getApSn(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ToastUtil.shortToast("提交成功");
						SuggestActivity.this.finish();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The screen stays open, so the typed text remains for another try.
						ToastUtil.shortToast("提交失败");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("content", mFeedbackET.getText().toString());
				map.put("contact", mContactET.getText().toString());
				map.put("deviceid", DeviceUtil.getDeviceid());
				map.put("platform_os", DeviceUtil.getOS());
				map.put("platform_os_version",DeviceUtil.getPlatformOsVersion() );
				map.put("app_version",DeviceUtil.versionName(context));
				map.put("network_environment",DeviceUtil.getNetWorkType());
				map.put("sn", APUtils.getApSn());
				return map;
			}

			@Override
			protected String getParamsEncoding() {
				// The form values are URL-encoded as UTF-8, which keeps non-ASCII feedback text
				// intact.
				return "UTF-8";
			}
		};
		// Sending is asynchronous; each tap on submit queues a separate request.
		mQueue.add(stringRequest);
	};
}
