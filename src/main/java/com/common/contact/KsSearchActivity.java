/*
 * Searches the departments of the current user's station by keyword and lists the matches; tapping
 * a match opens its member list and closes the search. A search runs only on the keyboard's search
 * action with non-blank text, which is trimmed before it is sent. Clearing the field empties the
 * list and hides both the list and the empty-result text. Each response replaces the list and
 * shows either the list or the empty-result text.
 */
package com.common.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.common.R;
import com.common.api.ContactApiService;
import com.common.data.AllKsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 科室搜索
 */

public class KsSearchActivity extends BaseActivity {
    // <editor-fold defaultstate="collapsed" desc="View">

    Button mBtnSearchCancle;

    EditText mEtSearchTag;

    CustomRecyclerView mRecyclerView;
    TextView mTVEmpty;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Variable">

    private int mPage = 1;

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="功能方法区">

    public static void show(Context context) {
        Intent intent = new Intent(context, KsSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ks_search);
        // All views and listeners are bound right after the layout is set, because initView looks
        // them up by id.
        initView();
    }

    private void initView() {


        mBtnSearchCancle = (Button) findViewById(R.id.activity_ks_search_cancel);
        mEtSearchTag = (EditText) findViewById(R.id.activity_ks_search_edittext_tag);
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.activity_ks_search_recyclerview);

        mBtnSearchCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        mTVEmpty = (TextView) findViewById(R.id.activity_search_ks_empty_icons_tv);
        // vertical list with divider
        mRecyclerView.initListLayout(1, true, getResources().getColor(R.color.color_ddd));

        // The tapped item is a department bean whose id, as a string, and name open that
        // department's member list; the search screen then closes.
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                AllKsBean.ResultBean resultBean = (AllKsBean.ResultBean) adapter.getItemObject(position);
                MemberListActivity.show(KsSearchActivity.this, "" + resultBean.getDeptId(), resultBean.getDeptName());
                KsSearchActivity.this.finish();
            }
        });
        mEtSearchTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, and it is consumed even when the text is
                // blank. The event is logged first, then blank input shows a toast instead of
                // making a request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    UmengBaseHelpr.onEvent(KsSearchActivity.this, "keshinei_sousuo");
                    if (TextUtils.isEmpty(mEtSearchTag.getText().toString().trim())) {
                        Toast toast = Toast.makeText(KsSearchActivity.this, "请输入搜索条件", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        return true;
                    }
                    //隐藏键盘
                    SystemUtil.closeInputMethod(KsSearchActivity.this, mEtSearchTag);
                    // The same trimmed text that passed the blank check is sent as the keyword.
                    getSearchTagData(mEtSearchTag.getText().toString().trim());
                    return true;
                }
                // Returning false leaves other editor actions to their default handling.
                return false;
            }
        });
        mEtSearchTag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field clears the results by loading an empty list and hides both
                // the list and the empty-result text, leaving the screen blank until the next
                // search.
                if (TextUtils.isEmpty(s)) {
                    List<AllKsBean.ResultBean> array = new ArrayList<>();
                    mRecyclerView.clearItemViews();
                    mRecyclerView.addItemViews(R.layout.item_all_ks, array, 10);
                    mRecyclerView.notifyDataSetChanged();
                    mRecyclerView.setVisibility(View.GONE);
                    mTVEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="网络请求">

    /**
     * 搜索后的数据
     *
     * @param keyWord
     */
    private void getSearchTagData(String keyWord) {
        ApiManager.getInitialize(ContactApiService.class).allKs(
                UtilImplSet.getUserUtils().getUser().getStationId()
                , keyWord, mPage + "", "20").enqueue(new CustomCallback<BaseDTO<List<AllKsBean.ResultBean>>>(KsSearchActivity.this) {
            @Override
            public void onSuccess(Response<BaseDTO<List<AllKsBean.ResultBean>>> response) {
                // A missing body or result leaves the previous list and visibility as they were.
                if (response.body() != null && response.body().getResult() != null) {
                    List<AllKsBean.ResultBean> mList = response.body().getResult();
                    mRecyclerView.clearItemViews();
                    // The previous results are cleared, so each search replaces the list rather
                    // than appending to it.
                    mRecyclerView.addItemViews(R.layout.item_all_ks, mList, 10);
                    mRecyclerView.notifyDataSetChanged();

                    if (mList == null || mList.size() == 0) {//无搜索结果时
                        mTVEmpty.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mTVEmpty.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }

                }
            }

            // Failures are ignored, and the screen keeps whatever it showed before the request.
            @Override
            public void onFail(String content) {

            }
        });
    }

    // </editor-fold>


}
