/*
 * Entry screen for adding friends, with three options: search, QR scan and invite. Each click logs
 * Umeng events and then opens the matching screen. The scan starts ScanActivity for a result under
 * AuthScanFragment.SCANREQUESTCODE. onActivityResult passes that result to scan(), which reads a
 * hospUserId out of the scanned text and sends a friend request through UserUtils.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.qr.ScanActivity;
import com.renvitor.base.widget.TextIconView;
import com.syralio.app.R;
import com.syralio.app.fragment.AuthScanFragment;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;

import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 发现新朋友的第一个界面
 */

public class ActivityAddFriendActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.activity_add_friend_scan_icon)
    TextIconView activityAddFriendScanIcon;
    @ViewInject(R.id.activity_add_friend_scan_add_friend)
    TextView activityAddFriendScanAddFriend;
    @ViewInject(R.id.activity_add_friend_scan_icon_next)
    TextIconView activityAddFriendScanIconNext;
    @ViewInject(R.id.activity_add_friend_scan_rl)
    RelativeLayout activityAddFriendScanRl;
    @ViewInject(R.id.activity_add_friend_invite_friend)
    TextView activityAddFriendInviteFriend;
    @ViewInject(R.id.activity_add_friend_invite_rl)
    RelativeLayout activityAddFriendInviteRl;
    @ViewInject(R.id.activity_add_friend_melritix_num)
    TextView activityAddFriendMelritixNum;

    @ViewInject(R.id.activity_add_friend_search_linear)
    LinearLayout activityAddFriendSearch;
    /**
     * Holds this activity and is set in the constructor. It is used as the Context for the Intents
     * started from onClick.
     */
    private Context mContext;

    public ActivityAddFriendActivity() {
        mContext = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        x.view().inject(this);
        // initView must run after injection, because it writes to activityAddFriendMelritixNum.
        initView();
        initViewClickListener();
    }

    private void initView() {
        // Shows the current user's dingding_user_id after a fixed label.
        activityAddFriendMelritixNum.setText("我的禾连号：" + UserUtils.getInstance().getUser().dingding_user_id);

    }

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        // Only the three row containers get click listeners, so the icons and text views inside
        // them are not matched in onClick.
        activityAddFriendScanRl.setOnClickListener(this);
        activityAddFriendInviteRl.setOnClickListener(this);
        activityAddFriendSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch logs its Umeng event before it navigates. The scan and invite rows log two
        // events each.
        switch (v.getId()) {
            case R.id.activity_add_friend_search_linear:
                //友盟
                UmengHelper.onEvent(this, "friends_search");

                Intent intent = new Intent(mContext, ActivitySearchFriendActivity.class);
                startActivity(intent);
                break;
            case R.id.activity_add_friend_scan_rl:
                //友盟
                UmengHelper.onEvent(getContext(), "systjyshy");
                UmengHelper.onEvent(getContext(), "news_add_friends_scan");
                // The scan result comes back through onActivityResult with this request code, and
                // from there it goes to scan().
                ScanActivity.showForResult(this, AuthScanFragment.SCANREQUESTCODE);
                break;
            case R.id.activity_add_friend_invite_rl:
                //友盟
                UmengHelper.onEvent(getContext(), "yqyshyjr");
                UmengHelper.onEvent(this, "news_invite");
                Intent intent1 = new Intent(mContext, ActivityAddFriendDetailActivity.class);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are passed only to the superclass.
        if (requestCode == AuthScanFragment.SCANREQUESTCODE) {
            scan(requestCode, resultCode, data);
        }
    }

    /**
     * Friend requests come only from scanned text that has no "http" in it and parses as a JSON
     * object with a hospUserId string. For example, {"hospUserId":"42"} leads to
     * addFriendRequest(this, "42"). Any text that contains "http" leaves hospUserId null, so
     * nothing happens. A cancelled scan or an empty url is also ignored.
     */
    public void scan(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == AuthScanFragment.SCANREQUESTCODE) {
                if (resultCode == RESULT_OK) {
                    // 处理扫描结果
                    String url = data.getStringExtra("url");
                    if (!TextUtils.isEmpty(url)) {
                        String hospUserId = null;
                        if (!url.contains("http")) {
                            JSONObject jsonObject = new JSONObject(url);
                            hospUserId = jsonObject.getString("hospUserId");
                        }
                        if (!TextUtils.isEmpty(hospUserId)) {
                            UserUtils.addFriendRequest(this, hospUserId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
