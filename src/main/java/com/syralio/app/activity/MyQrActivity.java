/*
 * Shows the user's card from the user held by UserUtils: name and position, station and department
 * names, avatar, and a QR image. All of it is read once when the base class calls checkInitView.
 * The back and share views are wired through xUtils @Event to onViewClick; share logs an analytics
 * event, then hands the activity to UserUtils.shareMoreChannel.
 */
package com.syralio.app.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.activity.BaseCheckActivity;
import com.renvitor.base.activity.SharePopupwindowActivity;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.widget.CircleImageView;
import com.syralio.app.R;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的二维码页Activity
 *
 */
public class MyQrActivity extends BaseCheckActivity {
    private final String        TAG = "MyQrActivity";
    @ViewInject(R.id.mine_qr_avatar)
    CircleImageView mAvatar;
    @ViewInject(R.id.mine_qr_name)
    TextView        mNameTv;
    @ViewInject(R.id.mine_qr_info)
    TextView        mInfoTv;
    @ViewInject(R.id.mine_qr_code)
    ImageView       mQRCodeIv;

    /**
     * Filled from the user's invite URL in checkInitView. The share action passes only the
     * activity to UserUtils.shareMoreChannel.
     */
    private String mShareUrl;
    SharePopupwindowActivity mPopupWindow;

    private ProgressDialog dialog;

    @Override
    public void checkInitView(Bundle savedInstanceState) {
        // Every getter below assumes getUser() returns a user; a null here would throw before any
        // view is filled.
        User mUser = UserUtils.getInstance().getUser();

        //分享邀请链接
        mShareUrl = mUser.getShareInviteUrl();
        // When the name is empty, the cell number takes its place. For example, cellnumber 123 and
        // position Nurse give "123•Nurse".
        if (TextUtils.isEmpty(mUser.getName())) {
            mNameTv.setText(mUser.cellnumber + "•" + mUser.getPosition());
        } else {
            mNameTv.setText(mUser.getName() + "•" + mUser.getPosition());
        }
        String hospitalName = mUser.getStationName();//医院名字
        String hlDeptName =  mUser.getHlDeptName();//科室名字
        mInfoTv.setText(hospitalName + "\n" + hlDeptName);

        //头像
        ImageLoader.loadAvatar(getContext(),
          mUser.getImg_url(), mAvatar);
        //二维码图像
        ImageLoader.load(getContext(), mUser.getQrcode(), mQRCodeIv);
    }


    @Override
    public int initContentResID() {
        return R.layout.activity_mine_qrcode;
    }

    @Event({R.id.mine_qr_back, R.id.mine_qr_share})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.mine_qr_back:
                finish();
                break;
            case R.id.mine_qr_share:
                // The event id string goes to UmengHelper before the share channels open.
                UmengHelper.onEvent(getContext(), "fenxiangmingpian");
                //分享
                UserUtils.shareMoreChannel(this);
                break;
        }
    }
}
