/*
 * Holds the chosen topic labels and draws each one as a tag view whose text is the label name put
 * into the quote string resource. The list changes only through add or clearAndAddAll, and both
 * notify observers so the hosting layout redraws.
 */
package com.syralio.app.topic.module.topicask.addtopic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitor.base.api.bean.TopicLabelInfo;
import com.syralio.app.topic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选话题标签适配器(FlowTagLayout)
 */
public class TopicTagAdapter extends BaseAdapter {
    /**
     * List order is display order, and getItem and getItemId both use the same index.
     */
    private final List<TopicLabelInfo> mDataList = new ArrayList<>();
    private final Context mContext;

    public TopicTagAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates a new tag view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_image_tag_view, null);
        TextView tv = (TextView) view.findViewById(R.id.text_view);
        tv.setText(mContext.getString(R.string.topic_label_quote, mDataList.get(position).getLabelName()));
        return view;
    }

    public void add(TopicLabelInfo info) {
        mDataList.add(info);
        notifyDataSetChanged();
    }

    /**
     * A null list just leaves the adapter empty, and observers are still notified.
     */
    public void clearAndAddAll(List<TopicLabelInfo> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }
}
