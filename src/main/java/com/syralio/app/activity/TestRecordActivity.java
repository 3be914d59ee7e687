/*
 * Provides a voice-recording test screen. While a recording runs, a view's background pulses in
 * transparency, and tapping that view plays back the last recorded file if the music stream volume
 * is not zero. The record button's listener starts the pulse by scheduling message 0 on the
 * handler three seconds after recording begins. It stops the pulse by removing pending messages on
 * finish or cancel, while handleMessage keeps the pulse going by re-posting itself.
 */
package com.syralio.app.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.renvitor.base.BaseActivity;
import com.syralio.app.R;
import com.syralio.app.util.StringUtil;
import com.renvitor.base.util.ToastUtil;
import com.telrovik.AudioRecorderButton;
import com.telrovik.utils.MediaPlayerManager;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TestRecordActivity extends BaseActivity {
    private final String TAG = "TestRecordActivity";
    @ViewInject(R.id.activity_chat_btn_voice)
    AudioRecorderButton mAudioRecorderButton;
    @ViewInject(R.id.view_id)
    View mView;
    /**
     * Background alpha, moving between 20 and 100; mBoolView is true while it is rising.
     */
    int mViewAlpha = 100;
    boolean mBoolView = false;
    MediaPlayerManager mediaPlayer = new MediaPlayerManager();
    private String mVoiceFile = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_record);
        // Fills the @ViewInject fields. It must follow setContentView so that the views exist.
        x.view().inject(this);
        initView();
    }
    private void initView(){
        mAudioRecorderButton.setmAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds,String filePath) {
                Log.v(TAG, "----------onFinish-----------seconds--"+seconds);
                // Resets the view to alpha 100. mViewAlpha itself is not reset, so the next pulse
                // resumes from the value where it stopped.
                mView.getBackground().setAlpha(100);
                if(handler.hasMessages(0)){
                    handler.removeMessages(0);
                }
                mVoiceFile = filePath;
            }

            @Override
            public void onCancle(boolean canceled) {
                Log.v(TAG, "----------onCancle-----------");
                if(handler.hasMessages(0)){
                    handler.removeMessages(0);
                }
            }

            @Override
            public void onStartRecord() {
                Log.v(TAG, "----------onStartRecord-----------");
                // The first pulse step runs 3000 ms after recording starts. A recording finished
                // or cancelled sooner removes it before it runs.
                handler.sendEmptyMessageDelayed(0,3000);
            }
        });
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //音量大小的获取
                AudioManager mAudioManager;
                mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                Log.d(TAG,"max : "+max+"current:"+current);

                //wifi状态的获取
                WifiManager wifiMgr =(WifiManager)getSystemService(WIFI_SERVICE);
                int wifiState=wifiMgr.getWifiState();
                WifiInfo info=wifiMgr.getConnectionInfo();

                String wifiId=info!=null?info.getSSID():null;

                // A muted music stream shows a toast and skips playback.
                if(current == 0){
                    ToastUtil.shortToast("您的音量太小");
                    return;
                }
                // Nothing is played until a recording has finished and stored its path.
                if(!StringUtil.isEmpty(mVoiceFile)){
                    mediaPlayer.initPlayer(mVoiceFile);
                }


            }
        });
    }
    Handler handler=new Handler(){
        @Override
        @TargetApi(Build.VERSION_CODES.KITKAT)
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //周期性改变背景透明度

                    if(mViewAlpha>0 && !mBoolView){
                        mViewAlpha--;
                        if(mViewAlpha == 20){
                            mBoolView = true;
                        }
                    }else{
                        mViewAlpha ++;
                        if(mViewAlpha == 100){
                            mBoolView = false;
                        }
                    }
                    mView.getBackground().setAlpha(mViewAlpha);
                    // Re-posting keeps the loop running until a finish or cancel removes the
                    // pending message.
                    handler.sendEmptyMessageDelayed(0,10);
                    break;

            }
        }
    };
}
