/*
 * Builds a full-screen share sheet as a PopupWindow. Each constructor inflates the layout, wires
 * the rows and ends with init calling show, which only displays the sheet when a root view was
 * given. With the content constructor, a row tap runs onClick. onClick logs an analytics event,
 * hands title, description, image and URL to ShareUtils with shareListener as callback, posts a
 * bus event, uploads a share_click record and dismisses. With the listener constructors, the
 * caller's listener replaces onClick on the six platform rows, and only Cancel and the mask keep
 * the built-in handlers.
 */
package com.renvitor.base.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.renvitor.base.util.SignUtils;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.HashMap;
import java.util.Map;

public class SharePopupwindowActivity extends PopupWindow implements View.OnClickListener {
	
	/**
	 * Used as the context for sharing, toasts, the clipboard and analytics, and its class name is
	 * sent in the share_click upload.
	 */
	private Activity mActivity;
    private ProgressDialog dialog;// 加载框
    
    /** 显示的View */
	private View mMenuView;

	View mMaskView;
	View mViewRoot;
	
	// 显示遮罩
	private boolean isShowShadow = false;
	
	
	/**
	 * Bound to the activity, and onClick calls its per-platform methods.
	 */
	ShareUtils share;
	/** 微信朋友圈 */
	LinearLayout sharePyq;
	/** 微信 */
	LinearLayout shareWx;
	/** 新浪微博 */
	LinearLayout shareWb;
	/** QQ */
	LinearLayout shareQq;
	/**复制链接*/
	LinearLayout shareCopyLink;
	private LinearLayout shareGroupChat;
	/** 取消 */
	Button sharCancle;
	
	/**
	 * The content fields stay empty strings unless the content constructor fills them, so the
	 * listener constructors leave them empty.
	 */
	String mShareTitle = "";
	String mShareDiscription = "";
	String mShareImageUrl = "";
	String mShareUrl = "";
	private String mId;
	private String mType;
	/**
	 * Maps the content type to the code sent in the share_click upload, so type "12" reports 4.
	 * "10" only gets a value once setIsInfomationVideo runs, and a type missing from the map
	 * reports the text "null" because String.valueOf receives a null Integer.
	 */
	private Map<String, Integer> mShareTypeMap = new HashMap<String, Integer>() {
		{
			put("11", 3);
			put("12", 4);
			put("13", 5);
			put("14", 6);
		}
	};

	/**
	 * Sets the code for type "10": 2 for an information video and 1 otherwise. It returns this so
	 * the call can be chained after the constructor.
	 */
	public SharePopupwindowActivity setIsInfomationVideo(boolean isInfomationVideo) {
		if(isInfomationVideo){
			mShareTypeMap.put("10", 2);
		}else{
			mShareTypeMap.put("10", 1);
		}
		return this;
	}

	/**
	 * A sheet whose platform buttons go to itemsOnClick, which does the sharing; the caller shows
	 * it with showAtLocation.
	 */
	public SharePopupwindowActivity(Activity context, View.OnClickListener itemsOnClick) {
		this(context, itemsOnClick, false);
	}

	/**
	 * init sets this class as the listener on the rows, so the six calls after it must run after
	 * init to replace that with itemsOnClick. No root view is set on this path, so the show call
	 * inside init displays nothing.
	 */
	public SharePopupwindowActivity(Activity context, View.OnClickListener itemsOnClick, boolean isShowShadow) {
		super(context);
		this.mActivity = context;
		this.isShowShadow = isShowShadow;
		share = new ShareUtils(mActivity);
		init(context);
		sharePyq.setOnClickListener(itemsOnClick);
		shareWx.setOnClickListener(itemsOnClick);
		shareWb.setOnClickListener(itemsOnClick);
		shareQq.setOnClickListener(itemsOnClick);
		shareCopyLink.setOnClickListener(itemsOnClick);
		shareGroupChat.setOnClickListener(itemsOnClick);
	}

