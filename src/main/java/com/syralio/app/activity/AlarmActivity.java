/*
 * Runs a one-button alarm screen: a tap sends an alarm request to the CRM service, but first it
 * routes guests to login and REG-role users to the check screen, and stops if there is no network.
 * On success it shows a toast, vibrates for 3000 ms and plays a frame animation on the image. An
 * AnimThread then waits the same 3000 ms and posts the reset back through its Handler. The button
 * is disabled from the moment the request is sent until either the failure callback or that posted
 * reset re-enables it.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ToastUtil;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.services.CRMService;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;
import com.syralio.app.util.VibratorUtil;

import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

/**
 * Describe :报警页面
 */
public class AlarmActivity extends BaseActivity
{
    @ViewInject(R.id.alarm_bt)
    private Button alarm_bt;
    @ViewInject(R.id.alarm_iv)
    private ImageView alarm_iv;
    @ViewInject(R.id.title_left_iv)
    private ImageView title_left_iv;

    public static void startAlarm(Context context){
        Intent intent = new Intent(context,AlarmActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Listeners are wired last because initViewClickListener dereferences alarm_bt, which must
        // already be injected by then.
        setContentView(R.layout.alarmfragment);
        super.onCreate(savedInstanceState);
        initViewClickListener();
    }

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        alarm_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both analytics events are logged on every tap, before any check, so taps that
                // end at the login screen are counted too.
                UmengHelper.onEvent(getContext(), "ynbj");

                UmengHelper.onEvent(getContext(), "Call_the_police");
                if (!UserUtils.getInstance().hasUserID()) {
                    IntentUtil.gotoLoginActivity(getContext());
                    return;
                } else {
                    // A null role falls through to the network check and the alarm request; only a
                    // role equal to User.Role.REG is diverted.
                    if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null && UserUtils.getInstance().getUser().role.equals(User
                            .Role.REG)) {
                        ActivityShowManager.startCheckActivity();
                        return;
                    }
                    // The network is checked before the loading dialog is shown, so an offline tap
                    // leaves no dialog open.
                    if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
                        ToastUtil.shortToast(R.string.nonetwork);
                        return;
                    }
                    showLoadingDialog();
                    // The button stays disabled through the success path and is re-enabled only by
                    // AnimThread's posted reset, or by onFail.
                    alarm_bt.setEnabled(false);
                    ApiManager.getInitialize(CRMService.class)
                              .alarm()
                              .enqueue(new CustomCallback<BaseDTO<Boolean>>(getContext()) {
                                  @Override
                                  public void onSuccess(Response<BaseDTO<Boolean>> r) {
                                      ToastUtil.shortToast(R.string.alarmsend_success);
                                      // The 3000 ms vibration matches AnimThread's 3000 ms sleep,
                                      // so the vibration and the animation end together.
                                      VibratorUtil.Vibrate(AlarmActivity.this,3000);
                                      AnimThread mThread=new AnimThread();
                                      mThread.start();
                                  }

                                  @Override
                                  public void onFail(String msg) {
                                      ToastUtil.shortToast(R.string.alarmsend_failed);
                                      alarm_bt.setEnabled(true);
                                  }

                                  @Override
                                  public void onComplete() {
                                      // The loading dialog is dismissed here rather than in
                                      // onSuccess or onFail.
                                      dismissLoadingDialog();
                                  }
                              });
                }
            }
        });
    }
    /**
     * The constructor calls anim(), so the animation starts on the thread that builds the object,
     * before start() is called. The no-argument Handler binds to that thread's Looper, so it must
     * be constructed on a Looper thread.
     */
    class AnimThread extends Thread{

        Handler mHandler=new Handler();
        public AnimThread() {
            super();
            anim();
        }

        @Override
        public void run() {


            try {
                // The sleep runs on the worker thread; the view changes are posted back, since
                // views must be touched from the thread owning the Handler.
                Thread.sleep(3000);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                          alarm_iv.clearAnimation();
                          // Replacing the drawable with the static image removes the frame
                          // animation that anim() started.
                          alarm_iv.setImageResource(R.drawable.ylalarm);
                          alarm_bt.setEnabled(true);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private void anim() {
        alarm_iv.setImageResource(R.drawable.ylalarm_loading);
        // The cast requires ylalarm_loading to be a frame-animation resource; any other drawable
        // type throws ClassCastException here.
        AnimationDrawable mAnim = (AnimationDrawable) alarm_iv.getDrawable();//AnimationDrawable类就是代表逐帧动画的类。
        mAnim.start();
    }
}
