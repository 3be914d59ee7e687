/*
 * Opens the DuiBa web page in CustomDuibaActivity, routed at /common/duiba. The static show
 * overloads end in showActivity, which puts fixed navigation and title colors and an optional url
 * into the intent; show(Context) instead routes by path with no extras. onCreate registers on the
 * event bus and installs a MyCreditsListener, which holds the activity only weakly; onDestroy
 * clears the listener and unregisters. When the page asks for login, the listener offers to open
 * login; a later LoginSuccessEvent requests a fresh auto-login URL through DuiBaService and loads
 * it. The back key walks web history before leaving.
 */
package com.syralio.app.common.module.duiba;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.UtilImplSet;
import com.melritix.app.toolkit.utils.SystemUtil;

import java.lang.ref.WeakReference;

import retrofit2.Response;

@Route(path = "/common/duiba")
public class DuiBaActivity extends CustomDuibaActivity {
    /**
     * Holds the url passed to onLoginClick, the page on which login was requested.
     */
    private String mCurrentUrl;

    public static void startFromPush(Context context){
        // Passes a null url and the new-task flag so the activity can be started from a context
        // that is not an activity.
        show(context,null,true);
    }

    public static void show(Context context){
        // The context is not used; routing by path adds no url extra.
        ARouterIntentUtils.showNoParameter("/common/duiba");
    }

    /**
     * 展示兑吧页面
     */
    public static void show(Context context, String url) {
        show(context, url,false);
    }

    public static void show(Context context,String url,boolean iNewTask) {
        showActivity(context, iNewTask, url);
    }

    public static void showActivity(Context context, boolean isNewTask, String url) {
        Intent intent = new Intent();
        intent.setClass(context, DuiBaActivity.class);
        intent.putExtra("navColor", "#ffffff");
        intent.putExtra("titleColor", "#333333");
        // url may be null, as from startFromPush.
        intent.putExtra("url", url);
        if (isNewTask){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.register(this);
        // creditsListener is a base-class field; the static nested listener keeps only a weak
        // reference, so it does not keep this activity alive.
        creditsListener = new MyCreditsListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through web history while there is any, and only falls through to default
        // handling, normally closing the page, once history is empty.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&mWebView.canGoBack()){
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * 免密登录失败后，兑吧需求web端做登录跳转，登录成功返回时
     * app端需重新获取免密登录链接进行兑吧自动登录。
     */
    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent){

        // Set before requesting a new auto-login URL. The request uses this activity as its context
        // and an empty redirect, and its result replaces the current page.
        IS_WAKEUP_LOGIN = true;
        getDuiBaUrl(this,"", new IDuiBaUrlListener() {
            @Override
            public void onSuccess(String url) {
                // The fresh auto-login URL replaces the current page.
                mWebView.loadUrl(url);
                VdsAgent.loadUrl((View) mWebView, url);
            }

            @Override
            public void onError() {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field drops the base class's reference to the listener.
        if (creditsListener != null){
            creditsListener = null;
        }
        // Pairs with the register call in onCreate so events are no longer delivered to this
        // destroyed activity.
        EventBusManager.unregister(this);
    }



    /**
     * 静态内部类，防止内存泄漏
     */
    private static class MyCreditsListener implements CreditsListener {

        /**
         * A weak reference, so the listener does not hold the activity in memory.
         */
        private WeakReference<DuiBaActivity> mWeakReferenceActivity;

        public MyCreditsListener(DuiBaActivity duiBaActivity) {
            this.mWeakReferenceActivity = new WeakReference<DuiBaActivity>(duiBaActivity);
        }

        /**
         * 客户页面，点击了兑换按钮。弹出"去登录"对话框后，做相应处理，跳转登录页面
         */
        @Override
        public void onLoginClick(final WebView view, String url){
            mWeakReferenceActivity.get().mCurrentUrl = url;
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
                    .setTitle("跳转登录")
                    .setMessage("跳转到登录页面？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // Login starts from the dialog's context; a LoginSuccessEvent then
                            // reloads the page through onEventMainThread.
                            UtilImplSet.getUserUtils().startLoginActivity(view.getContext());

                        }
                    })
                    .setNegativeButton("否", null);
            AlertDialog dialog = builder.show();
            VdsAgent.showAlertDialogBuilder(builder, dialog);

        }

        /**
         * 弹出券码对话框，供用户选择是否复制券码到剪贴板。
         */
        @Override
        public void onCopyCode(final WebView view, final String code) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
                    .setTitle("复制券码")
                    .setMessage("已复制，券码为："+code)
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // The code is copied to the clipboard only when the positive button is
                            // pressed.
                            SystemUtil.clipboard(view.getContext(), code);

                        }
                    })
                    .setNegativeButton("否", null);
            AlertDialog dialog = builder.show();
            VdsAgent.showAlertDialogBuilder(builder, dialog);
        }

        /**
         * 刷新按钮被点击，不做处理
         */
        @Override
        public void onLocalRefresh(WebView view, String url) {

        }

        /**
         * 分享按钮被点击，不做处理
         */
        @Override
        public void onShareClick(WebView view, String title, String desc, String link, String imgUrl) {

        }
    }

    /**
     * Sends the redirect target and the current time in milliseconds, as a decimal string, to the
     * auto-login endpoint, and passes the result string from the BaseDTO body to the listener on
     * success; failures are not reported to it.
     */
    private static void getDuiBaUrl(Context context,String yiDaoUrl,IDuiBaUrlListener urlListener){
        ApiManager.getInitialize(DuiBaService.class).getDuiBaUrl(yiDaoUrl,System.currentTimeMillis()+"")
                .enqueue(new CustomCallback<BaseDTO<String>>(context,true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<String>> response) {
                        urlListener.onSuccess(response.body().getResult());
                    }

                    @Override
                    public void onFail(String code) {

                    }
                });
    }

    /**
     * Receives the auto-login URL fetched by getDuiBaUrl.
     */
    interface IDuiBaUrlListener{
        void onSuccess(String url);
        void onError();
    }
}
