/*
 * Shows a centered dialog for one chest taken from a list. `load` reads the chest at `pos` and
 * writes a tips line. It then puts the button and box image into one of three states: claimable,
 * already claimed, or threshold not reached. The state comes from comparing `todaySeedling` with
 * the chest's `atTimes` and its received flag. A click while claimable calls `receiveChest`, which
 * on success marks the bean received, swaps the box image for a Lottie animation, enlarges the
 * amount and posts a `GetSeedlingBoxEvent`. `mDialog` is created only at the end of `load`, so
 * `setOnDismissListener` needs `load` to have run past its empty-list check.
 */
package com.syralio.app.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ChestListBean;
import com.renvitor.base.api.services.SignService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.DisplayUtils;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.R;
import com.syralio.app.event.GetSeedlingBoxEvent;

import java.util.List;

import retrofit2.Response;

public class GetSeedlingBoxDialogView extends LinearLayout {

    private Context mContext;
    private ImageView mImageClose;
    private ImageView mImageSeedlingBox;
    private TextView mTvGetBox;
    private TextView mTvGetHemiaoCount;
    private TextView mTvGetSeedlingBoxTips;

    private LottieAnimationView mLottieAnimationView;

    /**
     * Null until the end of `load`; the click handlers and `setOnDismissListener` all dereference
     * it.
     */
    private Dialog mDialog;

    /**
     * Started on the box image only in the claimable state; `receiveChest` stops it with
     * `clearAnimation` on success.
     */
    private Animation mShake;


    public GetSeedlingBoxDialogView(Context context) {
        super(context);

        mContext = context;
        inflate(context, R.layout.dialog_get_box, this);
    }

