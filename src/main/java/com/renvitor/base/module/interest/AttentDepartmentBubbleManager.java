/*
 * Shows a one-time prompt bubble under an anchor view that leads the user to choose departments of
 * interest, with a login step first. showAsDropDown posts the popup's construction onto the
 * anchor's message queue, so the bubble is built and shown later on the UI thread rather than
 * inside the caller. The bubble's click listener calls onClickRightBtn, which dismisses the bubble
 * and starts the login flow. mContext is set only in showAsDropDown and read by onClickRightBtn,
 * so showAsDropDown must run first.
 */
package com.renvitor.base.module.interest;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.Constants;
import com.renvitor.base.R;
import com.renvitor.base.activity.LoginCallbackActivity;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.DisplayUtils;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;

/**
 * 功能：管理关注科室的气泡
 */
public class AttentDepartmentBubbleManager {
    private BubblePromptPopwindow mBubblePromptPopwindow;
    private Context mContext;


    private AttentDepartmentBubbleManager(){
    }

    public static AttentDepartmentBubbleManager newInstance(){
        return new AttentDepartmentBubbleManager();
    }


    /**
     * Each call builds a new popup and overwrites mBubblePromptPopwindow without dismissing any
     * earlier one.
     */
    public void showAsDropDown(final View view) {
        mContext = view.getContext();
        view.post(new Runnable() {
            @Override
            public void run() {
                mBubblePromptPopwindow = new BubblePromptPopwindow.Builder(mContext)
                        .setMessage(mContext.getString(R.string.intrest_prompt))
                        .setSharePrefrenceKey(BubblePromptPopwindow.KEY_HAS_LOOK_INTREST)
                        .setBubbleMarginRight(DisplayUtils.dpToPx(mContext,10))
                        .setOnClickBubbleListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                onClickRightBtn();
                            }
                        }).create();
                mBubblePromptPopwindow.showAsDropDown(view);
            }
        });

    }

    public void onClickRightBtn(){
        // The null and isShowing checks cover a call made before the posted runnable has created
        // the popup; dismissing it also stores the seen flag.
        if(mBubblePromptPopwindow!=null && mBubblePromptPopwindow.isShowing()){
            mBubblePromptPopwindow.dismiss();
        }
        // Only a completed login opens department selection and logs the event; a cancel does
        // nothing, and the bubble stays dismissed.
        UtilImplSet.getUserUtils().startLoginActivityCallback(mContext, new LoginCallbackActivity.LoginCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onLogin() {
                ARouterIntentUtils.showSelectInterestDepartments(Constants.From.OTHER);
                UmengBaseHelpr.onEvent(mContext, "case_interested");
            }
        });
    }




}
