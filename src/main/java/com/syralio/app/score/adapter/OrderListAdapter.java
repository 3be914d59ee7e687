/*
 * Shows a list of score-shop orders in rows from score_item_order_list. Each row switches between
 * an edit mode with a check toggle and a normal mode with a pay or used button. The edit flag is
 * read on each getView, so after setEditMode or addAll the owner must refresh the list for
 * existing rows to change. The check toggle writes the selection straight into the bound
 * OrderItem, so the list itself carries which orders are selected. Unpaid orders (status 0) open
 * OrderPayActivity with the order taken from the button tag.
 */
package com.syralio.app.score.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.net.http.ImageLoader;
import com.syralio.app.score.activity.OrderPayActivity;
import com.syralio.app.score.bean.OrderItem;

import java.util.LinkedList;
import java.util.List;

/**
 * 订单列表Adapter
 */
public class OrderListAdapter extends BaseAdapter {

    private LinkedList<OrderItem> mList = null;
    private LayoutInflater mInflater = null;
    private ViewHolder holder;
    /**
     * Read only in getView; changing it does not redraw rows by itself.
     */
    private boolean isEditMode = false;
    private Context mContext;
    private int colorRed;
    private int colorBlue;

    public OrderListAdapter(Context context, LinkedList<OrderItem> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
        // Colours are read once here. The total price span still uses ColorUtil's red, which comes
        // from the same resource.
        colorRed = mContext.getResources().getColor(R.color.background_red);
        colorBlue = mContext.getResources().getColor(R.color.background_blue);
    }

    public void setEditMode(boolean isEdit) {
        this.isEditMode = isEdit;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.score_item_order_list, parent, false);

            holder = new ViewHolder();
            holder.ibCheck = (ImageButton) convertView.findViewById(R.id.ib_check);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            holder.tvTotal = (TextView) convertView.findViewById(R.id.tv_total);
            holder.btnPay = (Button) convertView.findViewById(R.id.btn_pay);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderItem item = mList.get(position);
        holder.tvName.setText(item.getScore_goods_name());
        holder.tvCount.setText("数量：" + item.getQuantity());
        String money = String.valueOf(item.getOrder_money());
        if (!TextUtils.isEmpty(money)) {
            SpannableString mSpMoney = new SpannableString("总价："
                    + money + "元");
            // The span runs from 3 to money.length()+3 because 总价： has three characters. For money
            // 12.5 the text is 总价：12.5元, and only 12.5 is red, leaving 元 uncoloured.
            mSpMoney.setSpan(new ForegroundColorSpan(ColorUtil.getInstance().getColorRed()),
                    3, money.length() + 3, 0);
            holder.tvTotal.setText(mSpMoney);
        }
        // An empty image URL shows icon_square directly, the same drawable used as the loading
        // placeholder.
        if (!TextUtils.isEmpty(item.getScore_goods_img())) {
            ImageLoader.getInstance().displayImage(item.getScore_goods_img(), holder.ivIcon, R.drawable.icon_square);
        } else {
            holder.ivIcon.setImageResource(R.drawable.icon_square);
        }
        // The tag is set on every bind, so the click listener toggles whichever order the recycled
        // button currently shows, not the one it was created for.
        holder.ibCheck.setTag(item);
        if (isEditMode) {
            holder.btnPay.setVisibility(View.GONE);
            holder.ibCheck.setVisibility(View.VISIBLE);
            // 设置选择状态
            if (item.isChecked()) {
                holder.ibCheck.setImageResource(R.drawable.score_ic_order_chedked);
            } else {
                holder.ibCheck.setImageResource(R.drawable.score_ic_order_unchecked);
            }
            holder.ibCheck.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Flips the flag on the order object and swaps the icon in place without a
                    // list refresh.
                    OrderItem orderItem = (OrderItem) v.getTag();
                    if (orderItem.isChecked()) {
                        orderItem.setIsChecked(false);
                        ((ImageButton) v).setImageResource(R.drawable.score_ic_order_unchecked);
                    } else {
                        orderItem.setIsChecked(true);
                        ((ImageButton) v).setImageResource(R.drawable.score_ic_order_chedked);
                    }
                }
            });
        } else {
            holder.btnPay.setVisibility(View.VISIBLE);
            holder.ibCheck.setVisibility(View.GONE);
            // Status 0 means unpaid and gets the blue pay button; any other status gets the white
            // used label with red text.
            if (item.getOrder_status() == 0) {
                holder.btnPay.setBackgroundColor(colorBlue);
                holder.btnPay.setTextColor(Color.WHITE);
                holder.btnPay.setText(R.string.pay);
                // The order is stored on the button so the listener, reused by recycled rows,
                // opens payment for the order currently shown.
                holder.btnPay.setTag(item);
                holder.btnPay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        OrderItem orderItem = (OrderItem) v.getTag();
                        OrderPayActivity.show(mContext, orderItem);
                    }
                });
            } else if (item.getOrder_status() != 0) {
                holder.btnPay.setBackgroundColor(Color.WHITE);
                holder.btnPay.setTextColor(colorRed);
                holder.btnPay.setText(R.string.used);
                // 复用的视图可能还带着待支付订单的点击事件
                holder.btnPay.setOnClickListener(null);
            }
        }
        return convertView;
    }

    public void addAll(List<OrderItem> items) {
        // Appends to the held list without notifying the view, so new rows appear only after a
        // refresh.
        mList.addAll(items);
    }

    static class ViewHolder {
        public ImageButton ibCheck;
        // 图片
        public ImageView ivIcon;
        // 标题
        public TextView tvName;
        // 数量
        public TextView tvCount;
        // 总价
        public TextView tvTotal;
        // 状态
        public Button btnPay;

    }
}
