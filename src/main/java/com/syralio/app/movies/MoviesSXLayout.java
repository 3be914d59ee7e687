/*
 * A filter panel that lists groups of tags and reports the checked selection through a callback.
 * The caller supplies an OnChecked and a cancel listener in the constructor. setGroups fills a
 * MoviesSXAdapter, and the confirm button reads the adapter's checked MoviesHotClassify and passes
 * it to OnChecked. The selection methods forward to the adapter, which holds the checked state.
 */
package com.syralio.app.movies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syralio.app.R;
import com.syralio.app.bean.Group;
import com.syralio.app.bean.Tag;
import com.syralio.app.movies.adapter.MoviesSXAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class MoviesSXLayout extends LinearLayout {

    private List<Group> groups;
    private OnChecked checked;
    private MoviesSXAdapter adapter;
    private View.OnClickListener mCancelClickListener;


    @ViewInject(R.id.movies_layout_sx_listview)
    private ListView list;

    @ViewInject(R.id.cancel)
    private Button mCancelButton;
    @ViewInject(R.id.queding)
    private Button queding;


    public MoviesSXLayout(Context context, AttributeSet attrs, OnChecked checked, OnClickListener cancelClickListener) {
        super(context, attrs);
        this.checked = checked;
        this.mCancelClickListener = cancelClickListener;
        // init reads mCancelClickListener, so both fields must be assigned before this call.
        init();
    }
    private void init() {
        inflate(getContext(), R.layout.movies_layout_sx, this);
        ViewUtils.inject(this);
        adapter = new MoviesSXAdapter(getContext());

        mCancelButton.setOnClickListener(mCancelClickListener);

        queding.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                queding();
            }
        });
    }

    protected void queding() {
        // checked is used without a null check, so the constructor must be given a non-null
        // OnChecked.
        MoviesHotClassify classify = adapter.getChecked();
        checked.check(classify);
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
        // The adapter is attached only here, so the list shows nothing until setGroups gets a
        // non-null list; a null argument still overwrites the stored groups.
        if (groups != null){
            adapter.setData(groups);
            list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public List<Group> getGroups() {
        return groups;
    }

    public interface OnChecked {
        void check(MoviesHotClassify moviesHot);
    }

    /**
     * Selection state lives in the adapter; this layout keeps only the group list.
     */
    public void initCheckedGroups() {
        adapter.initCheckedGroups();
    }


    public void setCheckedGroupTag(Group group, Tag tag) {
        adapter.setCheckedGroupTag(group, tag);
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }


}
