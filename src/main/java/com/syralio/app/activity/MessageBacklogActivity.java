/*
 * Lists to-do message items from MessageService.getMessageBacklogList, ten per page, under the
 * title given in the launch intent. onCreate binds the views with findViewById and wires item
 * clicks and load-more. It then calls initData, which resets the page to 1 and shows the loading
 * dialog before the first loadData. loadData and its callback share mPage: the first page clears
 * the list, and each success moves mPage on by one.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.R;
import com.syralio.app.api.bean.MessageTaskInfo;
import com.syralio.app.api.services.MessageService;

import java.util.List;

import retrofit2.Response;

/**
 * 消息 - 待办事项
 */
public class MessageBacklogActivity extends BaseActivity {

    private CommonTitle mTitleLayout;
    private CustomRecyclerView mRecyclerView;
    /**
     * Page for the next request. initData sets it to 1, and it rises only after a successful
     * response, so a failed load retries the same page.
     */
    private int mPage;

    public static void show(Context context, String titleStr) {
        Intent intent = new Intent(context, MessageBacklogActivity.class);
        intent.putExtra("title_key", titleStr);
        IntentManager.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_backlog);
        String title = getIntent().getStringExtra("title_key");
        mTitleLayout = (CommonTitle) findViewById(R.id.title_layout);
        mTitleLayout.setTitleText(title);
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.initListLayout(LinearLayoutManager.VERTICAL);
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                MessageTaskInfo taskInfo = (MessageTaskInfo) adapter.getItemObject(position);
                // A tap records an analytics event for the to-do details.
                UmengBaseHelpr.onEvent(getContext(), "xiangqing_daibanshixiang");
            }
        });
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                loadData();
            }
        });
        initData();
    }

    private void initData() {
        mPage = 1;
        showLoadingDialog();
        // Only this first load shows the loading dialog. Load-more calls go straight to loadData,
        // but both callbacks still call dismissLoadingDialog.
        loadData();
    }

    private void loadData() {
        ApiManager.getInitialize(MessageService.class).getMessageBacklogList(mPage, 10).enqueue(new CustomCallback<BaseDTO<List<MessageTaskInfo>>>(getContext(), true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<MessageTaskInfo>>> response) {
                dismissLoadingDialog();
                List<MessageTaskInfo> result = response.body().getResult();
                // For example, with mPage 1 the list is cleared and filled with page 1, then mPage
                // becomes 2; the next load-more appends page 2 and moves mPage to 3. The increment
                // comes after this check, so only the first page clears the list.
                if (mPage == 1) mRecyclerView.clearItemViews();
                mRecyclerView.addItemViews(R.layout.item_message_backlog_view, result, 10);
                mRecyclerView.notifyDataSetChanged();
                mPage++;
            }

            @Override
            public void onFail(String msg) {
                dismissLoadingDialog();
            }
        });
    }
}
