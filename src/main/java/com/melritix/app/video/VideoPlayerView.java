/*
 * Wraps an AliVcMediaPlayer in a layout that shows video on a SurfaceView with a tappable control
 * layer, a seek bar and a thin bottom progress bar. After inflation the player is built with
 * caching, and its prepared, frame-info, seek-complete and completed callbacks come back to this
 * view. Frame info starts a one-second Handler loop that refreshes both bars and enforces the play
 * limit. The limit mLimitTime is also checked on the play button and on seek release, and reaching
 * it pauses and calls the limit click listener. A NetWatchdog listener tracks network changes in
 * mNetStatus, pausing and overlaying a VideoPromptView on cellular without consent or on
 * disconnection.
 */
package com.melritix.app.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.utils.NetWatchdog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melritix.app.video.utils.Formatter;

/**
 * 视频播放
 */
public class VideoPlayerView extends RelativeLayout
        implements MediaPlayer.MediaPlayerPreparedListener,
        MediaPlayer.MediaPlayerFrameInfoListener,
        MediaPlayer.MediaPlayerCompletedListener,
        MediaPlayer.MediaPlayerSeekCompleteListener {

    private SurfaceView mSurfaceView; // 视频显示宿主
    //网络状态//
    private final class NetStatus {
        public static final int NO_NET = -1;
        public static final int NONE = 0;
        public static final int WIFI = 1;
        public static final int FOUR_G = 2;
    }

    private RelativeLayout mRlOperation; // 操作层
    private ImageView mIvPlayAndPause; // 播放/暂停
    private TextView mTvPosition; // 播放到多少
    private TextView mTvDuration; // 视频总长
    private SeekBar mSbProgress; // 播放进度条
    private ImageView mIvScreenSwitch; // 全屏/小屏
    private ProgressBar mPbBottomProgress; // 底部层进度条

    private AliVcMediaPlayer mPlayer; // 视频播放者

    private String mUrl; // 视频地址

    private boolean mIsSeek; // 是否touch进度条

    private View.OnClickListener mLimitPlayClickListener; // 播放受限时点击事件

    /**
     * The default keeps isLimit false for any position below Integer.MAX_VALUE - 500, while 0
     * makes every position limited.
     */
    private int mLimitTime = Integer.MAX_VALUE; // 限制播放时长（单位：毫秒）

    private VideoPromptView mPromptView; // 视频相关提示View

    /**
     * Set only by the continue button on the cellular prompt and never reset in this class; once
     * true, onPrepared and onWifiTo4G play without prompting.
     */
    private boolean mIsContinueBy4G; // 是否果断的继续运营商
    private int mVideoSize; // 视频大小（单位是byte）

    private NetWatchdog mNetWatchdog; // 网络状态
    private int mNetStatus = NetStatus.NONE; // 网络状态

    public static void init(Context context) {
        AliVcMediaPlayer.init(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only inflates here; the child views are looked up in onFinishInflate.
        inflate(context, R.layout.view_video_player, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSurfaceView = findViewById(R.id.view_surface);
        mRlOperation = findViewById(R.id.rl_operation);
        mIvPlayAndPause = findViewById(R.id.iv_play);
        mTvPosition = findViewById(R.id.tv_position);
        mTvDuration = findViewById(R.id.tv_duration);
        mSbProgress = findViewById(R.id.sb_progress);
        mIvScreenSwitch = findViewById(R.id.iv_screen_switch);
        mPbBottomProgress = findViewById(R.id.pb_bottom_progress);

        // initVodPlayer needs mSurfaceView and initListener needs the other child views, so the
        // lookups must come first.
        initVodPlayer();
        initOperation();
        initListener();

        mNetWatchdog = new NetWatchdog(getContext());
        // Casts the context to Activity, so the view must be inflated with an Activity context or
        // a ClassCastException is thrown; screenSwitch makes the same cast.
        mNetWatchdog.setNetChangeListener(new MyNetChangeListener((Activity) getContext()));
        mNetWatchdog.startWatch();
    }

    private void initOperation() {
        mRlOperation.setVisibility(GONE);
        mPbBottomProgress.setVisibility(VISIBLE);
    }

    private void initVodPlayer() {
        mPlayer = new AliVcMediaPlayer(getContext(), mSurfaceView);
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        // 2 * 60 * 30 evaluates to 3600 and is passed with the 300 MB limit to setPlayingCache.
        int maxCacheDuration = 2 * 60 * 30;
        long maxStorageSizeMB = 300;
        mPlayer.setPlayingCache(true, savePath, maxCacheDuration, maxStorageSizeMB);
        mPlayer.setCirclePlay(true);
        // Registering this view ties onPrepared, onFrameInfoListener, onSeekCompleted and
        // onCompleted to this player.
        mPlayer.setPreparedListener(this);
        mPlayer.setFrameInfoListener(this);
        mPlayer.setSeekCompleteListener(this);
        mPlayer.setCompletedListener(this);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                holder.setKeepScreenOn(true);

                if (mPlayer != null) {
                    // Runs on every surface creation, so a recreated surface is attached to the
                    // player again.
                    mPlayer.setVideoSurface(holder.getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (mPlayer != null) {
                    mPlayer.setSurfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }

    private void initListener() {
        mSurfaceView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the video switches between the bottom progress bar and the operation
                // layer, showing exactly one of them.
                if (mPbBottomProgress.getVisibility() == View.VISIBLE) {
                    mPbBottomProgress.setVisibility(View.GONE);
                    mRlOperation.setVisibility(View.VISIBLE);
                    // The player state comes back as an int, so it is compared with the ordinal of
                    // Started; the button shows the pause icon while playing and the play icon
                    // otherwise.
                    if (mPlayer.getPlayerState() ==
                            IAliyunVodPlayer.PlayerState.Started.ordinal()) {
                        mIvPlayAndPause.setImageResource(R.drawable.icon_pause);
                    } else {
                        mIvPlayAndPause.setImageResource(R.drawable.icon_play);
                    }
                } else {
                    mPbBottomProgress.setVisibility(View.VISIBLE);
                    mRlOperation.setVisibility(View.GONE);
                }
            }
        });

        mIvPlayAndPause.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                playAndPause();
            }
        });

        mIvScreenSwitch.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                screenSwitch();
            }
        });

        mSbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires while dragging and on every programmatic update from
                // showVideoProgressInfo, keeping the time label in step with the thumb.
                mTvPosition.setText(Formatter.formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While mIsSeek is true showVideoProgressInfo leaves the bars alone, so ticks
                // don't pull the thumb from the finger; onSeekCompleted clears it.
                mIsSeek = true;
            }

            @Override
            @Instrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
                if (mPlayer != null) {
                    // A release at or near the limit rewinds to 0, pauses and fires the limit
                    // listener instead of seeking; with mLimitTime 60000, any drop at 59500 or
                    // later counts as limited.
                    if (isLimit(seekBar.getProgress())) {
                        mPlayer.seekTo(0);
                        pause();

                        if (mLimitPlayClickListener != null) {
                            mLimitPlayClickListener.onClick(mIvPlayAndPause);
                        }
                    } else {
                        mPlayer.seekTo(seekBar.getProgress());
                    }
                }
            }
        });
    }

    public void setSource(String url) {
        // Empty URLs and the URL already loaded are ignored, so repeated calls don't prepare the
        // player again.
        if (TextUtils.isEmpty(url) || url.equals(mUrl)) {
            return;
        }
        mUrl = url;
        // Preparation ends in onPrepared, which starts playback unless the network is cellular
        // without consent.
        mPlayer.prepareToPlay(mUrl);
    }

    /**
     * 设置播放限制时间
     */
    public void setLimitTime(int time) {
        mLimitTime = time;
    }

    /**
     * 设置视频大小（单位是byte）
     */
    public void setVideoSize(int size) {
        this.mVideoSize = size;
        // addForeGPromptView also skips while the size is 0, and a later onWifiTo4G uses the size
        // stored here.
        if (mNetStatus == NetStatus.FOUR_G && !mIsContinueBy4G) {
            // 只有当是4g网络，并且没有被允许运营商继续播放时，才有机会显示4g网络相关提示View
            addForeGPromptView();
        }
    }

    /**
     * 在受限时点击播放键不播放，只回调受限点击事件
     */
    public void playAndPause() {
        // At the limit the button only fires the limit listener and leaves the player state
        // unchanged.
        if (isLimit(mPlayer.getCurrentPosition())) {
            if (mLimitPlayClickListener != null) {
                mLimitPlayClickListener.onClick(mIvPlayAndPause);
            }
            return;
        }

        if (mPlayer.isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    private boolean isLimit(int position) {
        // Limited when mLimitTime is 0 or the position is within 500 of it or past it; with
        // mLimitTime 30000, 29500 is limited and 29499 is not.
        return mLimitTime == 0 || position >= mLimitTime - 500;
    }

    /**
     * 设置播放到受限位置时执行的点击事件
     */
    public void setLimitPlayClickListener(OnClickListener listener) {
        mLimitPlayClickListener = listener;
    }

    public void play() {
        mPlayer.play();
        // play and pause keep the button icon matching the state they set.
        mIvPlayAndPause.setImageResource(R.drawable.icon_pause);
    }

    public void pause() {
        mPlayer.pause();
        mIvPlayAndPause.setImageResource(R.drawable.icon_play);
    }

    public void onResume() {
        // Resumes only when no prompt overlay is shown and the position is under the limit, so a
        // network prompt or a reached limit keeps it paused.
        if (mPromptView == null && !isLimit(mPlayer.getCurrentPosition())) {
            play();
        }
    }

    public void onStop() {
        pause();
    }

    @Override
    public void onPrepared() {
        // On cellular without consent the prepared video stays paused until the continue button
        // calls play.
        if (mNetStatus == NetStatus.FOUR_G && !mIsContinueBy4G) {
            return ;
        }
        play();
    }

    /**
     * 视频总时间
     */
    public int getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }

    @Override
    public void onFrameInfoListener() {
        // Sets the duration on the label and as max of both bars, then starts the refresh loop
        // through showVideoProgressInfo.
        int duration = mPlayer.getDuration();
        mTvDuration.setText(Formatter.formatTime(duration));
        mSbProgress.setMax(duration);
        mPbBottomProgress.setMax(duration);
        showVideoProgressInfo();
    }

    /**
     * Each message runs showVideoProgressInfo, which queues the next one, giving a refresh about
     * once per second until stopUpdateTimer runs or the handler is nulled.
     */
    private Handler mProgressUpdateTimer = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showVideoProgressInfo();
        }
    };

    private void startUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            // Removing pending messages first keeps at most one tick queued, though
            // showVideoProgressInfo is called from several places.
            mProgressUpdateTimer.removeMessages(0);
            mProgressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private void stopUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            mProgressUpdateTimer.removeMessages(0);
        }
    }

    @Override
    public void onCompleted() {
        // Shows the final position once and stops the loop; only a later onFrameInfoListener call
        // restarts it.
        showVideoProgressInfo();
        stopUpdateTimer();
    }

    public void setPlayProgressListener(PlayProgressListener playProgressListener) {
        this.mPlayProgressListener = playProgressListener;
    }

    private PlayProgressListener mPlayProgressListener;
    public interface PlayProgressListener {
        /**
         * Receives the value of getCurrentPosition unchanged.
         */
        void onProgress(int second);
    }
    /**
     * 显示视频进度信息
     */
    private void showVideoProgressInfo() {
        if (!mIsSeek) {
            int currentPosition = mPlayer.getCurrentPosition();
            int bufferPosition = mPlayer.getBufferPosition();
            // Pauses only while actually playing, so a paused player at the limit doesn't fire the
            // listener on every tick.
            if (mPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started.ordinal() && isLimit(currentPosition)) {
                if (mLimitPlayClickListener != null) {
                    mLimitPlayClickListener.onClick(mIvPlayAndPause);
                }
                pause();
            }

            if (mPlayProgressListener != null) {
                mPlayProgressListener.onProgress(currentPosition);
            }

            // Buffered position goes to secondary progress and play position to primary progress
            // on both bars.
            mSbProgress.setSecondaryProgress(bufferPosition);
            mSbProgress.setProgress(currentPosition);

            mPbBottomProgress.setSecondaryProgress(bufferPosition);
            mPbBottomProgress.setProgress(currentPosition);
        }

        // Scheduled even while seeking, so updates continue once mIsSeek clears.
        startUpdateTimer();
    }

    @Override
    public void onSeekCompleted() {
        // Clears the flag set in onStartTrackingTouch; the limited path's seekTo(0) also ends
        // here.
        mIsSeek = false;
    }

    /**
     * 屏幕切换
     */
    public void screenSwitch() {
        // Picks by current configuration: portrait requests landscape with the small-screen icon,
        // any other orientation requests portrait with the full-screen icon.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mIvScreenSwitch.setImageResource(R.drawable.icon_small_screen);
        } else {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mIvScreenSwitch.setImageResource(R.drawable.icon_full_screen);
        }
    }

    private void addForeGPromptView() {
        // Adds at most one prompt at a time, and none while the video size is 0.
        if (mPromptView == null && mVideoSize != 0) {
            mPromptView = new VideoPromptView(getContext());
            mPromptView.setPrompt(
                    getResources().getString(R.string.video_prompt_consume_flow, String.valueOf(mVideoSize / 1024 / 1024)))
                    .setButton(
                            getResources().getString(R.string.video_continue_play),
                            new OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    // Consent is stored before play so later onPrepared and
                                    // onWifiTo4G calls don't prompt again.
                                    mIsContinueBy4G = true;
                                    play();
                                    removePromptView();
                                }
                            });
            addView(mPromptView);
        }
    }

    private void removePromptView() {
        if (mPromptView != null) {
            removeView(mPromptView);
            // Clearing the field lets a new prompt be added later and lets onResume play again.
            mPromptView = null;
        }
    }

    public void onDestroy() {
        mPlayer.stop();
        mPlayer.destroy();

        stopUpdateTimer();
        // With the handler nulled, startUpdateTimer and stopUpdateTimer do nothing, so a late
        // showVideoProgressInfo can't queue another tick.
        mProgressUpdateTimer = null;

        mNetWatchdog.stopWatch();
    }

    private class MyNetChangeListener implements NetWatchdog.NetChangeListener {

        public MyNetChangeListener(Activity activity) {

        }

        @Override
        public void onWifiTo4G() {
            // Acts only on an actual change, and isChange has already removed any shown prompt.
            if (isChange(NetStatus.FOUR_G)) {
                if (mIsContinueBy4G) {
                    // 已经允许使用运营商网络继续播放时，不再进行提示
                    play();
                } else {
                    // Calls the player directly instead of pause(), so the button icon is not
                    // switched here.
                    mPlayer.pause();
                    addForeGPromptView();
                }
            }
        }

        @Override
        public void on4GToWifi() {
            if (isChange(NetStatus.WIFI)) {
                // Back on Wi-Fi playback resumes without asking; isChange has already removed the
                // prompt.
                play();
            }
        }

        @Override
        public void onNetDisconnected() {
            if (isChange(NetStatus.NO_NET)) {
                mPlayer.pause();

                // isChange has just removed any prompt, so the offline prompt is normally added
                // here.
                if (mPromptView == null) {
                    mPromptView = new VideoPromptView(getContext());
                    mPromptView.setPrompt("网络异常，请检查你的网络状态。")
                            .setButton(
                                    "检查网络",
                                    new OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(View v) {
                                            VdsAgent.onClick(this, v);
                                            // The button opens the system Wi-Fi settings screen.
                                            getContext().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                        }
                                    });
                    addView(mPromptView);
                }
            }
        }

        /**
         * Records the status and removes any prompt only when it differs, returning whether it
         * changed; repeated callbacks with the same status are ignored.
         */
        private boolean isChange(int netStatus) {
            if (mNetStatus != netStatus) {
                mNetStatus = netStatus;
                removePromptView();
                return true;
            }
            return false;
        }

    }

}
