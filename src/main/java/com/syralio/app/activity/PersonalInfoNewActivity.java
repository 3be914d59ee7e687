/*
 * Shows the signed-in user's name with a "position | department | station" line, and sends taps on
 * the menu rows to the matching feature screens while recording analytics events. Settings,
 * feedback and notices first check UserUtils.hasUserID and open login when no id is present.
 * Notices go further and route by the user's role and then by auth state. The medical tools, alarm
 * and sound rows open without any login check.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.manager.SPManager;
import com.syralio.app.R;
import com.syralio.app.db.CommonInfoSP;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;

import org.xutils.view.annotation.ViewInject;

public class PersonalInfoNewActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Static entry point so callers can open this screen with only a Context.
     */
    public static void startPersonalInfoNewActivity(Context context) {
        Intent intent = new Intent(context, PersonalInfoNewActivity.class);
        context.startActivity(intent);
    }

    @ViewInject(R.id.activity_personal_info_new_name)
    private TextView mTextName;

    @ViewInject(R.id.activity_personal_info_new_user_info)
    private TextView mTextUserInfo;

    @ViewInject(R.id.activity_personal_info_new_medical_rl)
    RelativeLayout mRLMediaTool;

    @ViewInject(R.id.activity_personal_info_new_notice_rl)
    RelativeLayout mRLNotice;

    @ViewInject(R.id.activity_personal_info_new_alarm_rl)
    RelativeLayout mRLAlarm;

    @ViewInject(R.id.activity_personal_info_new_sound_rl)
    RelativeLayout mRLSound;

    @ViewInject(R.id.activity_personal_info_new_feedback_rl)
    RelativeLayout mRLFeedBack;

    @ViewInject(R.id.activity_personal_info_new_setting_rl)
    RelativeLayout mRLSetting;

    @ViewInject(R.id.activity_personal_info_new_avatar)
    private ImageView mImageAvatar;

    @ViewInject(R.id.activity_personal_info_new_check_state)
    private ImageView mImageCheckState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Same ordering as the other screens: the layout comes before super.onCreate, and the
        // fields are read right after.
        setContentView(R.layout.activity_personal_info_new);
        super.onCreate(savedInstanceState);
        initView();
        initViewClickListener();
    }

    private void initView() {
        // With no user, the labels keep their layout text. Java string concatenation turns any
        // null field into "null", so position "A", department null and station "C" show as "A |
        // null | C".
        if (UserUtils.getInstance().getUser() != null) {
            mTextName.setText(UserUtils.getInstance().getUser().name);
            mTextUserInfo.setText(UserUtils.getInstance().getUser().position + " | " + UserUtils.getInstance().getUser().dept_name + " | " + UserUtils.getInstance().getUser().station_name);
        }
    }


    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        mRLNotice.setOnClickListener(this);
        mRLMediaTool.setOnClickListener(this);
        mRLAlarm.setOnClickListener(this);
        mRLSound.setOnClickListener(this);
        mRLFeedBack.setOnClickListener(this);
        mRLSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_personal_info_new_notice_rl:
                tzgg();
                break;
            case R.id.activity_personal_info_new_medical_rl:
                yxgj();
                break;
            case R.id.activity_personal_info_new_alarm_rl:
                // Opens directly, with no login check.
                AlarmActivity.startAlarm(PersonalInfoNewActivity.this);
                break;
            case R.id.activity_personal_info_new_sound_rl:
                fs();
                break;
            case R.id.activity_personal_info_new_feedback_rl:
                feedback();
                break;
            case R.id.activity_personal_info_new_setting_rl:
                setting();
                break;

            default:
                break;
        }
    }


    /**
     * Both this method and feedback() send the user to login when there is no user id.
     */
    private void setting() {
        UmengHelper.onEvent(getContext(), "szym");
        if (!UserUtils.getInstance().hasUserID()) {
            IntentUtil.gotoLoginActivity(getContext());
        } else {
            Intent it = new Intent(PersonalInfoNewActivity.this, ActivitySettingActivity.class);
            startActivity(it);
        }
    }

    private void feedback() {
        UmengHelper.onEvent(getContext(), "cpfk");
        // Two analytics events are recorded for the same tap. The page-visit id "13" is recorded
        // only after the feedback screen is opened.
        UmengHelper.onEvent(getContext(), "mine_feedback");
        if (!UserUtils.getInstance().hasUserID()) {
            IntentUtil.gotoLoginActivity(getContext());
        } else {
            IntentUtil.gotoActivity(this, FeedbackActivity.class);
            UserUtils.appPageVisit("13");
        }
    }


    /**
     * The branches are checked in this order. No user id opens login. Role REG opens the photo and
     * info upload screen. Role FULL or OLD opens NoticeActivity and records page visit "25". Any
     * other role, including a null one, falls through to the auth-state check, where AUTHFATAL or
     * UNAUTH opens authentication. Any other state does nothing.
     */
    private void tzgg() {
        UmengHelper.onEvent(getContext(), "yntz");
        UmengHelper.onEvent(getContext(), "home_notice");
        if (!UserUtils.getInstance().hasUserID()) {
            IntentUtil.gotoLoginActivity(getContext());
        } else if (UserUtils.getInstance().hasUserID()
                && UserUtils.getInstance().getUser().role != null
                && UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {
            IntentManager.startActivity(getContext(), ActivityUploadPicAndPersonalInfo.class);
        } else if (UserUtils.getInstance().getUser().role != null
                && (UserUtils.getInstance().getUser().role.equals(User.Role.FULL)
                || UserUtils.getInstance().getUser().role.equals(User.Role.OLD))) {
            IntentUtil.gotoActivity(getContext(), NoticeActivity.class, true);
            UserUtils.appPageVisit("25");
        } else if (UserUtils.getInstance().getUser().auth_states
                .equals(User.States.AUTHFATAL)
                || UserUtils.getInstance().getUser().auth_states.equals(User.States.UNAUTH)
                ) {
            RegisteAuthActivity.show(getContext(), false);
        }
    }

    private void yxgj() {
        UmengHelper.onEvent(getContext(), "Medical_tools");
        UmengHelper.onEvent(getContext(), "home_address_book");

        // The BMJ_READ flag is stored as "1" before the tools screen opens, on every tap.
        CommonInfoSP.setString(SPManager.BMJ_READ, "1");
        Intent intent = new Intent(getContext(), DoctorToolsActivity.class);
        getContext().startActivity(intent);
    }

    private void fs() {
        UmengHelper.onEvent(getContext(), "Sound_Entrance");
        IntentUtil.gotoActivity(getContext(), MusicListActivity.class);
        // Records page visit "25", the same id the notice branch records.
        UserUtils.appPageVisit("25");
    }
}
