/*
 * Shows the outcome of a redeem, and a boolean extra picks either the success or the failed
 * layout. show() packs the success flag, the name and the score into the Intent. onCreate reads
 * these extras before choosing the layout. On success, the button returns to the main activity and
 * sends ACTION_BORADCAST. View injection and the title bar setup run only after the layout is set.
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

/**
 * 兑换加速的结果
 */
public class RedeemResultActivity extends BaseActivity {

    /**
     * Extra keys shared by show() and onCreate; the score travels as a String.
     */
    public final static String PARAM_IS_SUCCESS = "is_success";
    public final static String PARAM_NAME = "name";
    public final static String PARAM_SCORE = "score_cost";

    @ViewInject(R.id.ib_home_up)
    private ImageButton backIv;

    @ViewInject(R.id.tv_title)
    private TextView titleTv;

    private boolean isSuccess = false;
    private String name;
    private String score;

    /**
     * Action sent by the success button through BroadcastUtils, so that other components can react
     * after a successful redeem.
     */
    public static String ACTION_BORADCAST = "redeemresultactivity_action_broadcast";

    public static void show(Context context, boolean isScuccess, String name, String score){
        // There is no null check here, unlike other show() helpers, so the context must be
        // non-null.
        Intent intent = new Intent(context, RedeemResultActivity.class);
        intent.putExtra(PARAM_IS_SUCCESS, isScuccess);
        intent.putExtra(PARAM_NAME, name);
        intent.putExtra(PARAM_SCORE, score);

        context.startActivity(intent);
    }

    @Override
    public void updateTitlebar() {

        titleTv.setText(R.string.redeem_result);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Defaults to false, so a launch without the extra shows the failed layout.
        isSuccess = intent.getBooleanExtra(PARAM_IS_SUCCESS, false);
        name = intent.getStringExtra(PARAM_NAME);
        score = intent.getStringExtra(PARAM_SCORE);

        // The layout is chosen before injection, so both layouts must provide ib_home_up and
        // tv_title for updateTitlebar to work.
        if(isSuccess){
            setContentView(R.layout.score_fragment_redeem_result_success);

            //名称
            TextView nName = (TextView)findViewById(R.id.tv_name);
            nName.setText(name);
            //积分
            TextView nScore = (TextView)findViewById(R.id.tv_score);
            nScore.setText(score);

            findViewById(R.id.btn_check_speed).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivitiesManager.showMainActivity(getContext(), 0);

                    //send broadcast
                    BroadcastUtils.sendBroadcast(ACTION_BORADCAST);
                }
            });

        }else{
            setContentView(R.layout.score_fragment_redeem_result_failed);

            Button button = (Button)findViewById(R.id.btn_submit);
            button.setText(getString(R.string.try_again));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        // This must follow setContentView; updateTitlebar comes after it because it uses the
        // injected backIv and titleTv.
        ViewUtils.inject(this);


        updateTitlebar();
    }
}
