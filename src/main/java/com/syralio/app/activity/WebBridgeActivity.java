/*
 * Hosts a web page in a WebView whose script can call native methods through HostJsScope, exposed
 * under the name HostApp. The static launchers pack url, title and feature extras into an Intent,
 * and onCreate reads them back to set up the title bar and load the page. The title bar's right
 * slot shows either a favourite toggle or a like counter. Share is an image button on the same
 * bar. Login results arrive through EventBus, and image uploads run as a pick, optional crop and
 * upload chain through onActivityResult. Each feature changes its local state only after a valid
 * server reply.
 */
package com.syralio.app.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.R;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.event.JsTitleShownEvent;
import com.syralio.app.net.webviewbridge.InjectedChromeClient;
import com.syralio.app.util.IntentManager;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.ShareUtils;
import com.syralio.app.util.UserUtils;
import com.syralio.app.webview.HostJsScope;
import com.syralio.app.webview.LoginListener;

import java.io.ByteArrayOutputStream;

/**
 * 网页容器：网页可经 HostApp 调用 {@link HostJsScope} 的本地方法(登录、上传图片、分享、改标题等)。
 * 药品等详情页可收藏，资讯页可分享、点赞。
 */
@Route(path = "/app/webBridge")
public class WebBridgeActivity extends BaseActivity {
    /**
     * Name under which InjectedChromeClient exposes HostJsScope to the page's script.
     */
    private static final String JS_NAME = "HostApp";
    private static final String EXTRA_TITLE = "TITLE";
    private static final String EXTRA_FAV_TYPE = "fav_type";
    private static final String EXTRA_FAV_CODE = "fav_code";
    private static final String EXTRA_IS_FAV = "is_fav";
    private static final String EXTRA_DESC = "share_desc";
    private static final String EXTRA_IMG = "share_img";
    private static final String EXTRA_ZAN_ID = "zan_id";
    private static final String EXTRA_HAD_ZAN = "had_zan";
    private static final String EXTRA_ZAN_NUM = "zan_num";
    private static final String EXTRA_SHARE = "show_share";
    private static final String EXTRA_ZAN = "show_zan";
    /**
     * Request codes that onActivityResult uses to tell a finished pick from a finished crop.
     */
    private static final int REQUEST_PICK = 0x201;
    private static final int REQUEST_CROP = 0x202;

    /** 网页地址，intent 中的 url_key */
    public String url;
    protected CommonTitle mCommonTitle;
    protected ImageView mImageBack;
    protected WebView mWebView;
    /** 蓝色标题栏 */
    protected boolean mBoolTopbarBule;

    /**
     * Title passed in by the caller. When it is non-empty it wins over the page's own title, and
     * it is also sent as the favourite and share title.
     */
    private String mTitle;
    /**
     * Set on a page's request and answered at most once: the next LoginSuccessEvent calls it and
     * then clears it.
     */
    private LoginListener mLoginListener;
    /**
     * Favourite and like state, seeded from the extras in initTitleButtons and changed only after
     * a valid server reply.
     */
    private boolean mIsFav;
    private boolean mHadZan;
    private int mZanNum;
    /**
     * Records which upload flow started the picker, so onActivityResult knows whether to crop
     * before uploading.
     */
    private boolean mCropPicture;

    public static void show(Context context, String url) {
        showWithTitle(context, url, null);
    }

    public static void showWithTitle(Context context, String url, String title) {
        showWithTitle(context, url, title, false);
    }

    /** topbarBlue 为 true 时标题栏为蓝色 */
    public static void showWithTitle(Context context, String url, String title, boolean topbarBlue) {
        // The blue flag rides on BOOL_KEY, which onCreate reads back into mBoolTopbarBule.
        context.startActivity(intent(context, url, title).putExtra(BOOL_KEY, topbarBlue));
    }

