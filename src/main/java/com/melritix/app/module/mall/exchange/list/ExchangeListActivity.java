/*
 * Hosts the exchange-record list: show() launches this screen from any Context. The layout
 * returned by onCreateView supplies a frame container, and initView places an ExchangeListFragment
 * into it and sets the title bar text. All loading and interaction live in the fragment; this
 * activity keeps no state of its own.
 */
package com.melritix.app.module.mall.exchange.list;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.melritix.app.module.mall.R;
import com.melritix.app.module.manager.FragmentToActivityManager;
import com.melritix.app.module.manager.TitleBarManager;
import com.melritix.app.toolkit.base.IActivity;

public class ExchangeListActivity extends FragmentActivity implements IActivity {


  public static void show(Context context) {
    Intent intent = new Intent(context, ExchangeListActivity.class);
    context.startActivity(intent);
  }

  @Override public int onCreateView() {
    return R.layout.mall_common_framelayout;
  }

  @Override public void initView() {
    ExchangeListFragment listFragment = new ExchangeListFragment();
    FragmentToActivityManager.add(this, R.id.common_frame_layout, listFragment);
    TitleBarManager.newInstance(this)
        .setmTvTitle(R.string.mall_exchange_record);

  }

  @Override public void initData() {

  }

}
