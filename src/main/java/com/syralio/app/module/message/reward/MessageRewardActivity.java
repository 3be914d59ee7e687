/*
 * Shows the paged reward-message list for the id passed in the route. initData injects the route
 * extras first, loads page 1 behind a loading dialog, and registers the load-more and item-click
 * listeners. Paging works as in the hot-activity list: the page number is raised before each
 * load-more request and lowered if a later page fails. Opening an item while mHasUnread is set
 * arms mIsReturnShow, so the next onRestart shows the evaluate dialog once.
 */
package com.syralio.app.module.message.reward;

import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MessageSessionInfo;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerLoadMoreView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.R;
import com.syralio.app.api.services.MessageService;

import java.util.List;

import retrofit2.Response;

@Route(path = "/message/reward")
public class MessageRewardActivity extends FragmentActivity implements IActivity {

    private CustomRecyclerView mRecyclerView;
    private int mCurrentPage = 1;
    /**
     * Filled from the "id" extra by the injector; it stays 0 if the extra is absent.
     */
    @Autowired(name = "id")
    int mId;
    /**
     * Cleared on the first item click, so that only one click can arm mIsReturnShow.
     */
    @Autowired(name = "bool_key")
    boolean mHasUnread;
    /**
     * Set by an item click while mHasUnread is true, and consumed and reset by onRestart.
     */
    private boolean mIsReturnShow;

    @Override
    public int onCreateView() {
        return R.layout.activity_message_reward;
    }

    @Override
    public void initView() {

        mRecyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public void initData() {
        // Must run before queryRewardMessages, because the request sends mId.
        ARouter.getInstance().inject(this);
        queryRewardMessages();
        initListener();
    }

    private void initListener() {
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                mCurrentPage++;
                queryRewardMessages();
            }
        });

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                MessageSessionInfo messageSessionInfo = (MessageSessionInfo) adapter.getItemObject(position);
                if (messageSessionInfo != null) {
                    try {
                        // refId is parsed as an integer; a non-numeric value is caught, and then
                        // no detail screen opens.
                        ARouterIntentUtils.showCaseHelpAnswerDetail(Integer.valueOf(messageSessionInfo.getRefId()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // Runs even when the clicked item is null, so the return dialog is still armed.
                if (mHasUnread) {
                    mIsReturnShow = true;
                    mHasUnread = false;
                }
            }
        });
    }

    private void queryRewardMessages() {
        // Shown for every request, including load-more requests; onComplete below dismisses it.
        DialogManager.getInitialize().showLoadingDialog(this);
        ApiManager.getInitialize(MessageService.class).getMessageSessionList(mId, mCurrentPage, 10)
                .enqueue(new CustomCallback<BaseDTO<List<MessageSessionInfo>>>(this) {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        DialogManager.getInitialize().dismissLoadingDialog(MessageRewardActivity.this);
                    }

                    @Override
                    public void onSuccess(Response<BaseDTO<List<MessageSessionInfo>>> response) {
                        List<MessageSessionInfo> result = response.body().getResult();
                        mRecyclerView.addItemViews(R.layout.item_message_reward_view, result, 10);
                        mRecyclerView.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String msg) {
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                            mRecyclerView.setFootLoadMoreStatus(RecyclerLoadMoreView.Status.CLICK_LOAD);
                        }

                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mIsReturnShow) {
            // Runs when the user comes back from the opened detail screen, so the dialog follows
            // the first visit to a detail while unread.
            DialogManager.onEvaluate(MessageRewardActivity.this);
            mIsReturnShow = false;
        }
    }

}
