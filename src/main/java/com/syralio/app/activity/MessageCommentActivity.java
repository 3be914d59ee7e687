/*
 * Lists comment-reminder messages from MessageService.getMessageCommentList, ten per page, under
 * the title given in the launch intent. Paging works like the to-do list: initData, then loadData.
 * Tapping an item opens its routing URL through ARouterIntentUtils and, if the item is still
 * unread, asks the server to mark it read. When that call succeeds, a MessageUnReadRefreshEvent is
 * posted on the event bus, the item is updated in place and the adapter is refreshed.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.R;
import com.syralio.app.api.bean.MessageCommentInfo;
import com.syralio.app.api.services.MessageService;
import com.syralio.app.event.MessageUnReadRefreshEvent;

import java.util.List;

import retrofit2.Response;

/**
 * 消息 - 评论提醒
 */
public class MessageCommentActivity extends BaseActivity {

    private CommonTitle mTitleLayout;
    private CustomRecyclerView mRecyclerView;
    /**
     * Page for the next request. initData resets it to 1, and it rises after each successful load,
     * so a failed load asks for the same page again.
     */
    private int mPage;

    public static void show(Context context, String titleStr) {
        Intent intent = new Intent(context, MessageCommentActivity.class);
        intent.putExtra("title_key", titleStr);
        IntentManager.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_comment);
        String title = getIntent().getStringExtra("title_key");
        mTitleLayout = (CommonTitle) findViewById(R.id.title_layout);
        mTitleLayout.setTitleText(title);
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                MessageCommentInfo commonInfo = (MessageCommentInfo) adapter.getItemObject(position);
                // Navigation comes first and does not wait for the read call, so the target opens
                // even if marking the item fails.
                ARouterIntentUtils.showSchameFilterActivity(commonInfo.getRoutingUrl());
                flagReadStatus(adapter, commonInfo);
                UmengBaseHelpr.onEvent(getContext(), "xiangqing_pingluntixing");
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

    /**
     * Both parameters are final so the callback can update the clicked item and refresh the
     * adapter that showed it.
     */
    private void flagReadStatus(final CustomRecyclerAdapter adapter, final MessageCommentInfo commonInfo) {
        // Items already marked read send no request.
        if (commonInfo.getIsRead()) return;
        ApiManager.getInitialize(MessageService.class).setNoticeRead(commonInfo.getId()).enqueue(new CustomCallback<BaseDTO>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO> response) {
                // This runs only on success. On failure the item stays unread, so the next tap
                // sends the request again.
                EventBusManager.postEvent(new MessageUnReadRefreshEvent());
                commonInfo.setIsRead(2);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    private void initData() {
        mPage = 1;
        // Only the first load shows the dialog. Load-more goes straight to loadData.
        showLoadingDialog();
        loadData();
    }

    private void loadData() {
        UtilImplSet.getUserUtils().getUser();
        ApiManager.getInitialize(MessageService.class).getMessageCommentList(mPage, 10).enqueue(new CustomCallback<BaseDTO<List<MessageCommentInfo>>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<List<MessageCommentInfo>>> response) {
                dismissLoadingDialog();
                List<MessageCommentInfo> result = response.body().getResult();
                // With mPage 1 the list is cleared before page 1 is added, and mPage then becomes
                // 2; later pages are appended.
                if (mPage == 1) mRecyclerView.clearItemViews();
                mRecyclerView.addItemViews(R.layout.item_message_common_view, result, 10);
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
