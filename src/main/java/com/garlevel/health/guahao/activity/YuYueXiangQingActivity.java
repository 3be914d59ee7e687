/*
 * Shows the details of one booking and lets the user cancel it. The booking id arrives as an
 * Intent extra, which show() fills in. onCreate binds the views, sets up the title bar, reads the
 * id and then loads the details. loadData sends the id with the user id and token, parses the JSON
 * into a YuYueDetail and passes it to refresh, which fills every text row and the status icon and
 * decides whether the cancel area is shown. The cancel button opens a confirm dialog, sends the
 * cancel request and, on success, ends the screen with a result.
 */
package com.garlevel.health.guahao.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.DeviceUtil;
import com.syralio.app.utils.JsonTools;
import com.syralio.app.utils.Log;
import com.syralio.app.utils.StringFormatUtil;
import com.syralio.app.utils.StringUtil;
import com.syralio.app.utils.ToastUtil;
import com.garlevel.health.guahao.bean.YuYueDetail;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

public class YuYueXiangQingActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Intent extra key for the booking id. show() writes it and init() reads it back.
	 */
	public final static String ACTION_HAO_ID = "action.hao_id";
	
	@ViewInject(R.id.yuyuexiangqing_activity_titlebar)
	private CommonTitle mTitleBar;
	
	@ViewInject(R.id.status_iv)
	private ImageView mStatusIv;
	
	/**预约ID*/
	private String mYuyueId;
	
	@ViewInject(R.id.tv_hospital_name)
	private TextView mHospitalNameTv;
	@ViewInject(R.id.tv_department)
	private TextView mDepartmentTv;
	@ViewInject(R.id.tv_visit_type)
	private TextView mVisitTypeTv;
	@ViewInject(R.id.tv_place)
	private TextView mPlaceTv;
	@ViewInject(R.id.tv_date)
	private TextView mDateTv;
	@ViewInject(R.id.tv_person1)
	private TextView mPerson1Tv;
	@ViewInject(R.id.tv_fee)
	private TextView mFeeTv;
	@ViewInject(R.id.tv_password)
	private TextView mPasswordTv;
	@ViewInject(R.id.tv_person)
	private TextView mPersonTv;
	@ViewInject(R.id.tv_idcard)
	private TextView mIdCardTv;
	@ViewInject(R.id.tv_cellnumber)
	private TextView mCellNumberTv;
	
	@ViewInject(R.id.quxiaoyuyue_bt)
	private Button mCancelBtn;
	@ViewInject(R.id.quxiaoyuyue_layout)
	private LinearLayout mCancelLayout;
	/**
	 * Starts this screen for the given booking id with plain startActivity, so no result is
	 * awaited on this path.
	 */
	public static void show(Context context,String haoCode){
	    Intent intent = new Intent(context,YuYueXiangQingActivity.class);
	    intent.putExtra(ACTION_HAO_ID, haoCode);
	    context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuyuexiangqing);
		// Must run before updateTitlebar, because mTitleBar and the other @ViewInject fields stay
		// null until xUtils fills them from the inflated layout.
		ViewUtils.inject(this);
		updateTitlebar();
		// init must come before loadData, since the request URL embeds mYuyueId.
		init();
		loadData();
	}
	
	private void init() {
		mYuyueId = getIntent().getStringExtra(ACTION_HAO_ID);
	}


	@Override
	public void updateTitlebar() {
		mTitleBar.setTitleText("预约详情");
		mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
			@Override
			public void onRightClicked(View view, View contentView) {
			}
			
			@Override
			public void onLeftClicked(View view, View contentView) {
				finish();
			}
			
			@Override
            public void onRight2Clicked(View view, View contentView) {
            }
		});
	}

	/**
	 * xUtils wires this handler to the cancel button during ViewUtils.inject. Any other id falls
	 * through to the default case and does nothing.
	 */
	@Override
    @OnClick({R.id.quxiaoyuyue_bt})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quxiaoyuyue_bt:
			quXiaoYuYue();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Builds a GET URL carrying user id, token, booking id and from_list "1". The loading dialog
	 * opened here is dismissed on both the result and the error path. Errors are silent apart from
	 * that.
	 */
	private void loadData(){
		showLoadingDialog();
		final String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getMyYuYueDetail(),
					"user_id",UserUtils.getUserid(),"token",UserUtils.getToken(),"yuyue_id",mYuyueId,"from_list","1");
		RequestManager.instance().addRequest(getContext(), url, new JsonListener<JSONObject>() {
			@Override
			public void getResult(JSONObject t) {
				// The whole response object is re-serialized and mapped onto YuYueDetail, so its
				// field names must match the bean's properties.
				YuYueDetail info = JsonTools.getObject(t.toString(),YuYueDetail.class);
				// The views are filled before the loading dialog closes, so the user never sees
				// the empty layout behind it.
				refresh(info);
				dismissLoadingDialog();
			}
			@Override
			public void getError(String errorMsg) {
				dismissLoadingDialog();
			}
		});
	}
    
    /**
     * 取消当前预约
     * 确定按钮回调
     */
    private void quXiaoYuYue(){
        // The request is sent only from the positive button. The negative button just closes the
        // dialog.
        new AlertDialog.Builder(this)
        .setTitle("确定取消预约")
        .setMessage("订单限每月取消5次，若累计5次，当月将无法预约哦")
        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            // 取消预约
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showLoadingDialog();
                // Unlike the detail request, this one also sends the device id.
                final String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getQuXiaoYuYue(),"user_id", UserUtils.getUserid(),"token", UserUtils.getToken(),
                        "yuyue_id",mYuyueId,"device_id",DeviceUtil.getDeviceid());
                RequestManager.instance().addRequest(getContext(), url, new JsonListener<String>() {
                    @Override
                    public void getResult(String t) {
                        dismissLoadingDialog();
                        // The success path runs only when the returned string is empty. A
                        // non-empty string closes the loading dialog and leaves the screen open
                        // with no toast.
                        if(StringUtil.isEmpty(t)){
                            Log.d("quXiaoYuYue","取消预约成功");
                            ToastUtil.shortToast("取消预约成功");
                            Intent mIntent = new Intent();
                            mIntent.putExtra("isCancel", true);
                            // 设置结果，并进行传送  
                            setResult(100, mIntent);  
                            finish();
                        }
                    }
                    @Override
                    public void getError(String errorMsg) {
                        dismissLoadingDialog();
                        ToastUtil.shortToast(errorMsg);
                    }
                });
            }
        })
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            // 不取消预约
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
        .show();
    }
	
	private void refresh(YuYueDetail info){
	    String hosName = info.getHos_name();
	    mHospitalNameTv.setText(hosName);
	    String department = info.getDepartment();
	    // Department names longer than 8 characters are cut to their first 7 plus "...". For
	    // example, a 10-character name shows as 7 characters and then "...", while an 8-character
	    // name is kept whole.
	    if(!StringUtil.isEmpty(department)&&department.length()>8){
	        department = department.substring(0,7)+"...";
	    }
		// The department, type and number are joined with two spaces each, and the number text is
		// followed by its suffix.
		mDepartmentTv.setText(department+"  "+info.getType()+"  "+info.getNo()+"号");
		
		String mFee = "挂号费："+info.getCost()+"元";
		// StringFormatUtil gets the whole line, the value part inside it and a color. fillColor
		// styles the value part by color, while the password and place rows below use
		// setFontStyle(BOLD) instead.
		StringFormatUtil spanStr = new StringFormatUtil(getContext(),mFee , info.getCost()+"元", R.color.text_color_black).fillColor();
        mFeeTv.setText(spanStr.getResult());
        
		String mDate = "就诊时间："+info.getDate_time();
		spanStr = new StringFormatUtil(getContext(),mDate, info.getDate_time(),R.color.text_color_black).fillColor();
        mDateTv.setText(spanStr.getResult());
        
		String mPerson1 = "就诊人：    "+info.getPatient_name();
		spanStr = new StringFormatUtil(getContext(),mPerson1, info.getPatient_name(),R.color.text_color_black).fillColor();
        mPerson1Tv.setText(spanStr.getResult());
        
		String mPwd = "取号密码："+info.getPwd();
		spanStr = new StringFormatUtil(getContext(),mPwd, info.getPwd(),R.color.text_color_black).setFontStyle(Typeface.BOLD);
        mPasswordTv.setText(spanStr.getResult());
        
		String mPlace = "就诊地点："+info.getPlace();
		spanStr = new StringFormatUtil(getContext(),mPlace, info.getPlace(),R.color.text_color_black).setFontStyle(Typeface.BOLD);
        mPlaceTv.setText(spanStr.getResult());
		
        String mIdCard = "身份证号："+info.getId_no();
		spanStr = new StringFormatUtil(getContext(),mIdCard, info.getId_no(),R.color.text_color_black).fillColor();
        mIdCardTv.setText(spanStr.getResult());
        
        String mCellNumber = "手机号码："+info.getPhone();
		spanStr = new StringFormatUtil(getContext(),mCellNumber, info.getPhone(),R.color.text_color_black).fillColor();
        mCellNumberTv.setText(spanStr.getResult());
        
        // A visit type of "1" selects the first label and any other non-empty value selects the
        // second. An empty value leaves the view as laid out.
        if(!StringUtil.isEmpty(info.getVisit_type())){
            if(info.getVisit_type().equals("1")){
                String mVisitType = "就诊类型：初诊";
                spanStr = new StringFormatUtil(getContext(),mVisitType,"初诊",R.color.text_color_black).fillColor();
                mVisitTypeTv.setText(spanStr.getResult());
            }else{
                String mVisitType = "就诊类型：复诊";
                spanStr = new StringFormatUtil(getContext(),mVisitType,"复诊",R.color.text_color_black).fillColor();
                mVisitTypeTv.setText(spanStr.getResult());
            }
        }
        
		// Statuses 1 to 5 each pick an icon. Any other value keeps whatever image the layout
		// already has.
		switch (info.getStatus()) {
		case 1://待取号
			mStatusIv.setImageResource(R.drawable.icon_daiquhao);
			break;
		case 2://过时未取
			mStatusIv.setImageResource(R.drawable.icon_guoshiweiqu);
			break;
		case 3://已取消
			mStatusIv.setImageResource(R.drawable.icon_yiquxiao);
			break;
		case 4://已取号
			mStatusIv.setImageResource(R.drawable.icon_yiquhao);
			break;
		case 5://停诊取消
			mStatusIv.setImageResource(R.drawable.icon_tingzhenquxiao);
			break;
		default:
			break;
		}
		/**是否可以取消*/
		if(info.isCan_cancel()){
		    // The cancel area, and with it the only entry to quXiaoYuYue, is visible only when the
		    // server marks the booking cancellable. Otherwise GONE removes it from the layout.
		    mCancelLayout.setVisibility(View.VISIBLE);
		}else{
		    mCancelLayout.setVisibility(View.GONE);
		}
	}
}
