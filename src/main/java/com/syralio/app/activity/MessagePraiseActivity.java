/*
 * Shows a paged list of praise messages, ten per page, and marks an entry read when it is tapped.
 * show() starts it with a title extra, and onCreate puts that title in the title bar. onCreate
 * then wires item clicks and load-more and calls initData, which resets the page counter and
 * fetches page one. loadData and the load-more listener share mPage: each successful response
 * appends items and moves to the next page, and page one clears the list first. A tap opens the
 * entry's routing URL and, only for unread entries, reports the read to the server, which then
 * posts an unread-count refresh event.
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
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.R;
import com.syralio.app.api.bean.MessagePraiseInfo;
import com.syralio.app.api.services.MessageService;
import com.syralio.app.event.MessageUnReadRefreshEvent;

import java.util.List;

import retrofit2.Response;

public class MessagePraiseActivity extends BaseActivity {

    private CustomRecyclerView mRecyclerView;
    private CommonTitle mTitleLayout;

    /**
     * Next page to request, starting at 1. initData resets it, and it only grows after a
     * successful load, so after a failed request the next load-more asks for the same page again.
     */
    private int mPage;

    public static void show(Context context, String title) {
        Intent intent = new Intent(context, MessagePraiseActivity.class);
        intent.putExtra("title_key", title);
        IntentManager.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_praise);
        String title = getIntent().getStringExtra("title_key");

        mTitleLayout = findViewById(R.id.title_layout);
        mTitleLayout.setTitleText(title);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // loadData adds MessagePraiseInfo objects to the list, so every item the adapter
                // returns can be cast to that type.
                MessagePraiseInfo messageTaskInfo = (MessagePraiseInfo) adapter.getItemObject(position);
                ARouterIntentUtils.showSchameFilterActivity(messageTaskInfo.getRoutingUrl());
                // Navigation starts before the read request is sent; the local read flag changes
                // later, and only once the server answers with success.
                flagReadStatus(adapter, messageTaskInfo);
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

    private void flagReadStatus(final CustomRecyclerAdapter adapter, final MessagePraiseInfo messageTaskInfo) {
        // Entries already read return here, so no request goes out and no refresh event is posted
        // for them.
        if (messageTaskInfo.getIsRead()) {
            return;
        }

        ApiManager.getInitialize(MessageService.class).likeMsgRead(messageTaskInfo.getId())
            .enqueue(new CustomCallback<BaseDTO>(getContext(), true) {

                @Override
                public void onSuccess(Response<BaseDTO> response) {
                    // The event tells unread counters elsewhere to refresh; the item is then
                    // flagged and the list redrawn, so it shows as read without a reload.
                    EventBusManager.postEvent(new MessageUnReadRefreshEvent());
                    messageTaskInfo.setIsRead(2);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFail(String message) {

                }
            });
    }

    private void initData() {
        mPage = 1;
        // The loading dialog appears only on this first load; load-more calls loadData directly.
        // Both callbacks dismiss it.
        showLoadingDialog();
        loadData();
    }

    private void loadData() {
        ApiManager.getInitialize(MessageService.class).getMessagePraiseList(mPage, 10)
            .enqueue(new CustomCallback<BaseDTO<List<MessagePraiseInfo>>>(getContext()) {

                @Override
                public void onSuccess(Response<BaseDTO<List<MessagePraiseInfo>>> response) {
                    dismissLoadingDialog();
                    List<MessagePraiseInfo> messageTaskInfoList = response.body().getResult();
                    // Page one replaces the list, so calling initData again does not duplicate
                    // rows; later pages are appended.
                    if (mPage == 1) {
                        mRecyclerView.clearItemViews();
                    }
                    mRecyclerView.addItemViews(R.layout.item_message_praise_view, messageTaskInfoList, 10);
                    mRecyclerView.notifyDataSetChanged();
                    // The counter advances only after success; for example, after pages 1 and 2
                    // have loaded, mPage is 3.
                    mPage++;
                }

                @Override
                public void onFail(String message) {
                    dismissLoadingDialog();
                }
            });
    }
}
