/*
 * Title bar shown over the video, toggled together with the controller bar by PlayerController.
 * Each of the four constructors inflates the title layout into this view, wires the back arrow to
 * close the hosting Activity, and keeps the text view for setTitle.
 */
package com.syralio.app.vplayer.controller;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.app.R;

public class PlayerTitleBar extends RelativeLayout {

	private ImageView backView;
	private TextView title;

	@TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
	public PlayerTitleBar(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	@TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
	public PlayerTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public PlayerTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PlayerTitleBar(Context context) {
		super(context);
		initView();
	}
	
	/**
	 * Every constructor calls this. The views come from the inflated
	 * layout.
	 */
	private void initView() {
		// Passing this view as the root attaches the layout's views as its children, so the
		// findViewById calls below search them.
		inflate(getContext(), R.layout.layout_videoplayer_title, this);
		backView = (ImageView) findViewById(R.id.video_palyer_title_back);
		// The click handler casts the context, so this view must be created with an Activity
		// context or tapping back throws ClassCastException.
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((Activity) getContext()).finish();
			}
		});
		title = (TextView) findViewById(R.id.video_palyer_title_text);
	}

	public void setTitle(String title) {
		this.title.setText(title);
		// The title is made visible whenever setTitle is called, whatever the text is.
		this.title.setVisibility(View.VISIBLE);
	}
}
