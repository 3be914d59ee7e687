/*
 * Lists the message sessions of one session id with pull-to-refresh and load-more, and routes a
 * tapped item to the screen its redirect code names. show starts this activity with the id as an
 * int extra. initView reads the id, wires the list and creates the presenter, which hands itself
 * back through setPresenter before initData calls start. mPageIndex is reset to 1 by
 * pull-to-refresh, sent by load-more, and advanced after each successful reply. A page-1 reply
 * clears the old rows first.
 */
package com.syralio.app.topic.module.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.renvitor.base.api.bean.MessageSessionInfo;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.topic.R;
import com.syralio.app.topic.module.answer.AnswerEditActivity;
import com.syralio.app.topic.module.answerdetail.TopicAnswerDetailActivity;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;
import com.syralio.app.topic.module.topicask.ask.TopicAskActivity;

import java.util.List;

public class MsgTopicQuestionOfAnswerActivity extends FragmentActivity implements IActivity, MsgTopicQuestionOfAnswerContract.View {
    private Context mContext = this;
    private MsgTopicQuestionOfAnswerContract.Presenter mPresenter;
    private PtrClassicFrameLayout mPtrClassicFrameLayout;
    /**
     * Next page for load-more. A reply that arrives while this is 1 clears the list before
     * appending.
     */
    private int mPageIndex = 1;
    private CustomRecyclerView mRecyclerView;

    /**
     * Session id from the "id" extra, or 0 when it is missing. The presenter sends it with every
     * request.
     */
    private int mSessionId;

    /**
     * Stores the id under "id", the key that initView reads back with getInt.
     */
    public static void show(Context context, int sessionid) {
        Intent intent = new Intent(context, MsgTopicQuestionOfAnswerActivity.class);
        intent.putExtra("id", sessionid);
        context.startActivity(intent);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_msg_topic_list;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
            mSessionId = bundle.getInt("id",0);

        mPtrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.msg_topic_pcf_pull_layout);
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.rv_msg_topic_list_cus_rv);

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // Rows are cast straight to MessageSessionInfo, since only lists of that type are
                // added to this recycler.
                MessageSessionInfo info = (MessageSessionInfo)adapter.getItemObject(position);
                // The redirect code comes from the "exts" JSON the presenter unpacks: "0" opens
                // the main tab pager, "1" question detail, "2" the ask screen, "3" answer detail
                // and "4" the answer editor. Any other or missing code does nothing.
                if("0".equals(info.getExtsRedirectPage())){
                    ActivityShowManager.startMaintabpagerActivity(mContext);
                }else if("1".equals(info.getExtsRedirectPage())){
                    // Codes 1 and 3 parse the ref id as an int, so it must be numeric. Code 4
                    // passes it on as a string.
                    TopicQuestionDetailActivity.show(mContext, Integer.parseInt(info.getExtsRedirectRefId()));
                } else if("2".equals(info.getExtsRedirectPage())){
                    TopicAskActivity.show(mContext);
                } else if("3".equals(info.getExtsRedirectPage())){
                    TopicAnswerDetailActivity.show(mContext, Integer.parseInt(info.getExtsRedirectRefId()));
                } else if("4".equals(info.getExtsRedirectPage())){
                    AnswerEditActivity.show(mContext, info.getExtsRedirectRefId(), "");
                }

            }
        });

        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Asks for mPageIndex, which each successful reply has already advanced.
                mPresenter.loadTopicQuestionOfAnswer(mPageIndex);
            }
        });

        mPtrClassicFrameLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before start so the page-1 reply clears the old rows instead of appending
                // to them.
                mPageIndex = 1;
                mPresenter.start();
            }
        }, false);

        // the presenter registers itself through setPresenter
        new MsgTopicQuestionOfAnswerPresenter(this, this,mSessionId);
    }

    @Override
    public void initData() {
        // Depends on initView having created the presenter, which set mPresenter through
        // setPresenter.
        mPresenter.start();
    }

    @Override
    public void setPresenter(MsgTopicQuestionOfAnswerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showQuestionOfAnswerListSuccess(List<MessageSessionInfo> list) {
        // Both callbacks end the pull-to-refresh spinner.
        mPtrClassicFrameLayout.refreshComplete();
        if (mPageIndex == 1) {
            mRecyclerView.clearItemViews();
        }
        mRecyclerView.addItemViews(R.layout.item_msg_topic_question_of_answer, list, 10);
        mRecyclerView.notifyDataSetChanged();
        // Advanced even when the list is empty. After the first reply mPageIndex is 2, so the next
        // load-more fetches page 2.
        mPageIndex++;
    }

    @Override
    public void showQuestionOfAnswerListError(String msg) {
        // mPageIndex is unchanged here, so the next load-more asks for the same page again.
        mPtrClassicFrameLayout.refreshComplete();
    }
}
