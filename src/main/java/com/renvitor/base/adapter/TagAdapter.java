/*
 * Backs a FlowTagLayout with a list of label beans. getView inflates the tag layout for each
 * position, fills in the text from getText and marks the view selected when isSelectedPosition
 * says so. Both methods tell the known bean types apart with instanceof, so one adapter serves
 * several label types. Subclasses can change the text or the layout by overriding getText or
 * getLayoutId. clearAndAddAll and onlyAddAll change the list and refresh the layout.
 */
package com.renvitor.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitor.base.R;
import com.renvitor.base.api.bean.DoctorImageLabelBean;
import com.renvitor.base.api.bean.ImageTagLabel;
import com.renvitor.base.api.bean.SelfLabelBean;
import com.renvitor.base.view.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签: the labels of a FlowTagLayout, each a text in the tag layout, selected as its label is.
 */
public class TagAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {

    protected final Context mContext;
    protected final List<T> mDataList = new ArrayList<>();

    public TagAdapter(Context context) {
        mContext = context;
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

    /** The tag layout, holding a text_view. */
    protected int getLayoutId() {
        return R.layout.item_doctor_image_tag_view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call inflates a new view. Because the parent
        // passed is null, the root layout params of the tag layout are not applied.
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        TextView tv = (TextView) view.findViewById(R.id.text_view);
        T item = mDataList.get(position);
        tv.setText(getText(item));
        view.setSelected(isSelectedPosition(position));
        return view;
    }

    /** The text of a label. */
    protected CharSequence getText(T item) {
        if (item instanceof ImageTagLabel.ResultBean) {
            return ((ImageTagLabel.ResultBean) item).getLabel();
        }
        if (item instanceof SelfLabelBean.ResultBean) {
            return ((SelfLabelBean.ResultBean) item).getText();
        }
        if (item instanceof DoctorImageLabelBean) {
            return ((DoctorImageLabelBean) item).getLabel();
        }
        // Any other type shows its toString; a plain String shows itself, and a null item shows
        // "null".
        return String.valueOf(item);
    }

    @Override
    public boolean isSelectedPosition(int position) {
        T item = mDataList.get(position);
        if (item instanceof ImageTagLabel.ResultBean) {
            return ((ImageTagLabel.ResultBean) item).isSelect();
        }
        if (item instanceof SelfLabelBean.ResultBean) {
            return ((SelfLabelBean.ResultBean) item).isSelect();
        }
        // Types without a select flag, DoctorImageLabelBean among them, are never drawn selected.
        return false;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    /** Shows these labels instead of the ones before. */
    public void clearAndAddAll(List<T> list) {
        mDataList.clear();
        onlyAddAll(list);
    }

    /** Adds these labels after the ones shown. */
    public void onlyAddAll(List<T> list) {
        // A null list still triggers the refresh, so clearAndAddAll(null) empties the layout.
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }
}
