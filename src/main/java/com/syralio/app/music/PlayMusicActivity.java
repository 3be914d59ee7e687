/*
 * Player screen that drives a shared playback service, held statically by MusicListActivity, for
 * the track and list index given in the launching intent. It registers itself as the service's
 * OnPlayerEventListener, so track changes, pause and resume, and progress ticks from the service
 * redraw the title, cover, seek bar and time labels here. Clicks go the other way: they call the
 * service's play, pause, next, prev and seek methods, while the list dialog, the two
 * recommendation labels and the share popup pick or share tracks. Leaving through the back arrow
 * or the back key returns the service's playing position to the caller.
 */
package com.syralio.app.music;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.activity.SharePopupwindowActivity;
import com.renvitor.base.util.ShareUtils;
import com.renvitor.base.widget.CircleImageView;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.activity.MusicListActivity;
import com.syralio.app.activity.WebShowH5Activity;
import com.syralio.app.adapter.DialogMusicListPlayAdapter;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.Music;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.util.NetWorkUtil;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.StringUtil;
import com.syralio.app.util.SystemUtil;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.util.UmengHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.SocializeUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PlayMusicActivity extends BaseActivity implements View.OnClickListener, OnPlayerEventListener, SeekBar.OnSeekBarChangeListener {
	private final String TAG = "PlayMusicActivity";
	/**
	 * Extra key for the Parcelable Music that show() writes and getBundleData reads back.
	 */
	private static final String MUSIC = "music";

	/**
	 * Extra key for the track's index in the service's list; when it is absent, mPos stays -1.
	 */
	private static final String POSITION = "position";
	private static final String NAME = "name";
	private static final String DURATION = "duration";
	@ViewInject(R.id.activity_play_music_iv_prev)
	ImageView mImageMusicPrev;
	@ViewInject(R.id.right_iv)
	ImageView mImageRight;
	@ViewInject(R.id.title_left_iv)
	ImageView mImageBack;

	@ViewInject(R.id.activity_play_music_iv_next)
	ImageView mImageMusicNext;
	@ViewInject(R.id.activity_play_music_list)
	ImageView mImageMusicList;
	@ViewInject(R.id.activity_play_music_iv_lyric)
	ImageView mImageMusicLyric;
	@ViewInject(R.id.activity_play_music_iv_play)
	ImageView mImageMusicPlay;

	@ViewInject(R.id.activity_play_music_music_name)
	TextView mTextMusicName;

	@ViewInject(R.id.activity_play_music_sb_progress)
	SeekBar mTextMusicProgress;
	@ViewInject(R.id.activity_play_music_tv_current_time)
	TextView mTextCurrentTime;
	@ViewInject(R.id.activity_play_music_tv_total_time)
	TextView mTextMusicTotalTime;
	@ViewInject(R.id.activity_play_music_about_recommend_one)
	TextView mTextRecommendOne;
	@ViewInject(R.id.activity_play_music_about_recommend_two)
	TextView mTextRecommendTwo;
	@ViewInject(R.id.activity_play_music_circleView)
	CircleImageView mCircleImageView;

	/**
	 * Playback position in milliseconds at which the current-time label was last updated;
	 * onPublish compares against it, and onPlay and seeking reset it.
	 */
	private int mLastProgress;
	private String mName = "";
	private int mDuration = 0;
	private Music mMusic = null;
	/**
	 * Index of the shown track in the service's music list, or -1 when the intent carried none;
	 * compared with the service's playing position and pushed to it when a new track starts.
	 */
	private int mPos = -1;
	/**
	 * Decides which play-button icon changePlayOrPause draws, with true drawing the pause icon;
	 * only changePlayFlag flips it, on a play-button click.
	 */
	private boolean mBoolPlaying = false;

	/**
	 * Starts the player with request code 10001 so the caller receives the result set by back(),
	 * whose "pos" extra holds the service's playing position.
	 */
	public static void show(Activity context, Music music, int pos) {
		Intent intent = new Intent(context, PlayMusicActivity.class);
		intent.putExtra(MUSIC, music);
		intent.putExtra(POSITION, pos);
		context.startActivityForResult(intent, 10001);
	}

	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on the UI thread.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_music);
		x.view().inject(this);
		getBundleData();
		// initViewData runs 100 ms later through the handler rather than inline, while the click
		// listeners below are attached at once, before any view data is filled.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				initViewData();
			}
		}, 100);
		initViewClickListener();
	}

	/**
	 * Copies the Music and index from the launch extras; with no extras they keep their defaults
	 * of null and -1.
	 */
	private void getBundleData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey(MUSIC)) {
				mMusic = (Music) bundle.getParcelable(MUSIC);
			}
			if (bundle.containsKey(POSITION)) {
				mPos = bundle.getInt(POSITION, -1);
			}
		}
	}

	/**
	 * Does nothing unless a track was passed and the shared service exists. When mPos names the
	 * track the service already holds, it starts playback only if the service is not playing;
	 * otherwise it starts the passed track and records mPos as the playing position. In both cases
	 * the activity becomes the service's event listener, and the cover falls back to the banner
	 * image when the track has no image URL.
	 */
	private void initViewData() {
		Log.v(TAG, "MusicListActivity.mPlayService----" + MusicListActivity.mPlayService);
		if (mMusic != null && MusicListActivity.mPlayService != null) {
			if (mPos != -1 && mPos == MusicListActivity.mPlayService.getPlayingPosition()) {
				MusicListActivity.mPlayService.setOnPlayEventListener(PlayMusicActivity.this);
				// 是当前正在播放的歌
				if (MusicListActivity.mPlayService.isPlaying()) {
					// The service is already playing, so the screen is drawn from the service's
					// own track to match what is heard.
					onChange(MusicListActivity.mPlayService.getPlayingMusic());
				} else {
					onChange(mMusic);
					MusicListActivity.mPlayService.play(mMusic);
				}
				mCircleImageView.setImageResource(R.drawable.bg_music_banner);
				if (mMusic.getImgUrl() != null && !mMusic.getImgUrl().equals("")) {
					ImageLoader.getInstance().displayImage(mMusic.getImgUrl(), mCircleImageView, option);
				}
				mImageMusicPlay.setImageResource(R.drawable.ic_play_btn_play);

				if (mMusic != null) {
					mTextMusicName.setText(mMusic.getName());
					mTextMusicTotalTime.setText(formatDuration(mMusic.getDuration()));
				}
			} else {
				mImageMusicPlay.setImageResource(R.drawable.ic_play_btn_play);
				onChange(mMusic);
				MusicListActivity.mPlayService.play(mMusic);
				MusicListActivity.mPlayService.setmPlayingPosition(mPos);
				if (mMusic != null) {
					mTextMusicName.setText(mMusic.getName());
					mTextMusicTotalTime.setText(formatDuration(mMusic.getDuration()));
					MusicListActivity.mPlayService.setOnPlayEventListener(PlayMusicActivity.this);
					mCircleImageView.setImageResource(R.drawable.bg_music_banner);
					if (mMusic.getImgUrl() != null && !mMusic.getImgUrl().equals("")) {
						ImageLoader.getInstance().displayImage(mMusic.getImgUrl(), mCircleImageView, option);
					}
				}
			}
			// Picks tempPos, the first of two adjacent recommendation indices, only for lists of
			// at least 3 tracks. A position below 0 gives size-2, a position past the end gives 0,
			// position 0 gives 1, and any other position leaves tempPos as it was. Example: size 5
			// and position -1 give tempPos 3, so the labels show tracks 3 and 4.
			int position = MusicListActivity.mPlayService.getPlayingPosition();
			if (PlayService.getMusicList() != null && PlayService.getMusicList().size() >= 3) {
				if (position < 0) {
					tempPos = PlayService.getMusicList().size() - 2;
				} else if (position >= PlayService.getMusicList().size()) {
					tempPos = 0;
				} else if (position == 0) {
					tempPos = 1;
				}
				mTextRecommendOne.setText(PlayService.getMusicList().get(tempPos).getName());
				mTextRecommendTwo.setText(PlayService.getMusicList().get(tempPos + 1).getName());
			}
		}
	}

	@Override
	protected void initViewClickListener() {
		super.initViewClickListener();
		mImageMusicList.setOnClickListener(this);
		mImageMusicPlay.setOnClickListener(this);
		mImageMusicPrev.setOnClickListener(this);
		mImageMusicNext.setOnClickListener(this);
		mImageMusicLyric.setOnClickListener(this);
		mImageRight.setOnClickListener(this);
		mImageBack.setOnClickListener(this);
		mTextRecommendOne.setOnClickListener(this);
		mTextRecommendTwo.setOnClickListener(this);
		mTextMusicProgress.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		// Routes every click wired in initViewClickListener, plus the dialog's close label, which
		// dialogMusicList registers on this activity.
		switch (v.getId()) {
			case R.id.activity_play_music_list:
				UmengHelper.onEvent(this, "Sound_playlist");
				dialogMusicList();
				break;

			case R.id.activity_play_music_iv_play:
				// The order matters: the flag is flipped first so changePlayOrPause draws the icon
				// for the new state, and then the service toggles playback.
				changePlayFlag();
				changePlayOrPause();
				play();
				break;
			case R.id.activity_play_music_iv_prev:
				UmengHelper.onEvent(this, "Sound_last_one");
				prev();
				break;
			case R.id.activity_play_music_iv_next:
				UmengHelper.onEvent(this, "Sound_next_head");
				next();
				break;
			case R.id.activity_play_music_iv_lyric:
				UmengHelper.onEvent(this, "Sound_article_details");
				// Uses the service's current track, not mMusic, so the page matches whatever is
				// playing after next, prev or a list pick.
				Music music = MusicListActivity.mPlayService.getPlayingMusic();
				WebShowH5Activity.show(PlayMusicActivity.this, music.getH5Url(), music.getName());
				break;
			case R.id.activity_play_music_about_recommend_one:
				UmengHelper.onEvent(this, "Sound_Recommend1");
				if (PlayService.getMusicList() != null && PlayService.getMusicList().size() > 0) {
					Music mMusic = PlayService.getMusicList().get(tempPos);
					// mPos is set before playMusic so that playMusic records this index as the
					// service's playing position.
					mPos = tempPos;
					playMusic(mMusic);
				}
				break;
			case R.id.activity_play_music_about_recommend_two:
				UmengHelper.onEvent(this, "Sound_Recommend2");
				Music mMusic1 = PlayService.getMusicList().get(tempPos + 1);
				mPos = tempPos + 1;
				playMusic(mMusic1);
				break;
			case R.id.title_left_iv:
				back();
				break;
			case R.id.right_iv:
				UmengHelper.onEvent(this, "information_share");
				// Kept in a field so the share listener can dismiss the popup once a platform is
				// chosen.
				popupwindow = new SharePopupwindowActivity(this, new listener());
				popupwindow.showAtLocation((View) findViewById(R.id.activity_play_music_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.dialog_music_list_close:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
		}
	}

	/**
	 * Starts a different track. onChange resets the seek bar and labels first, then the service
	 * plays the track and stores mPos as its playing position, and this activity registers again
	 * as the listener. The parameter shadows the mMusic field, so the field keeps the track passed
	 * at launch.
	 */
	private void playMusic(Music mMusic) {
		mImageMusicPlay.setImageResource(R.drawable.ic_play_btn_play);
		onChange(mMusic);
		MusicListActivity.mPlayService.play(mMusic);
		MusicListActivity.mPlayService.setmPlayingPosition(mPos);
		if (mMusic != null) {
			mTextMusicName.setText(mMusic.getName());
			mTextMusicTotalTime.setText(formatDuration(mMusic.getDuration()));
			MusicListActivity.mPlayService.setOnPlayEventListener(PlayMusicActivity.this);
			mCircleImageView.setImageResource(R.drawable.bg_music_banner);
			if (mMusic.getImgUrl() != null && !mMusic.getImgUrl().equals("")) {
				ImageLoader.getInstance().displayImage(mMusic.getImgUrl(), mCircleImageView, option);
			}
		}
	}

	private void play() {
		MusicListActivity.mPlayService.playPause();
	}

	private void next() {
		MusicListActivity.mPlayService.next();
	}

	private void prev() {
		MusicListActivity.mPlayService.prev();
	}

	/**
	 * The back key is consumed and sent through back() so the caller still receives the playing
	 * position; other keys keep their default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				back();
				flag = true;
				break;
			default:
				flag = super.onKeyDown(keyCode, event);
				break;
		}
		return flag;
	}

	/**
	 * Only redraws the play button from mBoolPlaying and logs an analytics event. It never changes
	 * the flag, so the service's pause and resume callbacks draw the icon for the flag's current
	 * value.
	 */
	private void changePlayOrPause() {
		if (mBoolPlaying) {
			UmengHelper.onEvent(this, "Sound_stop");
			mImageMusicPlay.setImageResource(R.drawable.icon_music_pause);
		} else {
			UmengHelper.onEvent(this, "Sound_play");
			mImageMusicPlay.setImageResource(R.drawable.ic_play_btn_play);
		}
	}

	private void changePlayFlag() {
		if (mBoolPlaying) {
			mBoolPlaying = false;
		} else {
			mBoolPlaying = true;
		}
	}

	/**
	 * 发布播放进度
	 * 
	 * @param progress
	 */
	@Override
	public void onPublish(int progress) {
		// Progress is in milliseconds, matching the seek bar max set in onPlay. The bar moves on
		// every tick, but the time label changes only once at least 1000 ms have passed since its
		// last update. For example, with a last value of 2000, a tick of 2500 leaves the label
		// alone, and a tick of 3000 updates it and stores 3000.
		mTextMusicProgress.setProgress(progress);
		if (progress - mLastProgress >= 1 * 1000) {
			mTextCurrentTime.setText(formatTime(progress));
			mLastProgress = progress;
		}
	}

	/**
	 * Puts the service's playing position under "pos" with RESULT_OK before finishing, so the
	 * screen that called show() can sync its selection.
	 */
	private void back() {
		Intent intent = new Intent();
		intent.putExtra("pos", MusicListActivity.mPlayService.getPlayingPosition());
		setResult(RESULT_OK, intent);
		finish();
	}

	private String formatTime(long time) {
		return SystemUtil.formatTime("mm:ss", time);
	}

	@Override
	public void onChange(Music music) {
		Log.v("PlayMusicActivity", "------onChange-----mBoolPlaying-----" + mBoolPlaying);

		// Delegating to onPlay means a track change reported by the service and a track started
		// here redraw the screen the same way.
		onPlay(music);
	}

	@Override
	public void onPlayerPause() {
		changePlayOrPause();
	}

	@Override
	public void onPlayerResume() {
		changePlayOrPause();
	}

	@Override
	public void onTimer(long remain) {

	}

	/**
	 * Cover images are cached in memory only, decoded as RGB_565 and scaled exactly to the
	 * circular view.
	 */
	DisplayImageOptions option = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).displayer(new SimpleBitmapDisplayer()).build(); // 创建配置过得DisplayImageOption对象

	/**
	 * Resets the screen for a track whose duration is in seconds. The seek bar max becomes
	 * duration*1000 ms, so 185 s gives 185000, and progress and mLastProgress go back to 0. The
	 * total label is formatted from the same millisecond value, and a null track is ignored.
	 */
	public void onPlay(Music music) {
		if (music != null) {
			changePlayOrPause();
			if (music.getImgUrl() != null && !music.getImgUrl().equals("")) {
				ImageLoader.getInstance().displayImage(music.getImgUrl(), mCircleImageView, option);
			} else {
				mCircleImageView.setImageResource(R.drawable.bg_music_banner);
			}

			mTextMusicName.setText(music.getName());
			mTextMusicProgress.setMax(music.getDuration() * 1000);
			mTextMusicProgress.setProgress(0);
			mLastProgress = 0;
			mTextCurrentTime.setText(R.string.play_time_start);
			mTextMusicTotalTime.setText(formatTime(music.getDuration() * 1000));
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	// 停止拖动SeekBar时
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// A seek reaches the service only while a track is playing or paused; otherwise the thumb
		// snaps back to 0. The label and mLastProgress are set to the dropped position, so
		// onPublish measures its 1 s step from there.
		if (seekBar == mTextMusicProgress) {
			if (MusicListActivity.mPlayService.isPlaying() || MusicListActivity.mPlayService.isPause()) {
				int progress = seekBar.getProgress();
				MusicListActivity.mPlayService.seekTo(progress);
				mTextCurrentTime.setText(formatTime(progress));
				mLastProgress = progress;
			} else {
				seekBar.setProgress(0);
			}
		}
	}

	/**
	 * Turns whole seconds into minutes and zero-padded seconds: 185 gives "3:05", 600 gives
	 * "10:00", and 0 or a negative value gives "0".
	 */
	private String formatDuration(int duringTime) {
		String time = "0";
		if (duringTime > 0) {
			int min = duringTime / 60;
			int sec = duringTime % 60;
			if (sec < 10) {
				time = min + ":0" + sec;
			} else {
				time = min + ":" + sec;
			}
		}
		return time;
	}

	/**
	 * The list dialog most recently built, kept so the close label and item clicks can dismiss it.
	 */
	Dialog dialog = null;

	/**
	 * Builds the playlist sheet over the service's static list, anchored to the bottom at full
	 * width and half the screen height. Clicks on the close label go to this activity's onClick,
	 * and item clicks go to DialogMusicListItemClickListener.
	 */
	private void dialogMusicList() {
		// 将布局文件转换成View对象
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_music_list, null);
		TextView textClose = (TextView) view.findViewById(R.id.dialog_music_list_close);
		ListView listView = (ListView) view.findViewById(R.id.dialog_music_list_listview);
		DialogMusicListPlayAdapter adapter = new DialogMusicListPlayAdapter(this, PlayService.sMusicList);
		listView.setAdapter(adapter);
		textClose.setOnClickListener(this);
		listView.setOnItemClickListener(new DialogMusicListItemClickListener());
		// 创建一个Dialog
		dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
		// 设置布局
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = SystemUtil.getScreenHeight(this) / 2;
		dialogWindow.setAttributes(lp);
		dialog.show();
	}

	/**
	 * Needs mMusic to be set. It sends a GET with the track's id only when a network is available,
	 * and shows a loading dialog that onFinished dismisses after either success or error.
	 */
	private void praiseMusic() {
		Log.v("PlayMusicActivity", "getType-----");
		if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
			ToastUtil.shortToast(R.string.nonetwork);
		} else {
			showLoadingDialog();
			RequestParams params = HttpHelper.getRequestParams_shareMusic(mMusic.getId());
			HttpHelper.httpGet(params, new ResultDTOCallback() {

				@Override
				public void onSuccess(ResultDTO resultDTO) {
					Log.v("PlayMusicActivity", "resultDTO--getMusicListData---" + resultDTO.result);
					if (ResultHelper.isValid(resultDTO)) {

					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					Log.v("PlayMusicActivity", "ex--getMusicListData---" + ex);
					ToastUtil.shortToast(R.string.requestfailed);
				}

				@Override
				public void onFinished() {
					dismissLoadingDialog();
				}

			});
		}
	}

	SharePopupwindowActivity popupwindow;

	/**
	 * Handles the share popup's platform buttons. It reads the title, description, image and page
	 * URL from mMusic and falls back to the launcher icon when there is no image URL. It then
	 * dismisses the popup and hands the marked URL to the matching ShareUtils method with
	 * shareListener.
	 */
	class listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ShareUtils share = new ShareUtils(PlayMusicActivity.this);
			dialogShare = new ProgressDialog(PlayMusicActivity.this);
			url = mMusic.getH5Url();
			title = mMusic.getName();
			discription = mMusic.getName();
			imgUrl = mMusic.getImgUrl();
			if (!StringUtil.isNull(imgUrl)) {
				image = new UMImage(PlayMusicActivity.this, imgUrl);
			} else {
				image = new UMImage(PlayMusicActivity.this, R.drawable.ic_launcher);
			}
			String tempUrl;
			// The share marker is appended with "&" when a query already exists, e.g. "p?id=3"
			// becomes "p?id=3&melritix_share=1", and with "?" otherwise.
			if (url.contains("?")) {
				tempUrl = url + "&melritix_share=1";
			} else {
				tempUrl = url + "?melritix_share=1";
			}
			switch (v.getId()) {
				case R.id.share_popupwindows_wb:
					Log.v("PlayMusicActivity", "wb");
					popupwindow.dismiss();
					share.shareSina(PlayMusicActivity.this, title, discription, imgUrl, tempUrl, shareListener);
					break;
				case R.id.share_popupwindows_wx:
					Log.v("PlayMusicActivity", "wx");
					popupwindow.dismiss();
					share.shareWX(PlayMusicActivity.this, title, discription, imgUrl, tempUrl, shareListener);
					break;
				case R.id.share_popupwindows_pyq:
					Log.v("PlayMusicActivity", "pyq");
					popupwindow.dismiss();
					share.shareWXCircle(PlayMusicActivity.this, title, discription, imgUrl, tempUrl, shareListener);
					break;
				case R.id.share_popupwindows_qq:
					popupwindow.dismiss();
					Log.v("PlayMusicActivity", "qq------" + tempUrl);
					share.shareQQ(PlayMusicActivity.this, title, discription, imgUrl, tempUrl, shareListener);
					break;
			}
		}

	}

	private ProgressDialog dialogShare;
	private String title;
	private String discription;
	private String imgUrl;
	private String url;
	UMImage image = null;
	String url1 = "http://www.umeng.com";

	/**
	 * Each outcome, whether success, error or cancel, closes dialogShare and shows a toast.
	 */
	public UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(PlayMusicActivity.this, "成功了", Toast.LENGTH_LONG).show();
			SocializeUtils.safeCloseDialog(dialogShare);
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			SocializeUtils.safeCloseDialog(dialogShare);
			Toast.makeText(PlayMusicActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();

		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			SocializeUtils.safeCloseDialog(dialogShare);
			Toast.makeText(PlayMusicActivity.this, "取消了", Toast.LENGTH_LONG).show();

		}
	};

	// 列表中的排位
	int tempPos = 0;

	/**
	 * 选择列表item监听
	 */
	class DialogMusicListItemClickListener implements AdapterView.OnItemClickListener {

		/**
		 * Closes the dialog first, then plays by index only when the list exists and the clicked
		 * position lies inside it; the service's callbacks then redraw this screen.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Log.v(TAG, "position----" + position);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (PlayService.getMusicList() != null && PlayService.getMusicList().size() > 0 && position < PlayService.getMusicList().size()) {
				MusicListActivity.mPlayService.play(position);
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the share SDK so it can finish platform flows launched from this
		// screen and call shareListener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
