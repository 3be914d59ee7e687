/*
 * A bottom tab bar that owns four tab fragments and four TabItemView buttons. The constructor
 * creates the fragments in the order home, hospital, health, mine. initItemViews takes the
 * activity and builds buttons with matching indices. It then hands the fragments, the buttons and
 * the content container id to a FragmentTabAdapter. Each click goes through selectView.
 */
package com.syralio.app.ui.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syralio.app.R;
import com.syralio.app.ui.activity.MainActivity;
import com.syralio.app.ui.fragment.BaseOldFragment;
import com.syralio.app.ui.fragment.FragmentTabAdapter;
import com.syralio.app.ui.fragment.TabFragmentHealth;
import com.syralio.app.ui.fragment.TabFragmentHome;
import com.syralio.app.ui.fragment.TabFragmentHospital;
import com.syralio.app.ui.fragment.TabFragmentMine;

import java.util.ArrayList;
import java.util.List;

public class TabView extends LinearLayout
{

	/**
	 * These values index texts, images and the fragment list; NONE lies outside that range.
	 */
	public static class Tab
	{
		public static final int HOME = 0;
		public static final int HOSPITAL = 1;
		public static final int HEALTH = 2;
		public static final int MY = 3;
		public static final int NONE = -1;
	}

	private FragmentManager fragmentManager;
	private FragmentTabAdapter tabAdapter;
	private List<BaseOldFragment> fragments;
	private List<TabItemView> itemViews = new ArrayList<TabItemView>();
	private String[] texts = { "\u9996\u9875", "\u533b\u9662", "\u5065\u5eb7", "\u6211\u7684" };
	private int[] images = {
			R.drawable.tab_home_select,
			R.drawable.tab_hospital_select,
			R.drawable.tab_health_select,
			R.drawable.tab_mine_select };

	public TabView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	private void initView()
	{
		initFragments();
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	public void initItemViews(MainActivity activity)
	{
		removeAllViews();
		// The fixed bound of 4 must match texts, images and the fragment list.
		for (int i = 0; i < 4; i++)
		{
			TabItemView itemView = new TabItemView(getContext(), null);
			itemView.setNo(i);
			itemView.setText(texts[i]);
			itemView.setImage(images[i]);
			itemView.setGravity(Gravity.CENTER);

			// 平均分布
			LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
			// Width 0 with weight 1 gives each of the four items a quarter of the bar.
			itemView.setLayoutParams(layoutParams);
			itemView.setOnClickListener(new ItemOnClickListener());

			addView(itemView);

			// Only index 0 starts selected, so the mine item takes the unselected branch and posts
			// no event.
			itemView.setSelected(i == Tab.HOME);

			itemViews.add(itemView);

		}

		// tabAdapter exists only after this line runs; reset checks for null, but
		// getCurrentFragment does not.
		tabAdapter = new FragmentTabAdapter(activity, fragments, itemViews, R.id.realtabcontent);
	}

	public void reset()
	{
		if (tabAdapter != null)
		{
			tabAdapter.reset();
		}
	}

	private void selectView(View v)
	{
		for (TabItemView itemView : itemViews)
		{
			// Compares by identity, so the clicked item is selected and the other three are
			// deselected.
			if (itemView == v)
			{
				itemView.setSelected(true);
			}
			else
			{
				itemView.setSelected(false);
			}
		}
	}

	private void initFragments()
	{
		fragments = new ArrayList<BaseOldFragment>();

		fragments.add(new TabFragmentHome());
		fragments.add(new TabFragmentHospital());
		fragments.add(new TabFragmentHealth());
		fragments.add(new TabFragmentMine());
	}

	class ItemOnClickListener implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			selectView(v);
		}
	}

	public FragmentManager getFragmentManager()
	{
		return fragmentManager;
	}

	public void setFragmentManager(FragmentManager fragmentManager)
	{
		this.fragmentManager = fragmentManager;
	}

	public BaseOldFragment getCurrentFragment()
	{
		return tabAdapter.getCurrentFragment();
	}

	public FragmentTabAdapter getAdapter()
	{
		return tabAdapter;
	}
}
