/*
 * A recycler row with a topic label and a follow button. Binding fills the label text and button
 * state from an AttentTopicInfo and wires the button to post an AttentTopicEvent carrying the
 * row's adapter position. The outcome comes back through the public toast and itemChanged calls,
 * and itemChanged redraws the state after the button's delayed animation.
 */
package com.syralio.app.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.view.AttentionView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.topic.R;
import com.syralio.app.topic.api.bean.AttentTopicInfo;
import com.syralio.app.topic.event.AttentTopicEvent;

public class ItemTopicAttentView extends CustomRecyclerItemView {

	
	/**
	 * Values compared against getAttentionType(). In updateAttention any value other than ATTENT,
	 * including CANCEL_ATTENT, renders as the unselected attention text.
	 */
	public final static int ATTENT = 0;
	public final static int CANCEL_ATTENT = 1;
	
	private AttentionView mAttentionView;
	private TextView mTvLabelName;
	private Context mContext;

	public ItemTopicAttentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public ItemTopicAttentView(Context context) {
		this(context, null);
	}
	
	@Override
	public void initView() {
		mTvLabelName = (TextView) findViewById(R.id.tv_label_name);
		mAttentionView = (AttentionView) findViewById(R.id.attention_view);
	}


	@Override
	public void onBindViewHolder(Object object) {
		RecyclerInfo recyclerInfo = (RecyclerInfo)object;
		final AttentTopicInfo attentTopicInfo = (AttentTopicInfo) recyclerInfo.getObject();
		// A null payload returns early, so the row keeps whatever a previous bind put into it.
		if(attentTopicInfo == null) return;
		mTvLabelName.setText(mContext.getString(R.string.topic_label_quote, attentTopicInfo.getLabelName()));
		updateAttention(attentTopicInfo.getAttentionType());
		// The position is looked up once at bind time and captured by the listener; indexOf yields
		// -1 if this RecyclerInfo is not in the adapter list.
		setClickListener(getRecyclerView().getAdapterList().indexOf(recyclerInfo));
	}
	
	private void setClickListener(final int position){
		mAttentionView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Only when canStartClick allows it is progress shown and the event posted, so
				// taps it rejects post nothing.
				if(mAttentionView.canStartClick()){
					mAttentionView.showProgress(true);
					AttentTopicEvent event = new AttentTopicEvent();
					event.setPosition(position);
					EventBusManager.postEvent(event);
				}
			}
		});
	}
	
	/**
	 * type is compared with ATTENT to pick which success message the view shows; on failure the
	 * fail toast gets a null message.
	 */
	public void toast(boolean isSuccess ,int type){
		if(isSuccess){
			mAttentionView.toast(type == ATTENT);
		}else{
			mAttentionView.toastFail(null);
		}
		
	}
	
	
	public void itemChanged(final AttentTopicInfo attentTopicInfo){
		 // The state is reapplied inside the animDelay callback, so the text changes only when the
		 // view runs it.
		 mAttentionView.animDelay(new AttentionView.AttentionCallBack() {
			@Override
			public void callBack() {
				updateAttention(attentTopicInfo.getAttentionType());
			}
		});
	}
	

	private void updateAttention(int type){
		if(type == ATTENT){
			mAttentionView.setTextSelected(true);
			mAttentionView.setText(R.string.topic_attented);
        }else{
        	mAttentionView.setTextSelected(false);
        	mAttentionView.setText(R.string.attention);
        }
	}



}
