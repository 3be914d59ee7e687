/*
 * Feeds an animated expandable list of Medicine categories: each top-level Medicine is a group,
 * and its children list gives the rows beneath it. Both levels display dctDrugCategoryName. Group
 * headers swap an arrow image on expansion and hide it when the group has no children. setData
 * must come before the list is bound, since every lookup reads items directly.
 */
package com.syralio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.data.Medicine;
import com.syralio.app.defineview.AnimatedExpandableListView;

import java.util.List;

public class YddqExpandAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

	private LayoutInflater inflater;
	private boolean checked;
	/**
	 * Set only through setData and never checked for null.
	 */
	private List<Medicine> items;
	private Context mContext;

	public YddqExpandAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	public void setData(List<Medicine> items) {
		this.items = items;
	}

	@Override
	public Medicine getChild(int groupPosition, int childPosition) {
		// Children are Medicine objects too, so the same type serves both levels.
		return items.get(groupPosition).children.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, because only the child position is used.
		return childPosition;
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Medicine item = getChild(groupPosition, childPosition);
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.yddq_childview, parent, false);
		}
		
		TextView childname_tv = (TextView) convertView.findViewById(R.id.childname_tv);
		childname_tv.setText(item.dctDrugCategoryName);

		return convertView;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		// A null children list counts as zero, which getGroupView also uses to hide the arrow.
		return getGroup(groupPosition).children == null ? 0 : getGroup(groupPosition).children.size();
	}

	@Override
	public Medicine getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Medicine item = getGroup(groupPosition);
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.yddq_groupview, parent, false);
		}
		
		TextView groupname_tv = (TextView) convertView.findViewById(R.id.groupname_tv);
		ImageView grouparrow_iv = (ImageView) convertView.findViewById(R.id.grouparrow_iv);
		groupname_tv.setText(item.dctDrugCategoryName);
		// The arrow image tracks the expanded state, but the visibility check below decides
		// whether it shows at all.
		if(isExpanded){
			grouparrow_iv.setImageResource(R.drawable.expandselected);
		}else{
			grouparrow_iv.setImageResource(R.drawable.expandnormal);
		}
		
		if (getRealChildrenCount(groupPosition) > 0) {
			grouparrow_iv.setVisibility(View.VISIBLE);
		} else {
			// GONE drops the arrow's space entirely for groups without children.
			grouparrow_iv.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions at both levels.
		return true;
	}

}
