/*
 * Shows an order summary for one item and submits it to create an order. show passes id, name and
 * unit price as extras. onCreate reads them, renders name, price, count and total through
 * refreshOrderTable, and wires the submit button to doCreateOrder. doCreateOrder fills the shared
 * mOrder with name, quantity and rounded total, then posts the order. On success it stores the
 * returned order id in mOrder, opens OrderPayActivity and closes itself.
 */
package com.syralio.app.score.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syralio.app.R;
import com.syralio.app.net.RequestListener;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.https.HttpsBaseRequest;
import com.syralio.app.net.https.Result;
import com.syralio.app.net.https.request.CreateOrderRequest;
import com.syralio.app.score.bean.OrderItem;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.DeviceUtil;
import com.syralio.app.utils.NetWorkUtil;
import com.syralio.app.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SubmitOrderActivity extends BaseActivity {
	
	/**
	 * Server codes read from "code" when "success" is false; the first two show the server's
	 * "errorMsg", the last shows a fixed toast, and any other code shows nothing.
	 */
	static final int ERROR_MONEY_CALC		= 20022;
	static final int ERROR_ALREADY_SPEED_UP	= 20024;
	static final int ERROR_NOT_OUR_AP		= 20025;
	
	public static final String PARAM_ID		= "id";
	public static final String PARAM_NAME	= "name";
	public static final String PARAM_PRICE	= "price";
	
	public static void show(Context ctx, String id, String name, float price) {
		Intent it = new Intent(ctx, SubmitOrderActivity.class);
		it.putExtra(PARAM_ID, id);
		it.putExtra(PARAM_NAME, name);
		it.putExtra(PARAM_PRICE, price);
		ctx.startActivity(it);
	}
	
	@ViewInject(R.id.submit_order_activity_titlebar)
	private CommonTitle mTitleBar;
	
	@ViewInject(R.id.tv_name)
	private TextView mTvName;
	
	@ViewInject(R.id.tv_price)
	private TextView mTvPrice;
	
	@ViewInject(R.id.tv_count)
	private TextView mTvCount;
	
	@ViewInject(R.id.tv_total)
	private TextView mTvTotal;
	
	@ViewInject(R.id.btn_submit)
	private Button mBtnSubmit;
	
	/**
	 * Never changed in this class, so the total always equals the unit price.
	 */
	private int mCount	= 1;
	private float mPrice;
	private String mName;
	private String mId;
	
	private OrderItem mOrder			= new OrderItem();
	/**
	 * Locale.US fixes '.' as the separator; rounds HALF_EVEN to at most two decimals and drops
	 * trailing zeros, e.g. 9.999 formats as "10" and 9.90 as "9.9".
	 */
	DecimalFormat df	= new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));//格式化小数，最多保留两位
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_order);
		ViewUtils.inject(this);
		updateTitlebar();
		
		Intent intent = getIntent();
		mId = intent.getStringExtra(PARAM_ID);
		mName = intent.getStringExtra(PARAM_NAME);
		// A missing price extra becomes 0, giving a shown total of "0元".
		mPrice = intent.getFloatExtra(PARAM_PRICE, 0);
		
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doCreateOrder();
			}
		});
		refreshOrderTable();
	}
	
	@Override
	public void updateTitlebar() {
		mTitleBar.setTitleText("提交订单");
		mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener(){

			@Override
			public void onRightClicked(View parent, View v) {
				
			}
			
			@Override
			public void onRight2Clicked(View parent, View v) {
				
			}

			@Override
			public void onLeftClicked(View parent, View v) {
				SubmitOrderActivity.this.finish();
			}
		});
	}
	
	void refreshOrderTable() {
		mTvName.setText(mName);
		// The unit price uses Float's own formatting, unlike the total, so 9.9 shows as "9.9" but
		// very small or very large values appear in exponent form.
		mTvPrice.setText(String.valueOf(mPrice));
		mTvCount.setText(String.valueOf(mCount));
		mTvTotal.setText(df.format(mCount * mPrice)+"元");
	}
	private void doCreateOrder() {
		// mOrder is one instance reused on each submit; these setters overwrite the previous
		// values before every request.
		mOrder.setScore_goods_name(mName);
		mOrder.setQuantity(mCount);
		// Rounds through the same format used for display, so the amount sent matches the shown
		// total. parseFloat reads it, as df always writes '.' as the decimal separator.
		mOrder.setOrder_money(Float.parseFloat(df.format(mPrice * mCount)));
		
		// Disabled during the request so repeated taps cannot create duplicate orders; the
		// callback re-enables it on every outcome.
		mBtnSubmit.setEnabled(false);
		showLoadingDialog();
		HttpsBaseRequest request = new CreateOrderRequest();
		request.setBaseUrl(HttpUrlManager.getInstance().getCreateOrder());
		request.addCallBack(new RequestListener(true) {
			
			@Override
			public void callBack(Result result) {
				dismissLoadingDialog();
				mBtnSubmit.setEnabled(true);
				if (result.isSuc()) {
					JSONObject jsonRes = (JSONObject) result.getData();
					if (jsonRes.getBooleanValue("success")) {
						// The "result" field holds the new order id, which travels with mOrder to
						// the payment screen; finish removes this screen from the back stack.
						mOrder.setOrder_id(jsonRes.getString("result"));
						OrderPayActivity.show(SubmitOrderActivity.this, mOrder);
						finish();
					} else {
						int code = jsonRes.getIntValue("code");
						switch (code) {
						case ERROR_MONEY_CALC:
							ToastUtil.shortToast(jsonRes.getString("errorMsg"));
							break;
						case ERROR_ALREADY_SPEED_UP:
							ToastUtil.shortToast(jsonRes.getString("errorMsg"));
							break;
						case ERROR_NOT_OUR_AP:
							ToastUtil.shortToast("您连接的不是示例的热点，不需要兑换加速！");
							break;
						default:
							break;
						}
					}
				} else {
					// On transport failure a toast appears only when no network is available;
					// otherwise the failure passes without feedback.
					if (!NetWorkUtil.isNetworkAvailable(SubmitOrderActivity.this)) {
						ToastUtil.shortToast("网络未连接！");
					}
				}
			}
		});
		// Argument order is user id, token, the rounded amount as a string, count, item id, the AP
		// serial twice, MAC, then device id.
		request.sendRequest(UserUtils.getUserid(), UserUtils.getToken(),String.valueOf(mOrder.getOrder_money()), String.valueOf(mCount), mId, APUtils.getApSn(), APUtils.getApSn(),DeviceUtil.getMac(), DeviceUtil.getDeviceid());
	}
	
}
