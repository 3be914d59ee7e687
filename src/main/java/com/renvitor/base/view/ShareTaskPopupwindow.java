/*
 * A bottom-anchored popup with two buttons that share a title, text, icon and link to WeChat or QQ
 * through ShareUtils and then close. The constructor builds the content view and its listeners
 * first, then stores the share data that onClick reads; show attaches the popup to the bottom of
 * the parent's window. When needEncode is set, the WeChat button shares an OAuth authorization
 * link whose redirect_uri is the URL-encoded original link. The QQ button always shares the
 * original link.
 */
package com.renvitor.base.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.renvitor.base.util.ShareUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.URLEncoder;

/**
 * 分享PopupWindow（微信、QQ 两个按钮）
 */
public class ShareTaskPopupwindow extends PopupWindow implements View.OnClickListener {
    private Activity mContext;
    private View mMenuView;

    private RelativeLayout mRlShareWeixin;
    private RelativeLayout mRlShareQQ;

    private ShareUtils mShareUtils;

    private String mTitle;
    private String mContent;
    private String mIconUrl;
    private String mUrl;
    private boolean mNeedEncode; //微信分享时是否包装成授权链接

    public ShareTaskPopupwindow(Activity context, String title, String content, String iconUrl, String url) {
        // The five-argument form never wraps the link.
        this(context, title, content, iconUrl, url, false);
    }

    public ShareTaskPopupwindow(Activity context, String title, String content, String iconUrl, String url, boolean needEncode) {
        super(context);

        // init reads only its parameter, not mContext, so it can run before the fields are
        // assigned.
        init(context);
        this.mContext = context;
        mShareUtils = new ShareUtils(mContext);
        this.mTitle = title;
        this.mContent = content;
        this.mIconUrl = iconUrl;
        this.mUrl = url;
        this.mNeedEncode = needEncode;

    }

    @SuppressLint("InflateParams")
    private void init(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pw_share_task, null);
        setContentView(mMenuView);
        //设置弹窗宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full width and content height, so the popup spans the bottom edge of the screen.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹窗可点击
        setFocusable(true);
        setOutsideTouchable(true);
        // 刷新状态
        update();
        // On older platform releases, a non-null background is what lets outside touches and the
        // back key dismiss a PopupWindow. Together with focusable and outsideTouchable, this makes
        // a tap outside close the popup.
        setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        mRlShareWeixin = (RelativeLayout) mMenuView.findViewById(R.id.rl_share_weixin);
        mRlShareWeixin.setOnClickListener(this);
        mRlShareQQ = (RelativeLayout) mMenuView.findViewById(R.id.rl_share_qq);
        mRlShareQQ.setOnClickListener(this);
    }

    public void show(View parent) {
        // A null parent shows nothing.
        if (parent != null) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            VdsAgent.showAtLocation(this, parent, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.rl_share_weixin) {
            String url = mUrl;
            if (mNeedEncode){
                //微信登录授权链接
                String redirect_uri = URLEncoder.encode(this.mUrl);
                url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri="
                        + redirect_uri + "&response_type=code&scope=snsapi_base&state=123#wechat_redirect";
            }
            mShareUtils.shareWX(mContext, mTitle, mContent, mIconUrl, url, shareListener);

        } else if (i == R.id.rl_share_qq) {
            mShareUtils.shareQQ(mContext, mTitle, mContent, mIconUrl, mUrl, shareListener);

        }
        // The popup closes after either button, right after the share has been started.
        dismiss();
    }

    /**
     * Every callback is empty, so share results are never reported to the user.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

    };
}
