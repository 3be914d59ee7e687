/*
 * A landscape, full-screen activity that plays one video described by its launching Intent.
 * onCreate must keep its order. initViews finds the screen, controller, title bar and progress
 * bar. initPlayer creates the SohuVideoPlayer and a PlayerController wired to those views.
 * handleIntent then builds the data source and starts playback. Lifecycle calls go to the same
 * player: onPause pauses it through the controller and onDestroy releases it.
 */
package com.syralio.app.vplayer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.utils.StringUtil;
import com.syralio.app.vplayer.controller.PlayerTitleBar;
import com.syralio.app.vplayer.controller.SohuMediaController;
import com.sohuvideo.api.SohuPlayerItemBuilder;
import com.sohuvideo.api.SohuScreenView;
import com.sohuvideo.api.SohuVideoPlayer;

public class NewSohuVideoPlayerActivity extends BaseActivity {

	
	private SohuVideoPlayer mSohuVideoPlayer;

	private SohuScreenView videoView;

	private static String DES = "使用会员卡提速或观看\"\"\"标记视频,享流畅观影体验";

	private TextView toastText;

	private SohuMediaController mediaController;

	private PlayerController playerController;
	private String mTitle;
	private PlayerTitleBar playerTitleBar;
	private boolean isVideoSpeeded;
	private SohuPlayerItemBuilder currentBuilder;
	private ProgressBar playerProgressBar;

	/**
	 * Hides toastText on the main thread. Posting toastThread anywhere leads here through an empty
	 * message.
	 */
	private Handler handler2 = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			toastText.setVisibility(View.GONE);
		};
	};

	private Runnable toastThread = new Runnable() {

		@Override
		public void run() {
			handler2.sendEmptyMessage(0);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.player_activity_sohu_new);

		// initPlayer reads playerTitleBar and videoView, and handleIntent needs mSohuVideoPlayer,
		// so these three calls must run in this order.
		initViews();
		initPlayer();
		handleIntent();
		
		isVideoSpeeded = getIntent().getBooleanExtra(PlayVideoHelper.EXTRA_ISSPEEDED, false);
		mTitle = getIntent().getStringExtra(PlayVideoHelper.EXTRA_VIDEONAME);
		// initPlayer has already set the title without a check. This sets it again only when the
		// name is non-empty.
		if (!StringUtil.isEmpty(mTitle)) {
			playerTitleBar.setTitle(mTitle);
		}
		
	}

	private void initViews() {
		videoView = (SohuScreenView) findViewById(R.id.sohu_player_screen_container);
		mediaController = (SohuMediaController) findViewById(R.id.sohu_media_controller);
		playerTitleBar = (PlayerTitleBar) findViewById(R.id.sohu_player_titlebar);
		playerProgressBar = (ProgressBar) findViewById(R.id.sohu_player_progress_bar);
	}
	
	private void handleIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			String action = intent.getAction();
			// Only intents carrying ACTION_PLAY start playback. Any other intent leaves the player
			// idle.
			if (PlayVideoHelper.ACTION_PLAY.equals(action)) {
				setPlayerData(intent);
			}
		}
	}

	private void initPlayer() {
		String title = getIntent().getStringExtra(PlayVideoHelper.EXTRA_VIDEONAME);
		playerTitleBar.setTitle(title);
		mSohuVideoPlayer = new SohuVideoPlayer();
		mSohuVideoPlayer.setSohuScreenView(videoView);
		playerController = new PlayerController(mSohuVideoPlayer);
		playerController.setSohuMediaConreoller(mediaController);
		playerController.setPlayerTitleBar(playerTitleBar);
		playerController.setProgressBar(playerProgressBar);
		videoView.setOnClickListener(playerController.getOnVideoClickListener());
	}
	
	
	@Override
	protected void onPause() {
		playerController.pause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	protected void onDestroy() {
		mSohuVideoPlayer.release();
		super.onDestroy();
	}
	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}
	
	private void setPlayerData(Intent intent) {
		if (intent != null) {
			
			String id = intent.getStringExtra(PlayVideoHelper.EXTRA_ID);
			// A missing type counts as TYPE_FOR_SOHU. The Sohu branch then defaults site to 1 and
			// aid and vid to 0.
			int type = intent.getIntExtra(PlayVideoHelper.EXTRA_TYPE, PlayVideoHelper.TYPE_FOR_SOHU);
			
			/**
			 * 续播设置
			 */
			int startPosition = 0;
			
			// Any type other than the two handled leaves currentBuilder null, so nothing is
			// played.
			switch (type) {
			case PlayVideoHelper.TYPE_FOR_SOHU:
					int site = intent.getIntExtra(PlayVideoHelper.EXTRA_SITE, 1);
					long aid = intent.getLongExtra(PlayVideoHelper.EXTRA_AID, 0L);
					long vid = intent.getLongExtra(PlayVideoHelper.EXTRA_VID, 0L);
					
					
					currentBuilder = new SohuPlayerItemBuilder(id, aid, vid, site);
				break;
			case PlayVideoHelper.TYPE_FOR_ONLINE:
					String playUrl = intent.getStringExtra(PlayVideoHelper.EXTRA_ONLINEURL);
					currentBuilder = new SohuPlayerItemBuilder(id, playUrl);
				break;

			default:
				break;
			}
			
			if (currentBuilder != null) {
				// startPosition is fixed at 0 here, so playback always starts from the beginning.
				mSohuVideoPlayer.setDataSource(currentBuilder.setStartPosition(startPosition));
				mSohuVideoPlayer.play();
			}
		
		}
	}

	@Override
	public void updateTitlebar() {

	}
	
}
