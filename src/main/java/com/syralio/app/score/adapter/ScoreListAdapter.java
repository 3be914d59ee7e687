/*
 * Lists score records in one of two layouts chosen at construction. The image layout shows score,
 * used date and source; the plain layout shows earned and spent points. Because isShowImage never
 * changes after construction, every recycled row already has the layout the current mode expects.
 * ivIcon is only looked up and used in image mode.
 */
package com.syralio.app.score.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.net.http.ImageLoader;
import com.syralio.app.score.bean.ScoreItem;

import java.util.List;

/**
 * 积分列表Adapter
 */
public class ScoreListAdapter extends BaseAdapter {
    List<ScoreItem> mList = null;
    private LayoutInflater mInflater = null;
    private ViewHolder holder;
    // 是否显示图片
    private boolean isShowImage = false;

    /**
     * The mode is fixed here and has no setter, so switching layouts needs a new adapter.
     */
    public ScoreListAdapter(Context context, List<ScoreItem> list, boolean isShowImage) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        this.isShowImage = isShowImage;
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
            holder = new ViewHolder();
            if (isShowImage) {
                convertView = mInflater.inflate(R.layout.score_item_score_list2, parent, false);
                holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            } else {
                convertView = mInflater.inflate(R.layout.score_item_score_list, parent, false);
            }
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ScoreItem item = (ScoreItem) getItem(position);
        if (isShowImage) {
            // 积分: has three characters, so the span from 3 to the end colours only the number.
            // Score 50 gives 积分:50 with 50 in red.
            SpannableString mSpScore = new SpannableString("积分:"
                    + item.score);
            mSpScore.setSpan(new ForegroundColorSpan(Color.RED),
                    3, mSpScore.length(), 0);
            holder.tvNum.setText(mSpScore);

            // The blue span starts at the length of modify_time, so it covers exactly the appended
            // 已使用 suffix, including its leading space.
            SpannableString mSpDate = new SpannableString(item.modify_time
                    + " 已使用");
            mSpDate.setSpan(new ForegroundColorSpan(ColorUtil.getInstance().getColorBlue()),
                    item.modify_time.length(), mSpDate.length(), 0);
            holder.tvDate.setText(mSpDate);

            if (item.source_img != null && !item.source_img.equals("")) {
                ImageLoader.getInstance().displayImage(item.source_img, holder.ivIcon, R.drawable.icon_square);
            } else {
                holder.ivIcon.setImageResource(R.drawable.icon_square);
            }
            holder.tvTitle.setText(item.source_name);
        } else {
            // Any other score type leaves score empty and sets neither title nor colour, so the
            // row keeps whatever a recycled view showed before.
            String score = "";
            // Type A is earned points, shown as +score in red with the download title. Within A,
            // source type A02 swaps the title to the registration reward. Type B is spent points,
            // shown as -score in green with the source name.
            if (item.score_type.equals("A")) {
                score = "+" + item.score;
                holder.tvTitle.setText("下载app奖励积分");
                holder.tvNum.setTextColor(ColorUtil.getInstance().getColorRed());
                if (item.source_type.equals("A02")) {
                    score = "+" + item.score;
                    holder.tvTitle.setText("注册奖励积分");
                    holder.tvNum.setTextColor(ColorUtil.getInstance().getColorRed());
                }
            } else if (item.score_type.equals("B")) {
                score = "-" + item.score;
                holder.tvTitle.setText(item.source_name);
                holder.tvNum.setTextColor(ColorUtil.getInstance().getColorGreen());
            }

            holder.tvNum.setText(score);

            holder.tvDate.setText(item.modify_time);
        }

        return convertView;
    }

    public void addAll(List<ScoreItem> items) {
        // Appends without notifying the view; new rows appear after the owner refreshes.
        mList.addAll(items);
    }

    static class ViewHolder {
        // 图片
        public ImageView ivIcon;
        // 标题
        public TextView tvTitle;
        // 数量
        public TextView tvNum;
        // 时间
        public TextView tvDate;
    }
}
