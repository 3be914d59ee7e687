/*
 * Shows a payment result screen whose layout depends on the boolean "success" extra. show() packs
 * the flag, and onCreate reads it before showContentView because the layout choice depends on it.
 * Injection and title setup come after setContentView so the back button and title view exist in
 * whichever layout was chosen. The button in either layout returns to the main activity; on
 * success it also sends RedeemResultActivity's broadcast.
 */
package com.syralio.app.score.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.manager.ActivitiesManager;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.utils.BroadcastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class BuyResultActivity extends BaseActivity {
    public static final String PARAM_ORDER = "order";
    public static final String PARAM_SUCCESS = "success";
    private boolean isSuccess = false;
    @ViewInject(R.id.ib_home_up)
    private ImageButton backIv;
    @ViewInject(R.id.tv_title)
    private TextView titleTv;

    /**
     * A null context is ignored and nothing starts.
     */
    public static void show(Context ctx, boolean isSuccess) {
        if(ctx!=null){
            Intent intent = new Intent(ctx, BuyResultActivity.class);
            intent.putExtra(PARAM_SUCCESS, isSuccess);
            ctx.startActivity(intent);
        }
    }

    @Override
    public void updateTitlebar() {
        titleTv.setText(R.string.pay_result);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as false, so the failure layout is shown.
        isSuccess = getIntent().getBooleanExtra(PARAM_SUCCESS,false);
        showContentView();
        ViewUtils.inject(this);
        updateTitlebar();

    }
    public void showContentView() {
        if (isSuccess){
            setContentView(R.layout.score_fragment_pay_result_success);
            // Looked up by id here instead of injected, because the two layouts use different
            // button ids.
            Button mSubmitBtn = (Button) findViewById(R.id.btn_check_speed);
            mSubmitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the main activity with argument 0 and then sends the redeem broadcast.
                    ActivitiesManager.showMainActivity(getContext(), 0);
                    BroadcastUtils.sendBroadcast(RedeemResultActivity.ACTION_BORADCAST);
                }
            });

        }else{
            setContentView(R.layout.score_fragment_pay_result_failed);

            Button mSubmitBtn = (Button) findViewById(R.id.btn_submit);
            // The failure button's label is set in code, overriding any text in the layout.
            mSubmitBtn.setText("确定");
            mSubmitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivitiesManager.showMainActivity(getContext(), 0);
                }
            });
        }
    }
}
