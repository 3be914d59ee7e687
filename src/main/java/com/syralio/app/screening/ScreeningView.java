/*
 * ListView that owns a MoviesSXAdapter and forwards group data, checked-state reset, refresh and
 * selection reads to it.
 */
package com.syralio.app.screening;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.syralio.app.bean.Group;
import com.syralio.app.movies.MoviesHotClassify;
import com.syralio.app.movies.adapter.MoviesSXAdapter;

import java.util.List;

public class ScreeningView extends ListView {
	
	private List<Group> groups;
	
	private MoviesSXAdapter adapter;

	public ScreeningView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		adapter = new MoviesSXAdapter(getContext());
		setAdapter(adapter);
	}
	
	public void setGroups(List<Group> groups){
		// The field is set even to null, but the adapter only gets non-null lists, so after a null
		// the view keeps its old rows while getGroups returns null.
		this.groups = groups;
		if(this.groups!=null){
			adapter.setData(this.groups);
			adapter.notifyDataSetChanged();
		}
	}
	
	public List<Group> getGroups() {
		return groups;
	}

	public void initCheckedGroups(){
		adapter.initCheckedGroups();
	}
	
	public void notifyDataSetChanged(){
		adapter.notifyDataSetChanged();
	}

	/**
	 * 获取筛选的选中条件
	 */
	public MoviesHotClassify getChecked() {
		// Delegates to the adapter, which builds the selection from its own checked state.
		return adapter.getChecked();
	}
}