	/**
	 * mViewRoot is assigned before init so that init's closing show call displays the sheet at
	 * once, at bottom centre with zero offsets.
	 */
	public SharePopupwindowActivity(Activity context, View root, String shareTitle,
									String shareDiscription, String shareImageUrl,
									String shareUrl, String id, String type, boolean isShowShadow) {
		super(context);
		this.mActivity = context;
		this.mViewRoot = root;
		this.mShareTitle = shareTitle;
		this.mShareDiscription = shareDiscription;
		this.mShareImageUrl = shareImageUrl;
		// Picks the separator from the URL: "a.html" becomes "a.html?melritix_share=1" and
		// "a.html?x=1" becomes "a.html?x=1&melritix_share=1". shareUrl must not be null. The copied
		// link carries the marker too.
		if(shareUrl.contains("?")){
			this.mShareUrl = shareUrl + "&melritix_share=1";
		}else{
			this.mShareUrl = shareUrl + "?melritix_share=1";
		}
		this.mId = id;
		this.mType = type;
		this.isShowShadow = isShowShadow;
		share = new ShareUtils(mActivity);
		init(context);
	}
    /**
     * 分享的平台监听
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
        	// Reports the completed share to SignUtils with the id and type kept from the
        	// constructor.
        	SocializeUtils.safeCloseDialog(dialog);
			SignUtils.shareTask(mActivity, mId, mType);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            // The toast text is the fixed prefix, followed by the throwable's message only when
            // that message is non-null and non-empty.
            String info = "失败";
            if(t != null && !TextUtils.isEmpty(t.getMessage())){
            	info = info + t.getMessage();
            }
            Toast toast = Toast.makeText(mActivity, info, Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        	SocializeUtils.safeCloseDialog(dialog);
        }
    };
    
	private void init(Activity context) {
		// 获取layout
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, because the view becomes the popup's content below.
		mMenuView = inflater.inflate(R.layout.share_popupwindow, null);
		// 初始化
		shareInit();
		// 控件监听
		shareListener();

		// 导入layout
		setContentView(mMenuView);

		// 设置弹出窗口显示属性
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Both dimensions match the parent so the window covers the screen, and the touch listener
		// below uses the area above the panel to close it.
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		
		// 半透明背景
		ColorDrawable dw = new ColorDrawable(0x88888888);
		setBackgroundDrawable(dw);

		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Compares the touch y with the top of the root_pop panel. With the panel top at
				// 900 px, lifting a finger at y 400 dismisses and at y 1000 does not. Returning
				// true consumes every touch on the content view.
				int height = mMenuView.findViewById(R.id.root_pop).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		
		if(isShowShadow){
			mMaskView.setVisibility(View.VISIBLE);
		}
		// Runs on every construction, but only displays the window when mViewRoot is already set.
		show();
	}

	public SharePopupwindowActivity show() {
		return show(Gravity.NO_GRAVITY, 0, 0);
	}
	
	int mLocX = 0;
	int mLocY = 0;
	
	/**
	 * 显示
	 * 
	 * @param gravity
	 *            Gravity.CENTER, Gravity.BOTTOM等
	 * @param x
	 *            相对于gravity坐标的偏移X
	 * @param y
	 *            相对于gravity坐标的偏移Y
	 */
	public SharePopupwindowActivity show(int gravity, int x, int y) {
		// NO_GRAVITY, which the no-argument show passes, becomes bottom and horizontally centred.
		if (gravity == Gravity.NO_GRAVITY) {
			gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		}
		// A non-zero offset is stored and reused by later calls, while zero keeps the stored
		// value. For example, show(Gravity.BOTTOM, 0, 120) followed by show() still uses y 120.
		if (x != 0) {
			mLocX = x;
		}
		if (y != 0) {
			mLocY = y;
		}
		if (mViewRoot != null) {
			this.showAtLocation(mViewRoot, gravity, mLocX, mLocY);
			// Passes the same placement on to VdsAgent.
			VdsAgent.showAtLocation(SharePopupwindowActivity.this, mViewRoot, gravity, mLocX, mLocY);
		}
		// The mask is made visible even when there is no root view and nothing was displayed.
		mMaskView.setVisibility(View.VISIBLE);
		return this;
	}
	
