/*
 * Placeholder recycler row: initView and onBindViewHolder do nothing, so the row shows its
 * inflated layout unchanged whatever object it is bound to.
 */
package com.syralio.app.topic.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;

public class ItemTopicHomeQuestionEmpty extends CustomRecyclerItemView {

	public ItemTopicHomeQuestionEmpty(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void initView() {
	}
	
	@Override
	public void onBindViewHolder(Object object) {
	}

}
