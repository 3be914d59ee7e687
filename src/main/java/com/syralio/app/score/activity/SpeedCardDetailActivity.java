/*
 * Shows one speed card's details and lets the user either redeem it with points or buy it with
 * money, chosen by the buy-mode extra. onCreate reads the card id and mode, then
 * requestSpeedCardDetail fetches the card. Its callback stores the result in mDetail, and
 * showContentView fills in the name, the price or score, the numbered usage text, the redemption
 * text and the cover image. The redeem button gets its listener only in showContentView, so it
 * does nothing until details load. In points mode a click asks for confirmation before
 * requestRedeem posts the exchange; in buy mode doBuy hands id, name and money to
 * SubmitOrderActivity.
 */
package com.syralio.app.score.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syralio.app.R;
import com.syralio.app.net.RequestListener;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.ImageLoader;
import com.syralio.app.net.https.HttpsBaseRequest;
import com.syralio.app.net.https.Result;
import com.syralio.app.net.https.request.RedeemRequest;
import com.syralio.app.net.https.request.SpeedCardDetailRequest;
import com.syralio.app.score.bean.SpeedCardDetailItem;
import com.syralio.app.storage.sp.CommonInfoSP;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.DeviceUtil;
import com.syralio.app.utils.NetWorkUtil;
import com.syralio.app.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * 加速卡详情 Activity
 *
 */
