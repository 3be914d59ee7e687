/*
 * Shows the exchange result with two actions. Viewing the detail reads the id that
 * ExchangeResultActivity put under "id_key" in the arguments, opens ExchangeDetailActivity and
 * finishes the host activity. Closing only finishes the host activity. Each lifecycle and
 * visibility override calls super first and then reports the change to VdsAgent.
 */
package com.melritix.app.module.mall.exchange.result;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melritix.app.module.mall.R;
import com.melritix.app.module.mall.exchange.detail.ExchangeDetailActivity;

/**
 * 兑换结果Fragment
 */
@Instrumented
public class ExchangeResultFragment extends Fragment {

    /**
     * Root of the inflated layout; both listeners below are attached to views found inside it.
     */
    private View mView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.mall_fragment_exchange_result, container, false);
        //查看详情
        mView.findViewById(R.id.tv_look_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Reads the id placed by ExchangeResultActivity.show. When the id is empty the tap
                // does nothing and this page stays open.
                String id = getArguments().getString("id_key");
                if (!TextUtils.isEmpty(id)) {
                    ExchangeDetailActivity.show(getContext(), id);
                    // Finishing after starting the detail screen takes the result page off the
                    // back stack, so Back from the detail does not return here.
                    getActivity().finish();
                }
            }
        });
        //关闭页面
        mView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getActivity().finish();
            }
        });
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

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
