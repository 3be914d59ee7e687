/*
 * Lists music tracks fetched from the server and plays them through a bound PlayService. The
 * fetched list goes into the static PlayService.sMusicList, and that same list object is handed to
 * MusicListPlayAdapter, so the screen and the service share it. The service binder is kept in the
 * static mPlayService, and on destroy playback is stopped before unbinding. Tapping the header
 * label plays the first track, and a result returned under REQUEST_CODE moves the adapter's
 * current track to the returned position.
 */
package com.syralio.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.BaseActivity;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.adapter.MusicListPlayAdapter;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.Music;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.music.PlayModeEnum;
import com.syralio.app.music.PlayService;
import com.syralio.app.music.Preferences;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.NetWorkUtil;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.SystemUtil;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.util.UmengHelper;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MusicListActivity extends BaseActivity {

    /**
     * Holds this activity for use inside the anonymous request callback.
     */
    private Activity context = this;
    /**
     * onActivityResult handles only results carrying this code together with RESULT_OK.
     */
    public final static int REQUEST_CODE = 10001;

    @ViewInject(R.id.activity_music_list_recyclerview)
    ListView customRecyclerView;

    @ViewInject(R.id.activity_music_list_listen)
    TextView mTextListener;

    MusicListPlayAdapter musicListPlayAdapter;

    @ViewInject(R.id.icon_listener)
    ImageView mImageTopIcon;

    @ViewInject(R.id.activity_music_list_rl)
    RelativeLayout mRLMusicBannerBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);
        // Injection must run after setContentView and before initView, which uses the injected
        // views.
        x.view().inject(this);

        initView();
        // The fetch is asynchronous, so the adapter does not exist yet when initRecycleView runs.
        // The header click handler therefore checks for null.
        getMusicListData();
        initRecycleView();
        bindService();
    }

    private void initView(){
        mImageTopIcon.setImageResource(R.drawable.icon_listen);
        mRLMusicBannerBg.setBackgroundResource(R.drawable.bg_music_banner);
    }


    private void initRecycleView() {
        // Saves LOOP as the play mode every time the screen is created, replacing any stored mode.
        switchPlayMode();
        mTextListener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.onEvent(getContext(), "Sound_banner");
                // The list is null before the first successful fetch and may be empty afterwards.
                // Either case makes the tap do nothing; otherwise track 0 plays.
                if (PlayService.sMusicList != null && PlayService.sMusicList.size() > 0) {
                    if (musicListPlayAdapter != null)
                        musicListPlayAdapter.playPosMusic(PlayService.sMusicList.get(0), 0);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For example, a result with "pos" = 3 calls updateCurrPlayMusic(3). A missing extras
        // bundle or a missing "pos" key leaves the adapter unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.containsKey("pos")) {
                    Log.v("RRRR", "onActivityResult-----------" + bundle.getInt("pos", 0));
                    int posCurrent = bundle.getInt("pos", 0);
                    if(musicListPlayAdapter != null)
                        musicListPlayAdapter.updateCurrPlayMusic(posCurrent);
                }
            }
            Log.v("RRRR", "onActivityResult-------------10203");
            return;
        }
    }

    private void switchPlayMode() {
        Preferences.savePlayMode(PlayModeEnum.LOOP.value());
    }

    private void getMusicListData() {
        Log.v(TAG, "getType-----");
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
        } else {
            showLoadingDialog();
            // Passes the literal values "1" and "100" to the request builder.
            RequestParams params = HttpHelper.getRequestParams_getMusicList("1", "100");
            HttpHelper.httpGet(params, new ResultDTOCallback() {

                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    Log.v(TAG, "resultDTO--getMusicListData---" + resultDTO.result);

                    if (ResultHelper.isValid(resultDTO)) {
                        // Replaces the shared static list. The adapter is given the same
                        // reference, so the service and the adapter work on one list.
                        PlayService.sMusicList = ResultHelper.gsonToList(resultDTO.result, Music.class);
                        musicListPlayAdapter = new MusicListPlayAdapter(context, PlayService.sMusicList);
                        customRecyclerView.setAdapter(musicListPlayAdapter);
                        // A null divider removes the separator lines between rows.
                        customRecyclerView.setDivider(null);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.v(TAG, "ex--getMusicListData---" + ex);

                    // Only a toast is shown on error; the loading dialog is dismissed in
                    // onFinished in every case.
                    ToastUtil.shortToast(R.string.requestfailed);
                }

                @Override
                public void onFinished() {
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Null until the connection callback runs. onDestroy relies on the null check for a bind that
     * never connected.
     */
    public static PlayService mPlayService;
    private ServiceConnection mPlayServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.v("TTRRY", "开始绑定服务-----");
            // The binder is cast to PlayService.PlayBinder to reach the service instance itself.
            mPlayService = ((PlayService.PlayBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    private void bindService() {
        Log.v("TTRRY", "开始绑定服务----000-");
        Intent intent = new Intent();
        intent.setClass(this, PlayService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(intent, mPlayServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped before unbinding so the track does not continue after the screen is
        // gone.
        if (mPlayService != null)
            mPlayService.stop();
        unbindService(mPlayServiceConnection);
    }


    /**
     * The dialog's button listeners read this field. It is assigned before show(), so it is set by
     * the time any tap can arrive.
     */
    Dialog dialog = null;

    /**
     * Builds a centred dialog that cannot be dismissed by touching outside it. The close icon only
     * cancels the dialog, while the go button cancels it and then opens login.
     */
    private void connectWifiHavaAccountGuide() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_wifi_connect_hava_account, null);
        ImageView imageClose = (ImageView) view
                .findViewById(R.id.dialog_wifi_connectioned_hava_account_close);
        imageClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        TextView tvConnected = (TextView) view
                .findViewById(R.id.dialog_wifi_connectioned_hava_account__go);
        tvConnected.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                IntentUtil.gotoLoginActivity(getContext());
            }
        });
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Half the screen height; for example, a 1920-pixel screen gives a 960-pixel dialog.
        lp.height = SystemUtil.getScreenHeight(this)/2;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
}
