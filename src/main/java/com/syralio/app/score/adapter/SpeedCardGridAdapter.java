/*
 * Shows speed cards in a grid of score_item_speed_card_grid cells, each with a name and an icon.
 * Buy mode picks the money_img_simple_url image, and the normal mode picks img_simple_url. Both
 * use default_speed_card as placeholder and fallback. The redeem button is looked up into the
 * holder, but getView sets nothing on it.
 */
package com.syralio.app.score.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.net.http.ImageLoader;
import com.syralio.app.score.bean.SpeedCardItem;

import java.util.List;

/**
 * 加速卡的Grid视图Adapter，用于购买加速卡和已有加速卡
 */
public class SpeedCardGridAdapter extends BaseAdapter {

    List<SpeedCardItem> mList = null;
    private LayoutInflater mInflater = null;
    private ViewHolder holder;
    private boolean isBuyMode = false;
    private Context mContext;

    public SpeedCardGridAdapter(Context context, List<SpeedCardItem> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Read in getView only; cells already shown keep their icon until the grid is redrawn.
     */
    public void setBuyMode(boolean isBuyMode) {
        this.isBuyMode = isBuyMode;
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

        // A fresh cell is inflated only when none can be recycled; a recycled cell brings its
        // holder through the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.score_item_speed_card_grid, parent, false);

            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.btnRedeem = (Button) convertView.findViewById(R.id.btn_redeem);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SpeedCardItem item = (SpeedCardItem) getItem(position);
        holder.tvName.setText(item.name);
        if (isBuyMode) {
            // Loading is skipped when the URL is empty, and the icon shows default_speed_card
            // instead.
            if (!TextUtils.isEmpty(item.money_img_simple_url)) {
                ImageLoader.getInstance().displayImage(item.money_img_simple_url, holder.ivIcon, R.drawable.default_speed_card);
            } else {
                holder.ivIcon.setImageResource(R.drawable.default_speed_card);
            }
        } else {
            // Outside buy mode the plain card image is used, with the same empty-URL fallback.
            if (!TextUtils.isEmpty(item.img_simple_url)) {
                ImageLoader.getInstance().displayImage(item.img_simple_url, holder.ivIcon, R.drawable.default_speed_card);
            } else {
                holder.ivIcon.setImageResource(R.drawable.default_speed_card);
            }
        }

        return convertView;
    }


    /**
     * Appends to the held list without notifying the view, so new cells show after a refresh.
     */
    public void addAll(List<SpeedCardItem> items) {
        mList.addAll(items);
    }

    static class ViewHolder {
        // 图片
        public ImageView ivIcon;
        // 标题
        public TextView tvName;
        public Button btnRedeem;
    }
}
