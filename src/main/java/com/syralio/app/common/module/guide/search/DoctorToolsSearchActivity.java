/*
 * Drug search screen: each edit of the search box either clears the result list or asks the
 * presenter for matching drugs, and the presenter's reply replaces the list or shows an empty
 * layout. ARouter injection fills the title and an optional starting keyword before the views are
 * wired, and a starting keyword is put into the box so it searches at once. Tapping a result
 * passes through a login and authorization check before it posts a search-history event and opens
 * the drug detail page. The view reaches the presenter only through mPresenter, which setPresenter
 * assigns.
 */
package com.syralio.app.common.module.guide.search;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.AuthorityCheckManager;
import com.renvitor.base.manager.DoctorStatusLayoutManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.common.R;
import com.syralio.app.common.module.guide.api.bean.DrugDetailInfo;
import com.syralio.app.common.module.guide.event.CrmSearchHistoryEvent;

import java.util.List;

@Route(path = "/common/DoctorToolsSearch")
public class DoctorToolsSearchActivity extends FragmentActivity implements IActivity, Contract.View {

    private Context mContext = this;
    public static final String TAG = "DoctorToolsSearch";
    private CommonTitle mCtTitle;
    //根据title显示搜索类型
    private TextView mTvSearchType;
    public EditText mEtContent;
    private TextView mTvCancle;
    private CustomRecyclerView mRecyclerView;
    private Contract.Presenter mPresenter;
    private DoctorStatusLayoutManager mStatusLayoutManager;

    /**
     * Page counter, reset to 1 on every edit and bumped after each successful reply.
     */
    private int mPage = 1;

    /**
     * Filled from the "title_key" extra by inject and shown as the search type label in initData.
     */
    @Autowired(name = "title_key")
    String mTitle;

    @Autowired(name = "info_key")
    String mSearchWord;

    @Override
    public int onCreateView() {
        return R.layout.activity_doctor_tools_search;
    }

    @Override
    public void initView() {
        // Must run before mSearchWord is read below, or the preset keyword would still be null.
        ARouter.getInstance().inject(this);

        mCtTitle = (CommonTitle) findViewById(R.id.ct_title);
        mTvSearchType = (TextView) findViewById(R.id.tv_search_type);
        mEtContent = (EditText) findViewById(R.id.et_search_content);
        mTvCancle = (TextView) findViewById(R.id.tv_operat_bt);
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.rv_tool_search);
        // The new presenter is not kept here; mPresenter is set only through setPresenter, so the
        // searches and the start call in initData rely on that.
        new Presenter(mContext, this);

        initViewclick();

        if (!TextUtils.isEmpty(mSearchWord)) {
            // The watcher is already attached, so this setText runs afterTextChanged and starts a
            // search for the preset word.
            mEtContent.setText(mSearchWord);
        }

        mStatusLayoutManager = new DoctorStatusLayoutManager(mRecyclerView, R.layout.search_empty_text, -1);
    }

    private void initViewclick() {
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change restarts at page 1, so the value bumped in showDrugListDataSuccess
                // never reaches a query sent from here.
                mPage = 1;
                if (TextUtils.isEmpty(s.toString())) {
                    mRecyclerView.clearItemViews();
                    mRecyclerView.notifyDataSetChanged();
                    mStatusLayoutManager.showSuccessLayout();
                } else {
                    // Sends the untrimmed text, unlike getSearchKeyword, with an empty first
                    // argument, the page and 100.
                    mPresenter.getDrugList("", s.toString(), mPage, 100);
                }

            }
        });

        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter recyclerAdapter, int pos) {
                // The tapped item is read now, because the callback below runs later and acts only
                // if the item is a DrugDetailInfo.
                final Object item = recyclerAdapter.getItemObject(pos);
                AuthorityCheckManager.getInstance().setOnCheckedStateCallback(new AuthorityCheckManager.OnCheckLoginAndAuthCallbackImpl(DoctorToolsSearchActivity.this) {
                    @Override
                    public void onAuthed() {
                        super.onAuthed();
                        if (item instanceof DrugDetailInfo) {
                            DrugDetailInfo info = (DrugDetailInfo) item;
                            EventBusManager.postEvent(new CrmSearchHistoryEvent(info.getName(), "from_crm_drug_search"));
                            // The id is turned into a string by joining it to an empty string.
                            ARouterIntentUtils.showDrugDetail("" + info.getId(), info.getName());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initData() {

        mTvSearchType.setText(mTitle);
        mPresenter.start();


    }

    @Override
    public void setPresenter(Contract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void showDrugListDataSuccess(List<DrugDetailInfo> data) {
        Log.i(TAG, "showDrugListDataSuccess: " + data);
        // A reply that comes after the box was cleared is dropped, so the cleared list stays empty.
        if (TextUtils.isEmpty(mEtContent.getText())) {
            return;
        }
        mRecyclerView.clearItemViews();
        mRecyclerView.addItemViews(R.layout.item_drug_list_view, data);
        mRecyclerView.notifyDataSetChanged();
        // Null or empty data leaves the list cleared and shows the empty layout from
        // search_empty_text.
        if (ListUtil.isEmpty(data)) {
            mStatusLayoutManager.showEmptyLayout();
        } else {
            mStatusLayoutManager.showSuccessLayout();
        }
        mPage++;
    }

    @Override
    public void showDrugListDataFailure(String msg) {
        Log.i(TAG, "showDrugListDataFailure: " + msg);
    }

    public String getSearchKeyword() {
        return mEtContent.getText().toString().trim();
    }
}
