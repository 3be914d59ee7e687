/*
 * Builds the filter screen as one row per group, with the group name over a grid of its tags, and
 * tracks one chosen tag per group. setData stores the groups and rebuilds the selection record, in
 * which each group starts with its first tag. A tap on an unchosen tag makes it the only checked
 * tag in that grid and replaces that group's entry in the record. getChecked hands the record to
 * callers inside a MoviesHotClassify.
 */
package com.syralio.app.movies.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.Group;
import com.syralio.app.bean.Tag;
import com.syralio.app.movies.MoviesHotClassify;
import com.syralio.app.ui.view.NoScrollGridView;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.utils.ViewHolderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MoviesSXAdapter
 * @Description: 筛选页面布局适配器
 */
public class MoviesSXAdapter extends BaseAdapter {

	private Context context;

	private List<Group> data;

	/**
	 * Selection record: one copy of each group, in the same order as data, each holding a one-tag
	 * list with the chosen tag.
	 */
	List<Group> groups = new ArrayList<Group>();

	private LayoutInflater inflater;

	private MoviesHotClassify classify = new MoviesHotClassify();

	/**
	 * <pre>
	 * 构造函数
	 * </pre>
	 */
	public MoviesSXAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return getData() == null ? 0 : getData().size();
	}

	@Override
	public Group getItem(int position) {
		return getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.movies_layout_sx_item,
					parent, false);
		}
		// 每组（地区、状态、分类）的名称
		TextView titleName = ViewHolderUtil.get(convertView,
				R.id.movies_layout_sx_item_text);
		titleName.setText(getItem(position).getGroup_name());
		NoScrollGridView gridView = ViewHolderUtil.get(convertView,
				R.id.movies_layout_sx_item_gridview);
		// 每组（地区、状态、分类）下的标签
		MoviesSxTagAdapter adapter = new MoviesSxTagAdapter(context,
				getItem(position).getTags());
		gridView.setAdapter(adapter);
		// A new tag adapter and listener are made on each bind, so a recycled row switches to the
		// current group's tags.
		gridView.setOnItemClickListener(new OnGridViewCheckChangeListener(
				getItem(position), adapter));
		return convertView;
	}

	class OnGridViewCheckChangeListener implements AdapterView.OnItemClickListener {

		private MoviesSxTagAdapter adapter;

		private Group group;

		private List<Tag> tags;

		public OnGridViewCheckChangeListener(Group group,
				MoviesSxTagAdapter adapter) {
			this.adapter = adapter;
			this.group = group;
			tags = adapter.getTags();
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Tag tag = tags.get(position);
			// Tapping the tag that is already checked changes nothing. Otherwise every flag in the
			// group is cleared first, which keeps one checked tag per grid.
			if (!tag.isChecked()) {
				for (Tag tag2 : tags) {
					tag2.setChecked(false);
				}
				tag.setChecked(true);
				adapter.notifyDataSetChanged();
				setCheckedGroupTag(group, tag);// 将选中标签加入该组
			}
		}

	}

	public List<Group> getData() {
		return data;
	}

	public void setData(List<Group> groups) {
		this.data = groups;
		initCheckedGroups();
	}

	/**
	 * 
	 * @Title: initCheckedGroups
	 * @Description: 初始化选中的组，该组第一个标签为默认选中
	 */
	public void initCheckedGroups() {
		// On a null or empty list the earlier record is kept, because the clear runs only inside
		// this check.
		if (!ListUtil.isEmpty(data)) {
			groups.clear();// 先清空上一次选中的组
			for (int i = 0; i < data.size(); i++) {
				Group group = new Group();
				group.setGroup_id(data.get(i).getGroup_id());
				group.setGroup_name(data.get(i).getGroup_name());
				List<Tag> list = new ArrayList<Tag>();
				// Each group must have at least one tag, or get(0) throws.
				list.add(data.get(i).getTags().get(0));
				group.setTags(list);
				groups.add(group);
			}
		}
	}

	public void setCheckedGroupTag(Group group, Tag tag) {
		List<Tag> tags = new ArrayList<Tag>();
		tags.add(tag);
		for (int i = 0; i < groups.size(); i++) {
			Group updateGroup = groups.get(i);
			// Matches by group id. The first match gets a fresh one-tag list, and an unknown id
			// leaves the record unchanged.
			if (updateGroup.getGroup_id().equals(group.getGroup_id())) {
				updateGroup.setGroup_name(group.getGroup_name());
				updateGroup.setTags(tags);
				break;
			}
		}
	}

	/**
	 * Returns the same instance on every call, backed by the live groups list, so it also reflects
	 * later taps.
	 */
	public MoviesHotClassify getChecked() {
		classify.setTag_list(groups);
		return classify;
	}
}
