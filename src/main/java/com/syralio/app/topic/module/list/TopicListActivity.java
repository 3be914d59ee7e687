/*
 * Shows the topic home list and fills it from four independent presenter replies: an
 * interest-label row, hot questions, recommended answers and newest questions. initView builds the
 * presenter, whose constructor hands itself back through setPresenter, so initView must run before
 * initData, which starts the loads and wires pull-to-refresh. Each success callback inserts its
 * block relative to blocks already in the adapter list, so the sections read interest labels, hot
 * questions, recommended answers, then newest questions, whatever order the replies arrive in.
 * mCleanRvPos lets only the first non-empty reply after a start or refresh clear the list, and
 * mPageIndex drives newest-question paging.
 */
package com.syralio.app.topic.module.list;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.api.bean.TopicLabelInfo;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.topic.R;
import com.syralio.app.topic.api.bean.TopicLabelInterestInfo;
import com.syralio.app.topic.event.TopicAnswerInfoChangeEvent;
import com.syralio.app.topic.event.TopicQuestionInfoChangeEvent;
import com.syralio.app.topic.module.answerdetail.TopicAnswerDetailActivity;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;
import com.syralio.app.topic.module.topicask.ask.TopicAskActivity;

import java.util.List;

public class TopicListActivity extends FragmentActivity implements IActivity, TopicListContract.View {

    private Context mContext = this;

    private CommonTitle mCommonTitle;
    private CustomRecyclerView mRecyclerView;
    private TopicListContract.Presenter mPresenter;
    private PtrClassicFrameLayout mPullLayout;

    private final String TAG = TopicListActivity.class.getSimpleName();

    /**
     * Page number for the next newest-question request. It starts at 1 to match the first page
     * that presenter.start asks for, is raised after each newest success and is reset to 1 on
     * refresh.
     */
    private int mPageIndex = 1;

    public static void show(Context context) {
        Intent intent = new Intent(context, TopicListActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int onCreateView() {return R.layout.activity_topic_list;}

    /**
     * Registers for the question and answer change events, looks up the views, then creates the
     * presenter; the presenter constructor calls setPresenter, which is how mPresenter gets set.
     */
    @Override
    public void initView() {
        EventBusManager.register(this);
        mCommonTitle = ((CommonTitle) findViewById(R.id.topic_list_commontitle));
        mCommonTitle.setImageTitle(R.drawable.ic_topic_list_title);
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pcf_pull_layout);
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.rv_topic_list_cus_rv);
        new TopicListPresenter(mContext, this);
        initViewClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so change events stop reaching a destroyed
        // activity.
        EventBusManager.unregister(this);
    }

