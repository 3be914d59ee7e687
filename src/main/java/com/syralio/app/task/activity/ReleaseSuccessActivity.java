/*
 * Shows the screen after a release succeeds and lets the user either finish or share an invitation
 * link. start packs the link and a space-separated name list into the intent. onCreate binds the
 * views, then initData reads the extras and builds the share title and description from the names
 * and the logged-in user, then initView wires the three clicks. onClick hands the title,
 * description and link to ShareUtils for WeChat or QQ, and shareListener closes the progress
 * dialog whatever the share outcome.
 */
package com.syralio.app.task.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.util.ShareUtils;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.task.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.net.URLEncoder;

public class ReleaseSuccessActivity extends BaseActivity implements View.OnClickListener {

    private Button mCompleteBtn;
    private ViewGroup mShareLayout;
    private TextView mWXTv;
    private TextView mQQTv;

    private String mH5Url;
    private ShareUtils mShareUtils;
    private ProgressDialog mDialog;
    private String mTitle;
    private String mDiscription;

    /**
     * The extra keys "h5_url" and "names" must match the keys that initData reads back, and names
     * is expected to be separated by single spaces.
     */
    public static void start(Context context, String h5Url, String names) {
        Intent starter = new Intent(context, ReleaseSuccessActivity.class);
        starter.putExtra("h5_url", h5Url);
        starter.putExtra("names", names);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_success);

        // Order matters here: initView sets listeners on the views that findView looks up, so
        // findView must run before it.
        findView();
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the progress dialog whenever the screen comes back to the front, for example
        // after the user returns from the share target.
        safeCloseDialog(mDialog);
    }

    private void findView() {
        mCompleteBtn = (Button) findViewById(R.id.release_success_complete);
        mShareLayout = (ViewGroup) findViewById(R.id.share_layout);
        mWXTv = (TextView) findViewById(R.id.release_success_share_wx);
        mQQTv = (TextView) findViewById(R.id.release_success_share_qq);
    }

    private void initData() {
        mH5Url = getIntent().getStringExtra("h5_url");
        String mNames = getIntent().getStringExtra("names");

        mShareUtils = new ShareUtils(this);
        mDialog = new ProgressDialog(this);
        /**
         * 分享标题处理
         */
        if (TextUtils.isEmpty(mNames)) {
            mNames = "您";
        } else {
            // Names are joined with 、 and only the first two are kept when there are more, so "A B
            // C" becomes "A、B等" while "A B" becomes "A、B". An empty or null list falls back to 您
            // above.
            String[] names = mNames.split(" ");
            if (names.length > 2) {
                mNames = names[0] + "、" + names[1] + "等";
            } else {
                mNames = mNames.replaceAll(" ", "、");
            }
        }


        // Title and description are set only for a user who has an ID. A non-empty display name
        // wins; otherwise the phone number is masked.
        if (UtilImplSet.getUserUtils().hasUserID()) {
            if (!TextUtils.isEmpty(UtilImplSet.getUserUtils().getUser().getName())) {
                mTitle = "一条来自" + UtilImplSet.getUserUtils().getUser().getName() + "的邀请";
                mDiscription = "来自" + UtilImplSet.getUserUtils().getUser().getName() + "的邀请，邀" + mNames + "来参与";
            } else if (!TextUtils.isEmpty(UtilImplSet.getUserUtils().getUser().cellnumber)) {
                // Masks the number by keeping the first three characters and everything from index
                // 7, so 12345678901 shows as 123****8901. The number needs at least seven
                // characters for the second substring to succeed.
                String start = UtilImplSet.getUserUtils().getUser().cellnumber.substring(0, 3);
                String end = UtilImplSet.getUserUtils().getUser().cellnumber.substring(7, UtilImplSet.getUserUtils().getUser().cellnumber.length());
                mTitle = "一条来自" + start + "****" + end + "的邀请";
                mDiscription = "来自" + start + "****" + end + "的邀请，邀" + mNames + "来参与";
            }

        }
    }

    private void initView() {
        mCompleteBtn.setOnClickListener(this);
        mWXTv.setOnClickListener(this);
        mQQTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.release_success_complete) {
            finish();
        } else if (v.getId() == R.id.release_success_share_wx) {
            // For WeChat the landing page is wrapped as the redirect_uri of an OAuth authorize URL
            // with scope snsapi_base, so it is URL-encoded first. QQ, below, receives the raw
            // mH5Url.
            String h5Url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=" + URLEncoder.encode(mH5Url) + "&response_type=code&scope=snsapi_base&state=123#wechat_redirect";
            mShareUtils.shareWX(ReleaseSuccessActivity.this, mTitle, mDiscription, "",
                    h5Url, shareListener);
        } else if (v.getId() == R.id.release_success_share_qq) {
            mShareUtils.shareQQ(ReleaseSuccessActivity.this, mTitle,
                    mDiscription, "",
                    mH5Url, shareListener);
        }
    }


    /**
     * Every outcome closes mDialog, and only a successful share also shows a toast.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ReleaseSuccessActivity.this, "成功了", Toast.LENGTH_LONG).show();
            SocializeUtils.safeCloseDialog(mDialog);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(mDialog);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(mDialog);
        }
    };

    /**
     * Dismisses the dialog only if it is non-null and showing. Any exception thrown by dismiss is
     * logged rather than rethrown.
     */
    public void safeCloseDialog(Dialog dialog) {
        try {
            if (null != dialog
                    && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("SocializeUtils",
                    "dialog dismiss error", e);
        }
    }
}
