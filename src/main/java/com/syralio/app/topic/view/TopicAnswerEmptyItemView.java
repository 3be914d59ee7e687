/*
 * Recycler row whose initView and onBindViewHolder are empty, so binding any object leaves its
 * inflated layout exactly as declared.
 */
package com.syralio.app.topic.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;

public class TopicAnswerEmptyItemView extends CustomRecyclerItemView {

	
	/**
     * 答案空状态item
     */
	public TopicAnswerEmptyItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		
	}



	@Override
	public void onBindViewHolder(Object object) {
		
	}

	
	
}
