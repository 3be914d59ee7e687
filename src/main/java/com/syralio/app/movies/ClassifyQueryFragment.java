/*
 * Shows the filters picked for a movie category query and hosts the result list beneath them. init
 * must run before the view is created, because initView reads the classify, type and clear
 * listener that init stores. initView walks the classify tag groups once. Each group's first tag
 * becomes a blue chip unless its name is "全部". That tag's id either goes into a per-group array or
 * becomes the ordering value. The joined ids, the type and the ordering are then passed as
 * arguments to a MoviesListInfoFragment placed in the child container.
 */
package com.syralio.app.movies;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.Group;
import com.syralio.app.ui.fragment.BaseOldFragment;
import com.syralio.app.utils.AppUtil;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ClassifyQueryFragment extends BaseOldFragment {

	private MoviesHotClassify classify;
	private String mType;

	private View.OnClickListener mClearClickListener;

	@ViewInject(R.id.classify_layout)
	private LinearLayout layout;

	@ViewInject(R.id.clear)
	private TextView mClearButton;

	/**
	 * Must be called before onCreateView. The stored listener is run by the clear button before it
	 * removes the chips.
	 */
	public void init(String type,MoviesHotClassify classify,View.OnClickListener onClickListener) {
		mType = type;
		this.classify = classify;
		mClearClickListener = onClickListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across recreations, but injection and initView still run every
		// time, so chips and the child list are rebuilt from the current classify.
		if (mView == null) {
			mView = inflater.inflate(R.layout.movies_fragment_classifyquery,
					container, false);
		}
		ViewUtils.inject(this, mView);
		initView();

		// 移除与父类之间的关联，才能反复使用
		removeParentView(mView);
		return mView;
	}

	private void initView() {
		layout.removeAllViews();
		int size  = classify.getTag_list().size();
		// This ordering is used when no group with id "0101" or "0" supplies one.
		String orderBy = "1";

		// The array is indexed by group position, so slots for the "0101" group, the "0" group and
		// groups without tags stay null. StringUtil.getString later turns the array into the
		// tag_id argument.
		String[] s = new String[size];
		for (int i = 0; i < size; i++) {
			Group group = classify.getTag_list().get(i);

			// For the "0101" group, the group name itself becomes the ordering. If a "0" group
			// also exists, whichever comes later in tag_list sets the final value.
			if ("0101".equals(group.getGroup_id())) {
				orderBy = group.getGroup_name();
			} else {

				if (!ListUtil.isEmpty(group.getTags())) {

					if (!"全部".equals(group.getTags().get(0).getTag_name())) {
						TextView textView = new TextView(getActivity());
						textView.setText(group.getTags().get(0).getTag_name());
						textView.setTextColor(getResources().getColor(R.color.blue));
						textView.setPadding(AppUtil.dip2px(getActivity(), 8), AppUtil.dip2px(getActivity(), 5),AppUtil.dip2px(getActivity(), 8), AppUtil.dip2px(getActivity(), 5));
						textView.setBackgroundResource(R.drawable.blue_frame_button);

						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						params.leftMargin = AppUtil.dip2px(getActivity(), 5);
						params.rightMargin = AppUtil.dip2px(getActivity(), 5);

						layout.addView(textView, params);

					}
					// For a group with id "0", the first tag id is used as the ordering rather
					// than as a filter tag, though its chip is still shown.
					if ("0".equals(group.getGroup_id())) {
						 orderBy = group.getTags().get(0).getTag_id();
					} else {
						s[i] = group.getTags().get(0).getTag_id();
					}
				}
			}
		}

		mClearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs first, then the chips are dropped. The child list is
				// not rebuilt here.
				mClearClickListener.onClick(v);
				layout.removeAllViews();
			}
		});

		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		BaseOldFragment fragment = new MoviesListInfoFragment();

		Bundle bundle = new Bundle();
		bundle.putString("tag_id", StringUtil.getString(s));
		bundle.putString("type_id", mType );
		bundle.putString("order_by",orderBy);
		fragment.setArguments(bundle);

		// replace swaps out any list left in the same container by an earlier initView.
		ft.replace(R.id.classifyquery_realcontent, fragment);
		ft.commit();

	}

}
