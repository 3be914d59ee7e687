/*
 * Hosts an auto-scrolling banner pager with a dot indicator. Construction inflates the layout,
 * attaches a MyScrollViewAdapter to the pager, binds the indicator to it and sets the scroll
 * interval. Later, setCats passes a list to the adapter and refreshes it. Callers start and stop
 * scrolling through the two public methods.
 */
package com.syralio.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.syralio.app.R;
import com.syralio.app.bean.Cat;
import com.syralio.app.ui.view.autoscrollview.AutoScrollViewPager;
import com.syralio.app.ui.view.autoscrollview.CirclePageIndicator;

import java.util.List;

public class MyScrollView extends FrameLayout
{

	private MyScrollViewAdapter adapter;
	private AutoScrollViewPager autoScrollViewPager;
	private List<Cat> cats;

	public MyScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void initView()
	{
		adapter = new MyScrollViewAdapter(getContext());
		inflate(getContext(), R.layout.layout_myscrollview, this);
		autoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.myscrollpage_scrollviewpager);
		// The adapter is attached before the indicator is bound, so the indicator is set on a
		// pager that already has one.
		autoScrollViewPager.setAdapter(adapter);

		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.myscrollpage_indicator);
		indicator.setPageColor(getResources().getColor(R.color.darkgray));
		indicator.setFillColor(getResources().getColor(R.color.orangered));
		indicator.setViewPager(autoScrollViewPager);

		autoScrollViewPager.setInterval(5000);
	}

	/**
	 * cats must not be null, because flush reads its size at once; the adapter keeps this same
	 * list reference.
	 */
	public void setCats(List<Cat> cats)
	{
		this.cats = cats;
		flush();
	}

	private void flush()
	{
		// With zero or one banner there is nothing to page between, so the dots are hidden; two or
		// more leave visibility as it is.
		if (cats.size() <= 1)
		{
			findViewById(R.id.myscrollpage_indicator).setVisibility(INVISIBLE);
		}

		adapter.setBannerList(cats);
		adapter.notifyDataSetChanged();
	}

	public void stopAutoScroll()
	{
		// Guards against findViewById having returned no pager.
		if (autoScrollViewPager != null)
		{
			autoScrollViewPager.stopAutoScroll();
		}
	}

	public void startAutoScroll()
	{
		if (autoScrollViewPager != null)
		{
			autoScrollViewPager.startAutoScroll();
		}
	}

}
