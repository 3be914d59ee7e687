/*
 * Lists the doctors of the department passed in "info_key", in pages of 10, with pull-to-refresh
 * and automatic load-more. pageNo is shared state: a refresh resets it to 1, each successful
 * response increments it, and load-more requests whatever page it currently holds. A page-1
 * response replaces the list or shows the empty view, while later pages are appended. Tapping a
 * doctor attaches the department and opens the registration detail screen with that doctor.
 */
package com.garlevel.health.guahao.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.syralio.app.ui.view.loadmore.LoadMoreContainer;
import com.syralio.app.ui.view.loadmore.LoadMoreHandler;
import com.syralio.app.ui.view.loadmore.LoadMoreListViewContainer;
import com.syralio.app.ui.view.uitra.PtrClassicFrameLayout;
import com.syralio.app.ui.view.uitra.PtrDefaultHandler;
import com.syralio.app.ui.view.uitra.PtrFrameLayout;
import com.syralio.app.ui.view.uitra.PtrHandler;
import com.syralio.app.utils.JsonTools;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.view.ViewContainer;
import com.garlevel.health.guahao.adapter.DoctorAdapter;
import com.garlevel.health.guahao.bean.Department;
import com.garlevel.health.guahao.bean.Doctor;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 选择医生
 */
public class GuaHaoDoctorSelectActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.health_guahao_doctor_select_activity_titlebar)
	private CommonTitle mTitleBar;

	@ViewInject(R.id.content_layout)
	private ViewContainer mViewContainer;

	@ViewInject(R.id.list_pull_layout)
	private PtrClassicFrameLayout mListPullLayout;

	@ViewInject(R.id.doctor_list)
	private ListView mDoctorList;

	@ViewInject(R.id.list_load_more_layout)
	private LoadMoreListViewContainer mListLoadMoreLayout;

	private DoctorAdapter mAdapter;

	/**
	 * Doctors accumulated across pages; the adapter is handed this same list after each change.
	 */
	private List<Doctor> mDoctors = new ArrayList<Doctor>();
	/**
	 * Null when the extra is missing; loadData() then sends nothing and the title falls back to
	 * the default text.
	 */
	private Department mDepartment; // 科室

	/**
	 * 1-based number of the next page to request.
	 */
	private int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_health_guahao_doctor_select);
		ViewUtils.inject(this);

		// Read before updateTitlebar(), which uses the department's name for the title.
		mDepartment = (Department) getIntent().getSerializableExtra(
				"info_key");
		updateTitlebar();

		init();
	}

	private void init() {
		mAdapter = new DoctorAdapter(this);
		mDoctorList.setAdapter(mAdapter);
		mDoctorList.setOnItemClickListener(this);

		mListPullLayout.setLastUpdateTimeRelateObject(this);
		mListPullLayout.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				pageNo = 1;
				loadData();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				// A refresh may start only when the doctor list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						mDoctorList, header);
			}
		});

		mListPullLayout.setResistance(1.7f);
		// The pull must pass 1.2 times the header height to trigger a refresh, and the header
		// stays shown while the refresh runs.
		mListPullLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		mListPullLayout.setDurationToClose(200);
		mListPullLayout.setDurationToCloseHeader(1000);
		mListPullLayout.setPullToRefresh(true);
		mListPullLayout.setKeepHeaderWhenRefresh(true);

		// Load-more fires by itself when the list reaches its end, using the default footer.
		mListLoadMoreLayout.setAutoLoadMore(true);
		mListLoadMoreLayout.useDefaultFooter();
		mListLoadMoreLayout.setLoadMoreHandler(new LoadMoreHandler() {

			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				loadData();
			}
		});

		// First request for page 1; the response callback dismisses the dialog shown right after
		// it.
		loadData();
		showLoadingDialog();
	}

	private void loadData() {
		// Without a department no request is sent.
		if (null != mDepartment) {
			// Query carries dept_code, a fixed pageSize of 10 and the current pageNo; for example,
			// the third page sends pageNo=3.
			String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance()
					.getDoctorList(), "dept_code", mDepartment.getCode(),
					"pageSize", "10", "pageNo", pageNo + "");

			RequestManager.instance().addRequest(getContext(), url,
					new JsonListener<JSONArray>() {
						@Override
						public void getResult(JSONArray t) {
							dismissLoadingDialog();

							addListDataByType(t);
						}

						@Override
						public void getError(String errorMsg) {
							dismissLoadingDialog();
							// pageNo is left unchanged on error, so the next refresh or load-more
							// retries the same page.
							mListPullLayout.refreshComplete();
							mListLoadMoreLayout.loadMoreFinish(false, true);
						}
					});
		}
	}

	/**
	 * Parses one page of doctors, applies it as a refresh or an append according to pageNo, then
	 * advances pageNo and reports load-more state.
	 */
	private void addListDataByType(JSONArray t) {
		final List<Doctor> list = JsonTools.getListObject(t.toString(),
				Doctor.class);

		// 下拉刷新
		if (pageNo == 1) {
			// An empty first page shows the empty view and returns before pageNo++ and
			// loadMoreFinish(), so pageNo stays at 1.
			if (ListUtil.isEmpty(list)) {
				mViewContainer.showEmpty();
				mListPullLayout.refreshComplete();
				return;
			} else {
				mViewContainer.showContent();
				// A zero delay still defers the swap to a later main-thread message, which runs
				// after this method's pageNo++ and loadMoreFinish().
				mListPullLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						mDoctors.clear();
						mDoctors.addAll(list);
						mAdapter.setDoctorList(mDoctors);
						mListPullLayout.refreshComplete();
						mAdapter.notifyDataSetChanged();
					}
				}, 0);
			}
		} else {
			// Later pages are appended to the existing doctors.
			mDoctors.addAll(list);
			mAdapter.setDoctorList(mDoctors);
			mAdapter.notifyDataSetChanged();
		}

		// A full page of 10 reports more to load, a page of 4 reports no more, and 0 reports an
		// empty result; pageNo still advances even for an empty later page.
		int dataCount = list.size();
		pageNo++;

		mListLoadMoreLayout.loadMoreFinish(dataCount <= 0,
				dataCount < 10 ? false : true);
	}

	@Override
	public void updateTitlebar() {
		// Uses the department name as the title, or the default text when no department was
		// passed.
		mTitleBar
				.setTitleText(mDepartment != null ? mDepartment.getName()
						: "医生选择");
		mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

			@Override
			public void onRightClicked(View parent, View v) {

			}

			@Override
			public void onRight2Clicked(View parent, View v) {

			}

			@Override
			public void onLeftClicked(View parent, View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The department is attached to the doctor so that the detail screen receives both through
		// the single "info_key" extra.
		Doctor doctor = (Doctor) parent.getItemAtPosition(position);
		doctor.setDepartmentInfo(mDepartment);

		Intent intent = new Intent(getContext(),
				RegistrationDetailActivity.class);
		intent.putExtra("info_key", doctor);
		startActivity(intent);
	}
}
