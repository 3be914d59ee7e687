/*
 * Opens a paged list of guide entries for the code given in the launch intent, loading them from
 * CRMService.getGuideDetailList. onCreate reads the extras, sets the title and calls
 * initRecyclerView, which wires item clicks and load-more to getData and starts the first load.
 * getData and its callback share the pageno counter: each successful response moves it on by one,
 * so the next load-more asks for the following page. Tapping an entry logs an analytics event and
 * opens LcznDetailActivity with the entry id and this screen's title.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.syralio.app.data.LcznDetail;
import com.syralio.app.util.StringUtil;
import com.syralio.app.util.UmengHelper;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

public class LcznDetailListActivity extends BaseActivity {
    private String mCode;
    private String mTitle;
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;
    @ViewInject(R.id.title_tv)
    private TextView mTextTvTitle;
    @ViewInject(R.id.right_iv)
    private ImageView right_iv;

    /**
     * Page sent by the next getData call. It starts at 1 and rises only on a successful response,
     * so a skipped or failed load asks for the same page again.
     */
    private int pageno = 1;
    private int pagesize = 10;

    public static void show(Context context, String code, String title) {
        Intent intent = new Intent(context, LcznDetailListActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the @ViewInject fields are used from the
        // next lines on with no findViewById here.
        setContentView(R.layout.jyscdetaillistactivity);
        super.onCreate(savedInstanceState);
        mCode = getIntent().getStringExtra("code");
        mTitle = getIntent().getStringExtra("title");
        initRecyclerView();
        // When StringUtil.isEmpty reports the title as empty, the fixed heading is shown instead.
        if (StringUtil.isEmpty(mTitle))
            mTextTvTitle.setText("临床指南");
        else
            mTextTvTitle.setText(mTitle);
        // The right-hand icon is hidden on this screen, and its listener only reports the click to
        // VdsAgent.
        right_iv.setVisibility(View.GONE);
        right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });

    }

    private void initRecyclerView() {
        mRecyclerView.initListLayout(1, true, getResources().getColor(R.color.transparent));
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                UmengHelper.onEvent(getContext(), "fxzhych5");
                LcznDetail item = (LcznDetail) adapter.getItemObject(position);
                // The id becomes a string by concatenation with "", so id 57 becomes "57".
                LcznDetailActivity.show(LcznDetailListActivity.this, item.getId() + "", mTitle);

            }
        });
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                getData();
            }
        });
        // The first page is requested only after both listeners are set; later pages come from the
        // load-more callback.
        getData();
    }

    private void getData() {
        // With no network the method returns after a toast, shows no loading dialog and leaves
        // pageno unchanged.
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        showLoadingDialog();
        // Page number and size go out as strings with an empty second argument. For example,
        // pageno 1 sends "1" and "10"; a success moves pageno to 2, and the next load-more sends
        // "2".
        ApiManager.getInitialize(CRMService.class).getGuideDetailList(mCode, "", pageno + "", pagesize + "").enqueue(new CustomCallback<BaseDTO<List<LcznDetail>>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<List<LcznDetail>>> response) {
                pageno++;
                List<LcznDetail> result = response.body().getResult();
                if (pageno == 1)
                    mRecyclerView.clearItemViews();
                mRecyclerView.addItemViews(R.layout.lczndetail_item_view, result, 10);
                mRecyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }
        });
    }

}