public class SpeedCardDetailActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Intent extra keys read in onCreate; the id becomes the detail request's only argument and
	 * the flag picks buy or redeem mode.
	 */
	public static final String PARAM_ID		= "id";
	public static final String PARAM_IS_BUY_MODE = "is_buy";
	
	/**
	 * Server error codes from the exchange response's "code" field, each mapped to its own toast
	 * in requestRedeem; any other code shows the result message.
	 */
	static final int ERROR_NOT_ENOUGH_SCORE	= 20021;
	static final int ERROR_ALERADY_SPEED_UP	= 20024;
	static final int ERROR_NOT_OUR_AP		= 20025;
	
	/**
	 * Starts the screen without extras, so onCreate reads id 0 and points mode.
	 */
	public static void show(Context ctx) {
		Intent it = new Intent(ctx, SpeedCardDetailActivity.class);
		ctx.startActivity(it);
	}

	@ViewInject(R.id.speed_card_detail_activity_titlebar)
	private CommonTitle mTitleBar;

	@ViewInject(R.id.btn_redeem)
	private Button mBtnRedeem;
	
	@ViewInject(R.id.iv_icon)
	private ImageView mIvCover;
	
	@ViewInject(R.id.tv_name)
	private TextView mTvName;
	
	@ViewInject(R.id.tv_score)
	private TextView mTvScore;
	
	@ViewInject(R.id.redeem_container)
	private View mRedeemContainer;
	
	@ViewInject(R.id.use_container)
	private View mUseContainer;
	
	/**
	 * Stays -1 only when there is no intent; otherwise the extra replaces it, defaulting to 0 when
	 * absent.
	 */
	private int mSpeedCardId	= -1;
	private boolean mIsBuyMode	= false;//是否购买模式
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speed_card_detail);
		ViewUtils.inject(this);
		updateTitlebar();
		
		if (getIntent() != null) {
			mSpeedCardId = getIntent().getIntExtra(PARAM_ID, 0);
			mIsBuyMode = getIntent().getBooleanExtra(PARAM_IS_BUY_MODE, false);
		}
		
		imgRequireWidth = CommonInfoSP.getScreenWidth();
		// Height keeps a 1.87 width-to-height ratio, truncated by the int cast: a 1080 px wide
		// screen gives 577.
		imgRequireHeight = (int) (imgRequireWidth / 1.87);
		
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inSampleSize = 1;
		options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.decodingOptions(option)
			.displayer(new FadeInBitmapDisplayer(300))
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();
		
		
		// Only the button label changes here; the price text and the click action switch on the
		// same flag in showContentView.
		if (mIsBuyMode) {
			mBtnRedeem.setText(R.string.buy_immediately);
		}
		requestSpeedCardDetail();
	}
	
	@Override
	public void updateTitlebar() {
		mTitleBar.setTitleText("详情");
		mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener(){

			@Override
			public void onRightClicked(View parent, View v) {
				
			}
			
			@Override
			public void onRight2Clicked(View parent, View v) {
				
			}
			
			@Override
			public void onLeftClicked(View parent, View v) {
				SpeedCardDetailActivity.this.finish();
			}
		});
	}
	
	@Override
	@OnClick({R.id.my_score_getscore})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_score_getscore:
			gotoActivity(EarnScoreActivity.class);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends mSpeedCardId as the sole argument; on failure the callback only closes the loading
	 * dialog, so the containers are never set visible and the button keeps no listener.
	 */
	private void requestSpeedCardDetail() {
		showLoadingDialog();
		HttpsBaseRequest request = new SpeedCardDetailRequest();
		request.setBaseUrl(HttpUrlManager.getInstance().getSpeedCardDetail());
		request.addCallBack(new RequestListener(true) {
			
			@Override
			public void callBack(Result result) {
				dismissLoadingDialog();
				if (result.isSuc()) {
					mDetail = (SpeedCardDetailItem) result.getData();
					showContentView(mDetail);
				}
			}
		});
		request.sendRequest(String.valueOf(mSpeedCardId));
	}
	
	/**
	 * Set by the detail callback; doRedeem and doBuy check it for null, and requestRedeem's
	 * success path reads its name and score.
	 */
	SpeedCardDetailItem mDetail	= null;
    private int imgRequireWidth;
    private int imgRequireHeight;
    DisplayImageOptions options;
	
	private void showContentView(SpeedCardDetailItem detail) {
		mUseContainer.setVisibility(View.VISIBLE);
		mRedeemContainer.setVisibility(View.VISIBLE);
		mTvName.setText(detail.name);
		if (mIsBuyMode) {
			// Buy mode shows the money amount with a yuan suffix and clears the compound
			// drawables, e.g. money 9.9 shows "9.9元"; points mode shows the bare score.
			mTvScore.setVisibility(View.VISIBLE);
			mTvScore.setText(String.valueOf(detail.money) + "元");
			mTvScore.setCompoundDrawables(null, null, null, null);
		}else {
			mTvScore.setVisibility(View.VISIBLE);
			mTvScore.setText(String.valueOf(detail.score));
		}
		
		// Numbers each usage item from 1, e.g. title "Fast\r\n" with content "Up to 2x" becomes
		// "1、Fast\nUp to 2x\n"; replaceFirst drops only the first CRLF in the title.
		StringBuilder useDesp = new StringBuilder();
		int index = 0;
		for (SpeedCardDetailItem.Item it : detail.pro_desc) {
			index++;
			useDesp.append(index+"、" + it.title.replaceFirst("\r\n", "")).append("\n").append(it.content).append("\n");
		}
		// Both containers use the same child ids, so setTextTextView searches within the given
		// container to reach the right view.
		setTextTextView(mUseContainer, R.id.tv_content, useDesp.toString());
		setTextTextView(mRedeemContainer, R.id.tv_title, getString(R.string.redeem_description));
		setTextTextView(mRedeemContainer, R.id.tv_content, detail.pay_desc);
		
		// With an empty URL for the current mode no load starts, leaving whatever the image view
		// already shows.
		if (mIsBuyMode) {
			if (!TextUtils.isEmpty(detail.money_img_url)){
				ImageLoader.getInstance().displayImage(detail.money_img_url, mIvCover, R.drawable.score_place_holder_speed_card);
			} 
		} else {
			if (!TextUtils.isEmpty(detail.img_url)){
				ImageLoader.getInstance().displayImage(detail.img_url, mIvCover, R.drawable.score_place_holder_speed_card);
			} 
		}
		
		mBtnRedeem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are ignored without feedback when no user is logged in.
				if (UserUtils.getUser() != null) {
					if (mIsBuyMode) {
						doBuy();
					} else {
						doRedeem();
					}
				}
			}
		});
	}
	
	/**
	 * Throws if the id is not found under parent or is not a TextView, since the lookup result is
	 * cast and used directly.
	 */
	public static void setTextTextView(View parent, int id, String txt) {
		((TextView)parent.findViewById(id)).setText(txt);
	}
	
	/**
	 * Cancel only dismisses; confirm calls requestRedeem only once details have loaded.
	 */
	private void doRedeem() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
		.setTitle(R.string.dialog_title)
		.setMessage(R.string.redeem_confirm)
		.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mDetail != null) {
					requestRedeem(String.valueOf(mDetail.id));
				}
			}
		}).setNegativeButton(R.string.cancel, null);
		
		builder.create().show();
	}
	
	private void requestRedeem(String goodsId) {
		// Stays disabled until the callback runs, so a second tap cannot send a duplicate exchange
		// while one is pending.
		mBtnRedeem.setEnabled(false);
		
		showLoadingDialog();
		HttpsBaseRequest request = new RedeemRequest();
		request.setBaseUrl(HttpUrlManager.getInstance().getExchangeSpeedCard());
		request.addCallBack(new RequestListener(true) {
			
			@Override
			public void callBack(Result result) {
				dismissLoadingDialog();
				mBtnRedeem.setEnabled(true);
				if (result.isSuc()) {
					JSONObject jsonRes = (JSONObject) result.getData();
					// A transport-level success can still carry a business failure: "success"
					// false with a numeric "code".
					if (jsonRes.getBooleanValue("success")) {
						RedeemResultActivity.show(getContext(), true, mDetail.name, String.valueOf(mDetail.score));
					} else {
						int code = jsonRes.getIntValue("code");
						switch (code) {
						case ERROR_NOT_ENOUGH_SCORE:
							ToastUtil.shortToast("积分不足！");
							break;
						case ERROR_ALERADY_SPEED_UP:
							ToastUtil.shortToast("已经加速，不需要再兑换了！");
							// Greys the button as a hint only; it was re-enabled above, so it
							// remains clickable.
							mBtnRedeem.setBackgroundColor(Color.GRAY);
							break;
						case ERROR_NOT_OUR_AP:
							ToastUtil.shortToast("您连接的不是示例的热点，不需要兑换加速！");
							break;
						default:
							ToastUtil.shortToast(result.getMsg());
							break;
						}
					}
				} else {
					// On transport failure the server message is shown only when a network is up;
					// otherwise a fixed not-connected toast appears.
					if (NetWorkUtil.isNetworkAvailable(SpeedCardDetailActivity.this)) {
						ToastUtil.shortToast(result.getMsg());
					} else {
						ToastUtil.shortToast("网络未连接！");
					}
				}
			}
		});
		// Argument order is user id, token, goods id, MAC, then the AP serial twice.
		request.sendRequest(UserUtils.getUserid(), UserUtils.getToken(), goodsId, DeviceUtil.getMac(), APUtils.getApSn(), APUtils.getApSn());
	}
	
	/**
	 * Buy mode skips the confirmation dialog; the order screen builds and submits the order.
	 */
	private void doBuy() {
		if (mDetail != null) {
			SubmitOrderActivity.show(this, String.valueOf(mDetail.id), mDetail.name, mDetail.money);
		}
	}
	
}
