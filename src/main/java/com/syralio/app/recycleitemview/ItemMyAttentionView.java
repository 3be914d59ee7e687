/*
 * Binds one department row in a "my attention" list: the department name plus an AttentionView
 * toggle whose label and selected state follow the bean's selected flag. A tap on the toggle, when
 * the toggle allows it, shows its progress state and posts a MyAttentionDepartmentClickEvent
 * through EventBusManager carrying this row and the bean. The handler of that event is expected to
 * call updateAttention on the same row, which waits for the toggle's delayed animation and then
 * applies the new label and a toast.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.DepartmentsInfo;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.AttentionView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.activity.my.attention.MyAttentionDepartmentClickEvent;

public class ItemMyAttentionView extends CustomRecyclerItemView {
	private TextView mTvName;
	private AttentionView mAttentionView;

	public ItemMyAttentionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		mTvName = (TextView) findViewById(R.id.tv_name);
		mAttentionView = (AttentionView) findViewById(R.id.attention_view);
	}

	@Override
	public void onBindViewHolder(Object info) {
		RecyclerInfo recyclerInfo = (RecyclerInfo) info;
		// When the bean is null the name, label and listener are all left as they were.
		final DepartmentsInfo departmentInfoBean = (DepartmentsInfo) recyclerInfo.getObject();
		if (departmentInfoBean != null) {
			mTvName.setText(departmentInfoBean.getDeptName());
			updateAttentionView(departmentInfoBean.isSelected());

			// The listener is set again on every bind so it captures the bean of the current
			// position, since recycled rows get new data.
			mAttentionView.setOnClickListener(new OnClickListener() {

				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					// Only when canStartClick returns true are the progress state and the event
					// issued, so a tap it refuses does nothing.
					if (mAttentionView.canStartClick()) {
						mAttentionView.showProgress(true);
						// Passing this lets the event receiver find the exact row to update once
						// the request finishes.
						EventBusManager.postEvent(new MyAttentionDepartmentClickEvent(ItemMyAttentionView.this, departmentInfoBean));
					}
				}
			});
		}
	}

	/**
	 * 关注界面刷新
	 * 
	 * @param isSuccess
	 *            是否成功
	 * @param isAttention
	 *            是否关注
	 * @param toastMessage
	 *            弹出提示信息
	 */
	public void updateAttention(boolean isSuccess, final boolean isAttention, final String toastMessage) {
		// The label change and toast run inside the callback given to animDelay, so they happen
		// when AttentionView invokes it rather than at once.
		mAttentionView.animDelay(new AttentionView.AttentionCallBack() {

			@Override
			public void callBack() {
				updateAttentionView(isAttention);
				ToastUtil.shortToast(toastMessage);
			}
		});
	}

	/**
	 * true gives the topic_attented text with selected styling, false gives the attention text
	 * unselected.
	 */
	private void updateAttentionView(boolean isAttention) {
		if (isAttention) {
			mAttentionView.setText(R.string.topic_attented);
		} else {
			mAttentionView.setText(R.string.attention);
		}
		mAttentionView.setTextSelected(isAttention);
	}
}
