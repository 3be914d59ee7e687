/*
 * Plays a video article inside the information detail screen. onCreate reads the article id,
 * records a click, and places a player with its own back and share buttons above the inherited
 * content. These buttons forward to the base screen's buttons. When the article data arrives, the
 * player gets its size and then, after a delay, its play URL. The activity's lifecycle calls are
 * passed on to the player, and progress crossing 30, 60 and 90 percent is reported once per
 * screen. The player's height follows the screen orientation.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.DoctorStatusLayoutManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.UtilImplSet;
import com.melritix.app.video.VideoPlayerView;
import com.syralio.app.R;
import com.syralio.app.common.module.information.InformationDetailActivity;
import com.syralio.app.common.module.information.InformationDetailContract;
import com.syralio.app.common.module.information.api.bean.InformationBean;
import com.syralio.app.util.UploadBigDataUtils;

@Route(path = "/app/videoFree")
public class VideoWebActivity extends InformationDetailActivity implements InformationDetailContract.View {
	
	private ImageView mIvActivityShare;
	protected VideoPlayerView mVideoPlayerView;
    @Autowired
    int id_key;

    private boolean mIsPlay30;
    private boolean mIsPlay60;
    private boolean mIsPlay90;


	/**
	 * Sends the id under "id", which onCreate reads, not under "id_key". NEW_TASK lets a context
	 * that is not an activity start the screen.
	 */
	public static void show(Context context, int id) {
		Intent intent = new Intent(context, VideoWebActivity.class);
		intent.putExtra("id", id);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		IntentManager.startActivity(context, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
        // When the extra is present it overrides the injected id_key. mId is the base screen's id
        // and is used for the analytics keys, for example id 15 gives "video_click_15".
        if (bundle.containsKey("id")){
            id_key = bundle.getInt("id") ;
            mId = id_key ;
        }
		addVodLayout();
        // 收集视频详情埋点数据
        UtilImplSet.getmUploadBigDataUtils().uploadBigData("video_click_" + mId);

    }

	private void addVodLayout() {
		// The inherited title bar is hidden, and the video layout's back and share icons take its
		// place by clicking the original buttons.
		mTitleLayout.setVisibility(View.GONE);

		View vodLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_title, null);
		ImageView back = (ImageView) vodLayout.findViewById(R.id.iv_back);
		mIvActivityShare = (ImageView) vodLayout.findViewById(R.id.iv_share);
		mVideoPlayerView = (VideoPlayerView) vodLayout.findViewById(R.id.view_video);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				mBackImage.performClick();
			}
		});

		mIvActivityShare.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				mShareImage.performClick();
			}
		});

		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLlVideoLayout.addView(vodLayout, linearParams);

        mVideoPlayerView.setPlayProgressListener(new VideoPlayerView.PlayProgressListener() {
            @Override
            public void onProgress(int currentSecond) {
                if(mVideoPlayerView == null) return;
                // Truncated percentage of the duration: at second 60 of a 200-second video, 60 /
                // 200 * 100 = 30, which reports "30". With a zero duration the float result is
                // infinite or NaN, which casts to Integer.MAX_VALUE or 0, so no milestone fires.
                int percent = (int) ((float) currentSecond / mVideoPlayerView.getDuration() * 100.0f);
                String progress = null;
                // Each milestone accepts a one-point window on each side, so it still fires when
                // the callbacks skip the exact value. Its flag keeps it from firing twice for the
                // same screen.
                if(percent >= 29 && percent <= 31 && !mIsPlay30) {
                    progress = "30";
                    mIsPlay30 = true;
                } else if(percent >= 59 && percent <= 61 && !mIsPlay60) {
                    progress = "60";
                    mIsPlay60 = true;
                } else if(percent >= 89 && percent <= 91 && !mIsPlay90) {
                    progress = "90";
                    mIsPlay90 = true;
                }
                if (!TextUtils.isEmpty(progress)) {
                    UploadBigDataUtils.getInstance().uploadBigData(
                            "zixundetail",
                            "video_progress",
                            null,
                            progress,
                            null,
                            null,
                            String.valueOf(mId),
                            null,null);
                }
            }
        });
	}

	@Override
	public void showInformationInfo(InformationBean data) {
		super.showInformationInfo(data);

		if (data.getAliVoaPlayInfo() != null) {
		    mVideoPlayerView.setVideoSize(data.getAliVoaPlayInfo().getSize());
			// The source is set 500 ms after the size. setPlaySource checks for null because
			// onDestroy may have cleared the player in the meantime.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
                    setPlaySource(data.getAliVoaPlayInfo().getPlayurl());
				}
			},500);
		}
	}

    private void setPlaySource(String url) {
	    if (mVideoPlayerView == null) return;
        mVideoPlayerView.setSource(url);
	}

    @Override
    protected void onResume() {
        super.onResume();
	    if (mVideoPlayerView != null)
            mVideoPlayerView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
	    if (mVideoPlayerView != null)
            mVideoPlayerView.onStop();
    }

    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updatePlayerViewMode();
	}

	/**
	 * 更新播放器模式
	 */
	private void updatePlayerViewMode() {
		if (mVideoPlayerView != null) {
			int orientation = this.getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				mVideoPlayerView.setSystemUiVisibility(View.VISIBLE);
				ViewGroup.LayoutParams layoutParams = mVideoPlayerView.getLayoutParams();
				// Portrait uses a 16:9 box across the screen width, for example a width of 1080
				// gives a height of 1080 * 9 / 16 = 607.
				layoutParams.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

				ViewGroup.LayoutParams layoutParams = mVideoPlayerView.getLayoutParams();
				layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In landscape the back key makes the player leave full screen instead of closing the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK &&
				getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mVideoPlayerView.screenSwitch();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void showSuccessLayout() { // 解决顶部控件因为layout而隐藏-->显示

		// Overrides the base behaviour so that the share icon, which belongs to the inserted video
		// layout, is shown once the content is displayed.
		mStatusLayoutManager.showSuccessLayout(new DoctorStatusLayoutManager.Callback() {
			@Override
			public void callBack() {
                mIvActivityShare.setVisibility(View.VISIBLE);
			}
		});
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
        if(mVideoPlayerView != null) {
            mVideoPlayerView.onDestroy();
            // Clearing the field turns the progress callback and the delayed source setter into
            // no-ops after destroy.
            mVideoPlayerView = null;
        }
	}

	@Override
	public int getHeadId() {
		return R.layout.video_head_info;
	}

	@Override
	protected boolean isVideo() {
		return true;
	}

}
