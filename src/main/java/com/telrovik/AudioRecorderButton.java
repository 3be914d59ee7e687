/*
 * Records voice clips while the button is held and reports each outcome to an
 * AudioFinishRecorderListener. A long press asks an AudioManager to prepare. Its ready callback is
 * posted to mHandler, which shows the VoiceDilogManager dialog, sets isRecording and starts a
 * thread that adds 0.1 s to mTime every 100 ms and posts level updates. On release, a clip of at
 * least one second finishes, unless the finger was dragged more than 50 px above or below the
 * button, which cancels it. A shorter release or a touch cancel discards the clip as too short,
 * and reaching 59 s finishes automatically.
 */
package com.telrovik;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telrovik.utils.AudioManager;
import com.telrovik.utils.VoiceDilogManager;

import java.io.File;
import java.lang.ref.WeakReference;

public class AudioRecorderButton extends RadioButton
{
    private final String TAG = "AudioRecorderButton";
    /**
     * Pixels the touch may leave the view vertically before release means cancel; see
     * wantToCancle.
     */
    private static final int DISTANCE_Y_CANCLE = 50;
    //默认的状态
    private static final int STATE_NORMAL = 1;
    //正在录音
    private static final int STATE_RECORDING = 2;
    //取消
    private static final int STATE_WANT_TO_CANCLE = 3;
    //当前的状态
    private int mCurState = STATE_NORMAL;
    //已经开始录音
    private boolean isRecording = false;
    /**
     * Volatile so the sampling loop sees a replacement thread; a loop whose thread is no longer
     * this field exits.
     */
    private volatile Thread mVoiceThread;
    private static final int MSG_AUDIO_PREPARED = 4;
    private static final int MSG_VOICE_CHANGED = 5;
    private static final int MSG_DIALOG_DIMISS = 6;
    /**
     * Recorded seconds, counted by the sampling thread in 0.1 steps per 100 ms sleep rather than
     * read from a clock, and zeroed by reset.
     */
    private float mTime;
    /**
     * Set only by a long press that passed isMax; a release with it false was a plain tap.
     */
    private boolean mReady;
    /**
     * Set when a clip is cut short, cancelled or ended at the limit, and cleared only on
     * ACTION_DOWN. It makes a late MSG_AUDIO_PREPARED do nothing, and it lets the release after an
     * automatic finish skip the tap hint.
     */
    private boolean mBoolActionUp_ActionCancle = false;
    private VoiceDilogManager mDilogManager;
    private AudioManager mAudioManager = null;
    //录音的最大个数
    private int mMaxCount = -1;
    //当前已录音个数
    private int mIndex = -1;
    /**
     * True when RECORD_AUDIO was granted to this package at construction; within this class it is
     * only logged.
     */
    boolean phoneSatePermission = false;
    private AudioFinishRecorderListener mAudioFinishRecorderListener;
    /**
     * Holds the button weakly so that a listener kept by the AudioManager does not keep the button
     * and its context reachable.
     */
    private static class MyAudioStateListener implements AudioManager.AudioStateListener
    {
        private WeakReference<AudioRecorderButton> mWeakReferenceButton;

        public MyAudioStateListener(AudioRecorderButton audioRecorderButton)
        {
            mWeakReferenceButton = new WeakReference<>(audioRecorderButton);
        }

        @Override
        public void wellPrepared()
        {
            AudioRecorderButton audioRecorderButton = mWeakReferenceButton.get();

            if (audioRecorderButton != null) audioRecorderButton.wellPrepared();
        }
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the button,
     * and dialog updates run there rather than on the sampling thread.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                //预备工作完成后开始录音
                case MSG_AUDIO_PREPARED:
                    Log.v(TAG, "MSG_AUDIO_PREPARED---" + MSG_AUDIO_PREPARED);
                    //如果已经取消了录音，直接return
                    if (mBoolActionUp_ActionCancle)
                    {
                        Log.v(TAG, "ACTION_UP  或者  ACTION_CANCLE 是否已执行");
                        return;
                    }
                    Log.v(TAG, "MSG_AUDIO_PREPARED-准备工作完成--开始录音");
                    mDilogManager.showRecordingDialog();
                    isRecording = true;
                    // Each prepared message starts a fresh thread and stores it here, which makes
                    // any earlier loop exit at its next check.
                    mVoiceThread = new Thread(mGetVoiceLevelRunnable);
                    mVoiceThread.start();
                    // If the long press already set STATE_RECORDING, this does nothing, because
                    // changeState ignores an unchanged state.
                    changeState(STATE_RECORDING);