    /** 资讯详情：可分享，分享内容为标题、摘要、图片与地址 */
    public static void showWithTitle(Context context, String url, String title, String description, String imgUrl,
                                     String id, boolean hadSayGood, String goodNum, boolean showShare) {
        showWithTitle(context, url, title, description, imgUrl, id, hadSayGood, goodNum, showShare, false);
    }

    /** 资讯详情：showShare 显示分享，showZan 显示点赞 */
    public static void showWithTitle(Context context, String url, String title, String description, String imgUrl,
                                     String id, boolean hadSayGood, String goodNum, boolean showShare, boolean showZan) {
        // These extras are read back by initTitleButtons and share. goodNum stays a String until
        // then, where it is parsed, and a non-number becomes 0.
        Intent intent = intent(context, url, title)
                .putExtra(EXTRA_DESC, description)
                .putExtra(EXTRA_IMG, imgUrl)
                .putExtra(EXTRA_ZAN_ID, id)
                .putExtra(EXTRA_HAD_ZAN, hadSayGood)
                .putExtra(EXTRA_ZAN_NUM, goodNum)
                .putExtra(EXTRA_SHARE, showShare)
                .putExtra(EXTRA_ZAN, showZan);
        context.startActivity(intent);
    }

    /** 药品、检查等详情：可收藏，type 为收藏类型，code 为条目编号 */
    public static void medicineShow(Context context, String url, String title, String type, String code) {
        medicineShow(context, url, title, type, code, 0);
    }

    /** isFav 为 1 表示已收藏 */
    public static void medicineShow(Context context, String url, String title, String type, String code, int isFav) {
        // Only isFav == 1 counts as already favourite; any other value starts in the not-favourite
        // state.
        context.startActivity(intent(context, url, title)
                .putExtra(EXTRA_FAV_TYPE, type)
                .putExtra(EXTRA_FAV_CODE, code)
                .putExtra(EXTRA_IS_FAV, isFav == 1));
    }

