/*
 * Shows another user's profile with one action button, and the button's label decides what a tap
 * does. The phone number and registered user id arrive as extras from show. getBundleData must run
 * first, because initView compares mUserID with the signed-in user's id and getUserInfo builds its
 * URL from mPhone. When the profile loads, setViewData fills the text views and sets the button to
 * start a task or to add a friend. The loaded profile is kept in the user field, so the button
 * handler can build a Received recipient from it.
 */
package com.common.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.common.R;
import com.common.api.ContactApiService;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.BaseAPIService;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.Received;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.widget.GroupInviteAvatar;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * 个人信息页面
 */

public class OtherInfoActivity extends BaseActivity {

    /**
     * Extra keys written by show and read back by getBundleData.
     */
    public static final String USER_ID = "user_id";
    public static final String PHONE_NUM = "phone_num";
    GroupInviteAvatar avatar;
    TextView mTVName, mTVZC, mTVYY, mTVKS, mTVzc, mTVBtn;
    User user;
    /**
     * Both fields start as empty strings, so an extra absent from the bundle leaves an empty
     * string rather than null.
     */
    private String mPhone = "";
    private String mUserID = "";

    public static void show(Context context, String phone, String regUserID) {
        Intent intent = new Intent(context, OtherInfoActivity.class);
        intent.putExtra(PHONE_NUM, phone);
        intent.putExtra(USER_ID, regUserID);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);
        getBundleData();
        initView();
        getUserInfo();
        initViewClickListener();
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(PHONE_NUM)) {
                mPhone = bundle.getString(PHONE_NUM);
            }
            if (bundle.containsKey(USER_ID)) {
                mUserID = bundle.getString(USER_ID);
            }
        }
    }

    private void initView() {
        avatar = (GroupInviteAvatar) findViewById(R.id.activity_other_groupavatar);
        mTVName = (TextView) findViewById(R.id.activity_other_name_tv);
        mTVZC = (TextView) findViewById(R.id.activity_other_zc_tv);
        mTVYY = (TextView) findViewById(R.id.activity_other_name_yy);
        mTVKS = (TextView) findViewById(R.id.activity_other_name_ks);
        mTVzc = (TextView) findViewById(R.id.activity_other_name_zc);
        mTVBtn = (TextView) findViewById(R.id.activity_other_btn);
        // Viewing your own profile hides the action button entirely.
        if (mUserID.equals(UtilImplSet.getUserUtils().getUser().getUserid())) {
            mTVBtn.setVisibility(View.GONE);
        } else {
            mTVBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        mTVBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is routed by the label that setViewData wrote. Any other label makes the
                // tap do nothing.
                if (mTVBtn.getText().equals("发起事项")) {
                    ArrayList<Received> list = new ArrayList<>();
                    // user stays null until getUserInfo succeeds, so a tap before then does
                    // nothing.
                    if (user != null) {
                        Received bean = new Received();
                        // Only the first department is used, and the department id stays unset
                        // when the list is null or empty.
                        if (user.getDeptList() != null && user.getDeptList().size() > 0)
                            bean.setDeptId(user.getDeptList().get(0).getDeptId() + "");
                        bean.setPhone(mPhone);
                        bean.setReceivedCount(1);
                        bean.setReceivedName(user.getUserName());
                        bean.setReceivedTargetId(mUserID);
                        bean.setReceivedType(1);
                        bean.setStationId(user.getStationId());
                        bean.setUserName(user.getUserName());
                        bean.setUserPosition(user.getUserPosition());
                        list.add(bean);
                        // The task screen receives a list holding exactly this one recipient.
                        ActivityShowManager.startReleaseTaskActivity(OtherInfoActivity.this, list);
                    }
                } else if (mTVBtn.getText().equals("添加好友")) {
                    addFriend();
                }
            }
        });
    }

    private void getUserInfo() {
        // The path is built from the phone extra, e.g. phone "123" gives "user/123?idType=2".
        String url = "user/" + mPhone + "?idType=2";
        ApiManager.getInitialize(BaseAPIService.class).userInfo(url).enqueue(new CustomCallback<BaseDTO<User>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<User>> response) {
                Log.v(TAG, "response========" + response);
                // The result is stored in the field, not just displayed, because the button
                // handler reads it later.
                user = response.body().getResult();
                if (user != null) {
                    setViewData(user);
                }
            }

            @Override
            public void onFail(String message) {
                Log.v(TAG, "message========" + message);
            }
        });
    }

    private void addFriend() {
        ApiManager.getInitialize(ContactApiService.class).addFriend(mUserID).enqueue(new CustomCallback<BaseDTO>(this) {
            @Override
            public void onSuccess(Response<BaseDTO> response) {
                Log.v(TAG, "response========" + response);
                // Only a body with code 0 counts as success. The button is then made unclickable
                // and restyled, so the same request cannot be sent twice from this screen.
                if (response.body() != null && response.body().getCode() == 0) {
                    Toast.makeText(OtherInfoActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    mTVBtn.setClickable(false);
                    mTVBtn.setBackgroundResource(R.drawable.bg_unclick_round_btn);
                }
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    /**
     * Fills the profile views from the loaded user. The position is written to both mTVzc and
     * mTVZC, and only the first department's name is shown.
     */
    private void setViewData(User user) {
        mTVYY.setText(user.getStationName());
        if (user.getDeptList() != null && user.getDeptList().size() > 0)
            mTVKS.setText(user.getDeptList().get(0).getDeptName());
        mTVName.setText(user.getName());
        mTVzc.setText(user.getPosition());
        mTVZC.setText(user.getPosition());
        avatar.showOneAvatar(user.getAvatar());

        User uu = UtilImplSet.getUserUtils().getUser();
        Log.v(TAG, "uu-----" + uu);
        // The label is chosen in three cases. If isFriend equals UNFRIEND and the station matches
        // the signed-in user's, the label is "发起事项". If isFriend equals UNFRIEND and the station
        // differs, the label is "添加好友". Any other isFriend value gives "发起事项".
        if (user.isFriend == User.UNFRIEND) {
            if (user.getStationId().equals(UtilImplSet.getUserUtils().getUser().getStationId())) {
                mTVBtn.setText("发起事项");
            } else {
                mTVBtn.setText("添加好友");
            }
        } else {
            mTVBtn.setText("发起事项");
        }
    }

}