                    if (mAudioFinishRecorderListener != null) mAudioFinishRecorderListener.onStartRecord();
                    break;
                case MSG_VOICE_CHANGED:
                    Log.v(TAG, "MSG_VOICE_CHANGED---" + MSG_VOICE_CHANGED);
                    mDilogManager.updateVoiceLevel(mAudioManager.getVoiceLevel(7));
                    // The limit is checked on every tick, so a 59-second clip ends even if the
                    // finger never moves.
                    if (isRecording)
                    {
                        countDownAndRecordMaxTime();
                    }
                    break;
                case MSG_DIALOG_DIMISS:
                    //录音时间过短的提示显示1.3秒后关闭对话框
                    Log.v(TAG, "MSG_DIALOG_DIMISS---" + MSG_DIALOG_DIMISS);
                    mDilogManager.dimissDialog();
                    break;

            }
        }
    };

    private Runnable mGetVoiceLevelRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            while (isRecording && Thread.currentThread() == mVoiceThread)
            {
                try
                {
                    // A level of 0 clears isRecording, which ends this loop after the current tick
                    // and stops the handler's limit checks.
                    if (mAudioManager.getVoiceLevel(7) == 0)
                    {
                        isRecording = false;
                    }
                    Thread.sleep(100);
                    mTime += 0.1f;
                    mHandler.sendEmptyMessage(MSG_VOICE_CHANGED);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }


    };

    public AudioRecorderButton(Context context)
    {
        this(context, null);
    }

    public void setmAudioFinishRecorderListener(AudioFinishRecorderListener listener)
    {
        mAudioFinishRecorderListener = listener;
    }

    public AudioRecorderButton(final Context context, AttributeSet attrs)
    {
        super(context, attrs);
        phoneSatePermission = context.getPackageManager().checkPermission(Manifest.permission.RECORD_AUDIO,
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        Log.v(TAG, "phoneSatePermission=======" + phoneSatePermission);

        mDilogManager = new VoiceDilogManager(context);

        setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v) {
                if (mAudioFinishRecorderListener != null) {
                    mAudioFinishRecorderListener.onStartRecord();
                }
                // At the limit nothing is prepared and mReady stays false, so the release is
                // handled as a tap without the hint toast.
                if (!isMax()) {
                    // Gives the storage directory with abc appended, for example <external
                    // storage>/localFile/abc, creating the directories first.
                    String dir = getLocalFilePath()
                            + "abc";

                    mAudioManager = com.telrovik.utils.AudioManager.getInstance(dir);
                    mAudioManager.setmAudioStateListener(new MyAudioStateListener(AudioRecorderButton.this));
                    mReady = true;
                    // Preparation reports back through MyAudioStateListener and wellPrepared;
                    // recording shows only once that message reaches mHandler.
                    mAudioManager.prepareAudio();
                    changeState(STATE_RECORDING);
                }
                // Returning false leaves the long press unconsumed, so the click listener still
                // runs on release.
                return false;
            }
        });
        setOnClickListener(new OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mRecorderButtonClick = true;
                Log.v("TestRecordActivity", "----------onFinish----------点击事件--");

            }
        });


    }


    private boolean mRecorderButtonClick = false;

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action)
        {
            case MotionEvent.ACTION_UP:
                Log.v(TAG, "========" + "MotionEvent.ACTION_UP" + "========" + !isChecked() + "-----mReady===" + !mReady + "======mTime====" + mTime + "----!isRecording----" + !isRecording);

                // mReady false means no long press prepared a clip. After an automatic finish the
                // flag is set, and the check below returns quietly.
                if (!mReady)
                {
                    if (mBoolActionUp_ActionCancle) return super.onTouchEvent(event);
                    if (!isMax()) {
                        Toast toast = Toast.makeText(getContext(), "长按按钮，开始录音", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }


                    if (mAudioFinishRecorderListener != null) mAudioFinishRecorderListener.onCancle(true);

                    reset();
                    return super.onTouchEvent(event);
                }

                // Under one second means fewer than about ten ticks. isRecording is also false
                // while preparation is pending or after the level dropped to 0.
                if (!isRecording || mTime < 1.0f)
                {
                    Log.v(TAG, "========录音时间过短========");
                    if (mAudioFinishRecorderListener != null)
                        mAudioFinishRecorderListener.onCancle(false);
                    // Setting the flag makes a MSG_AUDIO_PREPARED arriving later return without
                    // starting a thread.
                    mBoolActionUp_ActionCancle = true;
                    isRecording = false;
                    mDilogManager.tooShort();
                    mAudioManager.cancleShort();

                    mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 1300);//有一点延时，界面完成后在dismiss
                } else if (mCurState == STATE_RECORDING)
                {
                    //正常录制结束
                    mDilogManager.dimissDialog();
                    if (mAudioFinishRecorderListener != null)
                        mAudioFinishRecorderListener.onFinish(mTime, mAudioManager.getCurrentFilePath());
                    mAudioManager.release();

                } else if (mCurState == STATE_WANT_TO_CANCLE)
                {
                    mDilogManager.dimissDialog();
                    mAudioManager.cancle();
                    if (mAudioFinishRecorderListener != null)
                        mAudioFinishRecorderListener.onCancle(false);

                }

                // Runs after each outcome, so mReady, mTime and the state are cleared for the next
                // press.
                reset();
                break;

            case MotionEvent.ACTION_MOVE:
                if (isRecording)
                {
                    if (wantToCancle(x, y))
                    {
                        changeState(STATE_WANT_TO_CANCLE);
                    } else
                    {
                        changeState(STATE_RECORDING);
                    }

                    // Checks the limit on moves too; a finish here resets the button at once.
                    if (countDownAndRecordMaxTime())
                    {
                        return super.onTouchEvent(event);
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // The only place the cancel flag is cleared, so each new touch may start a
                // recording again.
                mBoolActionUp_ActionCancle = false;

                break;

            case MotionEvent.ACTION_CANCEL:
                Log.v(TAG, "========" + "MotionEvent.ACTION_CANCEL" + "========");
                //录音时间足够时不做处理，否则按录音过短取消
                if (isRecording && mTime >= 1.0f)
                {
                    break;
                }

                Log.v(TAG, "========录音时间过短====" + "ACTION_CANCEL" + "====");
                if (mAudioFinishRecorderListener != null)
                    mAudioFinishRecorderListener.onCancle(false);
                mBoolActionUp_ActionCancle = true;
                isRecording = false;
                // mAudioManager is null until the first long press, and a cancel can come before
                // that.
                if (mDilogManager != null)
                {
                    mDilogManager.tooShort();
                    if (mAudioManager != null) mAudioManager.cancleShort();

                }

                mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 1300);
                break;


        }
        return super.onTouchEvent(event);
    }

    /**
     * Leaves mBoolActionUp_ActionCancle untouched so the following ACTION_UP still sees it.
     */
    private void reset()
    {   //恢复状态及标志位
        isRecording = false;
        mTime = 0;
        mReady = false;
        changeState(STATE_NORMAL);
    }

    /**
     * Acts only on a real change. STATE_RECORDING updates the dialog only once isRecording is
     * true, and STATE_NORMAL touches no UI.
     */
    private void changeState(int state)
    {
        if (mCurState != state)
        {
            mCurState = state;
            Log.v(TAG, "mCurState--" + mCurState);
            switch (state)
            {
                case STATE_NORMAL:

                    break;
                case STATE_RECORDING:
                    if (isRecording)
                    {
                        mDilogManager.recording();
                    }

                    break;
                case STATE_WANT_TO_CANCLE:
                    mDilogManager.wantToCancle();
                    break;

            }
        }
    }


    /**
     * y is in view coordinates. With a height of 120, a y of -60 or 171 means cancel, while -50
     * through 170 keeps recording.
     */
    private boolean wantToCancle(int x, int y)
    {
        //判断手指上滑的距离
        if (y < -DISTANCE_Y_CANCLE || y > getHeight() + DISTANCE_Y_CANCLE)
        {
            return true;
        }
        return false;
    }


    /**
     * 剩余录制时间提示，然后返回 recordMaxTime() 的结果
     */
    private boolean countDownAndRecordMaxTime()
    {
        // Rounds to whole seconds: an mTime of 49.6 gives 50, so the dialog shows 9 seconds left,
        // and at 59 it shows 0.
        int spendTime = Math.round(mTime);
        if (spendTime >= 50)
        {
            mDilogManager.updateCountDown(59 - spendTime);
        }
        return recordMaxTime();
    }

    /**
     * 是否达录音时间
     */
    private boolean recordMaxTime()
    {
        // Reached after roughly 590 ticks; the flag set below makes the next ACTION_UP return
        // without the tap hint.
        if (mTime >= 59.0)
        {
            mDilogManager.dimissDialog();
            if (mAudioFinishRecorderListener != null)
            {
                mAudioFinishRecorderListener.onFinish(mTime, mAudioManager.getCurrentFilePath());
            }

            mAudioManager.release();
            mBoolActionUp_ActionCancle = true;
            reset();

            return true;
        }
        return false;
    }

    /**
     * onFinish gets the counted seconds and the file path. onCancle gets true for a release
     * without a prepared clip and false for a too-short or dragged-off cancel. onStartRecord fires
     * on the long press and again when preparation completes.
     */
    public interface AudioFinishRecorderListener
    {
        void onFinish(float secondTime, String filePath);

        void onCancle(boolean isClick);

        void onStartRecord();
    }


    //录音文件保存位置
    public static String getLocalFilePath()
    {
        String localFile = Environment.getExternalStorageDirectory()
                .toString() + File.separator + "localFile" + File.separator;
        // The mkdirs call inside setNoMediaPath already creates localFile as the parent of
        // .nomedia, so the check below normally finds it present.
        setNoMediaPath(localFile);
        File path = new File(localFile);
        if (!path.isDirectory())
        {
            path.mkdirs();
        }
        return localFile;
    }

    //设置不被系统媒体扫描
    public static String setNoMediaPath(String path)
    {
        // The given path must end in a separator; getLocalFilePath passes one that does.
        String nomediapth = path + ".nomedia/";
        File file = new File(nomediapth);
        if (!file.isDirectory())
        {
            file.mkdirs();
        }
        return nomediapth;
    }

    private boolean isMax()
    {
        // -1 means no limit. Otherwise the limit is reached when mIndex is at least mMaxCount, for
        // example an index of 3 with a maximum of 3.
        if (mMaxCount == -1)
        {

            return false;
        } else if (mIndex >= mMaxCount)
        {

            return true;
        }
        return false;
    }


    /**
     * Posts instead of acting directly, so the recording start runs on mHandler's thread whatever
     * thread the AudioManager calls from.
     */
    public void wellPrepared()
    {
        Log.v(TAG, "wellPrepared()------");

        mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);

    }

    public int getMaxCount()
    {
        return mMaxCount;
    }

    /**
     * The class never changes mIndex or mMaxCount itself, so the caller must keep them current for
     * isMax.
     */
    public void setMaxCount(int mMaxCount)
    {
        this.mMaxCount = mMaxCount;
    }

    public int getIndex()
    {
        return mIndex;
    }

    public void setIndex(int mIndex)
    {
        this.mIndex = mIndex;
    }
}