    /**
     * Builds the Intent shared by all launchers. A non-Activity context such as the application
     * context can start an activity only with FLAG_ACTIVITY_NEW_TASK, so the flag is added just in
     * that case.
     */
    private static Intent intent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebBridgeActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(EXTRA_TITLE, title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_show_h5_web);
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra(URL_KEY);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mBoolTopbarBule = getIntent().getBooleanExtra(BOOL_KEY, false);
        mCommonTitle = (CommonTitle) findViewById(R.id.commenttitle);
        mImageBack = mCommonTitle.backImageView;
        mWebView = (WebView) findViewById(R.id.web_bridge_webview);
        if (!TextUtils.isEmpty(mTitle)) {
            mCommonTitle.setTitleText(mTitle);
        }
        if (mBoolTopbarBule) {
            mCommonTitle.setBackgroundColor(getResources().getColor(R.color.primary_blue));
        }
        // The title buttons and WebView are set up before the empty-url check, so every view is
        // ready even when the activity closes at once.
        initTitleButtons();
        initWebView();
        // Registration comes before the possible finish. finish still leads to onDestroy, which
        // unregisters, so the pair stays balanced.
        EventBusManager.register(this);
        // Closes without loading when no url was given. shouldOverrideUrlLoading also parses this
        // url to compare hosts.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mWebView.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the same host as the starting url stay in this WebView. Anything else
                // leaves it: a tel: link has no host, so it differs from a page with a host and is
                // handed to ACTION_VIEW.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebBridgeActivity.this.url).getHost())) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); // 其他站点交给系统浏览器，不带 HostApp 接口
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onWebPageFinished();
            }
        });
        mWebView.setWebChromeClient(new InjectedChromeClient(JS_NAME, HostJsScope.class) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title fills the bar only when the caller passed none.
                if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title)) {
                    mCommonTitle.setTitleText(title);
                }
            }
        });
    }

    /** 收藏、分享、点赞按钮 */
    private void initTitleButtons() {
        // A favourite type selects favourite mode, and it takes priority over likes because both
        // use the right text slot.
        final String favType = getIntent().getStringExtra(EXTRA_FAV_TYPE);
        final boolean showShare = getIntent().getBooleanExtra(EXTRA_SHARE, false);
        final boolean showZan = getIntent().getBooleanExtra(EXTRA_ZAN, false);
        mIsFav = getIntent().getBooleanExtra(EXTRA_IS_FAV, false);
        mHadZan = getIntent().getBooleanExtra(EXTRA_HAD_ZAN, false);
        // parseInt throws on null or non-numeric text, so a missing count becomes 0. For example,
        // "12" becomes 12 and null becomes 0.
        try {
            mZanNum = Integer.parseInt(getIntent().getStringExtra(EXTRA_ZAN_NUM));
        } catch (Exception e) {
            mZanNum = 0;
        }
        // The right text is set for at most one mode. With neither extra, the right slot stays
        // empty.
        if (favType != null) {
            updateFavText();
        } else if (showZan) {
            updateZanText();
        }
        mCommonTitle.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void leftOnClick() {
                back();
            }

            @Override
            public void titleOnClick() {
            }

            @Override
            public void rightOnClick() {
                // Same priority as the label set above, so a click always matches what the button
                // shows.
                if (favType != null) {
                    toggleFav(favType);
                } else if (showZan) {
                    zan();
                }
            }
        });
        if (showShare) {
            showShare(true);
        }
    }

    private void updateFavText() {
        mCommonTitle.setRightText(mIsFav ? "已收藏" : "收藏");
    }

    private void updateZanText() {
        mCommonTitle.setRightText((mHadZan ? "已赞 " : "赞 ") + mZanNum);
    }

    /**
     * Returns early when the user is not logged in. The new state is the opposite of the current
     * one: with mIsFav false the favourite request is sent, and a valid reply turns the label to
     * "已收藏". A failed reply leaves the state and label unchanged.
     */
    private void toggleFav(String favType) {
        if (!UserUtils.getInstance().isLogin(this, true)) {
            return;
        }
        String code = getIntent().getStringExtra(EXTRA_FAV_CODE);
        final boolean fav = !mIsFav;
        HttpHelper.httpPost(fav ? HttpHelper.postRequestParams_FavMedicine(favType, code, mTitle, url)
                : HttpHelper.postRequestParams_DelMedicine(favType, code, mTitle, url), new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO result) {
                if (ResultHelper.isValid(result)) {
                    mIsFav = fav;
                    updateFavText();
                    ToastUtil.shortToast(fav ? "收藏成功" : "已取消收藏");
                }
            }
        });
    }

    /**
     * A like is one-way: once mHadZan is true, further taps do nothing. On success the count is
     * raised locally rather than fetched again, so "赞 5" becomes "已赞 6".
     */
    private void zan() {
        if (mHadZan || !UserUtils.getInstance().isLogin(this, true)) {
            return;
        }
        HttpHelper.httpGet(HttpHelper.getZan(getIntent().getStringExtra(EXTRA_ZAN_ID), "1"), new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO result) {
                if (ResultHelper.isValid(result)) {
                    mHadZan = true;
                    mZanNum++;
                    updateZanText();
                }
            }
        });
    }

    /**
     * Shares the caller's title, the description and image extras, and the starting url, not the
     * url currently shown in the WebView.
     */
    private void share() {
        new ShareUtils(this).shareWX(this, mTitle, getIntent().getStringExtra(EXTRA_DESC),
                getIntent().getStringExtra(EXTRA_IMG), url);
    }

    /** 网页加载完成，子类可覆盖 */
    protected void onWebPageFinished() {
    }

    public void setLoginListener(LoginListener loginListener) {
        mLoginListener = loginListener;
    }

    /** 登录成功后把用户交给网页的回调，并刷新网页 */
    public void onEventMainThread(LoginSuccessEvent event) {
        // The user is handed over only when one exists, and the listener is then cleared so one
        // login answers one request. The reload happens even when no listener was set.
        if (mLoginListener != null && UserUtils.getInstance().getUser() != null) {
            mLoginListener.call(UserUtils.getInstance().getUser());
            mLoginListener = null;
        }
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * Lets the page show or hide the native title bar through an event.
     */
    public void onEventMainThread(JsTitleShownEvent event) {
        mCommonTitle.setVisibility(event.isShown() ? View.VISIBLE : View.GONE);
    }

    /** 网页要求上传图片：选择后裁剪再上传 */
    public void cutPicture(Context context) {
        // The flag is set before the picker starts, so the result handler sends the chosen image
        // to the cropper first.
        mCropPicture = true;
        IntentManager.startImageActivity(this, REQUEST_PICK);
    }

    /** 网页要求选择文件上传(图片) */
    public void startChooseImg(Context context, String fileType, String value) {
        // Cleared so the picked image is uploaded as is, without cropping.
        mCropPicture = false;
        IntentManager.startImageActivity(this, REQUEST_PICK);
    }

    /** 用药记录：选择照片或拍照上传 */
    public void selectPhotoAndCameraCallback() {
        startChooseImg(this, "image", null);
    }

    /** 用药记录提交完成 */
    public void takeMedicineSuccess() {
        // Reports success to the activity that started this page, then closes it.
        setResult(RESULT_OK);
        finish();
    }

    /** 去做身份认证 */
    public void certification() {
        ActivityShowManager.startCheckActivity();
    }

    /** 重新登录 */
    public void login() {
        IntentUtil.gotoLoginActivity(this);
    }

    /** 显示或隐藏分享按钮 */
    public void showShare(boolean show) {
        // The image and click handler are set on every call. Hiding only changes visibility.
        mCommonTitle.setRightImage(android.R.drawable.ic_menu_share);
        mCommonTitle.getRightImageView().setVisibility(show ? View.VISIBLE : View.GONE);
        mCommonTitle.getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Keeps CommonTitle in step with the Activity title. A null title shows as empty text.
        mCommonTitle.setTitleText(title == null ? "" : title.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, and mCropPicture keeps its value until the next
        // flow sets it.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // In the crop flow, a pick that returns a uri goes to the cropper, and the crop result
        // then reaches uploadPicture through REQUEST_CROP. Without crop, or when the pick returns
        // no uri, the pick result is uploaded directly.
        if (requestCode == REQUEST_PICK && mCropPicture && data.getData() != null) {
            IntentManager.startImageCropActivity(this, data.getData(), REQUEST_CROP);
        } else if (requestCode == REQUEST_PICK || requestCode == REQUEST_CROP) {
            uploadPicture(data);
        }
    }

    /** 上传选好的图片，成功后刷新网页 */
    private void uploadPicture(Intent data) {
        // The image is read from the result's uri through MediaStore, or else from the "data"
        // bitmap extra. A read error is logged and leaves bitmap null, which ends in the toast
        // below.
        Bitmap bitmap = null;
        try {
            if (data.getData() != null) {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            } else if (data.getExtras() != null) {
                bitmap = data.getExtras().getParcelable("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            ToastUtil.shortToast("图片读取失败");
            return;
        }
        // Without a user id, nothing is uploaded and no message is shown.
        if (!UserUtils.getInstance().hasUserID()) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encoded as JPEG at quality 90 in memory. The whole byte array is sent as "picture.jpg"
        // with the user's id and token.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // The dialog is dismissed in onFinished below, not in onSuccess.
        showLoadingDialog();
        HttpHelper.httpPost(HttpHelper.getRequestParams_UploadImg(UserUtils.getInstance().getUser().getRegUserId(),
                UserUtils.getInstance().getUser().token, out.toByteArray(), "picture.jpg"), new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO result) {
                if (ResultHelper.isValid(result)) {
                    // The page reloads only after a valid reply, so it can show the uploaded
                    // image.
                    mWebView.reload();
                }
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Walks back through the WebView's history first, and closes the activity only when there is
     * no page to go back to.
     */
    private void back() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the title bar's back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no event reaches a destroyed WebView, then releases the WebView.
        EventBusManager.unregister(this);
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
