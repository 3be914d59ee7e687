/*
 * Callback for the filter panel: onScreening delivers the chosen conditions, and onCancel reports
 * dismissal.
 */
package com.syralio.app.screening;

import com.syralio.app.movies.MoviesHotClassify;

public interface OnScreeningListener {

	/**
	 * 返回筛选条件
	 * @param moviesHotClassify
	 */
	void onScreening(MoviesHotClassify moviesHotClassify);

	/**
	 * 取消筛选
	 */
	void onCancel();

}