    @Override
    public void initData() {
        // Fires the initial loads; the refresh listener below repeats the same start call.
        mPresenter.start();
        mPullLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging and the clear counter before reloading, so the next newest request
                // is page 1 and the first non-empty reply wipes the old rows instead of appending
                // to them.
                mPageIndex = 1;
                mCleanRvPos = 0;
                mPresenter.start();
            }
        }, false);
    }

    private void initViewClick() {
        mCommonTitle.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void titleOnClick() {

            }

            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {
                // Reports a fixed event key through the upload utility, then opens the ask screen.
                UtilImplSet.getmUploadBigDataUtils().uploadBigData("xiaohehuati_zhuye_tiwen");
                TopicAskActivity.show(TopicListActivity.this);
            }
        });
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // Question rows open the question detail and answer rows open the answer detail,
                // each by id; title rows and the interest-label row match neither type and do
                // nothing.
                Object object = adapter.getItemObject(position);
                if (object instanceof QuestionInfo) {
                    TopicQuestionDetailActivity.show(TopicListActivity.this, ((QuestionInfo) object).getId());
                } else if (object instanceof TopicAnswerInfo) {
                    TopicAnswerDetailActivity.show(mContext, ((TopicAnswerInfo) object).getId());
                }
            }
        });
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Asks for ten more newest questions at mPageIndex, which the previous newest
                // success already advanced, so the first load-more requests page 2.
                mPresenter.loadNewestIssue(String.valueOf(mPageIndex), String.valueOf(10));

            }
        });
    }

    @Override
    public void setPresenter(TopicListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showInterestTopicLabelSuccess(List<TopicLabelInfo> topicLabelInfos) {
        // Stops the refresh indicator on any reply. Non-empty labels are wrapped in one
        // TopicLabelInterestInfo and inserted as a single row at index 0, so the interest block
        // sits at the top.
        mPullLayout.refreshComplete();
        //加入 感兴趣的话题标签
        if (!ListUtil.isEmpty(topicLabelInfos)) {
            cleanView();
            TopicLabelInterestInfo interestInfo = new TopicLabelInterestInfo();
            interestInfo.setTopicLabelInterestInfos(topicLabelInfos);
            mRecyclerView.addItemView(0, R.layout.item_list_interest_topic, interestInfo);
            mRecyclerView.notifyDataSetChanged();
        }
    }


    @Override
    public void showInterestTopicLabelFailure(String msg) {
        mPullLayout.refreshComplete();
    }


    /**
     * Counts non-empty success replies since the last start or refresh; cleanView clears the list
     * only when this reaches 1, so old rows are dropped once and later blocks are merged in.
     */
    private int mCleanRvPos = 0;

    /**
     * 话题
     */
    @Override
    public void showTopicAnswerSuccess(List<TopicAnswerInfo> topicAnswerInfoList) {
        mPullLayout.refreshComplete();
        if (!ListUtil.isEmpty(topicAnswerInfoList)) {
            cleanView();
            if (mRecyclerView != null) {
                // Finds where the answer block belongs: after the last hot question if any, as its
                // index + 1; otherwise before the first newest question, recorded as its index + 1
                // in hotQuestionInfoPosEnd; otherwise after the interest-label row.
                int hotQuestionInfoPosStart = 0;
                int hotQuestionInfoPosEnd = 0;
                List<RecyclerInfo> mListRecyInfo = mRecyclerView.getAdapterList();
                for (int i = 0; i < mListRecyInfo.size(); i++) {
                    if (mListRecyInfo.get(i).getObject() instanceof QuestionInfo) {
                        QuestionInfo questionInfo = (QuestionInfo) mListRecyInfo.get(i).getObject();
                        if (questionInfo.isHotQuestion()) {
                            hotQuestionInfoPosStart = i + 1;
                        }
                    }
                }
                if (hotQuestionInfoPosStart == 0) {
                    for (int i = 0; i < mListRecyInfo.size(); i++) {
                        if (mListRecyInfo.get(i).getObject() instanceof QuestionInfo) {
                            QuestionInfo questionInfo = (QuestionInfo) mListRecyInfo.get(i).getObject();
                            if (!questionInfo.isHotQuestion()) {
                                hotQuestionInfoPosEnd = i + 1;
                                break;
                            }
                        }
                    }
                }

                if (hotQuestionInfoPosStart == 0 && hotQuestionInfoPosEnd == 0) {
                    for (int i = 0; i < mListRecyInfo.size(); i++) {
                        if (mListRecyInfo.get(i).getObject() instanceof TopicLabelInterestInfo) {
                            hotQuestionInfoPosStart = i + 1;
                        }
                    }
                }
                // The defaults put the title at 0 and answers from 1. With an end marker, end - 2
                // is the slot of the row just before the first newest question. Example: rows
                // [interest, newest title, question] give end = 3, so the title goes to 1, ahead
                // of the newest title, and answers from 2. An end of 2 or less keeps the defaults.
                int titleIndex = 0;
                int topicAnswerIndex = 1;
                if (hotQuestionInfoPosStart != 0) {
                    titleIndex = hotQuestionInfoPosStart;
                    topicAnswerIndex = hotQuestionInfoPosStart + 1;
                } else if (hotQuestionInfoPosEnd != 0 && hotQuestionInfoPosEnd > 2) {
                    titleIndex = hotQuestionInfoPosEnd - 2;
                    topicAnswerIndex = hotQuestionInfoPosEnd - 1;
                }
                mRecyclerView.addItemView(titleIndex, R.layout.item_topic_list_title, getResources().getString(R.string.topic_recommend_ask_answer));
                mRecyclerView.addItemViews(topicAnswerIndex, R.layout.item_topic_recommend_answer_view, topicAnswerInfoList);
                mRecyclerView.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void showTopicAnswerFailure(String msg) {

    }


    @Override
    public void showHotIssueSuccess(List<QuestionInfo> questionInfoList) {
        mPullLayout.refreshComplete();
        if (!ListUtil.isEmpty(questionInfoList)) {
            cleanView();
            // Hot questions go after the interest-label row if present, as its index + 1; else
            // before the first recommended answer, found as its index + 1; with neither, they go
            // to the top.
            int hotQuestionInfoPosStart = 0;
            int hotQuestionInfoPosEnd = 0;
            if (mRecyclerView != null) {
                List<RecyclerInfo> mListRecyInfo = mRecyclerView.getAdapterList();
                for (int i = 0; i < mListRecyInfo.size(); i++) {
                    if (mListRecyInfo.get(i).getObject() instanceof TopicLabelInterestInfo) {
                        hotQuestionInfoPosStart = i + 1;
                    }
                }
                if (hotQuestionInfoPosStart == 0) {
                    for (int i = 0; i < mListRecyInfo.size(); i++) {
                        if (mListRecyInfo.get(i).getObject() instanceof TopicAnswerInfo) {
                            hotQuestionInfoPosEnd = i + 1;
                            break;
                        }
                    }
                }
                if (hotQuestionInfoPosStart == 0 && hotQuestionInfoPosEnd == 0) {
                    for (int i = 0; i < mListRecyInfo.size(); i++) {
                        if (mListRecyInfo.get(i).getObject() instanceof TopicLabelInterestInfo) {
                            hotQuestionInfoPosStart = i + 1;
                        }
                    }
                }


                // Same placement rule as for answers. Example: rows [answer title, answer] give
                // end = 2, which is not above 2, so the hot title lands at 0 and hot questions
                // from 1, still ahead of the answer block.
                int titleIndex = 0;
                int hotQuestionIndex = 1;
                if (hotQuestionInfoPosStart != 0) {
                    titleIndex = hotQuestionInfoPosStart;
                    hotQuestionIndex = hotQuestionInfoPosStart + 1;
                } else if (hotQuestionInfoPosEnd != 0 && hotQuestionInfoPosEnd > 2) {
                    titleIndex = hotQuestionInfoPosEnd - 2;
                    hotQuestionIndex = hotQuestionInfoPosEnd - 1;
                }
                mRecyclerView.addItemView(titleIndex, R.layout.item_topic_list_title, getResources().getString(R.string.topic_hot_answer));
                mRecyclerView.addItemViews(hotQuestionIndex, R.layout.item_hot_issue, questionInfoList);
                mRecyclerView.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showHotIssueFailure(String msg) {
        mPullLayout.refreshComplete();
    }


    @Override
    public void showNewestIssueSuccess(List<QuestionInfo> questionInfoList) {
        mPullLayout.refreshComplete();
        if (!ListUtil.isEmpty(questionInfoList)) {
            cleanView();
            // Newest questions are appended at the end, and the section title is added only for
            // page 1, so load-more pages extend the same section.
            if (mPageIndex == 1) {
                mRecyclerView.addItemView(R.layout.item_topic_list_title, getResources().getString(R.string.topic_newest_issue));
            }
        }
        mRecyclerView.addItemViews(R.layout.item_newest_issue, questionInfoList, 10);
        mRecyclerView.notifyDataSetChanged();
        // Advanced after every successful reply, including an empty list, so the next load-more
        // asks for the following page.
        mPageIndex++;
    }

    @Override
    public void showNewestIssueFailure(String msg) {
        mPullLayout.refreshComplete();
    }

    /**
     * Clears the adapter list only on the first call after a start or refresh; later calls just
     * bump the counter.
     */
    private void cleanView(){
        mCleanRvPos++;
        if (mCleanRvPos==1){
            mRecyclerView.clearItemViews();
        }

    }

    //问题有改变
    public void onEventMainThread(TopicQuestionInfoChangeEvent event) {
        // The event applies its change to the matching items in the adapter list, then the list is
        // redrawn; the onEventMainThread name is the event-bus convention for main-thread
        // delivery.
        event.update(mRecyclerView.getAdapterList());
        mRecyclerView.notifyDataSetChanged();
    }


    //回答有改变
    public void onEventMainThread(TopicAnswerInfoChangeEvent event) {
        // Same handling for answer changes.
        event.update(mRecyclerView.getAdapterList());
        mRecyclerView.notifyDataSetChanged();

    }

}
