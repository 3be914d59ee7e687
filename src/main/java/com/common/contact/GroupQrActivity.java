/*
 * Shows a group's name, QR code image and member avatar set, all taken from the launch extras that
 * GroupInfoActivity passes to show. onCreate reads the extras, binds the views, then fills them,
 * in that order, because initData needs both the fields and the views. A missing extra leaves its
 * field null, and that null is passed on as is to the text view, ImageLoader.load or loadUrls.
 */
package com.common.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.R;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.view.CircleAvatarSetView;
import com.renvitor.base.widget.TextIconView;

import java.util.ArrayList;

public class GroupQrActivity extends BaseActivity {
    private final String TAG = "MyQrActivity";
    TextView mTvName;
    ImageView groupQr;
    CircleAvatarSetView groupAvatar;
    String mGroupName, mGroupQr;
    TextIconView tvBack;
    ArrayList<String> mGroupAvatar;

    public static void show(Context mContext, String name, String userQr, ArrayList<String> groupAvatar) {
        Intent intent = new Intent(mContext, GroupQrActivity.class);
        intent.putExtra("group_name", name);
        intent.putExtra("group_qr", userQr);

        // The avatar list is sent as a string ArrayList extra under the key groupAvatar, the key
        // getBundleData reads back.
        intent.putStringArrayListExtra("groupAvatar",groupAvatar);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_qr);

        getBundleData();

        initView();

        initData();
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("group_name")) {
            mGroupName = bundle.getString("group_name");
        }
        if (bundle.containsKey("group_qr")) {
            mGroupQr = bundle.getString("group_qr");
        }
        if (bundle.containsKey("groupAvatar")) {
            mGroupAvatar = bundle.getStringArrayList("groupAvatar");
        }

    }


    private void initView() {
        groupAvatar = findViewById(R.id.group_qr_avatar);
        mTvName = findViewById(R.id.group_qr_name);
        groupQr = findViewById(R.id.group_qr_code);
        tvBack = findViewById(R.id.group_qr_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

        mTvName.setText(mGroupName);
        ImageLoader.load(getContext(), mGroupQr, groupQr);

        // Passes the member avatar URLs to the set view together with the icon_groups drawable.
        groupAvatar.loadUrls(mGroupAvatar, R.drawable.icon_groups);


    }

}
