/*
 * Shows a drop-down popup of health tag beans and reports the chosen tag's name, id and position
 * to a listener. Setup is the same as the company popup: inflate the layout, use full width and
 * half the screen height, then bind rows in initData. A valid tap fires SelectTextListener and
 * then sets the select flag so only the tapped bean has it. The popup closes after any tap.
 * showPopupWindow opens the popup when hidden and closes it when shown.
 */
package com.syralio.app.healthmanage.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.ServiceTagListResultBean;

import java.util.ArrayList;

public class TagFilterView extends PopupWindow{

	private Context context;

	private View contentView;
	private CustomRecyclerView lv_pop;

	/**
	 * The caller's list, held without copying, so the selection flags written here change the
	 * caller's beans too.
	 */
	private ArrayList<ServiceTagListResultBean> mListTag;

	/**
	 * Has no default; it must be assigned before the first row tap, because the click handler
	 * dereferences it directly.
	 */
	SelectTextListener mSelectTextListener;

	public interface SelectTextListener {
		/**
		 * The id is the bean's tag id, so callers get both the display text and the key in one
		 * call.
		 */
		void selectText(String text, int id, int position);
	}

	/**
	 * Needs an Activity so it can read the display height through getWindowManager.
	 */
	public TagFilterView(Activity context, ArrayList<ServiceTagListResultBean> mListTag) {
		this.context = context;
		this.mListTag = mListTag;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// No parent is given when inflating, so the size comes from the calls below: MATCH_PARENT
		// width and h / 2 height, so an 1800 px display gives a 900 px popup.
		contentView = inflater.inflate(R.layout.select_view_pop, null);

		// 计算contentView的高、宽
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(h / 2);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
		ColorDrawable dw = new ColorDrawable(android.graphics.Color.WHITE);
		// 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
		this.setBackgroundDrawable(dw);

		// Placed last because it needs contentView, which is set above.
		initData();
	}

	private void initData() {
		lv_pop = (CustomRecyclerView) contentView.findViewById(R.id.select_recycler_view);

		// 1：竖直方向列表
		lv_pop.initListLayout(1, true);
		// Rows use item_health_select_view and are bound to the same list whose flags the click
		// handler changes.
		lv_pop.addItemViews(R.layout.item_health_select_view,mListTag);
		lv_pop.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(CustomRecyclerAdapter adapter, int position) {
				// Positions at or past the list size, or an empty list, skip both the callback and
				// the flag loop.
				if(!ListUtil.isEmpty(mListTag) && mListTag.size() > position){
					// Fires before the flag loop, so listeners still see the old selection on the
					// beans.
					mSelectTextListener.selectText(mListTag.get(position).getTagName(), mListTag.get(position).getTagId(), position);
					// 设置当前位置上的bean为true
					for(int i = 0; i < mListTag.size();i++){
						// With four beans and position 2, the flags become false, false, true,
						// false.
						if(position == i){
							mListTag.get(i).setSelect(true);
						}else{
							mListTag.get(i).setSelect(false);
						}

					}
				}
				// Outside the guard, so even an ignored tap closes the popup.
				dismiss();
			}
		});
	}

	public void showPopupWindow(View parent) {
		// When hidden, the popup is anchored below parent, 1 px down, with no horizontal shift.
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			this.showAsDropDown(parent, 0, 1);
			// Passes the same arguments to VdsAgent.
			VdsAgent.showAsDropDown((PopupWindow) this, parent, 0, 1);
		} else {
			// Calling this while the popup is shown closes it.
			this.dismiss();
		}
	}

	public void setSelectTextListener(SelectTextListener listener) {
		mSelectTextListener = listener;
	}
}
