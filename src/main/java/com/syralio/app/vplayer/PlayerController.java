/*
 * Connects a SohuVideoPlayer to the on-screen title bar, controller bar and loading indicator. The
 * constructor registers a monitor and a stat callback on the player. The three view setters must
 * be called before playback events arrive, because the monitor's handlers use those views without
 * null checks. Controller-bar actions come back through the PlayerControlProxy methods and go
 * straight to the player, while player events flow back through PlayerMonitor to refresh the icon
 * and progress. A tap on the video toggles both overlays, and showing them arms a three-second
 * timer that hides them again.
 */
package com.syralio.app.vplayer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.syralio.app.vplayer.controller.PlayerControlProxy;
import com.syralio.app.vplayer.controller.PlayerTitleBar;
import com.syralio.app.vplayer.controller.SohuMediaController;
import com.sohuvideo.api.SohuPlayerError;
import com.sohuvideo.api.SohuPlayerItemBuilder;
import com.sohuvideo.api.SohuPlayerLoadFailure;
import com.sohuvideo.api.SohuPlayerMonitor;
import com.sohuvideo.api.SohuPlayerStatCallback;
import com.sohuvideo.api.SohuVideoPlayer;

public class PlayerController implements PlayerControlProxy {

	private SohuPlayerStatCallback callback;
	/**
	 * Whether the player was playing when the last seek began; onPlay reads it to undo the resume
	 * that a seek from a paused state causes.
	 */
	private boolean isSeekToPlaybackState;
	private SohuMediaController mSohuMediaConreoller;
	private PlayerMonitor monitor;
	private ProgressBar playerProgressBar;
	private PlayerTitleBar playerTitleBar;
	/**
	 * First half of the auto-hide chain: when the posted delay ends, it sends an empty message
	 * that delayHandler turns into dismissController.
	 */
	private Runnable delayThread = new Runnable() {

		@Override
		public void run() {
			delayHandler.sendEmptyMessage(0);
		}
	};