	private void shareInit() {
		//防止点击事件穿透
		mMaskView = mMenuView.findViewById(R.id.share_pop_mask_view);
		// 微信朋友圈
		sharePyq = (LinearLayout) mMenuView.findViewById(R.id.share_popupwindows_pyq);
		// 微信
		shareWx = (LinearLayout) mMenuView.findViewById(R.id.share_popupwindows_wx);
		// 新浪微博
		shareWb = (LinearLayout) mMenuView.findViewById(R.id.share_popupwindows_wb);
		// qq
		shareQq = (LinearLayout) mMenuView.findViewById(R.id.share_popupwindows_qq);
		//复制网页链接
		shareCopyLink = (LinearLayout) mMenuView.findViewById(R.id.share_popupwindows_copy_link);
		shareGroupChat = (LinearLayout) mMenuView.findViewById(R.id.share_popupwindows_group_chat);
		// Group chat stays hidden until isShowGroupChat(true) is called.
		shareGroupChat.setVisibility(View.GONE);
		// 取消
		sharCancle = (Button) mMenuView.findViewById(R.id.share_popupwindows_cancle);
	}
	private void shareListener() {
		// 取消按钮
		sharCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// 销毁share
				SharePopupwindowActivity.this.dismiss();
			}
		});

		sharePyq.setOnClickListener(this);
		shareWx.setOnClickListener(this);
		shareWb.setOnClickListener(this);
		shareQq.setOnClickListener(this);
		// A mask tap reaches onClick with an id that matches no branch, so it still uploads
		// share_click with shareType 0 and then dismisses.
		mMaskView.setOnClickListener(this);
		shareCopyLink.setOnClickListener(this);
		shareGroupChat.setOnClickListener(this);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Hiding the mask on every dismiss, including taps above the panel and Cancel, undoes show
		// making it visible.
		mMaskView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Chains like setIsInfomationVideo. GONE rather than INVISIBLE means the hidden row takes no
	 * space.
	 */
	public SharePopupwindowActivity isShowGroupChat(boolean showGroupChat){
		if(shareGroupChat != null){
			shareGroupChat.setVisibility(showGroupChat?View.VISIBLE:View.GONE);
		}
		return this;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Stays 0 when the view matches no branch, as for the mask.
		int shareType = 0;
		int id = v.getId();
		// Each platform branch sets shareType (2 for moments, 1 for WeChat, 3 for Weibo, 4 for QQ)
		// and passes shareListener, so the outcome arrives in its callbacks.
		if (id == R.id.share_popupwindows_pyq) {
			UmengBaseHelpr.onEvent(mActivity, "news_share_Wechatmoments");
            shareType = 2;
			share.shareWXCircle(mActivity, mShareTitle, mShareDiscription, mShareImageUrl, mShareUrl, shareListener);
			EventBusManager.postEvent(new UmengDoctorImageShareWeChatmomentEvent(mActivity));

		} else if (id == R.id.share_popupwindows_wx) {
            shareType = 1;
			UmengBaseHelpr.onEvent(mActivity, "news_share_Wechat");
			share.shareWX(mActivity, mShareTitle, mShareDiscription, mShareImageUrl, mShareUrl, shareListener);
			EventBusManager.postEvent(new UmengDoctorImageShareWeChatEvent(mActivity));

		} else if (id == R.id.share_popupwindows_wb) {
            shareType = 3;
			UmengBaseHelpr.onEvent(mActivity, "news_share_sina");
			share.shareSina(mActivity, mShareTitle, mShareDiscription, mShareImageUrl, mShareUrl, shareListener);
			EventBusManager.postEvent(new UmengDoctorImageShareSineEvent(mActivity));

		} else if (id == R.id.share_popupwindows_qq) {
            shareType = 4;
			UmengBaseHelpr.onEvent(mActivity, "news_share_QQ");
			share.shareQQ(mActivity, mShareTitle, mShareDiscription, mShareImageUrl, mShareUrl, shareListener);
			EventBusManager.postEvent(new UmengDoctorImageShareQQEvent(mActivity));
		} else if (id == R.id.share_popupwindows_copy_link) {
			ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(mShareUrl);
			Toast toast = Toast.makeText(mActivity, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG);
			toast.show();
			VdsAgent.showToast(toast);
            shareType = 5;
			EventBusManager.postEvent(new UmengDoctorImageShareLinkEvent(mActivity));
		} else if (id == R.id.share_popupwindows_group_chat) {
            // Group chat hands the full share content to the group list route instead of to a
            // platform, and posts no bus event.
            shareType = 6;
			ShareInfoBean shareInfoBean = new ShareInfoBean();
			shareInfoBean.setId(mId);
			shareInfoBean.setShareDiscription(mShareDiscription);
			shareInfoBean.setShareImageUrl(mShareImageUrl);
			shareInfoBean.setSharetitle(mShareTitle);
			shareInfoBean.setShareUrl(mShareUrl);
			shareInfoBean.setType(mType);
			ARouterIntentUtils.showGroupList(true, shareInfoBean);

		}
        // Reports the click with the activity class name, the shareType chosen above and the code
        // mShareTypeMap gives for mType. A QQ tap on type "13" sends 4 and 5.
        UtilImplSet.getmUploadBigDataUtils().uploadBigData(mActivity.getClass().getName(), "share_click", null, String.valueOf(shareType), null,
                String.valueOf(mShareTypeMap.get(mType)), mId, null, null);
		// Dismisses after any tap, whichever branch ran.
		dismiss();
	}
}
