/*
 * List adapter over an owned list of tag beans. add, remove and clearAndAddAll change that list
 * and notify the attached view. getView inflates a row with the tag's label and marks the row
 * selected.
 */
package com.syralio.app.doctorimage.module.release;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitor.base.api.bean.ImageTagLabel;
import com.syralio.app.doctorimage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：已选标签适配器, 每个标签都以选中样式显示
 */
public class DoctorImageTagSelectedAdapter extends BaseAdapter {
    private final List<ImageTagLabel.ResultBean> mDataList = new ArrayList<>();
    private final Context mContext;

    public DoctorImageTagSelectedAdapter(Context ctx) {
        this.mContext = ctx;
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
        View retView = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_image_tag_view, null);
        TextView tv = (TextView) retView.findViewById(R.id.text_view);
        tv.setText(mDataList.get(position).getLabel());
        // Marking the row selected lets any selector drawable in the row layout show its selected
        // state.
        retView.setSelected(true);
        return retView;
    }

    public void add(ImageTagLabel.ResultBean resultBean) {
        mDataList.add(resultBean);
        notifyDataSetChanged();
    }

    public void remove(ImageTagLabel.ResultBean resultBean) {
        // remove matches with equals and drops only the first match; when nothing matches, the
        // list is unchanged but the view is still notified.
        mDataList.remove(resultBean);
        notifyDataSetChanged();
    }

    public void clearAndAddAll(List<ImageTagLabel.ResultBean> selectLabelList) {
        mDataList.clear();
        // Entries are copied into the adapter's own list, so later changes to the caller's list
        // are not shown; a null argument throws.
        mDataList.addAll(selectLabelList);
        notifyDataSetChanged();
    }
}
