/*
 * Searches medicines as the user types, lists the results and opens a medicine's web page when its
 * row is tapped. Type and code are read once from the launching intent's extras and sent with
 * every request. Each text change with a non-blank key starts a fresh search for page 1. A request
 * counter lets only the newest request's reply fill the list, so slower earlier replies are
 * dropped. The page size is 10000, so a single page asks for up to 10000 items.
 */
package com.syralio.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.services.CRMService;
import com.syralio.app.data.MedicineDetail;
import com.syralio.app.util.StringUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit2.Response;

public class ActivitySearchDrugActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.activity_search_drug_cancel)
	Button searchDrugCancel;

	@ViewInject(R.id.activity_search_drug_edittext)
	EditText searchDrugEdittext;

	@ViewInject(R.id.activity_search_drug_recyclerview)
	CustomRecyclerView searchDrugRecyclerview;

	@ViewInject(R.id.activity_search_drug_search)
	RelativeLayout searchDrugSearch;

	private final String TAG = "ActivitySearchDrug";

	private String mType = "";
	private String mCode = "";

	/**
	 * Next page to request. It is reset to 1 for a new search and advanced after each accepted
	 * reply.
	 */
	private int pageno = 1;
	private int pagesize = 10000;

	/**
	 * Counts the requests sent. Each callback keeps its own copy so it can tell whether a newer
	 * request has started since.
	 */
	private int mRequestSeq = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_drug);
		x.view().inject(this);
		getBundleData();
		// The extras must already be read here, because the text watcher installed by this call
		// sends mType and mCode with each request.
		initRecyclerview();
		initViewClickListener();
	}

	private void initRecyclerview() {
		searchDrugRecyclerview.initListLayout(1, true, getResources().getColor(R.color.transparent));
		searchDrugRecyclerview.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(CustomRecyclerAdapter parent, int position) {
				MedicineDetail detail = (MedicineDetail) parent.getItemObject(position);

				// The numeric id is joined to an empty string so it can be passed as a String.
				WebBridgeActivity.medicineShow(ActivitySearchDrugActivity.this, detail.h5url, detail.name, "0", "" + detail.id);
			}
		});

		searchData();
	}


	private void getBundleData() {
		Bundle extras = getIntent().getExtras();

		mType = extras.getString("Type", "");
		mCode = extras.getString("code", "");
	}


	@Override
	protected void initViewClickListener() {
		super.initViewClickListener();

		searchDrugCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				finish();
			}
		});
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.activity_search_friend_cancel:
				finish();
				break;
		}
	}

	private void searchData() {
		searchDrugEdittext.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The key is trimmed, so text made only of spaces sends no request and the list
				// keeps its last results.
				String key = searchDrugEdittext.getText().toString().trim();

				if (!StringUtil.isEmpty(key)) {
					getDrugList(true, key, mType, mCode);
				}
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void getDrugList(boolean isRefresh, String key, String type, String code) {
		if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
			ToastUtil.shortToast(R.string.nonetwork);
			return;
		}

		// a new search starts again from the first page
		if (isRefresh) {
			pageno = 1;
		}

		showLoadingDialog();

		// Incremented before enqueue. For example, typing "a" and then "ab" sends requests 1 and
		// 2; if reply 1 arrives after reply 2, the check in onSuccess drops it.
		final int requestSeq = ++mRequestSeq;

		ApiManager.getInitialize(CRMService.class).getDrugDetailList(code, type, key, "" + pageno, "" + pagesize)
				.enqueue(new CustomCallback<BaseDTO<List<MedicineDetail>>>(getContext()) {
					@Override
					public void onSuccess(Response<BaseDTO<List<MedicineDetail>>> response) {
						// Only the reply to the most recent request is shown.
						if (requestSeq != mRequestSeq) {
							return;
						}

						List<MedicineDetail> medicineDetailList = response.body().getResult();

						// A reply to the latest request for page 1 clears the list first.
						if (pageno == 1) {
							searchDrugRecyclerview.clearItemViews();
						}

						// pageno advances only for an accepted reply, so a later call without
						// isRefresh would ask for the page after this one.
						pageno++;

						searchDrugRecyclerview.addItemViews(R.layout.medicinedetail_item_view, medicineDetailList, 10);
						searchDrugRecyclerview.notifyDataSetChanged();
					}


					@Override
					public void onFail(String message) {

					}

					@Override
					public void onComplete() {
						// Unlike onSuccess, this callback has no sequence check, so the completion
						// of an older request also dismisses the dialog while a newer one may
						// still be pending.
						dismissLoadingDialog();
					}
				});
	}
}
