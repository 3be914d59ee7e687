/*
 * Binds a list of Product items to rows inflated from score_item_app_list, showing icon, name,
 * size, reward score, editor remark and a download control. getView reuses a recycled row through
 * the ViewHolder stored as its tag. Every bind therefore sets each view again, including the
 * cleared and hidden states, so a row never keeps data from an earlier item. The reward score is
 * read only from ScoreApp and ScoreGame items, and its number is coloured with the shared red from
 * ColorUtil.
 */
package com.syralio.app.score.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.App;
import com.syralio.app.bean.Product;
import com.syralio.app.download.view.DownloadLayout;
import com.syralio.app.net.http.ImageLoader;
import com.syralio.app.score.bean.ScoreApp;
import com.syralio.app.score.bean.ScoreGame;
import com.syralio.app.utils.CalculateUtil;
import com.syralio.app.utils.ProductUtil;

import java.util.List;

/**
 * app的List视图Adapter
 */
public class AppListAdapter extends BaseAdapter {

    List<? extends Product> mList = null;
    private LayoutInflater mInflater = null;
    /**
     * Reassigned on every getView call, so it refers only to the row being bound at that moment.
     */
    private ViewHolder holder;
    private Context mContext;
    private boolean isEdit;

    public AppListAdapter(Context context, List<? extends Product> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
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

        // A null convertView means no row can be recycled, so a new row is inflated and its child
        // views are looked up once and cached in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.score_item_app_list, parent, false);

            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvSize = (TextView) convertView.findViewById(R.id.tv_label);
            holder.tvScore = (TextView) convertView.findViewById(R.id.tv_score);
            holder.tvRemark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.downloadLayout = (DownloadLayout) convertView.findViewById(R.id.download);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Product item = (Product) getItem(position);
        // Items with an image URL are cast to App to get the placeholder shown while loading, so
        // such items must be App instances. Without a URL the icon is cleared so a recycled row
        // drops its old image.
        if (item.getImg_url() != null) {
            ImageLoader.getInstance().displayImage(item.getImg_url(),
                    holder.ivIcon, ((App) item).getDefaultResourceId());
        } else {
            holder.ivIcon.setImageDrawable(null);
        }

        holder.tvName.setText(item.getProduct_name());
        holder.tvSize.setText("大小：" + CalculateUtil.getFileSize(String.valueOf(item.getFile_totalsize())));

        String score = null;
        // Only ScoreApp and ScoreGame items carry a score; for any other Product the score stays
        // null and the score line is cleared.
        if (item instanceof ScoreApp) {
            score = ((ScoreApp) item).getPro_score();
        } else if (item instanceof ScoreGame) {
            score = ((ScoreGame) item).getPro_score();
        }
        if (!TextUtils.isEmpty(score)) {
            // The span starts at 5 because the prefix 奖励积分： has five characters. For score 20 the
            // text is 奖励积分：20 (length 7), and only 20 is red.
            SpannableString spScore = new SpannableString("奖励积分："
                    + score);
            spScore.setSpan(new ForegroundColorSpan(ColorUtil.getInstance().getColorRed()),
                    5, spScore.length(), 0);
            holder.tvScore.setText(spScore);
        } else {
            holder.tvScore.setText("");
        }
        holder.tvRemark.setText(item.getEditor_remark());

        // With a download URL the product is prepared by ProductUtil before DownloadLayout
        // receives it. Without one the control is made INVISIBLE, which keeps its space so the row
        // layout does not shift.
        if (item.getDownload_url() != null) {
            ProductUtil.initProduct(item, item.getDownload_url());
            holder.downloadLayout.setProduct(item,true);
            holder.downloadLayout.setVisibility(View.VISIBLE);
        } else {
            holder.downloadLayout.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        // 图片
        public ImageView ivIcon;
        // 标题
        public TextView tvName;
        // 大小
        public TextView tvSize;
        // 标签
        public TextView tvTag;
        // 积分
        public TextView tvScore;
        public TextView tvRemark;
        // 安装
        public DownloadLayout downloadLayout;
    }
}
