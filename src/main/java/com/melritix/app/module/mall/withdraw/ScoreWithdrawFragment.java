/*
 * Drives the score-to-cash withdrawal screen: it shows the user's score total, a three-column grid
 * of cash amounts and whether a WeChat account is bound. initData builds the presenter, whose
 * constructor hands itself back through setPresenter, and then calls start; the results of those
 * asynchronous queries come back through onQueryIp, onQueryScoreInfo and onQueryWxInfo. Two pieces
 * of state gate a withdrawal: the selected flag on the grid's amount beans and the selected flag
 * on mTvBindWx, which marks the bound state. A withdraw tap checks binding, then checks the score,
 * then asks for confirmation before building a request. A successful request reloads the score
 * info, which redraws the grid.
 */
package com.melritix.app.module.mall.withdraw;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.view.dragrecyclerview.common.GridItemDecoration;
import com.melritix.app.module.mall.R;
import com.melritix.app.module.mall.address.select.selector.utils.Lists;
import com.melritix.app.module.mall.api.bean.BindResultInfo;
import com.melritix.app.module.mall.api.bean.ScoreInfoBean;
import com.melritix.app.module.mall.api.bean.WithDrawAmountBean;
import com.melritix.app.module.mall.api.bean.WithdrawScoreRequest;
import com.melritix.app.module.manager.UserManager;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.garlevel.app.imageloader.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class ScoreWithdrawFragment extends Fragment implements ScoreWithdrawContract.IView, View.OnClickListener {

    /**
     * Values written to mTvBindWx's selected state; onClick reads that state to decide whether the
     * user is bound.
     */
    private static final boolean WX_BINDED = true;

    private static final boolean WX_UNBIND = false;

    /**
     * Assigned by the presenter's constructor through setPresenter, so it is non-null once
     * initData has built the presenter.
     */
    private ScoreWithdrawContract.IPresenter mPresenter;

    private View mView;

    /**
     * 提现按钮
     */
    private TextView mTvWithdraw;

    /**
     * 绑定微信按钮
     */
    private TextView mTvBindWx;

    /**
     * 总积分
     */
    private TextView mTvScoreCount;

    /**
     * 微信用户名
     */
    private TextView mTvWxUsername;

    /**
     * 微信头像
     */
    private ImageView mIvWxAvatar;

    /**
     * 积分兑换说明
     */
    private TextView mTvScoreRate;

    private RecyclerView mGridView;

    private ScoreWithDrawGridAdapter mGridAdapter;

    /**
     * Latest non-null score info from the server, null until the first query succeeds;
     * isScoreEnough returns false while it is null.
     */
    private ScoreInfoBean mScoreInfoBean;

    /**
     * Public IP reported by the presenter, empty until a query answers; withDraw will not send a
     * request without it.
     */
    private String mIp;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: initView fills mGridView, initData then needs it for the adapter, and
        // initListener needs the adapter that initData creates.
        mView = inflater.inflate(R.layout.mall_activity_score_withdraw, container, false);
        initView();
        initData();
        initListener();
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this,hidden);
    }

    private void initView() {
        mTvWithdraw = ((TextView) mView.findViewById(R.id.tv_withdraw));
        mTvBindWx = ((TextView) mView.findViewById(R.id.tv_bind_wx));
        mTvScoreCount = (TextView) mView.findViewById(R.id.tv_score_count);
        mTvWxUsername = ((TextView) mView.findViewById(R.id.tv_wx_username));
        mIvWxAvatar = (ImageView) mView.findViewById(R.id.iv_wx_avatar);
        mTvScoreRate = (TextView) mView.findViewById(R.id.tv_score_rate);
        mGridView = (RecyclerView) mView.findViewById(R.id.grid_view);
    }

    private void initData() {
        // The instance is not stored here because the constructor calls setPresenter, which fills
        // mPresenter before start is called below.
        new ScoreWithdrawPresenter(getActivity(), this);
        mGridAdapter = new ScoreWithDrawGridAdapter(R.layout.mall_item_score_withdraw_view);
        // The span count of 3 must match the span passed to GridItemDecoration so the dividers
        // line up with the columns.
        mGridView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        int dividerSize = getResources().getDimensionPixelSize(R.dimen.mall_score_withdraw_grid_divider);
        mGridView.addItemDecoration(new GridItemDecoration(dividerSize, 3));
        mGridView.setAdapter(mGridAdapter);
        // Fires asynchronous queries, so the adapter has to be attached before this line, ready
        // for onQueryScoreInfo.
        mPresenter.start();
    }

    private void initListener() {
        mTvBindWx.setOnClickListener(this);
        mTvWithdraw.setOnClickListener(this);
        // Keeps a single selection: tapping position 2 of amounts 10, 20 and 50 marks only 50 as
        // selected, then the whole grid is redrawn.
        mGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<WithDrawAmountBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    WithDrawAmountBean amountBean = data.get(i);
                    if (i == position) {
                        amountBean.setSelected(true);
                    } else {
                        amountBean.setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tv_bind_wx) {
            // Selected means setWxInfoView found a nickname, so a tap offers to change the bound
            // account instead of binding one.
            if (mTvBindWx.isSelected()) {
                changeBindWx();
            } else {
                mPresenter.bindWx();
            }
        } else if (id == R.id.tv_withdraw) {
            // Binding is checked before score, so an unbound user sees the bind prompt even when
            // the score would be enough.
            if (mTvBindWx.isSelected()) {
                if (isScoreEnough()) {
                    alertConfirmWithdraw();
                } else {
                    alertScoreUnenough();
                }
            } else {
                alertBindWx();
            }
        }
    }

    /**
     * 提示用户绑定微信
     */
    private void alertBindWx() {
        // The positive button starts binding through the presenter, and the negative button only
        // closes the dialog.
        new AlertDialog.Builder(getActivity()).setTitle(R.string.mall_score_withdraw_unbind_wx_prompt)
                .setMessage(R.string.mall_score_withdraw_unbind_wx_prompt_detail)
                .setNegativeButton(R.string.mall_alert_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.mall_score_withdraw_bind_wx, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        mPresenter.bindWx();
                    }
                }).show();
    }


    /**
     * 提示换绑
     */
    private void changeBindWx() {
        // Because setCancelable(false) is set, only the two buttons can close this dialog. The
        // show is also reported to VdsAgent.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.mall_exchange_bind_2)
                .setMessage(R.string.mall_exchange_bind_content)
                .setPositiveButton(R.string.mall_score_withdraw_change_wx, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        mPresenter.bindWx();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                }).setCancelable(false).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    /**
     * 提现
     */
    private void withDraw() {
        // Returns without any message when there is no network.
        if (!NetWorkUtil.isAvailable(getActivity())) {
            return;
        }
        // When no IP is known yet, this tap only starts an IP query, and the user has to confirm
        // again once onQueryIp has stored the result.
        if (TextUtils.isEmpty(mIp)) {
            mPresenter.queryIp();
            return;
        }
        WithdrawScoreRequest withdrawScoreRequest = new WithdrawScoreRequest();
        // Uses the amount in the selected cell, which is the cash value and not the score cost.
        withdrawScoreRequest.setCash(getWithdrawMoney());
        withdrawScoreRequest.setIp(mIp);
        // Any connection that is not Wi-Fi is reported as "3g".
        if (NetWorkUtil.isWifi(getActivity())) {
            withdrawScoreRequest.setNetworkEnvironment("wifi");
        } else {
            withdrawScoreRequest.setNetworkEnvironment("3g");
        }
        withdrawScoreRequest.setUid(UserManager.getUserId());
        withdrawScoreRequest.setStationId("");
        mPresenter.withdraw(withdrawScoreRequest);
    }

    @Override
    public void onWithdrawSuccess() {
        Toast toast = Toast.makeText(getActivity(), getString(R.string.mall_score_withdraw_applying), Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
        // Reloading resets the grid to its first amount and refreshes the total and, through the
        // presenter, the WeChat state.
        mPresenter.queryScoreInfo();
    }

    @Override
    public void onQueryWxInfo(BindResultInfo result) {
        setWxInfoView(result);
    }

    @Override
    public void onQueryScoreInfo(ScoreInfoBean scoreInfoBean) {
        // A null result is ignored, which keeps the previous grid and texts.
        if (scoreInfoBean == null) {
            return;
        }
        List<Integer> cashList = scoreInfoBean.getCashList();
        List<WithDrawAmountBean> amountBeanList = new ArrayList<>();
        // For example, cashList [1, 5, 10] with isFirstCash true gives item 0 selected and
        // flagged, and items 1 and 2 unselected and unflagged. A null or empty list leaves the
        // grid empty, so getWithdrawMoney returns 0.
        if (Lists.notEmpty(cashList)) {
            for (int i = 0; i < cashList.size(); i++) {
                WithDrawAmountBean amountBean = new WithDrawAmountBean(cashList.get(i));
                amountBean.setSelected(i == 0);
                amountBean.setFirstCash(i == 0 ? scoreInfoBean.isIsFirstCash() : false);
                amountBeanList.add(amountBean);
            }
        }
        mGridAdapter.setNewData(amountBeanList);
        mTvScoreCount.setText(String.valueOf(scoreInfoBean.getTotalScore()));
        mTvScoreRate.setText(getString(R.string.mall_score_withdraw_rate, scoreInfoBean.getRate()));
        // Stored after the views are updated; isScoreEnough and alertConfirmWithdraw read the rate
        // and total from it.
        mScoreInfoBean = scoreInfoBean;
    }

    @Override
    public void onQueryIp(String ipInfo) {
        mIp = ipInfo;
    }

    @Override
    public void setPresenter(ScoreWithdrawContract.IPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Renders the same way as onQueryWxInfo.
     */
    public void onWeixinInfo(BindResultInfo result) {
        setWxInfoView(result);
    }

    /**
     * 积分是否够用
     */
    private boolean isScoreEnough() {
        // Example: an amount of 5 at rate 100 needs 500 points, so it passes only when the total
        // is at least 500. No selection (0) or no score info yet returns false.
        int withDrawMoney = getWithdrawMoney();
        if (withDrawMoney > 0 && mScoreInfoBean != null) {
            return withDrawMoney * mScoreInfoBean.getRate() <= mScoreInfoBean.getTotalScore();
        } else {
            return false;
        }
    }

    /**
     * Returns the first selected amount, or 0 when the grid is empty or nothing is selected.
     */
    private int getWithdrawMoney() {
        List<WithDrawAmountBean> data = mGridAdapter.getData();
        for (WithDrawAmountBean amountBean : data) {
            if (amountBean.isSelected()) {
                return amountBean.getAmount();
            }
        }
        return 0;
    }


    private void alertScoreUnenough() {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.mall_score_withdraw_unenough_prompt)
                .setMessage(R.string.mall_score_withdraw_unenough_prompt_detail)
                .setPositiveButton(R.string.mall_alert_ok, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void alertConfirmWithdraw() {
        // mScoreInfoBean is non-null here because this dialog is only shown after isScoreEnough
        // returned true.
        int withDrawMoney = getWithdrawMoney();
        int rate = mScoreInfoBean.getRate();
        // The message is formatted with the score cost (amount × rate), the cash amount and the
        // account label.
        new AlertDialog.Builder(getActivity()).setTitle(R.string.mall_score_withdraw_confirm)
                .setMessage(getString(R.string.mall_score_withdraw_confirm_prompt, withDrawMoney * rate,
                        withDrawMoney, "微信账号"))
                .setNegativeButton(R.string.mall_alert_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.mall_alert_ok, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // Confirming may only trigger an IP lookup instead of a request; see
                        // withDraw.
                        withDraw();
                    }
                }).show();
    }


    private void setWxInfoView(BindResultInfo result) {
        // A non-empty nickname counts as bound. The avatar is loaded with a corner radius of 10,
        // and the button switches to its change-account label.
        if (result != null && !TextUtils.isEmpty(result.getNickname())) {
            ImageLoader.with(getActivity()).rectRoundCorner(10).url(result.getHeadimgurl()).into(mIvWxAvatar);
            mTvWxUsername.setText(result.getNickname());
            mTvBindWx.setText(R.string.mall_score_withdraw_change_wx);
            mTvBindWx.setSelected(WX_BINDED);
        } else {
            // Unbound state: default icon, a prompt in place of the name, and the bind label on
            // the button.
            mIvWxAvatar.setImageResource(R.drawable.mall_icon_wx_circle);
            mTvWxUsername.setText(R.string.mall_score_withdraw_bind_prompt);
            mTvBindWx.setText(R.string.mall_score_withdraw_bind_wx);
            mTvBindWx.setSelected(WX_UNBIND);
        }
    }

    /**
     * This and the two overrides below call super first, then forward the lifecycle or visibility
     * event to VdsAgent.
     */
    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
