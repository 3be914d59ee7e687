/*
 * Searches patients by real name and shows the results as a paged list. initView finds the views
 * and creates PatientSearchPresenter, whose constructor calls setPresenter on this screen, so
 * mPresenter is set by the end of initView. Tapping the search label resets mPageIndex to 1 and
 * calls searchReq. Load-more calls searchReq with the current mPageIndex. showSuccessSearchPatient
 * replaces the rows on page 1, appends them on later pages, and advances the page. Emptying the
 * text box resets paging and hides the list.
 */
package com.syralio.app.healthmanage.module.patient.manage.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.base.IActivity;
import com.melritix.app.toolkit.utils.SystemUtil;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.PatientBean;
import com.syralio.app.healthmanage.bean.PatientReqBody;
import com.syralio.app.healthmanage.bean.PatientResultBean;
import com.syralio.app.healthmanage.module.patient.manage.patientinfo.PatientInfoActivity;

public class PatientSearchActivity extends FragmentActivity implements IActivity, PatientSearchContract.View, View.OnClickListener {

    private Context mContext = this;

    private ImageView mIVBack;
    private ImageView mIVClean;
    private EditText mETSearch;
    private TextView mTVSearch;
    private CustomRecyclerView mRecyclerView;
    private PatientSearchContract.Presenter mPresenter;
    private ViewContainer mViewContainer;
    /**
     * Next page to request, counted from 1; it goes up after every delivered result and returns to
     * 1 on a new search or an emptied box.
     */
    private int mPageIndex = 1;
    /**
     * Comes from the launching intent; searchReq sends isLabeled false when it is true and null
     * otherwise.
     */
    private boolean isNoGroup = false;

    public static void show(Context context, boolean isNoGroup) {
        Intent intent = new Intent(context, PatientSearchActivity.class);
        // initView reads this flag back under the same "bool_key" key.
        intent.putExtra("bool_key", isNoGroup);
        context.startActivity(intent);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_search_patient;
    }

    @Override
    public void initView() {
        // Reads the flag written by show; the false default applies only when the bundle exists
        // but lacks the key.
        isNoGroup = getIntent().getExtras().getBoolean("bool_key", false);
        mIVBack = (ImageView) findViewById(R.id.iv_activity_search_patient_back);
        mIVClean = (ImageView) findViewById(R.id.iv_activity_search_patient_clean_search_txt);
        mETSearch = (EditText) findViewById(R.id.et_activity_search_patient_search_txt);
        mTVSearch = (TextView) findViewById(R.id.tv_activity_search_patient_search);
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_activity_search_patient);
        // Stays hidden until a page-1 result has rows.
        mRecyclerView.setVisibility(View.INVISIBLE);
        mViewContainer = (ViewContainer) findViewById(R.id.viewcontainer_search_patient_layout);
        // No reference is kept here; the presenter hands itself back through setPresenter.
        new PatientSearchPresenter(mContext, this);

        mIVBack.setOnClickListener(this);
        mIVClean.setOnClickListener(this);
        mETSearch.setOnClickListener(this);
        mTVSearch.setOnClickListener(this);

        mETSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires both for typing and for the clean icon's setText(""), so either way stale
                // rows are dropped, paging restarts at 1, and showContent replaces any empty view
                // left by an earlier search.
                if (TextUtils.isEmpty(s)) {
                    mIVClean.setVisibility(View.INVISIBLE);
                    mPageIndex = 1;
                    mRecyclerView.clearItemViews();
                    mRecyclerView.notifyDataSetChanged();
                    mViewContainer.showContent();
                    mRecyclerView.setVisibility(View.INVISIBLE);
                } else {
                    mIVClean.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // Rows hold PatientBean objects because addItemViews is fed
                // patientResultBean.getList().
                PatientBean bean = (PatientBean) adapter.getItemObject(position);
                PatientInfoActivity.show(mContext, bean.getUserId());
            }
        });

        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Sends the box's current trimmed text with mPageIndex, which already points one
                // past the last page shown.
                searchReq();
            }
        });

    }

    @Override
    public void initData() {
        mPresenter.start();
    }

    @Override
    public void setPresenter(PatientSearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showSuccessSearchPatient(PatientResultBean patientResultBean) {
        // Page 1 means a new search, so earlier rows are cleared; an empty page 1 swaps in the
        // empty layout, while later pages only append.
        if (mPageIndex == 1) {
            mRecyclerView.clearItemViews();
            if (ListUtil.isEmpty(patientResultBean.getList())) {
                mViewContainer.setContainerEmptyView(R.layout.empty_search_patient_view);
                mViewContainer.showEmpty();
            } else {
                mViewContainer.showContent();
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
        mRecyclerView.setTag(mPresenter);
        // The 10 here matches the page size searchReq sends.
        mRecyclerView.addItemViews(R.layout.item_my_patient, patientResultBean.getList(), 10);
        mRecyclerView.notifyDataSetChanged();
        // Advances even when the page was empty, e.g. after page 1 it becomes 2, so the next
        // load-more asks for page 2.
        mPageIndex++;
    }

    @Override
    public void showErrorSearchPatient(String errorMsg) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.iv_activity_search_patient_back) {
            finish();
        } else if (id == R.id.iv_activity_search_patient_clean_search_txt) {
            mETSearch.setText("");
        } else if (id == R.id.tv_activity_search_patient_search) {
            // Trimmed, so a query made only of spaces is ignored, just like an empty one.
            String content = mETSearch.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return;
            } else {
                mPageIndex = 1;
                // The cast holds because mContext is this activity.
                SystemUtil.closeInputMethod((Activity) mContext, mETSearch);
                searchReq();
            }
        }
    }

    /**
     * Builds each request from the current box text, a fixed page size of 10 and mPageIndex;
     * isNoGroup chooses between an explicit false and null for isLabeled.
     */
    private void searchReq() {
        PatientReqBody body = new PatientReqBody();
        if (isNoGroup) {
            body.setIsLabeled(false);
        } else {
            body.setIsLabeled(null);
        }
        body.setRealName(mETSearch.getText().toString().trim());
        body.setPageSize(10);
        body.setPageNum(mPageIndex);
        mPresenter.searchPatient(body);
    }
}