    /**
     * `pos` is not range-checked, so an index outside the list throws from `get`. A list that
     * `ListUtil.isEmpty` rejects returns before any view lookup or dialog creation, so nothing is
     * shown and `mDialog` stays null.
     */
    public void load(final int pos, final int todaySeedling, final List<ChestListBean> mChestList) {
        if (ListUtil.isEmpty(mChestList)) {
            return;
        }

        mImageClose = findViewById(R.id.dialog_sign_in_close);
        mImageSeedlingBox = findViewById(R.id.iv_dialog_get_box);
        mLottieAnimationView = findViewById(R.id.lottie_anim_view);
        mTvGetBox = findViewById(R.id.dialog_get_box);
        mTvGetSeedlingBoxTips = findViewById(R.id.tv_dialog_seedling_box_tips);
        mTvGetHemiaoCount = findViewById(R.id.tv_get_hemiao_count);

        // Read once so the tips text, the request and the success callback all use the same
        // amount.
        final int currSeedlingBox = mChestList.get(pos).getAmount();

        String tips = "今日累计获得禾苗值达到" + mChestList.get(pos).getAtTimes()
                + "，就可以打开宝箱，打开后可获得"
                + currSeedlingBox + "禾苗";

        mTvGetSeedlingBoxTips.setText(tips);

        // Example with `atTimes` 100: `todaySeedling` 120 and not received gives the claimable
        // state; 120 and received gives the already-claimed state; 80 gives the not-reached state.
        if (getBox(pos, todaySeedling, mChestList)) {
            mTvGetBox.setText(getResources().getString(R.string.app_get_box));
            mTvGetBox.setClickable(true);
            mTvGetBox.setBackgroundResource(R.drawable.bg_conner_20_fillet_255_88_90);
            mImageSeedlingBox.setImageResource(R.drawable.ic_my_seedlings_box_close_dialog);
            mShake = AnimationUtils.loadAnimation(mContext, R.anim.shake_anim);
            mShake.reset();
            mShake.setFillAfter(true); //动画结束后，保持动画最后的状态
            mImageSeedlingBox.startAnimation(mShake);
        } else {
            // Here `getBox` was false, so a met threshold means the chest is already received: the
            // open box is shown and the amount is drawn at 45sp with a 15dp top margin.
            if (todaySeedling >= mChestList.get(pos).getAtTimes()) {
                mImageSeedlingBox.setImageResource(R.drawable.ic_my_seedlings_box_open_dialog);
                mTvGetBox.setText(getResources().getString(R.string.app_already_get_box));
                mTvGetHemiaoCount.setText(String.valueOf(mChestList.get(pos).getAmount()));
                mTvGetHemiaoCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
                ((RelativeLayout.LayoutParams) mTvGetHemiaoCount.getLayoutParams()).setMargins(0, DisplayUtils.dpToPx(getContext(), 15), 0, 0);
            } else {
                mImageSeedlingBox.setImageResource(R.drawable.ic_my_seedlings_box_close_dialog);
                mTvGetBox.setText(getResources().getString(R.string.app_not_get_box));
            }
            // Both non-claimable states share the grey background and the non-clickable setting.
            mTvGetBox.setClickable(false);
            mTvGetBox.setBackgroundResource(R.drawable.bg_conner_20_fillet_180_193_206);
        }

        mTvGetBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rechecked at tap time because a successful claim sets the bean's received flag,
                // so a later tap dismisses instead of sending a second request.
                if (getBox(pos, todaySeedling, mChestList)) {
                    receiveChest(mChestList.get(pos).getId() + "", currSeedlingBox, pos, mChestList);
                } else {
                    mDialog.dismiss();
                }
            }
        });

        mImageClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // A tap on the root view, outside the child views that handle clicks, also dismisses.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // Built after the listeners are attached, with this view as the dialog content.
        mDialog = DialogManager.createCenter(getContext(), this);
        mDialog.show();
    }

    /**
     * True only when today's total has reached the chest's threshold and the chest is not yet
     * received.
     */
    private boolean getBox(int pos, int todaySeedling, List<ChestListBean> chestList) {
        return todaySeedling >= chestList.get(pos).getAtTimes() && !chestList.get(pos).isReceived();
    }

    /**
     * A null listener is tolerated inside the wrapper, but `mDialog` itself must already exist.
     */
    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
            }
        });
    }

    /**
     * 领取宝箱
     */
    private void receiveChest(String id, final int currSeedlingBox, final int pos, final List<ChestListBean> chestList) {
        // The loading dialog opened here is dismissed in both `onSuccess` and `onFail`.
        DialogManager.getInitialize().showLoadingDialog(getContext());
        ApiManager.getInitialize(SignService.class)
                .receiveChest(id, "5")
                .enqueue(new CustomCallback<BaseDTO<Integer>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<Integer>> response) {
                        DialogManager.getInitialize().dismissLoadingDialog(GetSeedlingBoxDialogView.this.getContext());
                        // Mutates the caller's bean in place, so `getBox` turns false and the
                        // caller's list shows the claim.
                        chestList.get(pos).setReceived(true);
                        mImageSeedlingBox.clearAnimation();
                        mTvGetBox.setText(GetSeedlingBoxDialogView.this.getResources().getString(R.string.sure));
                        mTvGetHemiaoCount.setText(String.valueOf(currSeedlingBox));
                        mImageSeedlingBox.setVisibility(View.GONE);
                        mLottieAnimationView.setVisibility(View.VISIBLE);
                        mLottieAnimationView.playAnimation();
                        // The amount text scales from 1x to 5x on both axes together, starting 500
                        // ms after `start` and running for 500 ms.
                        ObjectAnimator animatorZoomX = ObjectAnimator.ofFloat(mTvGetHemiaoCount, "scaleX", 1f, 5f);//宽度从1放大到5
                        ObjectAnimator animatorZoomY = ObjectAnimator.ofFloat(mTvGetHemiaoCount, "scaleY", 1f, 5f);//高度从1放大到5
                        AnimatorSet set = new AnimatorSet();
                        set.setStartDelay(500);
                        set.setDuration(500);
                        set.play(animatorZoomX).with(animatorZoomY);//合成动画
                        set.start();//开始执行
                        // Posted after the dialog's own UI update so subscribers can refresh their
                        // chest data.
                        EventBusManager.postEvent(new GetSeedlingBoxEvent());
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure the received flag and button state stay as they were, so the
                        // user can tap again to retry.
                        Log.v("Tag", "11111111111");
                        DialogManager.getInitialize().dismissLoadingDialog(GetSeedlingBoxDialogView.this.getContext());
                    }
                });

    }
}
