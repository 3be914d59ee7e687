/*
 * Binds each MallOrderBean to one row of the exchange-record list: the creation time shortened to
 * minute precision, the status name, the goods name, the points text, and a thumbnail loaded
 * through Glide with a placeholder image. The confirm-receive button's visibility follows the
 * order status. Its clicks are routed to the adapter's child-click listener so the owning fragment
 * can act on them.
 */
package com.melritix.app.module.mall.exchange.list;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvitor.base.util.DateHelper;
import com.melritix.app.module.mall.R;
import com.melritix.app.module.mall.api.bean.MallOrderBean;

public class ExchangeListAdapter extends BaseQuickAdapter<MallOrderBean, BaseViewHolder>{

  public ExchangeListAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override protected void convert(BaseViewHolder helper, MallOrderBean item) {
    // setGone shows the view when its flag is true and hides it otherwise, so the button follows
    // isShowConfirmReceiveBtn. addOnClickListener sends taps on the button to the
    // OnItemChildClickListener that the fragment installs.
    helper.setText(R.id.tv_time, formatDate(item.getGmtCreatetime()))
        .setText(R.id.tv_status, item.getOrderStatusName())
        .setText(R.id.tv_goods_name, item.getGoodsName())
        .setText(R.id.tv_score_count,
            mContext.getString(R.string.mall_exchange_record_score, item.getOrderGoodsIntegral()))
    .setGone(R.id.tv_confirm_receive, isShowConfirmReceiveBtn(item.getOrderStatus()))
        .addOnClickListener(R.id.tv_confirm_receive);
    Glide.with(mContext)
        .load(item.getThumbnailImg())
        .placeholder(R.drawable.mall_exchange_record_list_default_img_bg)
        .into((ImageView) helper.getView(R.id.iv_goods_pic));

  }

  private String formatDate(String dateStr){
    // Parses the server time with seconds and prints it again without the seconds field; the same
    // helper does both the parse and the format.
    return DateHelper.getDateText(dateStr, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
  }

  /**
   * 确认收货按钮。
   * 只有订单状态为3的订单，才展示确认收货按钮。
   * @param orderStatus 订单状态
   */
  private boolean isShowConfirmReceiveBtn(int orderStatus){
    return orderStatus== 3;
  }
}
