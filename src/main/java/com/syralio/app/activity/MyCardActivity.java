/*
 * Shows the signed-in user's card: name with position, station and department, the avatar, and a
 * QR code image fetched from the server. checkInitView registers on the EventBus, fills the user
 * fields from UserUtils and then requests the QR image. A MyCardJobTitle event fills the fields
 * again, and onDestroy unregisters before calling super. A click either closes the screen or opens
 * the person-info editor for the current user.
 */
package com.syralio.app.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.activity.BaseCheckActivity;
import com.renvitor.base.activity.SharePopupwindowActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.widget.CircleImageView;
import com.syralio.app.R;
import com.syralio.app.api.services.PatientService;
import com.syralio.app.event.MyCardJobTitle;
import com.syralio.app.util.UserUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

public class MyCardActivity extends BaseCheckActivity{

    @ViewInject(R.id.mine_qr_info)
    TextView mInfoTv;

    @ViewInject(R.id.mine_qr_name)
    TextView mNameTv;

    @ViewInject(R.id.mine_qr_avatar)
    CircleImageView mAvatar;

    @ViewInject(R.id.mine_qr_code)
    ImageView mQRCodeIv;

    /**
     * Read again from UserUtils on each initData call. Fields are read from it with no null check,
     * so a user must be present when the screen opens.
     */
    private User mUser;
    private final String TAG = "MyCardActivity";
    String info = "";

    SharePopupwindowActivity mPopupWindow;

    public static void show(Context context) {
        Intent intent = new Intent(context, MyCardActivity.class);
        context.startActivity(intent);
    }

    private ProgressDialog dialog;

    @Override
    public int initContentResID() {
        return R.layout.activity_my_card;
    }

    @Override
    public void checkInitView(Bundle savedInstanceState) {
        EventBusManager.register(this);
        initData();
        queryMiniAppQr();
    }

    @Override
    protected void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }


    private  void initData(){
        mUser = UserUtils.getInstance().getUser();

        // The department name is the base text. When a station name exists, it goes on its own
        // line above, e.g. "Ward 3\nCardiology".
        info = mUser.getHlDeptName();
        if (!TextUtils.isEmpty(mUser.station_name)){
            info  = mUser.station_name+"\n"+info;
        }

        // With no name, the phone number is used instead; either way the text has the form
        // "name•position".
        if (TextUtils.isEmpty(mUser.getName())){
            mNameTv.setText(mUser.cellnumber +"•" + mUser.getPosition());
        }else {
            mNameTv.setText(mUser.getName() +"•" + mUser.getPosition());
        }

        mInfoTv.setText(info);
        ImageLoader.loadAvatar(getContext(), mUser.getImg_url(), mAvatar);
    }


    private void queryMiniAppQr(){
        ApiManager.getInitialize(PatientService.class).queryMiniCode()
                .enqueue(new CustomCallback<BaseDTO<String>>(this) {
                    @Override
                    public void onSuccess(Response<BaseDTO<String>> response) {
                        String url  = response.body().getResult();
                        // A null or empty URL leaves the QR view unchanged, and onFail does
                        // nothing, so the QR area stays as the layout set it.
                        if (!TextUtils.isEmpty(url) ){
                            ImageLoader.load(getContext(),url,mQRCodeIv);
                        }

                    }
                    @Override
                    public void onFail(String message) {

                    }
                });
    }



    @Event({2131297983, 2131297987, 2131297829})
    private void onViewClick(View view) {
        // Views whose id matches neither case do nothing.
        switch (view.getId()) {
            case R.id.mine_qr_back:
                finish();
                break;
            case R.id.ll_edit_person_info:
                // The user is read fresh from UserUtils here, not from mUser.
                PersonInfoActivity.show(this, UserUtils.getInstance().getUser().getRegUserId(),
                    true, true);
                break;
        }
    }

    public void onEventMainThread(MyCardJobTitle myCardJobTitle) {
        // Only the text fields and avatar are refilled; the QR code is not fetched again.
        initData();
    }


}
