/*
 * Shows one row of a free data-allowance list, whose payload is an amount string, and lets the
 * user claim the amount from the first row. Row 0 reads the string three ways: containing "M"
 * means it was already claimed, "0" means nothing to claim, and anything else gets a red claim
 * button. A click on that button passes login and review-status checks before getFlow sends the
 * amount to the addFlow API. On success the button is disabled in place and a GetFreeFlowEvent is
 * posted. Every later row shows today's consumption with a greyed "tomorrow" button.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.melritix.app.toolkit.utils.StringUtil;
import com.syralio.app.R;
import com.syralio.app.event.GetFreeFlowEvent;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.UserUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit2.Response;

public class GiftTicketItemView extends CustomRecyclerItemView {
    @ViewInject(R.id.item_gifi_ticket_flow_count_hint)
    TextView mTvFlowCountHint;

    @ViewInject(R.id.item_gifi_ticket_flow_count)
    TextView mTvFlowCount;

    @ViewInject(R.id.item_gifi_ticket_btn)
    TextView mTvGetFlow;
    /**
     * Kept from the constructor and used as the context for the analytics event sent on a claim
     * click.
     */
    private Context mContext;


    public GiftTicketItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        // Fills the @ViewInject TextViews by their ids; they stay null until this injection runs,
        // so binding depends on it.
        x.view().inject(this);
    }


    @Override
    public void onBindViewHolder(Object object) {
        // The payload must be a RecyclerInfo carrying a String; any other payload type fails with
        // a ClassCastException when it is read into flowInfo.
        RecyclerInfo<String> info = (RecyclerInfo<String>) object;
        final String flowInfo = info.getObject();

        // Only the first row can be claimed; every other position takes the consumption branch
        // below.
        if (getPosition() == 0) {
            mTvFlowCountHint.setText("今日可领取流量");
            // An amount that already has the "M" unit is treated as claimed: for "30M" the text is
            // shown as it is and the button is greyed with no listener set.
            if (flowInfo.contains("M")) {
                mTvGetFlow.setText("已领取");
                mTvGetFlow.setBackgroundResource(R.drawable.bg_unclick_round);
                mTvFlowCount.setText(flowInfo);
            } else {
                // A zero amount only greys the button and attaches no click listener, so nothing
                // can be claimed.
                if (flowInfo.equals("0")) {
                    mTvGetFlow.setBackgroundResource(R.drawable.bg_unclick_round);
                } else {
                    mTvGetFlow.setBackgroundResource(R.drawable.bg_red_round);
                    // The listener captures the final flowInfo, so a click sends exactly the
                    // amount string this row was bound with.
                    mTvGetFlow.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UmengBaseHelpr.onEvent(mContext, "WiFi_liulianglingqu");
                            // A user with no ID goes to login. A logged-in user is routed by
                            // review status: passed claims, in review shows the dialog, and failed
                            // or unchecked opens the check activity.
                            if (UserUtils.getInstance().hasUserID()) {
                                if (UserUtils.getInstance().hasCheckPass()) { //已审核
                                    getFlow(flowInfo);
                                } else if (UserUtils.checcking()) {
                                    showDialog();
                                } else if (UserUtils.checkFaile()) {
                                    ActivityShowManager.startCheckActivity();
                                }else if (UserUtils.unCheck()) {
                                    ActivityShowManager.startCheckActivity();
                                }else if (UserUtils.checcking()) {
                                    ToastUtil.shortToast("审核中");
                                }
                            } else {
                                IntentUtil.gotoLoginActivity(getContext());
                            }
                        }
                    });
                }
                // Raw amounts get the unit appended for display: "30" becomes "30M", while the
                // request still sends "30".
                mTvFlowCount.setText(flowInfo + "M");
            }
        } else {
            // Rows after the first show how much was consumed today, with a greyed button that has
            // no claim action.
            mTvGetFlow.setBackgroundResource(R.drawable.bg_unclick_round);
            mTvFlowCountHint.setText("消耗多少领多少");
            String freeFlow = "今日消耗 " + flowInfo + "M";
            SpannableString ss = new SpannableString(freeFlow);
            // For flowInfo "12" the text is "今日消耗 12M". Size 12 and gray are applied to range 0–4,
            // the label before the space, so the number keeps the default style.
            StringUtil.setFontSpan(ss, 12, 0, 4);
            StringUtil.setForegroundColorSpan(ss, ContextCompat.getColor(getContext(), R.color.primary_gray), 0, 4);
            mTvFlowCount.setText(ss);
            mTvGetFlow.setText("明日领取");
        }

    }

    /**
     * Sends the amount with two empty extra arguments. The row changes only when the body's result
     * is true: the listener is removed, the button is greyed and relabelled, and GetFreeFlowEvent
     * is posted for other subscribers.
     */
    private void getFlow(String string) {
        ApiManager.getInitialize(BaseAPIService.class)
                .addFlow(string, "", "").enqueue(new CustomCallback<BaseDTO<Boolean>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<Boolean>> response) {
                Log.v("GiftTicketItemView", "response----" + response);
                if (response.body().getResult()) {
                    ToastUtil.shortToast("领取成功");
                    mTvGetFlow.setOnClickListener(null);
                    mTvGetFlow.setBackgroundResource(R.drawable.bg_unclick_round);
                    mTvGetFlow.setText("已领取");
                    EventBusManager.postEvent(new GetFreeFlowEvent());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // A failed request is only logged, so the button stays clickable and the user can
                // try again.
                Log.v("GiftTicketItemView", "response----" + errorMsg);
            }
        });

    }

    /**
     * 显示dialog
     */
    private void showDialog() {
        // Shown while the account is under review; the dialog has a fixed layout and one button
        // that only dismisses it.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.Dialog_V7)
                .setView(R.layout.dialog_wifi_get_flow)
                .setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }
}
