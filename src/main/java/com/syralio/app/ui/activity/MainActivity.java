package com.syralio.app.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syralio.app.R;
import com.syralio.app.event.MyNewReadNotifyEvent;
import com.syralio.app.event.MyNewReadUpdateEvent;
import com.renvitor.base.manager.EventBusManager;
import com.syralio.app.manager.SPManager;
import com.syralio.app.manager.StatisticsManager;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.receiver.NetworkReceive;
import com.syralio.app.storage.sp.CommonInfoSP;
import com.syralio.app.ui.fragment.TabFragmentHealth;
import com.syralio.app.ui.fragment.TabFragmentMine;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.ui.view.TabView;
import com.syralio.app.update.CheckUpdate;
import com.syralio.app.update.UpdateManager;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.BroadcastUtils;
import com.syralio.app.utils.JsonTools;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.utils.Log;
import com.syralio.app.utils.StringUtil;
import com.garlevel.health.guahao.activity.YuYueXiangQingActivity;
import com.garlevel.health.guahao.bean.BigRedDot;
import com.garlevel.health.guahao.bean.RedDot;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 首页
 *
 */
public class MainActivity extends BaseActivity {

    public static boolean isForeground = false;
    public static final String TAB_INDEX_KEY = "tab_index_key";
    private TabView mTabView;
    private CommonTitle mTitleBar;
    private AlertDialog.Builder builder;
    public static final String MESSAGE_KICKED_OFF_RECEIVED_ACTION = "com.syralio.app.MESSAGE_KICKED_OFF_RECEIVED_ACTION";
    public static final String MESSAGE_YUYUE_RECEIVED_ACTION = "com.syralio.app.MESSAGE_YUYUE_RECEIVED_ACTION";
    public static final String MESSAGE_YUYUE_MAIN_DETAIL_RECEIVED_ACTION = "com.syralio.app.MESSAGE_YUYUE_MAIN_DETAIL_RECEIVED_ACTION";
    private MessageReceiver mMessageReceiver;
    private NetworkReceive networkReceive;
    private ImageView mGuideView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        networkReceive = new NetworkReceive();
        String action[] = {WifiManager.WIFI_STATE_CHANGED_ACTION, WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION,
                WifiManager.SUPPLICANT_STATE_CHANGED_ACTION, WifiManager.NETWORK_STATE_CHANGED_ACTION,
                ConnectivityManager.CONNECTIVITY_ACTION};
        BroadcastUtils.registerReceiver(networkReceive, action);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mTitleBar = (CommonTitle) findViewById(R.id.main_activity_titlebar);
        mTabView = (TabView) findViewById(R.id.tabs);
        mTabView.setFragmentManager(getSupportFragmentManager());
        mTabView.initItemViews(this);
        getRedDot();
        StatisticsManager.onUploadDeviceInfo(getContext(), null);
        EventBusManager.register(this);
        registerMessageReceiver();
        if (getIntent().hasExtra("action.hao_id")) {
            String hao_id = getIntent().getStringExtra("action.hao_id");
            YuYueXiangQingActivity.show(this, hao_id);
        }
        boolean firstLoad = SPManager.getInitialize(getContext()).getSharedPreferences().getBoolean(SPManager.FIRST_OPEN_APP, true);
        if (firstLoad) {
            SPManager.getInitialize(getContext()).getSharedPreferences().edit().putBoolean(SPManager.FIRST_OPEN_APP, false).commit();
            addGuide();
        } else {
            checkUpdate();
        }
    }

    /**
     * 添加第一次使用引导页
     */
    public void addGuide() {
        //获取屏幕像素尺寸参数
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric); //获取 当前窗口信息
        mGuideView = new ImageView(getContext());
        mGuideView.setBackgroundResource(R.drawable.home_guide);
        mGuideView.requestFocus();
        mGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeGuide();
            }
        });

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_PHONE;   //设置 类型
        params.format = -3;                                     //指定 图片格式, -3表示透明
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;  //不能获取 焦点
        params.width = metric.widthPixels;
        params.height = metric.heightPixels;
        params.x = 0;
        params.y = 0;
        windowManager.addView(mGuideView, params); // 添加 悬浮窗
    }

    /**
     * 移除第一次使用引导页
     */
    public void removeGuide() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.removeView(mGuideView);
        mGuideView = null;
        checkUpdate();
    }

    /**
     * 软件版本更新检测
     */
    public void checkUpdate() {
        CheckUpdate update = new CheckUpdate(this, true);
        update.onCheckUpdate(new UpdateManager.OnSkipUpdate() {
            @Override
            public void onExit() {
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int index = intent.getIntExtra(TAB_INDEX_KEY, -1);
        if (index == 0) {
            mTabView.reset();
        }
        if (intent.hasExtra("action.hao_id")) {
            String hao_id = intent.getStringExtra("action.hao_id");
            YuYueXiangQingActivity.show(this, hao_id);
        } else if (intent.hasExtra("from_push")) {
            UploadBadgeActivity.show(this, 0, "个人资料");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;

    }

    @Override
    protected void onStart() {
        super.onStart();
        StatisticsManager.onAddUserLog(getContext());
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsManager.onLeaveUserLog(getContext());
    }

    public CommonTitle getTitleBar() {
        return mTitleBar;
    }

    public void setTitleBar(CommonTitle titleBar) {
        mTitleBar = titleBar;
    }

    @Override
    public void updateTitlebar() {
        mTitleBar.setTitleText(getString(R.string.app_name));
        mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onRightClicked(View view, View v) {
            }

            @Override
            public void onRight2Clicked(View view, View v) {
            }

            @Override
            public void onLeftClicked(View view, View v) {
                finish();
            }
        });
    }

    public void showLeftButton() {
        mTitleBar.setLefttVisibility(View.VISIBLE);
    }

    public void hideLeftButton() {
        mTitleBar.setLefttVisibility(View.GONE);
    }

    public void setTitleBarListener(final CommonTitle.TitleClickListener listener) {
        mTitleBar.setOnTitleClickListener(listener);
    }

    /**
     * 捕捉返回事件按钮
     *
     * @param keyCode       按下键码
     * @param event         事件
     * @return 是否已处理该事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rst = false;
        Log.d("ActionBar", "OnKey事件");
        if (mTabView.getCurrentFragment() instanceof TabFragmentHealth && !TabFragmentHealth.onKeyDown(keyCode, event)) {
            return false;
        } else if (mGuideView != null) {
            removeGuide();
        } else {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)
                    && (count == 0)) {
                // 按下的如果是BACK，同时是重复按下的第一个事件并且Fragment 栈内没有Fragment
                new AlertDialog.Builder(this).setMessage("确定退出吗？").setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        CommonInfoSP.setString("health_title", "健康");
                        finish();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                rst = true;
            } else {
                rst = super.onKeyDown(keyCode, event);
            }
        }

        return rst;
    }

    private void getRedDot() {
        if (UserUtils.isLogin()) {
            String rd_url = HttpUrlManager.getInstance().getMyNewRead();
            String url = UrlUtils.getGetUrl(rd_url,
                    "user_id", UserUtils.getUserid(),
                    "token", UserUtils.getToken());
            RequestManager.instance().addRequest(getContext(), url, new JsonListener<JSONObject>() {

                @Override
                public void getResult(JSONObject result) {
                    BigRedDot bigRedDot = JsonTools.getObject(result.toString(), BigRedDot.class);
                    if (bigRedDot.isNew_read()) {
                        if (mTabView.getCurrentFragment() instanceof TabFragmentMine) {
                            cancelRedDot();
                            mTabView.getAdapter().setRedDotShow(false);
                        } else {
                            mTabView.getAdapter().setRedDotShow(true);
                        }
                    }
                    SPManager.getInitialize(getContext()).getSharedPreferences().edit().putBoolean(SPManager.MY_BOOKING_HAS_NEW, false).commit();
                    if (!ListUtil.isEmpty(bigRedDot.getList())) {
                        Iterator<RedDot> iterator = bigRedDot.getList().iterator();
                        while (iterator.hasNext()) {
                            RedDot redDot = iterator.next();
                            if ("1".equals(redDot.getType()) && redDot.isNew_read()) {
                                SPManager.getInitialize(getContext()).getSharedPreferences().edit().putBoolean(SPManager.MY_BOOKING_HAS_NEW, true).commit();
                                EventBusManager.postEvent(new MyNewReadNotifyEvent(true));
                                return;
                            }
                        }
                    }
                    EventBusManager.postEvent(new MyNewReadNotifyEvent(false));
                }

                @Override
                public void getError(String errorMsg) {
                }
            });
        }
    }

    private void cancelRedDot() {
        if (UserUtils.isLogin()) {
            String rd_url = HttpUrlManager.getInstance().getReadNew();
            String url = UrlUtils.getGetUrl(rd_url,
                    "user_id", UserUtils.getUserid(),
                    "token", UserUtils.getToken());
            RequestManager.instance().addRequest(getContext(), url, new JsonListener<String>() {

                @Override
                public void getResult(String result) {
                    if (StringUtil.isEmpty(result)) {

                    }
                }

                @Override
                public void getError(String errorMsg) {

                }
            });
        }
    }

    public void onEventMainThread(MyNewReadUpdateEvent event) {
        if (event.getAction() == MyNewReadUpdateEvent.Action.UPDATE) {
            getRedDot();
        } else if (event.getAction() == MyNewReadUpdateEvent.Action.CANCEL) {
            cancelRedDot();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        if (networkReceive != null) {
            BroadcastUtils.unregisterReceiver(networkReceive);
        }

        unRegisterMessageReceiver();
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_KICKED_OFF_RECEIVED_ACTION.equals(intent.getAction())) {
                if (builder == null) {
                    builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(getString(R.string.dialog_title));
                    builder.setMessage("您的账号已登录其它终端。如非本人操作，可致电客服冻结账号，是否重新登陆?");
                    builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                            builder = null;
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            builder = null;
                        }
                    });
                    builder.show();
                }
            } else if (MESSAGE_YUYUE_RECEIVED_ACTION.equals(intent.getAction())) {
                String hao_id = intent.getExtras().getString("action.hao_id");
                Intent intentHao = new Intent(context, YuYueXiangQingActivity.class);
                intentHao.putExtra("action.hao_id", hao_id); //是hao_id
                intentHao.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentHao);
            }
        }
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MESSAGE_KICKED_OFF_RECEIVED_ACTION);
        filter.addAction(MESSAGE_YUYUE_RECEIVED_ACTION);
        filter.addAction(MESSAGE_YUYUE_MAIN_DETAIL_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    public void unRegisterMessageReceiver() {
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
            mMessageReceiver = null;
        }
    }
}
