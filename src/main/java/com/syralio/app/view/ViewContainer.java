/*
 * A FrameLayout that shows its XML content and lays keyed overlay pages (empty, loading, or
 * custom) on top of it; the pages are kept in viewMap. The constructor inflates the default empty
 * and loading pages. onFinishInflate hides every mapped page and adds it after the XML children,
 * so the pages stack above the content. show() then swaps which page is visible. The content
 * itself is never hidden; the "content" key just means no page is shown.
 */
package com.syralio.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.syralio.app.R;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class ViewContainer extends FrameLayout {

	/**
	 * 显示Empty页
	 */
	private static final String KEY_EMPTY = "empty";

	/**
	 * 显示Loading页
	 */
	private static final String KEY_LOADING = "loading";

	/**
	 * 显示正常页面
	 */
	private static final String KEY_CONTENT = "content";

	private View.OnClickListener onClickListener;

	private HashMap<String, View> viewMap = new HashMap<String, View>();

	private Context mContext;

	/**
	 * Starts as KEY_CONTENT, so the first show() hides nothing.
	 */
	private String mCurrentKey;

	public ViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;

		mCurrentKey = KEY_CONTENT;

		// Init views
		setEmptyView(R.layout.container_empty);
		setLoadingView(R.layout.container_loading);

	}

	protected void onFinishInflate() {
		super.onFinishInflate();

		// 添加设定的View
		Collection<View> vs = viewMap.values();
		Iterator<View> iterable = vs.iterator();
		// 隐藏视图
		while (iterable.hasNext()) {
			iterable.next().setVisibility(View.GONE);
		}

		Iterator<View> iterableAdd = vs.iterator();
		while (iterableAdd.hasNext()) {
			addView(iterableAdd.next());
		}

		// Reapplies a listener set before inflation finished to the empty page in the map.
		if (null != onClickListener) {
			viewMap.get(KEY_EMPTY).setOnClickListener(onClickListener);
		}

	}

	/**
	 * 设置Empty页面显示内容
	 * 
	 * @param layout
	 * @return
	 */
	public ViewContainer setEmptyView(int layout) {
		View view = View.inflate(mContext, layout, null);
		viewMap.put(KEY_EMPTY, view);
		return this;
	}

	/**
	 * 设置Loading页面显示内容
	 * 
	 * @param layout
	 * @return
	 */
	public ViewContainer setLoadingView(int layout) {
		View view = View.inflate(mContext, layout, null);
		viewMap.put(KEY_LOADING, view);

		return this;
	}

	/**
	 * 设置Default页面的OnCLickListenr<br>
	 * 默认页面分为Empty页和Loading页<br>
	 * 设置后，会自动设置Empty页的Click情况<br>
	 * 
	 * @param l
	 * @return
	 */
	public ViewContainer setDefaultClickListener(View.OnClickListener l) {
		this.onClickListener = l;
		// Applied right away and also stored, so onFinishInflate can apply it again.
		if (null != l && null != viewMap.get(KEY_EMPTY)) {
			viewMap.get(KEY_EMPTY).setOnClickListener(l);
		}
		return this;

	}

	/**
	 * Only stores the view; it is attached only if this runs before onFinishInflate.
	 */
	public ViewContainer addView(String key, View view) {
		viewMap.put(key, view);
		return this;
	}

	public void showContent() {
		show(KEY_CONTENT);
	}

	public void showEmpty() {
		show(KEY_EMPTY);
	}

	public void showLoading() {
		show(KEY_LOADING);
	}

	public void showView(String key) {
		show(key);
	}

	/**
	 * Do the real show work
	 * 
	 * @param key
	 */
	private void show(String key) {
		// Hides the previous page and shows the new one. For example, going from "loading" to
		// "empty" hides the loading page, shows the empty page, and records "empty". Going to
		// "content" only hides the previous page.
		if (mCurrentKey != KEY_CONTENT) {
			viewMap.get(mCurrentKey).setVisibility(View.GONE);
		}
		if (key != KEY_CONTENT) {
			viewMap.get(key).setVisibility(View.VISIBLE);
		}
		mCurrentKey = key;
	}

	public String getKeyOfShownView() {
		return mCurrentKey;
	}

}
