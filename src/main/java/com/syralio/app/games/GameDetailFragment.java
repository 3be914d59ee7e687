/*
 * Detail tab of the product page: it shows the text passed under "desc" as scrollable text and a
 * grid of the screenshot URLs passed under "screenShot". Tapping a screenshot opens
 * ImagePreviewActivity with the whole list and the tapped position under "index".
 */
package com.syralio.app.games;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.Product;
import com.syralio.app.ui.fragment.BaseOldFragment;
import com.syralio.app.ui.view.CustomerGridView;
import com.syralio.app.ui.view.adapter.CommonGridViewAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * @describe 游戏详情fragment
 */
public class GameDetailFragment extends BaseOldFragment {
	@ViewInject(R.id.game_screenshot_gv)
	private CustomerGridView mScreenShotGV;
	@ViewInject(R.id.game_detail_desc_tv)
	private TextView mDescTV; // 游戏描述
	private CommonGridViewAdapter<String> mGridViewGameScreenShotAdapter;
	private ArrayList<String> mScreenShotList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is cached in mView and reused on later calls; injection runs each time
		// so the fields point at that cached view.
		if (mView == null) {
			mView = inflater.inflate(R.layout.game_fragment_detail, container,
					false);
		}

		ViewUtils.inject(this, mView);

		// 使游戏简介可以滚动
		mDescTV.setMovementMethod(ScrollingMovementMethod.getInstance());

		removeParentView(mView);

		return mView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// With empty arguments neither the description nor the grid is filled.
		if (!getArguments().isEmpty()) {
			mDescTV.setText(getArguments().getString("desc"));
			// The list is kept in a field so the click handler can pass the same list to the
			// preview.
			mScreenShotList = getArguments().getStringArrayList("screenShot");

			mGridViewGameScreenShotAdapter = new CommonGridViewAdapter<String>(
					getActivity(), mScreenShotList,
					Product.ProductType.GAME, false, false, false);
			mScreenShotGV.setAdapter(mGridViewGameScreenShotAdapter);
			mScreenShotGV
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
												View view, int position, long id) {
							Intent intent = new Intent(getActivity(),
									ImagePreviewActivity.class);
							intent.putStringArrayListExtra("screenShot",
									mScreenShotList);
							intent.putExtra("index", position);
							startActivity(intent);
						}
					});
		}
	}

}
