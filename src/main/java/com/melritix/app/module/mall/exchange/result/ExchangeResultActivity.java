/*
 * Opens the page shown after an exchange. show() puts the exchange id under "id_key" in a bundle,
 * attaches that bundle as the "type_bundle" extra, and starts the activity only when the id is
 * non-empty. initView() passes the same bundle as the arguments of an ExchangeResultFragment
 * placed in the frame.
 */
package com.melritix.app.module.mall.exchange.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.renvitor.base.manager.DialogManager;
import com.melritix.app.module.mall.R;
import com.melritix.app.module.manager.FragmentToActivityManager;
import com.melritix.app.toolkit.base.IActivity;

/**
 * 兑换后
 */
public class ExchangeResultActivity extends FragmentActivity implements IActivity {

    public static void show(Context context, String id) {
        Intent intent = new Intent(context, ExchangeResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id_key", id);
        intent.putExtra("type_bundle", bundle);
        if (!TextUtils.isEmpty(id))
            context.startActivity(intent);
    }

    @Override
    public int onCreateView() {
        return R.layout.mall_activity_exchange_result;
    }

    @Override
    public void initView() {
        ExchangeResultFragment fragment = new ExchangeResultFragment();
        // The fragment reads the id straight from this bundle, so both classes must use the same
        // keys.
        fragment.setArguments(getIntent().getBundleExtra("type_bundle"));
        FragmentToActivityManager.add(this, R.id.common_frame_layout, fragment);
    }

    @Override
    public void initData() {
        DialogManager.onEvaluate(this);
    }
}
