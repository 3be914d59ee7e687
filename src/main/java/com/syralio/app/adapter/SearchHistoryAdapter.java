/*
 * Shows search-history strings, each row with a delete icon whose visibility follows one delete
 * mode shared by all rows. A long press on any row turns that mode on for the whole list. Tapping
 * a row's delete icon passes that string to the presenter, and the list itself is not changed
 * here.
 */
package com.syralio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.R;
import com.syralio.app.module.search.SearchContract;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mHistoryList;
    private SearchContract.Presenter mPresenter;
    /**
     * Shared by all rows: true shows every delete icon. A long press or setIsDelete turns it on,
     * and only setIsDelete(false) turns it off.
     */
    private boolean mIsDelete = false;

    public SearchHistoryAdapter(Context context, SearchContract.Presenter presenter, List<String> list) {

        this.mContext = context;
        this.mPresenter = presenter;
        this.mHistoryList = list;

    }

    public void setIsDelete(boolean isDelete) {

        this.mIsDelete = isDelete;
        // Redraws every row so the icons follow the new mode.
        this.notifyDataSetChanged();

    }

    @Override
    public int getCount() {

        // Zero when ListUtil.isEmpty reports the list empty; getItem and getView still index the
        // list directly.
        return ListUtil.isEmpty(mHistoryList) ? 0 : mHistoryList.size();
    }

    @Override
    public Object getItem(int position) {

        return mHistoryList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final String history = mHistoryList.get(position);
        // A fresh row is inflated on each call and convertView is ignored, so the listeners below
        // are attached anew every time.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_histories_view, null);
        TextView textView = (TextView) view.findViewById(R.id.content_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.delete_image);
        textView.setText(history);
        if (mIsDelete) {

            imageView.setVisibility(View.VISIBLE);

        } else {

            // INVISIBLE keeps the icon's space, so the text does not shift when the mode toggles.
            imageView.setVisibility(View.INVISIBLE);
        }

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                mIsDelete = true;
                notifyDataSetChanged();
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Passes the click to VdsAgent before the deletion is handled.
                VdsAgent.onClick(this, v);

                // history is captured per row; refreshing the list after the delete is left to the
                // presenter.
                mPresenter.deleteSearchHistory(history);

            }
        });


        return view;
    }
}
