/*
 * A single bottom-bar tab made of an icon, a label and a red badge, inflated from one layout.
 * TabView gives each item its index through setNo. setSelected recolours the label; for the index
 * equal to TabView.Tab.MY it also hides the badge and posts a cancel event. setRedDotShow shows or
 * hides the badge.
 */
package com.syralio.app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.event.MyNewReadUpdateEvent;
import com.renvitor.base.manager.EventBusManager;

public class TabItemView extends LinearLayout
{
	private ImageView imageView;
	private TextView textView;
	private ImageView redDotView;

	public TabItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	@SuppressLint("NewApi")
	private void initView()
	{
		inflate(getContext(), R.layout.layout_tab_item_view, this);
		imageView = (ImageView) findViewById(R.id.tab_item_imageview);
		textView = (TextView) findViewById(R.id.tab_item_textview);
		redDotView = (ImageView) findViewById(R.id.tab_item_badge);
	}

	public void setText(String text)
	{
		// Null is ignored and the current label stays.
		if (text != null)
		{
			textView.setText(text);
		}
	}

	public void setImage(int resId)
	{
		imageView.setImageResource(resId);
	}

	public void setSelected(boolean selected)
	{
		// Runs first, so the view's selected state is updated before the label colour changes.
		super.setSelected(selected);
		if (selected)
		{
			textView.setTextColor(getResources().getColor(R.color.main_tab_select));
			
			// selecting the "mine" tab clears its unread badge
			if(no == TabView.Tab.MY)
			{
				// Each selection of that tab hides the badge and posts again, even if the badge is
				// already gone.
				setRedDotShow(false);
				EventBusManager.postEvent(new MyNewReadUpdateEvent(MyNewReadUpdateEvent.Action.CANCEL));
			}
		}
		else
		{
			textView.setTextColor(getResources().getColor(R.color.main_tab_normal));
		}
	}

	public void setRedDotShow(boolean status)
	{
		if (status)
		{
			redDotView.setVisibility(View.VISIBLE);
		}
		else
		{
			// GONE rather than INVISIBLE, so the hidden badge takes no layout space.
			redDotView.setVisibility(View.GONE);
		}
	}

	/**
	 * Stays 0, the same value as Tab.HOME, until setNo is called.
	 */
	private int no;

	public int getNo()
	{
		return no;
	}

	public void setNo(int no)
	{
		this.no = no;
	}
}
