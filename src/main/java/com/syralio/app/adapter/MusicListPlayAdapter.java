/*
 * Lists Music items with a play icon, title and duration, and marks the row that is playing.
 * Tapping a row's icon or its detail area opens PlayMusicActivity for that item and records that
 * row as the playing position. The adapter also registers itself as the listener on the static
 * MusicListActivity.mPlayService, so onChange can move the marker to the service's playing
 * position. mPlayingPosition and isPlayCurrent are the shared state that getView reads on every
 * refresh.
 */
package com.syralio.app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.activity.MusicListActivity;
import com.syralio.app.data.Music;
import com.syralio.app.music.OnPlayerEventListener;
import com.syralio.app.music.PlayMusicActivity;
import com.syralio.app.music.PlayOnlineMusic;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.SystemUtil;
import com.syralio.app.util.UmengHelper;

import java.util.List;

public class MusicListPlayAdapter extends BaseAdapter implements OnPlayerEventListener {
	private Activity mContext;
	private List<Music> mMusicList;
	/**
	 * -1 marks no row as playing, since it matches no list position.
	 */
	private int mPlayingPosition = -1; 
	private boolean isPlayCurrent = false;
	private Handler mHandler = null;
	private ProgressDialog mProgressDialog;
	Dialog dialog = null;
	public MusicListPlayAdapter(Activity context, List<Music> musicList) {
		mContext = context;
	 	mMusicList = musicList;
	 	init();
	}

	private void init() {
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setMessage( mContext.getString(R.string.loading) );
		// A null or empty list skips registration, so mPlayService is not read at all in that
		// case.
		if( mMusicList != null && mMusicList.size() > 0 ){
			MusicListActivity.mPlayService.setOnPlayEventListener(MusicListPlayAdapter.this);
		}
		// The Handler is tied to the looper of the thread that builds the adapter, so runnables
		// posted to it run on that thread.
		mHandler = new Handler();
	}

	@Override
	public int getCount() {
		return mMusicList == null ? 0 : mMusicList.size();
	}

	@Override
	public Object getItem(int i) {
		// getItem and getItemId return fixed values; rows read mMusicList directly by position
		// instead.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
       if (view == null) {
           holder = new ViewHolder();
           view = LayoutInflater.from(mContext).inflate(R.layout.item_music_view, viewGroup, false);
           holder.mImagePlay = (ImageView) view.findViewById(R.id.item_music_view_iv);
           holder.mTextMusicTitle = (TextView) view.findViewById(R.id.item_music_name_tv);
           holder.mTextMusicDuration = (TextView) view.findViewById(R.id.item_music_duration);
           holder.mLinearMusicDetail = (LinearLayout) view.findViewById(R.id.item_music_view_detail);
           view.setTag(holder);
       } else {
           holder = (ViewHolder) view.getTag();
       }
       final Music music = mMusicList.get(position);
		// Every branch sets the icon because rows are recycled, and without this a reused view
		// could keep another row's playing icon. The down icon shows only for mPlayingPosition,
		// and only while isPlayCurrent is true.
		if( position == mPlayingPosition ){
			if( isPlayCurrent ){
				holder.mImagePlay.setImageResource(R.drawable.music_list_down);
			} else {
				holder.mImagePlay.setImageResource(R.drawable.music_list_normal);
			}
		}else{
			holder.mImagePlay.setImageResource(R.drawable.music_list_normal);
		}
		// The icon and the detail area both log the same event and call playPosMusic with this
		// row's music and position, which are captured as finals.
		holder.mImagePlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UmengHelper.onEvent(mContext, "Sound_single_details");
				playPosMusic(music, position);
			}
		});
		holder.mLinearMusicDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UmengHelper.onEvent(mContext, "Sound_single_details");
				playPosMusic(music, position);
			}
		});
		holder.mTextMusicDuration.setText( formatDuration(music.getDuration()) );
		holder.mTextMusicTitle.setText(music.getName());
		return view;
	}

	/**
	 * Refreshes only when the position changes, so calling it again for the row already marked
	 * does no redraw.
	 */
	public void updateCurrPlayMusic(int position){
		if( mPlayingPosition != position ){
			isPlayCurrent = true;
			mPlayingPosition = position;
			notifyDataSetChanged();
		}
	}

	public void playPosMusic(Music music, int position){
		// The player screen opens even when the row is already marked; in that case only the
		// marker update is skipped.
		PlayMusicActivity.show( mContext, music, position );
		if( mPlayingPosition != position ){
			isPlayCurrent = true;
			mPlayingPosition = position;
			notifyDataSetChanged();
		}
	}

	/**
	 * Treats duringTime as seconds and returns minutes:seconds with two-digit seconds. For
	 * example, 125 gives 2:05, 60 gives 1:00 and 3725 gives 62:05, since minutes are not capped.
	 * Zero or a negative value gives "0".
	 */
	private String formatDuration(long duringTime) {
		String mDurationString = "0";
		if( duringTime > 0 ){
			int minutesLong = (int)(duringTime/60);
			int secondsLong = (int)(duringTime%60);
			mDurationString = minutesLong + ":";
			if( secondsLong < 10 ){
				mDurationString += "0" + secondsLong;
			} else {
				mDurationString += secondsLong;
			}
		}
		return mDurationString;
	}

	class ViewHolder {
		private ImageView mImagePlay;
		private TextView mTextMusicTitle;
		private TextView mTextMusicDuration;
		private LinearLayout mLinearMusicDetail;
	}

	/**
	 * Fetches the item through PlayOnlineMusic and, on success, hands the resulting Music to the
	 * shared play service.
	 */
	private void play(Music onlineMusic) {
		new PlayOnlineMusic(mContext, onlineMusic) {
			@Override
			public void onPrepare() {
			}

			@Override
			public void onSuccess(Music music) {
				MusicListActivity.mPlayService.play(music);
			}

		}.execute();
	}

	@Override
	public void onPublish(int progress) {
	}

	@Override
	public void onChange(Music music) {
		isPlayCurrent = true;
		// The position comes from the service rather than from a tap, so a track change made
		// inside the service also moves the marker.
		mPlayingPosition = MusicListActivity.mPlayService.getPlayingPosition();
		// The refresh is posted to mHandler so it runs on the adapter's creating thread rather
		// than on whatever thread calls onChange.
		mHandler.post(new Runnable() {
			public void run() {
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onPlayerPause() {
	}

	@Override
	public void onPlayerResume() {
	}

	@Override
	public void onTimer(long remain) {
	}
	/**
	 * Builds a centered dialog that fills the screen width and half the screen height. Touching
	 * outside does not dismiss it. The close icon cancels it, and the go button cancels it and
	 * opens the login screen.
	 */
	private void connectWifiHavaAccountGuide() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View qrcodeView = inflater
				.inflate(R.layout.dialog_wifi_connect_hava_account, null);
		ImageView imageClose = (ImageView) qrcodeView
				.findViewById(R.id.dialog_wifi_connectioned_hava_account_close);
		imageClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// dialog is assigned further down before show, so it is already set by the time
				// either button can be tapped.
				dialog.cancel();
			}
		});
		TextView tvConnected = (TextView) qrcodeView
				.findViewById(R.id.dialog_wifi_connectioned_hava_account__go);
		tvConnected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
				IntentUtil.gotoLoginActivity(mContext);

			}
		});
		dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
		dialog.setContentView(qrcodeView);
		dialog.setCanceledOnTouchOutside(false);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = SystemUtil.getScreenHeight(mContext) / 2;
		dialogWindow.setAttributes(lp);
		dialog.show();
	}
}
