/*
 * Drives a bottom-anchored recording dialog whose icon, level image and hint views change with the
 * recording state. showRecordingDialog builds the dialog and caches the three views. recording,
 * wantToCancle, tooShort and updateVoiceLevel then act only while that dialog is showing.
 * dimissDialog closes the dialog and drops the reference, so those updates do nothing until the
 * dialog is shown again.
 */
package com.telrovik.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.telrovik.R;

import org.xutils.common.util.DensityUtil;

/*
* 用于语音录制的Dialog管理工具类
* 1.管理语音Dialog的显示、隐藏、更新
* 2.管理语音录制的音量级别度的更新
*
*
*
* */

public class VoiceDilogManager {

    private final String TAG="VoiceDilogManager";

    /**
     * Recreated by every showRecordingDialog call and set to null on dismissal; whether it is
     * showing gates most of the updates.
     */
    private Dialog mDialog=null;
    private ImageView mImageIcon=null;
    private ImageView mImageVoice=null;
    private TextView mTextHint=null;

    private Context mContext=null;

    public VoiceDilogManager(Context context) {
        mContext=context;
    }

    public void showRecordingDialog(){
        mDialog=new Dialog(mContext, R.style.Theme_AudioDialog);
        View  view= LayoutInflater.from(mContext).inflate(R.layout.dialog_recorder,null);
        mDialog.setContentView(view);

        //改变Dialog位置到底部
        Window dialogWindow=mDialog.getWindow();
        WindowManager.LayoutParams lp=dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // With bottom gravity, y lifts the window 80 dp, converted to pixels, above the bottom
        // edge of the screen.
        lp.y= DensityUtil.dip2px(80f);
        dialogWindow.setAttributes(lp);

        //获取每个控件实例
        mImageIcon=(ImageView)view.findViewById(R.id.dialog_recorder_icon);
        mImageVoice=(ImageView)view.findViewById(R.id.dialog_recorder_voice);
        mTextHint=(TextView)view.findViewById(R.id.dialog_recorder_tv);

        mDialog.show();
        VdsAgent.showDialog(mDialog);
        // Touches outside the dialog do not dismiss it, so it closes only through dimissDialog.
        mDialog.setCanceledOnTouchOutside(false);
    }
/*
 调用UI控件的逻辑，进行语音录制时界面状态的控制
1.进入录音状态
2.想要取消发送
3.录音时间太短
4.隐藏对话框
5.显示对话框
6.更改录音音量
7.录音时间倒计时显示
* */
    public void recording(){
        // Shows all three views, since wantToCancle or tooShort may have hidden the level image.
        if(mDialog!=null&&mDialog.isShowing()){
            mImageIcon.setVisibility(View.VISIBLE);
            mImageVoice.setVisibility(View.VISIBLE);
            mTextHint.setVisibility(View.VISIBLE);

            mImageIcon.setImageResource(R.drawable.voice_rcd_hint);
            mTextHint.setText(R.string.recording_up_cancel);
        }
    }

    public void wantToCancle(){
        if(mDialog!=null&&mDialog.isShowing()){
            mImageIcon.setVisibility(View.VISIBLE);
            mImageVoice.setVisibility(View.GONE);
            mTextHint.setVisibility(View.VISIBLE);

            mImageIcon.setImageResource(R.drawable.rcd_cancel_icon);
            mTextHint.setText("松开手指，取消发送");
        }
    }

    public void tooShort(){
        if(mDialog!=null&&mDialog.isShowing()){
            mImageIcon.setVisibility(View.VISIBLE);
            mImageVoice.setVisibility(View.GONE);
            mTextHint.setVisibility(View.VISIBLE);

            mImageIcon.setImageResource(R.drawable.voice_to_short);
            mTextHint.setText("录音时间过短");
        }
    }

    public void dimissDialog(){
        if(mDialog!=null&&mDialog.isShowing()){
            mDialog.dismiss();
            mDialog=null;
        }
    }

    public void updateVoiceLevel(int level){
        if(mDialog!=null&&mDialog.isShowing()){
            mImageIcon.setVisibility(View.VISIBLE);
            mTextHint.setVisibility(View.VISIBLE);

            //通过字符串拼接，拼出资源名称，setImageResource方法内部会读id，只要传进去参数就可以了
            int resId=mContext.getResources().getIdentifier("amp"+level,"drawable",mContext.getPackageName());
            mImageVoice.setImageResource(resId);
        }
    }

    /**
     * Shows only the level image and swaps in the drawable named "a" plus the count, e.g. 5 gives
     * a5. It does not check whether the dialog is showing.
     */
    public void updateCountDown(int countDown){
        mImageIcon.setVisibility(View.GONE);
        mImageVoice.setVisibility(View.VISIBLE);
        mTextHint.setVisibility(View.GONE);

        int resId=mContext.getResources().getIdentifier("a"+countDown,"drawable",mContext.getPackageName());
        mImageVoice.setImageResource(resId);

    }
}