	/**
	 * Bound to the main looper, so dismissController changes the views on the UI thread.
	 */
	private Handler delayHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			dismissController();
		}

	};

	private SohuVideoPlayer player;

	public PlayerController(SohuVideoPlayer player) {
		this.player = player;
		initController();
	}

	public View.OnClickListener getOnVideoClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the controller bar's visibility is checked, since show and dismiss always
				// set both bars to the same value.
				int isVisivel = mSohuMediaConreoller.getVisibility();
				if (isVisivel == View.VISIBLE) {
					dismissController();
				} else {
					showController();
				}

			}
		};
	}

	private void initController() {
		monitor = new PlayerMonitor();
		player.setSohuPlayerMonitor(monitor);
		callback = new MySohuPlayerStatCallback();
		player.setSohuPlayerStatCallback(callback);
		// Starts true so the first onPlay is treated as a normal play and reveals the controls.
		isSeekToPlaybackState = true;
	}

	private void showController() {
		playerTitleBar.setVisibility(View.VISIBLE);
		mSohuMediaConreoller.setVisibility(View.VISIBLE);
		// restart the auto-hide timer
		delayHandler.removeCallbacks(delayThread);
		// Example: taps at 0 s and 2 s leave a single pending hide that fires at 5 s, because the
		// earlier post was removed.
		delayHandler.postDelayed(delayThread, 3000);
	}

	private void dismissController() {
		// INVISIBLE hides the bars but keeps their layout space, so nothing around them shifts.
		playerTitleBar.setVisibility(View.INVISIBLE);
		mSohuMediaConreoller.setVisibility(View.INVISIBLE);
	}

	public void setSohuMediaConreoller(SohuMediaController mSohuMediaConreoller) {
		this.mSohuMediaConreoller = mSohuMediaConreoller;
		// A null controller is stored without error; a non-null one gets this object as its proxy,
		// so its button and seek bar drive the player.
		if (this.mSohuMediaConreoller != null) {
			this.mSohuMediaConreoller.setPlayControlProxy(this);
		}
	}

	public void setPlayerTitleBar(PlayerTitleBar playerTitileBar) {
		this.playerTitleBar = playerTitileBar;
	}

	public void setProgressBar(ProgressBar progressbar) {
		this.playerProgressBar = progressbar;
	}

	@Override
	public boolean isPlaybackState() {
		return player.isPlaybackState();
	}

	@Override
	public void play() {
		player.play();
	}

	@Override
	public void pause() {
		player.pause();
	}

	@Override
	public void seekto(int pos) {
		// Recorded before seeking so onPlay can tell whether the seek started while paused; pos is
		// in milliseconds, as the controller sends seconds times 1000.
		isSeekToPlaybackState = player.isPlaybackState();
		player.seekTo(pos);
	}

	@Override
	public boolean isAdvertInPlayback() {
		return player.isAdvertInPlayback();
	}

	@Override
	public void stop(boolean isStop) {
		player.stop(isStop);
	}

	@Override
	public void previous() {
		player.previous();

	}

	@Override
	public void next() {
		player.next();

	}

	/**
	 * Player event listener; most overrides only defer to the base class, and those that act
	 * update the controller views or close the screen.
	 */
	public class PlayerMonitor extends SohuPlayerMonitor {

		@Override
		public void onAppPlayOver() {
			super.onAppPlayOver();
		}

		@Override
		public void onAppPlayStart() {
			super.onAppPlayStart();
		}

		@Override
		public void onBuffering(int arg0) {
			super.onBuffering(arg0);
		}

		@Override
		public void onComplete() {
			// Closes the hosting screen when playback completes; the controller view's context
			// must be an Activity or the cast throws ClassCastException.
			super.onComplete();
			((Activity) mSohuMediaConreoller.getContext()).finish();
		}

		@Override
		public void onDecodeChanged(boolean hardwareDecodec, int newType,
				int reason) {
			super.onDecodeChanged(hardwareDecodec, newType, reason);
		}

		@Override
		public void onDefinitionChanged() {
			super.onDefinitionChanged();
		}

		@Override
		public void onError(SohuPlayerError arg0) {
			super.onError(arg0);
		}

		@Override
		public void onLoadFail(SohuPlayerLoadFailure arg0) {
			super.onLoadFail(arg0);
		}

		@Override
		public void onLoadSuccess() {
			super.onLoadSuccess();
		}

		@Override
		public void onPause() {
			// The icon is chosen by asking the player for its state through the proxy, not by
			// which event arrived.
			mSohuMediaConreoller.updatePlaypauseState();
			super.onPause();
		}

		@Override
		public void onPausedAdvertShown() {
			super.onPausedAdvertShown();
		}

		@Override
		public void onPlay() {
			// a seek made while paused resumes playback; pause again in that case
			if (!isSeekToPlaybackState) {
				// Reset first so the next play is handled normally; in this branch the controls
				// stay as they are and the base class is not notified.
				isSeekToPlaybackState = true;
				player.pause();
			} else {
				// Normal play: reveal the controls, which also arms the auto-hide, and show the
				// pause icon.
				showController();
				mSohuMediaConreoller.updatePlaypauseState();
				super.onPlay();
			}
		}

		@Override
		public void onPlayItemChanged(SohuPlayerItemBuilder sohuPlayerItem,
				int index) {
			super.onPlayItemChanged(sohuPlayerItem, index);
		}

		@Override
		public void onPlayOver(SohuPlayerItemBuilder builder) {
			super.onPlayOver(builder);
		}

		@Override
		public void onPrepared() {
			// Hides the loading indicator once the media is prepared; GONE also frees its layout
			// space.
			playerProgressBar.setVisibility(View.GONE);
			super.onPrepared();
		}

		@Override
		public void onPreparing() {
			super.onPreparing();
		}

		@Override
		public void onPreviousNextStateChange(boolean hasPrevious,
				boolean hasNext) {
			super.onPreviousNextStateChange(hasPrevious, hasNext);
		}

		@Override
		public void onProgressUpdated(int current, int total) {
			// The controller divides both values by 1000 and ignores them while the user is
			// dragging the seek bar.
			mSohuMediaConreoller.updateProgress(current, total);
			super.onProgressUpdated(current, total);
		}

		@Override
		public void onSkipHeader() {
			super.onSkipHeader();
		}

		@Override
		public void onSkipTail() {
			super.onSkipTail();
		}

		@Override
		public void onStartLoading() {
			super.onStartLoading();
		}

		@Override
		public void onStop() {
			mSohuMediaConreoller.updatePlaypauseState();
			super.onStop();
		}

	}

	public class MySohuPlayerStatCallback implements SohuPlayerStatCallback {

		@Override
		public void onEnd(SohuPlayerItemBuilder builder, int lastPlayTime,
				boolean playFinished) {

		}

		@Override
		public void onHeartBeat(SohuPlayerItemBuilder builder, int playTime) {

		}

		@Override
		public void onRealVV(SohuPlayerItemBuilder builder, int vvType) {

		}

		@Override
		public void onVV(SohuPlayerItemBuilder builder) {

		}

	}

}
