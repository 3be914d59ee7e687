/*
 * Shows a novel's description on the detail tab, reusing one inflated view across onCreateView
 * calls and letting the text scroll inside its TextView.
 */
package com.syralio.app.novels;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.ui.fragment.BaseOldFragment;

public class NovelDetailFragment extends BaseOldFragment {
	private TextView mDescTV;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated only once; later calls reuse mView and its TextView.
		if (mView == null) {
			mView = inflater.inflate(R.layout.novel_fragment_detail, container, false);

			mDescTV = (TextView) mView.findViewById(R.id.novel_detail_desc_tv);
			mDescTV.setMovementMethod(ScrollingMovementMethod.getInstance());
		}
		// 父View如果不为空，先从父布局中移除
		removeParentView(mView);
		return mView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The text comes from the "desc" argument, and only when the arguments bundle has entries.
		if (!getArguments().isEmpty()) {
			mDescTV.setText(getArguments().getString("desc"));
		}
	}
}
