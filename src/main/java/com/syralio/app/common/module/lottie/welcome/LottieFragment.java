/*
 * Shows one page of a welcome introduction. Each instance reads its page position from its
 * arguments, inflates the welcome layout and plays a Lottie animation chosen by that position when
 * the page becomes visible. setUserVisibleHint drives playback and stops it when the page is
 * hidden, while showHideSwitch chooses between the indicator layout and the final-page layout.
 * Either button posts a LauncherAppEvent through EventBusManager, and the VdsAgent calls pass
 * lifecycle and click events to the GrowingIO SDK.
 */
package com.syralio.app.common.module.lottie.welcome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.event.LauncherAppEvent;
import com.renvitor.base.manager.EventBusManager;
import com.syralio.app.common.R;

@Instrumented
public class LottieFragment extends Fragment implements View.OnClickListener
{
    public static final String TAG = "LottieFragment";
    //欢迎介绍页面指示图
    private int imgs[] =
            {
                    R.drawable.ic_indicator_one,
                    R.drawable.ic_indicator_two,
                    R.drawable.ic_indicator_three,
            };
    /**
     * Values 0 to 3 each map to an animation in setUserVisibleHint; any other value plays nothing.
     */
    private int mIntPos; // 标记位置 (当前第几个Fragment)
    private ImageView mIvTop;
    private TextView mTvExperience;
    private TextView mTvExperienceBig;
    private TextView mTvCompanyName;
    private LottieAnimationView mLottieAnimationView;
    private ImageView mIvPageIndicator;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Defaults to 1 when the arguments carry no "pos". The fragment must be created with an
        // arguments Bundle, since getArguments() is dereferenced here.
        mIntPos = getArguments().getInt("pos",1);
        View view = inflater.inflate(R.layout.fragment_welcome_animation,container,false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mIvTop = (ImageView) view.findViewById(R.id.iv_welcome_animation_top);
        mTvExperience = (TextView) view.findViewById(R.id.btn_introduce);
        mTvExperienceBig = (TextView) view.findViewById(R.id.btn_introduce_big);
        mLottieAnimationView = (LottieAnimationView) view.findViewById(R.id.animation_view);
        mTvCompanyName = (TextView) view.findViewById(R.id.welcome_animation_company_name);

        mIvPageIndicator = (ImageView) view.findViewById(R.id.iv_page_indicator);
        // This is a placeholder only: showHideSwitch below overwrites it for positions 0 to 2 and
        // hides the view for later positions.
        mIvPageIndicator.setImageResource(R.drawable.ic_indicator_one);

        mTvExperience.setOnClickListener(this);
        mTvExperienceBig.setOnClickListener(this);
        // Page 0 can receive its visible hint before this view exists, and setUserVisibleHint then
        // skips playback because the animation view is still null; starting the animation here
        // covers that case.
        if (mIntPos == 0) {
            //第一个介绍页在创建时即播放动画
            showLottieAnimations(
                    R.drawable.ic_indicator_one, 
                    R.drawable.ic_lottie_content,
                    "images1/",
                    "wel_one.json");
        }
        showHideSwitch(mIntPos);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        // Hints can arrive before onCreateView has run or after onDestroyView has nulled the
        // field; in those cases only the superclass is told.
        if (mLottieAnimationView == null)
        {
            super.setUserVisibleHint(isVisibleToUser);
            return;
        }
        // For example, when position 2 becomes visible, the images3/ asset folder and
        // wel_three.json are loaded and played once, with the patient-manager drawable shown as
        // the top image.
        if (isVisibleToUser)
        {
            if (mIntPos == 0)
            {
                showLottieAnimations(
                        R.drawable.ic_indicator_one,
                        R.drawable.ic_lottie_content,
                        "images1/",
                        "wel_one.json");
            }
            else if (mIntPos == 1)
            {
                showLottieAnimations(
                        R.drawable.ic_indicator_two,
                        R.drawable.ic_lottie_chat,
                        "images2/",
                        "wel_two.json");
            }
            else if (mIntPos == 2)
            {
                showLottieAnimations(
                        R.drawable.ic_indicator_three,
                        R.drawable.ic_lottie_patient_manager,
                        "images3/",
                        "wel_three.json");
            }
            else if (mIntPos == 3) {
                //最后一页没有顶部图片
                showLottieAnimations(0, 0,
                        "images4/",
                        "wel_four.json");
            }
        }
        else
        {
            // Hiding stops the animation so an off-screen page does not keep running; showing the
            // page again reloads the file through showLottieAnimations.
            mLottieAnimationView.pauseAnimation();
            mLottieAnimationView.cancelAnimation();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void showLottieAnimations(int resTop, int resCenter,
                                      String imageAssetsFolder, String fileName) {
        // The center resource decides both whether the top image shows and which image it shows;
        // passing 0 hides it, as on the last page.
        if(resCenter != 0 ){
            mIvTop.setVisibility(View.VISIBLE);
        }else{
            mIvTop.setVisibility(View.GONE);
        }
        mIvTop.setImageResource(resCenter);
        mLottieAnimationView.setImageAssetsFolder(imageAssetsFolder);
        mLottieAnimationView.setAnimation(fileName);
        // A repeat count of 0 plays the animation once without looping.
        mLottieAnimationView.setRepeatCount(0);
        mLottieAnimationView.playAnimation();
    }

    /**
     * Positions below three show the matching indicator and the small button. Position 3 and above
     * hide the indicator and show the company name with the large button.
     */
    public void showHideSwitch(int pos)
    {
        if (pos < imgs.length)
        {
            mIvPageIndicator.setVisibility(View.VISIBLE);
            mIvPageIndicator.setImageResource(imgs[pos]);
            mTvCompanyName.setVisibility(View.GONE);
            mTvExperience.setVisibility(View.VISIBLE);
            mTvExperienceBig.setVisibility(View.GONE);
        }
        else
        {
            mIvPageIndicator.setVisibility(View.GONE);
            mTvCompanyName.setVisibility(View.VISIBLE);
            mTvExperience.setVisibility(View.GONE);
            mTvExperienceBig.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden)
    {
        VdsAgent.onFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        mLottieAnimationView.pauseAnimation();
        mLottieAnimationView.cancelAnimation();
        if (mLottieAnimationView != null)
        {
            mLottieAnimationView = null;
        }
        System.gc();
    }

    @Override
    public void onResume()
    {
        VdsAgent.onFragmentResume(this);	//渠道统计第三方插件
        super.onResume();
    }

    @Override
    @Instrumented
    public void onClick(View view)
    {
        VdsAgent.onClick(this, view);
        int i = view.getId();
        if (i == R.id.btn_introduce || i == R.id.btn_introduce_big) {
            mLottieAnimationView.cancelAnimation();
            mLottieAnimationView.clearAnimation();
            // Disabling the clicked view keeps repeated taps from posting further launch events.
            view.setClickable(false);
            // 发送事件启动软件首页
            EventBusManager.postEvent(new LauncherAppEvent());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }
}
