/*
 * Builds the content of a centered sign-in dialog that shows a seven-day streak and performs the
 * day's sign-in when the detail text is tapped. The constructor inflates the layout, wires both
 * click handlers and wraps this view in the dialog. Callers then use init(day) with a streak count
 * or load(signBean) with a server result, and both return that same dialog to show. mIsSignIn
 * decides whether a detail tap signs in or opens the calendar page, and which texts appear. Both
 * paths end in signDayView(int), which folds the streak into 1..7, lights the days reached and, on
 * day seven, starts the endless gift wobble.
 */
package com.syralio.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.Constants;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.SignBean;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.SignUtils;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.event.SignDaySuccessEvent;

import retrofit2.Response;

public class SignInDialogView extends LinearLayout {

    /**
     * Created last in the constructor. The click handlers and setOnDismissListener use it only
     * after construction has finished, so it is never null by then.
     */
    private Dialog mDialog;
    private TextView mTvTitle;
    private LottieAnimationView mLavSignIn;
    private ImageView mImageClose;
    private TextView mTvSeedlingsCount;
    private TextView mTvDetail;
    private TextView mTvDayOne;
    private TextView mTvDayTwo;
    private TextView mTvDayThree;
    private TextView mTvDayFour;
    private TextView mTvDayFive;
    private TextView mTvDaySix;
    private LinearLayout mLlDaySeven;
    private ImageView mIvDaySeven;
    /**
     * Background defined by the layout for the day-seven container, captured once so clear() can
     * restore it after startLotteryAnimation() swaps in the highlighted one.
     */
    private Drawable mDaySevenBackground;

    /**
     * Set to true only in the sign-in success callback and never reset. init() and load() read it
     * but do not change it.
     */
    private boolean mIsSignIn;

