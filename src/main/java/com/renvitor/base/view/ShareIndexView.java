/*
 * A share panel of text buttons that sends one page's title, description, image and link to a
 * chosen platform, copies the link, or forwards everything to a group list. setShareParams must be
 * called first: it stores the parameters and the Activity, tags the link and creates the
 * ShareUtils, and until then every click returns early. Each platform button records an analytics
 * event, starts the share through ShareUtils with the shared listener, then posts a matching event
 * on the event bus.
 */
package com.renvitor.base.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.renvitor.base.api.bean.ShareInfoBean;
import com.renvitor.base.event.UmengDoctorImageShareLinkEvent;
import com.renvitor.base.event.UmengDoctorImageShareQQEvent;
import com.renvitor.base.event.UmengDoctorImageShareSineEvent;
import com.renvitor.base.event.UmengDoctorImageShareWeChatEvent;
import com.renvitor.base.event.UmengDoctorImageShareWeChatmomentEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ShareUtils;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareIndexView extends LinearLayout implements View.OnClickListener {

    private TextView mActivityImageSaveGroup;
    private TextView mActivityImageSaveWxLink;
    private TextView mActivityImageSaveWxCycleLink;
    private TextView mActivityImageSaveQq;
    private TextView mActivityImageSaveCopyLinkLl;
    private TextView mActivityImageSaveWb;
    private LinearLayout mShareLayout;
    private ShareUtils mShareUtil;
    private Context mContext;
    private ShareIndexView.ShareParams mShareParams;
    private Activity mActivity;

    public ShareIndexView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        // Inflates the panel into this layout itself, so the lookups in initView that follow can
        // find their views.
        inflate(context, R.layout.base_layout_share, this);
        initView();
        initClickListener();
    }

    private void initView() {
        mActivityImageSaveGroup = (TextView) findViewById(R.id.activity_image_save_group);
        mActivityImageSaveWxLink = (TextView) findViewById(R.id.activity_image_save_wx_link);
        mActivityImageSaveWxCycleLink = (TextView) findViewById(R.id.activity_image_save_wx_cycle_link);
        mActivityImageSaveWb = (TextView) findViewById(R.id.activity_image_save_wb);
        mActivityImageSaveQq = (TextView) findViewById(R.id.activity_image_save_qq);
        mActivityImageSaveCopyLinkLl = (TextView) findViewById(R.id.activity_image_save_copy_link_ll);
        // The group button starts hidden, so its click branch runs only if something else makes it
        // visible.
        mActivityImageSaveGroup.setVisibility(View.GONE);
    }

    private void initClickListener() {
        mActivityImageSaveGroup.setOnClickListener(this);
        mActivityImageSaveWxLink.setOnClickListener(this);
        mActivityImageSaveWxCycleLink.setOnClickListener(this);
        mActivityImageSaveWb.setOnClickListener(this);
        mActivityImageSaveQq.setOnClickListener(this);
        mActivityImageSaveCopyLinkLl.setOnClickListener(this);
    }

    public void setShareParams(Activity activity, ShareIndexView.ShareParams shareParams) {
        this.mShareParams = shareParams;
        this.mActivity = activity;
        // The caller's ShareParams object is changed in place, so passing the same object again
        // appends the marker a second time.
        resetShareUrl(mShareParams.shareUrl);
        mShareUtil = new ShareUtils(mContext);
    }

    private void resetShareUrl(String url) {
        if (url.contains("?")) {
            url = url + "&melritix_share=1";
        } else {
            url = url + "?melritix_share=1";
        }
        mShareParams.shareUrl = url;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is reported to the GrowingIO agent before any other handling, even when no
        // parameters are set yet.
        VdsAgent.onClick(this, view);
        int i = view.getId();
        // Without parameters there is nothing to share, and mShareUtil is also still null at this
        // point.
        if (null == mShareParams) {
            return;
        }
        String sharetitle = mShareParams.sharetitle;
        String shareDiscription = mShareParams.shareDiscription;
        String shareImageUrl = mShareParams.shareImageUrl;
        String shareUrl = mShareParams.shareUrl;
        String shareId = mShareParams.id;
        String type = mShareParams.type;

        if (i == R.id.activity_image_save_wx_cycle_link) {
            // 分享到微信朋友圈
            UmengBaseHelpr.onEvent(mContext, "news_share_Wechatmoments");
            mShareUtil.shareWXCircle(mActivity, sharetitle, shareDiscription, shareImageUrl, shareUrl, shareListener);
            EventBusManager.postEvent(new UmengDoctorImageShareWeChatmomentEvent(mContext));

        } else if (i == R.id.activity_image_save_wx_link) {
            // 分享到微信好友
            UmengBaseHelpr.onEvent(mContext, "news_share_Wechat");
            mShareUtil.shareWX(mActivity, sharetitle, shareDiscription, shareImageUrl, shareUrl, shareListener);
            EventBusManager.postEvent(new UmengDoctorImageShareWeChatEvent(mContext));

        } else if (i == R.id.activity_image_save_wb) {
            // 分享到新浪微博
            UmengBaseHelpr.onEvent(mContext, "news_share_sina");
            mShareUtil.shareSina(mActivity, sharetitle, shareDiscription, shareImageUrl, shareUrl, shareListener);
            EventBusManager.postEvent(new UmengDoctorImageShareSineEvent(mContext));

        } else if (i == R.id.activity_image_save_qq) {
            // 分享到QQ
            UmengBaseHelpr.onEvent(mContext, "news_share_QQ");
            mShareUtil.shareQQ(mActivity, sharetitle, shareDiscription, shareImageUrl, shareUrl, shareListener);
            EventBusManager.postEvent(new UmengDoctorImageShareQQEvent(mContext));

        } else if (i == R.id.activity_image_save_copy_link_ll) {
            // 复制链接
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copying needs no ShareUtils; the long toast is mirrored to the analytics agent, and
            // then a link event is posted.
            cm.setText(shareUrl);
            Toast toast = Toast.makeText(mContext, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
            EventBusManager.postEvent(new UmengDoctorImageShareLinkEvent(mContext));
        } else if (i == R.id.activity_image_save_group) {
            // The group share copies all six parameters into a ShareInfoBean and opens the group
            // list through ARouterIntentUtils, passing true as the first argument.
            ShareInfoBean bean = new ShareInfoBean();
            bean.setId(shareId);
            bean.setShareDiscription(shareDiscription);
            bean.setShareImageUrl(shareImageUrl);
            bean.setSharetitle(sharetitle);
            bean.setShareUrl(shareUrl);
            bean.setType(type);
            //医学圈分享
            ARouterIntentUtils.showGroupList(true, bean);
        } else if (i == R.id.share_pop_mask_view) {
        }
    }

    /**
     * Plain holder of the share content; shareUrl must be non-null when passed to setShareParams,
     * because resetShareUrl calls contains on it.
     */
    public static class ShareParams {
        public String sharetitle;
        public String shareDiscription;
        public String shareImageUrl;
        public String shareUrl;
        public String id;
        public String type;
    }

    /**
     * Shared by every platform share. Success and cancel are ignored. An error shows a short
     * toast: the failure text followed by the throwable's message, or the failure text alone when
     * the throwable is null or its message is empty.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.shortToast((t != null && !TextUtils.isEmpty(t.getMessage())) ? "失败" + t.getMessage() : "失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

}
