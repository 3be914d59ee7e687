/*
 * Shows a paged list of system messages for one message session and sends a tapped message to the
 * screen it points at. onCreate reads the session id and title from the intent, wires load-more
 * and item clicks, then loads the first page. loadData appends each page and advances mPage, which
 * is the only paging state. Both click paths end in flagRead, which marks the message read on the
 * server and, only on success, updates the row and tells listeners to refresh unread counts.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MessageSessionInfo;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.R;
import com.syralio.app.activity.my.fans.FansActivity;
import com.syralio.app.api.bean.MessageExtsInfo;
import com.syralio.app.api.services.MessageService;
import com.syralio.app.doctorimage.module.detail.DoctorImageDetailActivity;
import com.syralio.app.event.MessageUnReadRefreshEvent;
import com.syralio.app.util.SysMsgRedirectHelper;
import com.syralio.app.util.UploadBigDataUtils;
import com.syralio.app.util.UserUtils;

import java.util.List;

import retrofit2.Response;

/**
 * 描述 系统消息列表
 */
public class SystemMessageActivity extends BaseActivity {

    private CommonTitle mTitleLayout;
    private CustomRecyclerView mRecyclerView;
    /**
     * Next page to request, starting at 1; page 1 replaces the list, and the value only advances
     * after a successful response, so a failed load-more asks for the same page again.
     */
    private int mPage = 1;
    /**
     * Session whose messages are listed; it is 0 when the intent carries no "id" extra.
     */
    private int mSessionId;

    /**
     * Starts the list for a session with an optional title; FLAG_ACTIVITY_NEW_TASK lets callers
     * pass a non-Activity context such as the application.
     */
    public static void show(Context context, int sessionId, String titleName) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        intent.putExtra("id", sessionId);
        intent.putExtra("title_key", titleName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentManager.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        mSessionId = getIntent().getIntExtra("id", 0);
        String titleName = getIntent().getStringExtra("title_key");

        mTitleLayout = (CommonTitle) findViewById(R.id.title_layout);
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);


        // An empty or missing title leaves the layout's default title text in place.
        if (!TextUtils.isEmpty(titleName)) {
            mTitleLayout.setTitleText(titleName);
        }

        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Requests mPage, which already points past the last page that loaded
                // successfully.
                loadData();
            }
        });

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                MessageSessionInfo messageSessionInfo = (MessageSessionInfo) adapter.getItemObject(position);


                // A routing URL takes priority over the message type: profile links open the
                // sender's personal page by regUserId, and any other URL goes through the scheme
                // filter.
                if (!TextUtils.isEmpty(messageSessionInfo.getRoutingUrl())) {
                    if (messageSessionInfo.getRoutingUrl().contains("/app/personalInfo")) {
                        ARouterIntentUtils.showPersonalActivity(messageSessionInfo.getRegUserId());
                    } else {
                        ARouterIntentUtils.showSchameFilterActivity(messageSessionInfo.getRoutingUrl());
                    }

                    flagRead(messageSessionInfo, adapter);
                } else {
                    // Without a routing URL the type picks the target: 13 opens the current user's
                    // fans, 14 opens the doctor image detail for refId, 16 redirects from the JSON
                    // in exts, 9, 10 and 20 open the user's own profile, and any other type opens
                    // msgUrl in the web page when it is set.
                    if (messageSessionInfo.getType() == 13) {
                        //粉丝
                        UmengBaseHelpr.onEvent(getContext(), "message_system_newfans");
                        FansActivity.show(getContext(), UserUtils.getInstance().getUser().getRegUserId());
                    } else if (messageSessionInfo.getType() == 14) {
                        DoctorImageDetailActivity.show(getContext(), Integer.valueOf(messageSessionInfo.getRefId()));
                    } else if (messageSessionInfo.getType() == 16) {
                        String exts = messageSessionInfo.getExts();
                        // Empty exts, or JSON that parses to null, opens nothing, but the message
                        // is still flagged read below.
                        if (!TextUtils.isEmpty(exts)) {
                            MessageExtsInfo messageExtsInfo = JSONObject.parseObject(exts, MessageExtsInfo.class);
                            if (messageExtsInfo != null) {
                                SysMsgRedirectHelper.redirectTo(getContext(), messageExtsInfo);
                            }
                        }
                    } else if (messageSessionInfo.getType() == 10 || messageSessionInfo.getType() == 20 || messageSessionInfo.getType() == 9) {
                        // The profile opens only for a logged-in user who has passed the check; a
                        // logged-in user who has not passed it is sent to the check screen
                        // instead.
                        if (UserUtils.getInstance().isLogin(SystemMessageActivity.this, true)) {
                            if (UserUtils.getInstance().hasCheckPass()) {
                                PersonInfoActivity.show(getContext(), UserUtils.getInstance().getUser().getRegUserId(), true, true);
                            } else {
                                ActivityShowManager.startCheckActivity();
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(messageSessionInfo.getMsgUrl())) {
                            UmengBaseHelpr.onEvent(getContext(), "message_system_qdcj");
                            WebBridgeActivity.show(getContext(), messageSessionInfo.getMsgUrl());
                        }
                    }

                    // Runs for every type, including when no screen was opened.
                    flagRead(messageSessionInfo, adapter);
                }
            }
        });
        loadData();

    }

    @Override
    protected void onStart() {
        super.onStart();
        UploadBigDataUtils.getInstance().uploadBigData("message", "message_systemmessage_pv");
    }

    /**
     * Marks one message read on the server. On success it posts MessageUnReadRefreshEvent, sets
     * the local flag and redraws the adapter, so the row changes only after the server accepts; on
     * failure the row keeps its unread state.
     */
    private void flagRead(final MessageSessionInfo messageSessionInfo, final CustomRecyclerAdapter adapter) {
        ApiManager.getInitialize(MessageService.class)
                .setMessageDetailRead(messageSessionInfo.getId())
                .enqueue(new CustomCallback<BaseDTO>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        EventBusManager.postEvent(new MessageUnReadRefreshEvent());
                        messageSessionInfo.setIsRead(true);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    private void loadData() {
        ApiManager.getInitialize(MessageService.class)
                .getMessageSessionList(mSessionId, mPage, 10)
                .enqueue(new CustomCallback<BaseDTO<List<MessageSessionInfo>>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<MessageSessionInfo>>> response) {
                        // Clearing only on page 1 lets later pages append to what is already
                        // shown.
                        if (mPage == 1) mRecyclerView.clearItemViews();
                        List<MessageSessionInfo> list = response.body().getResult();
                        if (!ListUtil.isEmpty(list)) {
                            for (MessageSessionInfo messageSessionInfo : list) {
                                mRecyclerView.addItemView(R.layout.item_system_message_view, messageSessionInfo);
                            }
                        }
                        // Passes how many items arrived along with the page size of 10, for
                        // example 7 for a short last page; a null result counts as 0.
                        mRecyclerView.footLoadMoreStatus(list != null ? list.size() : 0, 10);
                        mRecyclerView.notifyDataSetChanged();
                        mPage++;
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }
}
