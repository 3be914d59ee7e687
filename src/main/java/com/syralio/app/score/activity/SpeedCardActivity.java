/*
 * Shows the user's score above two tabs of membership cards, one for redeeming and one for buying,
 * each a SpeedCardGridFragment told apart by an "index" argument. onCreate injects the views, sets
 * the title bar, registers a local "remain_time" receiver that closes the screen, requests the
 * score and builds the pager. The score arrives asynchronously and is stored in the static mScore.
 * It is then rendered with spans that enlarge it. onDestroy unregisters the receiver registered in
 * onCreate.
 */
package com.syralio.app.score.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.net.RequestListener;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.https.Request;
import com.syralio.app.net.https.Result;
import com.syralio.app.net.https.request.ScoreRequest;
import com.syralio.app.score.fragment.SpeedCardGridFragment;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItem;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItemAdapter;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItems;
import com.syralio.app.ui.view.smarttablayout.SmartTabLayout;
import com.syralio.app.user.UserUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeedCardActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.btn_earn_score)
    private TextView mGetScoreBtn;

    @ViewInject(R.id.tv_score)
    private TextView mScoreTv;

    @ViewInject(R.id.speed_card_viewpager_tab)
    private SmartTabLayout mSpeedCardTabLayout;

    @ViewInject(R.id.speed_card_viewpager)
    private ViewPager mSpeedCardViewPager;

    /**
     * Static and volatile, so it can be read outside this class across threads; it stays "0" until
     * the request returns, and becomes "-1" if the response lacks "result".
     */
    public volatile static String mScore = "0";

    @ViewInject(R.id.speed_activity_titlebar)
    private CommonTitle mTitleBar;

    private SpannableString mSpannableString;

    /**
     * When set through setOnBackShouldExit, the back key finishes this activity directly instead
     * of using the default handling.
     */
    private boolean shouldExit = false;
    /**
     * This private flag is never reassigned, so setScoreText always uses style one.
     */
    private boolean isStyleOne = true;
    public void setOnBackShouldExit(boolean shouldExit){
        this.shouldExit = shouldExit;
    }

    private ExitReceiver mExitReceiver;

    public static void show(Context ctx){

        Intent intent = new Intent(ctx, SpeedCardActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_speed_card);

        ViewUtils.inject(this);

        updateTitlebar();

        mExitReceiver = new ExitReceiver();
        // Any local broadcast with action "remain_time" finishes this screen; the receiver is
        // unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter("remain_time");
        LocalBroadcastManager.getInstance(this).registerReceiver(mExitReceiver, intentFilter);

        requestScore();

        loadPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mExitReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any other key, or back while shouldExit is false, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && shouldExit) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void updateTitlebar() {
        mTitleBar.setTitleText("兑购会员卡");
        mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onRightClicked(View parent, View v) {

            }

            @Override
            public void onRight2Clicked(View parent, View v) {

            }

            @Override
            public void onLeftClicked(View parent, View v) {
                finish();
            }
        });
    }

    @Override
    @OnClick({R.id.btn_earn_score})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_earn_score:
                EarnScoreActivity.show(this);
                break;
        }
    }

    private void loadPager() {
        Bundle bundle = new Bundle();
        // The "index" argument tells each fragment instance which tab it is: 0 for redeem and 1
        // for buy.
        bundle.putInt("index",0);

        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of("兑换会员卡", SpeedCardGridFragment.class, bundle));

        Bundle bundle2 = new Bundle();
        bundle2.putInt("index",1);

        pages.add(FragmentPagerItem.of("购买会员卡", SpeedCardGridFragment.class, bundle2));

        FragmentPagerItemAdapter pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        mSpeedCardViewPager.setAdapter(pagerAdapter);
        mSpeedCardTabLayout.setViewPager(mSpeedCardViewPager);
    }

    private void requestScore(){
        Request request = new ScoreRequest();
        request.setBaseUrl(HttpUrlManager.getInstance().getScore());
        request.addCallBack(new RequestListener(true) {
            @Override
            public void callBack(Result result) {
                if(result.isSuc()){
                    try {
                        // Parsing toString() lets the data arrive either as a JSONObject or as a
                        // JSON string.
                        JSONObject jsonObject = new JSONObject(result.getData().toString());
                        // optInt yields -1 when "result" is missing or not numeric, and that value
                        // is shown as the score.
                        mScore = String.valueOf(jsonObject.optInt("result", -1));
                        setScoreText();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The score request is sent with the current user id and token.
        request.sendRequest(UserUtils.getUserid(), UserUtils.getToken());
    }

    void setScoreText(){
        if (isStyleOne){
            setScoreTextStyleOne();
        }else{
            setScoreTextStyleTwo();
        }
    }

    void setScoreTextStyleOne(){

        // For mScore "120", the formatted text is searched for "120", and the first place it
        // appears is drawn at 1.5 times the size.
        String content = String.format(getResources().getString(R.string.remaining_score), mScore);
        mSpannableString = new SpannableString(content);
        mSpannableString.setSpan(
                new RelativeSizeSpan(1.5f),
                content.indexOf(mScore),
                content.indexOf(mScore) + mScore.length(),
                0
        );
        mScoreTv.setText(mSpannableString);
    }

    void setScoreTextStyleTwo(){
        // For "120" this gives "120积分", where characters 0 to 3 are red and 1.5 times the size,
        // and the suffix keeps the default style.
        mSpannableString = new SpannableString(mScore + "积分");

        mSpannableString.setSpan(
                new ForegroundColorSpan(Color.RED),
                0,
                mScore.length(),
                0
        );

        mSpannableString.setSpan(
                new RelativeSizeSpan(1.5f),
                0,
                mScore.length(),
                0
        );

        mScoreTv.setText(mSpannableString);
    }

    /**
     * Finishes the enclosing activity on each broadcast it receives, whatever the Intent contains.
     */
    private class ExitReceiver extends BroadcastReceiver{


        @Override
        public void onReceive(Context context, Intent intent) {

            SpeedCardActivity.this.finish();

        }
    }

}
