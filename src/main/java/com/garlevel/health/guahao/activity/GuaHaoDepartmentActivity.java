/*
 * Shows a two-pane department picker for one station. It fetches the big departments from the
 * health API using the station id carried in the launching intent, then fills the left list with
 * them and the right list with the first entry's sub-departments. Tapping a left item marks it
 * selected and posts message 20 to a main-thread handler, which swaps the right list to that
 * entry's sub-departments. Tapping a right item opens the doctor selection screen with the chosen
 * Department. init() must run before loadData(), because it sets the station id that loadData()
 * receives.
 */
package com.garlevel.health.guahao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syralio.app.R;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.utils.JsonTools;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.utils.StringUtil;
import com.syralio.app.view.ViewContainer;
import com.garlevel.health.guahao.adapter.DepartmentLeftAdapter;
import com.garlevel.health.guahao.adapter.DepartmentRightAdapter;
import com.garlevel.health.guahao.bean.BigDepartment;
import com.garlevel.health.guahao.bean.Department;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONArray;

public class GuaHaoDepartmentActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra key: show() stores the station id under it and init() reads it back.
	 */
	public static final String ACTION_STATION_ID = "action.station_id";

	@ViewInject(R.id.guohao_department_activity_titlebar)
	private CommonTitle mTitleBar;
	@ViewInject(R.id.content_layout)
	private ViewContainer mViewContainer;

	@ViewInject(R.id.listView1)
	ListView listView1 = null;
	@ViewInject(R.id.listView2)
	ListView listView2 = null;

	DepartmentLeftAdapter mLeftAdapter = null;
	DepartmentRightAdapter mRightAdapter = null;

    /**
     * Big departments from the last successful load; the handler indexes into it by left-list
     * position, so the right pane follows this list's order.
     */
    private List<BigDepartment> mList;

	/**
	 * Read from the intent in init(); null or empty means loadData() sends no request.
	 */
	private String mStationId; // 站点Id

	/**
	 * Launcher that packs the station id under ACTION_STATION_ID for init() to read.
	 */
	public static void show(Context mContext, String stationId) {
		Intent intent = new Intent(mContext, GuaHaoDepartmentActivity.class);
		intent.putExtra(ACTION_STATION_ID, stationId);
		mContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guahao_department);
		// Injection must follow setContentView() and precede any use of the @ViewInject fields,
		// which stay null until then.
		ViewUtils.inject(this);

		updateTitlebar();
		init();
		loadData(mStationId);
	}

	private void init() {
		mStationId = getIntent().getStringExtra(ACTION_STATION_ID);

		mLeftAdapter = new DepartmentLeftAdapter(this);
		listView1.setAdapter(mLeftAdapter);
		mRightAdapter = new DepartmentRightAdapter(this);
		listView2.setAdapter(mRightAdapter);

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only records the selection; the highlight is redrawn when the handler calls
				// notifyDataSetChanged() on the left adapter.
				mLeftAdapter.setSelectedPosition(position);
				// Handled by the handler's case 20, with arg1 carrying the tapped position.
				Message msg = new Message();
				msg.what = 20;
				msg.arg1 = position;
				handler.sendMessage(msg);
			}
		});

		// 右边科室点击事件
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Right-list items are Department objects supplied by the right adapter.
				Department department = (Department) parent
						.getItemAtPosition(position);
				Intent intent = new Intent(getContext(), GuaHaoDoctorSelectActivity.class);
				// The doctor screen reads this back with getSerializableExtra under the same
				// "info_key".
				intent.putExtra("info_key", department);
				gotoActivity(intent);
			}
		});
	}

	private void loadData(String stationId) {
		// With a null or empty station id nothing is requested, no dialog is shown, and both lists
		// stay empty.
		if (!StringUtil.isEmpty(stationId)) {
			showLoadingDialog();

			// Appends station_id as a query parameter to the department-list path on the health
			// API base.
			String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance()
							.getApiUrlHealth() + "guahao/getDepartmentList.html",
					"station_id", mStationId);

			RequestManager.instance().addRequest(getContext(), url,
					new JsonListener<JSONArray>() {
						@Override
						public void getResult(JSONArray t) {
							dismissLoadingDialog();

                            mList = JsonTools.getListObject(t.toString(), BigDepartment.class);
							// 右边分类首次进来默认选中第一个
							if (!ListUtil.isEmpty(mList)) {
								mLeftAdapter.setDatas(mList);
								mLeftAdapter.notifyDataSetChanged();

                                mRightAdapter.setDatas(mList.get(0).getList());
								mRightAdapter.notifyDataSetChanged();
							} else {
								// An empty or unparsable-to-empty response shows the container's
								// empty state instead of the lists.
								mViewContainer.showEmpty();
							}
						}

						@Override
						public void getError(String errorMsg) {
							// On failure only the dialog is closed; the lists keep their current
							// content and no empty state is shown.
							dismissLoadingDialog();
						}
					});
		}
	}

	@Override
	public void updateTitlebar() {
		mTitleBar.setTitleText("预约挂号");
		mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

			@Override
			public void onRightClicked(View parent, View v) {
			}

			@Override
			public void onRight2Clicked(View parent, View v) {

			}

			@Override
			public void onLeftClicked(View parent, View v) {
				// The left title button closes the screen.
				finish();
			}
		});

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs on the UI thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 20:
                // For example, tapping left position 2 shows mList.get(2).getList(); the left
                // adapter is refreshed as well so the new selection is drawn.
                mRightAdapter.setDatas(mList.get(msg.arg1).getList());
				mRightAdapter.notifyDataSetChanged();
				mLeftAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};
}
