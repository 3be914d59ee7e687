/*
 * Header view above the exchange-record list that shows banners in an AdLoopView. onFinishInflate
 * looks up the banner and installs its click handler once the XML children exist. setData then
 * turns each BannerBean into a LoopData item, and hides the banner when the list is empty. Tapping
 * an item opens its URL in the web bridge screen.
 */
package com.melritix.app.module.mall.exchange.list;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.renvitor.base.api.bean.BannerBean;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.view.kevin.loopview.AdLoopView;
import com.renvitor.base.view.kevin.loopview.internal.BaseLoopAdapter;
import com.renvitor.base.view.kevin.loopview.internal.LoopData;
import com.melritix.app.module.mall.R;
import com.melritix.app.module.mall.address.select.selector.utils.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧积分兑换的入口。集成到“兑换记录”页面里。
 */
public class OldExchangeEntranceHeader extends LinearLayout {


  private AdLoopView mBanner;

  /**
   * Only the XML-inflation constructor exists, so this view is created from a layout, as the
   * fragment does.
   */
  public OldExchangeEntranceHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    initView();

  }

  private void initView() {
    mBanner = (AdLoopView)findViewById(R.id.banner);
    mBanner.setScrollDuration(1000);
    mBanner.setOnClickListener(new BaseLoopAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(PagerAdapter pagerAdapter, View view, int position,
          int real_position) {
        // Looks up the tapped item by position in the current LoopData; items without a wapUrl are
        // ignored.
        LoopData.ItemData itemData = mBanner.getLoopData().items.get(position);
        if (itemData.wapUrl != null) {
          ARouterIntentUtils.showWebBridgeActivity(itemData.wapUrl, "");
        }
      }
    });
  }

  public void setData(List<BannerBean> data) {
    if (Lists.notEmpty(data)) {
      mBanner.setVisibility(VISIBLE);
      LoopData loopData = new LoopData();
      loopData.items = new ArrayList<>();
      for (BannerBean item : data) {
        LoopData.ItemData itemData = loopData.new ItemData();
        itemData.imgUrl = item.getImgUrl();
        itemData.id = String.valueOf(item.getId());
        // link and wapUrl both take the banner's URL; the click handler reads wapUrl.
        itemData.link = item.getUrl();
        itemData.descText = item.getTitle();
        itemData.type = String.valueOf(item.getShowType());
        itemData.wapUrl = item.getUrl();
        loopData.items.add(itemData);
      }
      if (mBanner != null) {
        mBanner.refreshData(loopData);
      }
    } else {
      // A null or empty list hides only the banner, leaving the header itself in the list.
      mBanner.setVisibility(GONE);
    }
  }


}