    public SignInDialogView(Context context) {
        super(context);
        inflate(context, R.layout.dialog_sign_in, this);
        mTvTitle = findViewById(R.id.tv_title);
        mLavSignIn = findViewById(R.id.lav_sign_in);
        mImageClose = findViewById(R.id.dialog_sign_in_close);
        mTvDetail = findViewById(R.id.dialog_sign_in_detail);
        mTvSeedlingsCount = findViewById(R.id.dialog_sign_in_seedlings_count);
        mTvDayOne = findViewById(R.id.tv_dialog_sign_in_day1);
        mTvDayTwo = findViewById(R.id.tv_dialog_sign_in_day2);
        mTvDayThree = findViewById(R.id.tv_dialog_sign_in_day3);
        mTvDayFour = findViewById(R.id.tv_dialog_sign_in_day4);
        mTvDayFive = findViewById(R.id.tv_dialog_sign_in_day5);
        mTvDaySix = findViewById(R.id.tv_dialog_sign_in_day6);
        mLlDaySeven = findViewById(R.id.ll_dialog_sign_in_day7);
        mIvDaySeven = findViewById(R.id.iv_dialog_sign_in_day7);
        mDaySevenBackground = mLlDaySeven.getBackground();
        // The Lottie animation is only loaded here; it plays once a sign-in request succeeds.
        mLavSignIn.setAnimation("json/dialog_sign_in.json");
        mTvDetail.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mIsSignIn) {
                    UmengBaseHelpr.onEvent(v.getContext(), "alert_choujiang");
                    // Already signed in: the tap logs an event, opens the sign calendar page and
                    // closes the dialog.
                    WebBridgeActivity.show(getContext(), Constants.SIGN_CALENDAR);
                    mDialog.dismiss();
                } else {
                    UmengBaseHelpr.onEvent(v.getContext(), "alert_qiandao");
                    // Not yet signed in: the tap sends the request and the dialog stays open, so
                    // the result can be drawn in place.
                    SignUtils.signDay(getContext(), new CustomCallback<BaseDTO<SignBean>>(getContext()) {

                        @Override
                        public void onSuccess(Response<BaseDTO<SignBean>> response) {
                            // Set before the finishing check so the next tap opens the calendar
                            // even if the screen is closing and nothing below runs.
                            mIsSignIn = true;
                            // The cast requires the view to have been built with an Activity
                            // context. Returning when it is finishing keeps the updates below off
                            // a closing window.
                            if (getContext() == null || ((Activity) getContext()).isFinishing()) {
                                return;
                            }
                            // The static flag and the posted event let other screens learn of the
                            // sign-in without holding a reference to this dialog.
                            SyraLioApplication.sBoolSign = true;
                            EventBusManager.postEvent(new SignDaySuccessEvent());
                            // A null result skips load(), so no reward or new day markers appear,
                            // but the success animation still plays.
                            SignBean signBean = response.body().getResult();
                            if (signBean != null) {
                                // Because mIsSignIn is now true, load() redraws with the success
                                // title and the detail text for the reached day.
                                load(signBean);
                            }
                            mLavSignIn.playAnimation();
                        }

                        @Override
                        public void onFail(String message) {
                            // Failure clears the shared flag and leaves mIsSignIn false, so the
                            // next tap on the detail text retries the request.
                            SyraLioApplication.sBoolSign = false;
                            ToastUtil.shortToast(R.string.sign_fail);
                        }
                    });
                }
            }
        });
        mImageClose.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mDialog.dismiss();
            }
        });
        mDialog = DialogManager.createCenter(getContext(), this);
    }

    /**
     * Draws the given streak without calling clear() first, so markers lit by an earlier call stay
     * lit. It returns the same dialog instance on every call.
     */
    public Dialog init(int day) {
        signDayView(day);
        return mDialog;
    }

    public Dialog load(SignBean signBean) {
        // Only a positive amount shows the reward. For amount 5 the title moves 25 dp down, the
        // label reads "+5" and the award animation runs. Zero or less leaves the label and the
        // margin unchanged.
        if (signBean.getAmount() > 0) {
            ((RelativeLayout.LayoutParams) mTvTitle.getLayoutParams()).topMargin =
                    UiUtil.dip2px(getContext(), 25);
            mTvSeedlingsCount.setText("+" + signBean.getAmount());
            mTvSeedlingsCount.setVisibility(VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_sign_in_award);
            mTvSeedlingsCount.startAnimation(animation);
            animation.start();
        }
        // Goes through clear() before drawing, so a day count lower than the last one does not
        // leave stale markers.
        signDayView(signBean);
        return mDialog;
    }

    /**
     * Returns every day to the unlit circle and the gray gift, and stops the day-seven wobble
     * loop.
     */
    private void clear() {
        mTvDayOne.setBackgroundResource(R.drawable.bg_circle_180_193_206);
        mTvDayTwo.setBackgroundResource(R.drawable.bg_circle_180_193_206);
        mTvDayThree.setBackgroundResource(R.drawable.bg_circle_180_193_206);
        mTvDayFour.setBackgroundResource(R.drawable.bg_circle_180_193_206);
        mTvDayFive.setBackgroundResource(R.drawable.bg_circle_180_193_206);
        mTvDayFour.setBackgroundResource(R.drawable.bg_circle_180_193_206);
        mTvDaySix.setBackgroundResource(R.drawable.bg_circle_180_193_206);
        mIvDaySeven.setImageResource(R.drawable.ic_sign_in_gift_gray);
        Animation animation = mIvDaySeven.getAnimation();
        if (animation != null) {
            // The listener is removed before clearing, because ending the animation could fire its
            // end callback, which would start the next wobble.
            animation.setAnimationListener(null);
        }
        mIvDaySeven.clearAnimation();
        mLlDaySeven.setBackground(mDaySevenBackground);
    }

    private void signDayView(SignBean signBean) {
        clear();
        // The server's continuity count can exceed 7; signDayView(int) folds it into the weekly
        // cycle.
        signDayView(signBean.getContinuityTimes());
    }

    private void signDayView(int day) {
        // map the continuous sign-in count onto the 1..7 weekly cycle
        if (day != 0) {
            // Worked values: 9 gives 2, 7 gives 7, and 14 gives 0, which is then turned into 7. A
            // count of 0 skips the fold and stays 0, and a negative count matches no case below,
            // so nothing is lit.
            day = day % 7;
            day = day == 0 ? 7 : day;
        }
        // After sign-in, a full seventh day gets the now_lottery text and every other day gets the
        // calendar prompt. Before sign-in, the detail always shows the immediate sign-in prompt.
        if (mIsSignIn) {
            mTvTitle.setText(R.string.app_sign_in_success);
            if (day == 7) {
                mTvDetail.setText(getResources().getString(R.string.now_lottery));
            } else {
                mTvDetail.setText(getResources().getString(R.string.app_sign_in_look_calendar));
            }
        } else {
            mTvDetail.setText(getResources().getString(R.string.app_sign_dialog_immediately));
        }
        // Each case lights days 1 through day cumulatively, and only case 7 also lights the gift
        // and starts its animation. Case 0 runs clear() so that init(0) shows every day unlit.
        switch (day) {
            case 0:
                clear();
                break;
            case 1:
                mTvDayOne.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                break;
            case 2:
                mTvDayOne.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                mTvDayTwo.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                break;
            case 3:
                mTvDayOne.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                mTvDayTwo.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                mTvDayThree.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                break;
            case 4:
                mTvDayOne.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                mTvDayTwo.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                mTvDayThree.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                mTvDayFour.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                break;
            case 5:
                mTvDayOne.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                mTvDayTwo.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                mTvDayThree.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                mTvDayFour.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                mTvDayFive.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                break;
            case 6:
                mTvDayOne.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                mTvDayTwo.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                mTvDayThree.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                mTvDayFour.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                mTvDayFive.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                mTvDaySix.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                break;
            case 7:
                mTvDayOne.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                mTvDayTwo.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                mTvDayThree.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                mTvDayFour.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                mTvDayFive.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                mTvDaySix.setBackgroundResource(R.drawable.bg_circle_41_214_175);
                mIvDaySeven.setImageResource(R.drawable.ic_sign_in_gift_light);
                startLotteryAnimation();
                break;
        }
    }

    /**
     * Left and right animations alternate without end: each end starts the other one with the same
     * listener. clear() stops the loop.
     */
    private void startLotteryAnimation() {
        // This highlighted background stays until clear() restores mDaySevenBackground.
        mLlDaySeven.setBackgroundResource(R.drawable.sign_in_calendar_gift_light);
        final Animation rightAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_sign_in_lucky_right);
        final Animation leftAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_sign_in_lucky_left);
        mIvDaySeven.startAnimation(leftAnimation);
        leftAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Detaches the finished animation, then picks the next one by reference: after the
                // right animation comes the left, and after anything else comes the right.
                mIvDaySeven.clearAnimation();
                if (animation == rightAnimation) {
                    mIvDaySeven.startAnimation(leftAnimation);
                    // Reattaching this same listener to the newly started animation keeps the loop
                    // alive, so clear() only needs to remove it from whichever animation is
                    // current.
                    leftAnimation.setAnimationListener(this);
                } else {
                    mIvDaySeven.startAnimation(rightAnimation);
                    rightAnimation.setAnimationListener(this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        // Each call replaces the dialog's previous dismiss listener. A null argument installs a
        // wrapper that does nothing, rather than removing the listener.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
            }
        });
    }
}
