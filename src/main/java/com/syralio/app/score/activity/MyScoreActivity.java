/*
 * Shows the user's point total above two ScoreFragment tabs, point details and redemption details,
 * told apart by "index" 0 and 1. onCreate sends the total request before building the pager; the
 * request's callback fills mScoreNumTV only when the result succeeds. The get-points button opens
 * EarnScoreActivity.
 */
package com.syralio.app.score.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.net.RequestListener;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.https.Request;
import com.syralio.app.net.https.Result;
import com.syralio.app.net.https.request.ScoreRequest;
import com.syralio.app.score.fragment.ScoreFragment;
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

public class MyScoreActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.my_score_activity_titlebar)
    private CommonTitle mTitleBar ;
    @ViewInject(R.id.my_score_viewpager_tab)
    private SmartTabLayout mScoreTabLayout ;
    @ViewInject(R.id.my_score_viewpager)
    private ViewPager mScoreViewPager ;
    @ViewInject(R.id.my_score_getscore)
    private Button mMyScoreBtn ;
    @ViewInject(R.id.tv_score)
    private TextView mScoreNumTV ;

    public static void show(Context context) {
        context.startActivity(new Intent(context, MyScoreActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_score) ;
        // Must run after setContentView so the fields and the @OnClick binding find their views.
        ViewUtils.inject(this) ;
        updateTitlebar();
        requestScore() ;
        loadPager() ;
    }

    @Override
    public void updateTitlebar() {
        mTitleBar.setTitleText("我的积分");
        mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

            @Override
            public void onRightClicked(View parent, View v) {

            }

            @Override
            public void onRight2Clicked(View parent, View v) {

            }

            @Override
            public void onLeftClicked(View parent, View v) {
                finish() ;
            }
        });

    }

    /**
     * The switch handles only the get-points button; any other id falls to default and does
     * nothing.
     */
    @OnClick(R.id.my_score_getscore)
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.my_score_getscore:
                gotoActivity(EarnScoreActivity.class);
                break;
            default:
                break;
        }

    }

    private void loadPager() {
        Bundle bundle = new Bundle() ;
        bundle.putInt("index", 0);
        FragmentPagerItems localFragmentPagerItems = new FragmentPagerItems(
        		this);
        localFragmentPagerItems.add(FragmentPagerItem.of("积分明细",
        		ScoreFragment.class, bundle));
        Bundle bundle2 = new Bundle() ;
        bundle2.putInt("index", 1);
        localFragmentPagerItems.add(FragmentPagerItem.of("兑换明细",
        		ScoreFragment.class, bundle2));
        FragmentPagerItemAdapter localFragmentPagerItemAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), localFragmentPagerItems);
        mScoreViewPager.setAdapter(localFragmentPagerItemAdapter);
        mScoreTabLayout.setViewPager(mScoreViewPager);
    }

    /**
     * Asks for the user's total points from the score URL, sending the current user id and token.
     */
    private void requestScore(){
        Request scoreTotalRequest = new ScoreRequest();
        scoreTotalRequest.setBaseUrl(HttpUrlManager.getInstance().getScore());
        scoreTotalRequest.addCallBack(new RequestListener(true) {
            @Override
            public void callBack(Result res) {
                // A failed result leaves the text view unchanged.
                if (res.isSuc()) {
                    try {
                        // The payload is turned back into text and parsed as a JSONObject; a parse
                        // failure is caught below and leaves the text as it was.
                        JSONObject json = new JSONObject(res.getData().toString());
                        // optInt gives -1 when "result" is missing or not numeric, so such a reply
                        // shows " -1"; {"result":120} shows " 120", with a leading space either
                        // way.
                        mScoreNumTV.setText(" " + String.valueOf(json.optInt("result", -1)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        // Credentials are read from UserUtils when the request is sent, not when it is built.
        scoreTotalRequest.sendRequest(UserUtils.getUserid(), UserUtils.getToken());
    }

}
