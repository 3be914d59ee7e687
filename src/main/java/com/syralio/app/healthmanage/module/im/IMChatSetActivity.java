/*
 * Chat settings screen for a one-to-one conversation. It fills the base screen's profile views
 * from a user lookup by mUserId and opens the doctor home page when the profile is tapped.
 */
package com.syralio.app.healthmanage.module.im;

import android.content.Context;
import android.content.Intent;

import com.renvitor.base.R;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.api.services.UserService;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.module.im.BaseIMChatSetActivity;
import com.garlevel.app.imageloader.loader.ImageLoader;

import retrofit2.Response;

public class IMChatSetActivity extends BaseIMChatSetActivity{

    /**
     * Passes the conversation id under "group_id_key" and the user id under "id".
     */
    public static void show(Context context ,String groupId,String userId){
        Intent intent = new Intent(context,IMChatSetActivity.class);
        intent.putExtra("group_id_key",groupId);
        intent.putExtra("id",userId);
        IntentManager.startActivity(context,intent);
    }
    @Override
    protected void initUserData() {
        // On success with a user, the avatar loads as a circle with a default placeholder, and the
        // detail line joins station and department with a space; a null user leaves the views
        // unchanged and a failure is ignored.
        ApiManager.getInitialize(UserService.class).getUserById(mUserId, 1).enqueue(new CustomCallback<BaseDTO<User>>(this, true) {
            @Override
            public void onSuccess(Response<BaseDTO<User>> response) {
                User user = response.body().getResult();
                if (user != null) {
                    ImageLoader.with(IMChatSetActivity.this).url(user.getAvatar()).asCircle().placeHolder(R.drawable.icon_default_avatar).into(mIvAvatar);
                    mTvName.setText(user.getUserName());
                    mTvTitle.setText(user.getUserPosition());
                    mTvDetailInfo.setText(user.getStation_name() + " " + user.getHlDeptName());
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });

    }

    /**
     * Opens the doctor home page for the tapped user id.
     */
    @Override
    protected void onInfoClick(String userId) {
        ActivityShowManager.startDoctorHomePagerActivity(IMChatSetActivity.this,userId);
    }
}
