/*
 * Controller bar with a play/pause button, a seek bar and a time label, driven through a
 * PlayerControlProxy that must be set before the button is tapped or an icon update arrives.
 * Player progress enters through updateProgress, is kept as whole seconds in mCurrent and
 * mDuration, and is drawn as the bar position and an h:mm:ss/h:mm:ss label. While the user drags,
 * mDragging blocks player updates so the thumb stays under the finger, and releasing the thumb
 * seeks to the dragged second.
 */
package com.syralio.app.vplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syralio.app.R;

import java.util.Formatter;

public class SohuMediaController extends FrameLayout {

	private Formatter mFormatter;
	private SeekBar videoProgressBar;
	private TextView videoProgressTime;
	private ImageView videoControllerPlayPause;
	/**
	 * Whole seconds; the seek bar's max and progress use the same unit.
	 */
	private int mCurrent;
	private int mDuration;
	private boolean mDragging;
	private PlayerControlProxy proxy;

	public SohuMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControllerView();
	}

	public SohuMediaController(Context context) {
		super(context);
		initControllerView();
	}

	private void initControllerView() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.player_layout_controller_bar, this, true);
		initControllerBar();
	}

	private void initControllerBar() {
		videoProgressBar = (SeekBar) findViewById(R.id.video_controller_seekbar_progress);
		videoProgressBar
				.setOnSeekBarChangeListener(onVideoConrollerSeekBarChangeListener);
		videoProgressTime = (TextView) findViewById(R.id.video_controller_tv_progresstime);
		videoControllerPlayPause = (ImageView) findViewById(R.id.video_controller_play_pause);
		videoControllerPlayPause
				.setOnClickListener(onVideoControllerBarClickListener);
	}

	private final View.OnClickListener onVideoControllerBarClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the play/pause id is handled; this listener is attached to that one view.
			switch (v.getId()) {
			case R.id.video_controller_play_pause:
				clickPlayPause();
				break;
			}
		}
	};

	private void clickPlayPause() {
		// Toggles from the player's current state, so the button acts correctly even when the icon
		// is stale.
		if (proxy.isPlaybackState()) {
			proxy.pause();
		} else {
			proxy.play();
		}
	}

	public void updatePlaypauseState() {
		videoControllerPlayPause
				.setImageResource(proxy.isPlaybackState() ? R.drawable.pause_btn_style
						: R.drawable.play_btn_style);
	}

	private String formatTime(int timeMs) {
		mFormatter = new Formatter();
		// The value is whole seconds, as callers pass mCurrent and mDuration. Example: 3725 gives
		// 5 s, 62 % 60 = 2 min and 1 h, so "1:02:05".
		int totalSeconds = timeMs;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds)
				.toString();
	}

	private void updateProgressView() {
		videoProgressTime.setText(formatTime(mCurrent) + "/"
				+ formatTime(mDuration));
		// A zero duration leaves the bar's max unchanged and shows position 0.
		if (mDuration == 0) {
			videoProgressBar.setProgress(0);
		} else {
			videoProgressBar.setMax(mDuration);
			videoProgressBar.setProgress(mCurrent);
		}
	}

	public void updateProgress(int current, int total) {
		if (!mDragging) {
			// Integer division truncates: 65999 ms becomes 65 s.
			this.mCurrent = current / 1000;
			this.mDuration = total / 1000;
			updateProgressView();
		}
	}

	public void setPlayControlProxy(PlayerControlProxy control) {
		this.proxy = control;
	}

	private final SeekBar.OnSeekBarChangeListener onVideoConrollerSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		public void onStopTrackingTouch(SeekBar seekBar) {
			if (proxy != null) {
				// Converts seconds back to milliseconds; a null proxy skips the seek, but dragging
				// still ends.
				proxy.seekto(mCurrent * 1000);
			}
			mDragging = false;
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
			mDragging = true;
		}

		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if (fromUser) {
				// Drag moves update only the local position and label; the player is told once, on
				// release.
				mCurrent = progress;
				updateProgressView();

			}
		}
	};

}
