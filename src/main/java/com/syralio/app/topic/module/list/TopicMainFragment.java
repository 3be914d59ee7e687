/*
 * List screen that fills one recycler view from four independent requests the presenter fires in
 * start: interest labels, hot questions, recommended answers and newest questions. Responses
 * arrive in no fixed order, so each success handler finds its neighbours already in the adapter
 * list and inserts its block next to them, so the list reads labels, hot questions, answers, then
 * newest questions. mCleanRvPos lets the first non-empty response after a start or refresh clear
 * the old items, and mPageIndex pages the newest questions.
 */
package com.syralio.app.topic.module.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.renvitor.base.BaseFragment;
import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.api.bean.TopicLabelInfo;
import com.renvitor.base.event.CollapsingSmartTabRefreshDownEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.syralio.app.topic.R;
import com.syralio.app.topic.api.bean.TopicLabelInterestInfo;
import com.syralio.app.topic.event.TopicAnswerInfoChangeEvent;
import com.syralio.app.topic.event.TopicQuestionInfoChangeEvent;
import com.syralio.app.topic.module.answerdetail.TopicAnswerDetailActivity;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;

import java.util.List;

/**
 * 服务圈主页界面
 *
 */

public class TopicMainFragment extends BaseFragment implements TopicMainContract.View {

    private final String TAG = "TopicListActivity";
    /**上下文*/
    private Context mContext;

    /**界面控制契约*/
    private TopicMainContract.Presenter mPresenter;

    /**刷新控件*/
    private PtrClassicFrameLayout mPullLayout;
    /**recyclerview*/
    private CustomRecyclerView mRecyclerView;

    /**当前页码  默认第一页*/
    private int mPageIndex = 1;

    /** 是否显示头布局*/
    private boolean mIsShowHeadView;
    /**
     *   解除（collapsingtoolbar）跟（recycleview）滑动冲突
     */
    private boolean mIsCollaps = true;
    /**
     * 清除recyclerview里的数据
     */
    private int mCleanRvPos = 0;

    @Override
    public int onCreateView() {
        return R.layout.fragment_topic_main;
    }

    @Override
    public void initView() {
        EventBusManager.register(this);
        mContext = getActivity();

        mPullLayout = (PtrClassicFrameLayout) mView.findViewById(R.id.pcf_pull_layout);
        mRecyclerView = (CustomRecyclerView) mView.findViewById(R.id.rv_topic_list_cus_rv);
        // Each flag is read only when its key is present, so missing keys keep the field defaults:
        // no head view and mIsCollaps true.
        Bundle bundle = getArguments();
        if (null != bundle) {
            if(bundle.containsKey("bool_key")){
                mIsShowHeadView = bundle.getBoolean("bool_key", false);
            }
            if(bundle.containsKey("bool_iscollaps_structure")){
                mIsCollaps = bundle.getBoolean("bool_iscollaps_structure",false);
            }
        }
        // 头布局
        if (mIsShowHeadView) {
            TopicHeadMainView headview = (TopicHeadMainView) LayoutInflater.from(getActivity()).inflate(R.layout.head_topic_list_view, mRecyclerView, false);
            mRecyclerView.setHeadView(headview);
        }

        // With the default mIsCollaps true this passes false; only a caller that sets the
        // collapsing flag to false makes the pull layout disallow interception.
        mPullLayout.requestDisallowInterceptTouch(!mIsCollaps);
        // The presenter's constructor calls setPresenter on this fragment, which is how mPresenter
        // gets assigned, so the instance need not be kept here and must exist before initData
        // calls start.
        new TopicMainPresenter(mContext,this);
        initViewClick();
    }

    @Override
    public void onUserVisible(boolean isVisibleToUser) {
        super.onUserVisible(isVisibleToUser);
        if(isVisibleToUser){
            //统计 服务圈页面pv
            UtilImplSet.getmUploadBigDataUtils().uploadBigData("helpcase", "helpcase_topic_pv");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Override
    public void initData() {
        mPresenter.start();
        //刷新加载更多监听
        mPullLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting both counters makes the next non-empty response clear the list, and
                // makes the newest questions restart from page 1 with a fresh title row.
                mPageIndex=1;
                //清空加载的子项
                mCleanRvPos=0;
                mPresenter.start();
            }
        }, false);
    }

    /**
     * 初始化点击监听
     */
    private void initViewClick() {
        //Item点击
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // Only question and answer items open a detail screen; title rows and the label
                // block fall through with no action.
                Object object = adapter.getItemObject(position);
                if (object instanceof QuestionInfo) {
                    QuestionInfo info = (QuestionInfo) object;
                    //跳转到问题详情
                    TopicQuestionDetailActivity.show(mContext, info.getId());
                } else if (object instanceof TopicAnswerInfo) {
                    TopicAnswerInfo info = (TopicAnswerInfo) object;
                    TopicAnswerDetailActivity.show (mContext, info.getId());
                }
            }
        });
        //加载监听
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Requests the page held in mPageIndex, which showNewestIssueSuccess advances; for
                // example, after the first page loads it is 2, so the next scroll asks for page 2
                // of 10 items.
                mPresenter.loadNewestIssue(String.valueOf(mPageIndex), String.valueOf(10));
            }
        });
    }

    /**
     * 设置契约
     *
     * @param presenter
     */
    @Override
    public void setPresenter(TopicMainContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showInterestTopicLabelSuccess(List<TopicLabelInfo> topicLabelInfos) {
        // The label block is inserted at index 0 whatever has already arrived, so it stays at the
        // top.
        mPullLayout.refreshComplete();
        if (!ListUtil.isEmpty(topicLabelInfos)) {
            cleanView();
            TopicLabelInterestInfo info = new TopicLabelInterestInfo();
            info.setTopicLabelInterestInfos(topicLabelInfos);
            mRecyclerView.addItemView(0,R.layout.item_list_interest_topic,info);
            mRecyclerView.notifyDataSetChanged();
        }
    }

    @Override
    public void showInterestTopicLabelFailure(String message) {
        mPullLayout.refreshComplete();
    }

    @Override
    public void showTopicAnswerSuccess(List<TopicAnswerInfo> topicQustionInfos) {
        mPullLayout.refreshComplete();
        EventBusManager.postEvent(new CollapsingSmartTabRefreshDownEvent());
        if(ListUtil.isEmpty(topicQustionInfos)){
            return;
        }
        cleanView();
        if(mRecyclerView==null){
            return;
        }
        List<RecyclerInfo> answerOrQuestionList;
        String title;
        //添加“推荐问题”
        answerOrQuestionList = mRecyclerView.getAdapterList();
        int position = 0;
        int hotQuestionInfoData = 0;
        // hotQuestionInfoData keeps one past the index of the last hot question, so 0 means none
        // was found; for example, hot questions at indexes 2 and 3 give 4. The hot flag is set by
        // the presenter.
        for (int i = 0; i <answerOrQuestionList.size() ; i++) {
            if(answerOrQuestionList.get(i).getObject() instanceof QuestionInfo){
                if(((QuestionInfo)answerOrQuestionList.get(i).getObject()).isHotQuestion()){
                    hotQuestionInfoData = i+1;
                }
            }
        }
        int newestQuestionInfoData = 0;
        // Without hot questions, the first non-hot question marks where the newest block starts;
        // the loop stops at the first match.
        if(hotQuestionInfoData == 0){
            for (int i = 0; i <answerOrQuestionList.size() ; i++) {
                if(answerOrQuestionList.get(i).getObject() instanceof QuestionInfo){
                    if(!((QuestionInfo)answerOrQuestionList.get(i).getObject()).isHotQuestion()){
                        newestQuestionInfoData = i+1;
                        break;
                    }
                }
            }
        }
        int downRecommendAnswer = 1;
        // As a last anchor, hotQuestionInfoData is reused for the end of the label block, so the
        // answers follow the labels.
        if(hotQuestionInfoData == 0&&newestQuestionInfoData == 0){
            for (int i = 0; i <answerOrQuestionList.size() ; i++) {
                if(answerOrQuestionList.get(i).getObject() instanceof TopicLabelInterestInfo){
                    hotQuestionInfoData = i+1;
                }
            }
        }
        // With an anchor value n, the title goes at n, directly after the anchor item, and the
        // answers start at n+1; for example, a last hot question at index 3 gives the title at 4
        // and answers from 5.
        if(hotQuestionInfoData != 0){
            position = hotQuestionInfoData;
            downRecommendAnswer = hotQuestionInfoData + 1;
        }else if(newestQuestionInfoData != 0){
            // The value is one past the first newest question, whose title row sits just before
            // it. A first question at index 3 gives 4, so the new title takes index 2 ahead of the
            // newest title and the answers start at 3. At 2 or below, the defaults 0 and 1 apply.
            if(newestQuestionInfoData>2){
                position = newestQuestionInfoData-2;
                downRecommendAnswer = newestQuestionInfoData-1;
            }
        }
        title = getResources().getString(R.string.topic_recommend_ask_answer);
        mRecyclerView.addItemView(position,R.layout.item_topic_list_title,title);
        mRecyclerView.addItemViews(downRecommendAnswer,R.layout.item_topic_recommend_answer_view,topicQustionInfos);
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void showTopicAnswerFailure(String message) {

    }

    @Override
    public void showHotIssueSuccess(List<QuestionInfo> topicAnswerInfos) {
        mPullLayout.refreshComplete();
        if(ListUtil.isEmpty(topicAnswerInfos)){
            return;
        }
        cleanView();
        if(mRecyclerView==null){
            return;
        }
        String title;
        //添加“热门话题”
        List<RecyclerInfo> hotOrNewestList = mRecyclerView.getAdapterList();
        int position = 0;
        int topicAnswerData = 0;
        // Anchors for hot questions: first the end of the label block, otherwise the first
        // recommended answer.
        for (int i = 0; i <hotOrNewestList.size() ; i++) {
            if(hotOrNewestList.get(i).getObject() instanceof TopicLabelInterestInfo){
                topicAnswerData = i+1;
            }
        }
        int newestQuestionInfoData = 0;
        if(topicAnswerData == 0){
            for (int i = 0; i <hotOrNewestList.size() ; i++) {
                // In this method newestQuestionInfoData holds one past the index of the first
                // recommended answer, not a newest question.
                if(hotOrNewestList.get(i).getObject() instanceof TopicAnswerInfo){
                    newestQuestionInfoData = i+1;
                    break;
                }
            }
        }
        int downHotQuestion = 1;
        if(topicAnswerData == 0&&newestQuestionInfoData == 0){
            for (int i = 0; i <hotOrNewestList.size() ; i++) {
                if(hotOrNewestList.get(i).getObject() instanceof TopicLabelInterestInfo){
                    topicAnswerData = i+1;
                }
            }
        }
        if(topicAnswerData != 0){
            position = topicAnswerData;
            downHotQuestion = topicAnswerData+1;
        }else if(newestQuestionInfoData != 0){
            // Mirrors the answer case: a first answer at index 3 gives 4, so the hot title takes
            // index 2, ahead of the recommended-answer title, and the questions start at 3.
            if(newestQuestionInfoData>2){
                position = newestQuestionInfoData-2;
                downHotQuestion = newestQuestionInfoData-1;
            }
        }
        title = getResources().getString(R.string.topic_hot_answer);
        mRecyclerView.addItemView(position,R.layout.item_topic_list_title,title);
        mRecyclerView.addItemViews(downHotQuestion,R.layout.item_hot_issue,topicAnswerInfos);
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void showHotIssueFailure(String message) {
        mPullLayout.refreshComplete();
    }

    @Override
    public void showNewestIssueSuccess(List<QuestionInfo> topicAnswerInfos) {
        mPullLayout.refreshComplete();

        // cleanView runs only for a non-empty list, and the title is added only on page 1, so
        // later pages append questions under the existing title.
        if (!ListUtil.isEmpty(topicAnswerInfos)) {
            cleanView();
            if(mPageIndex==1){
                mRecyclerView.addItemView(R.layout.item_topic_list_title,getResources().getString(R.string.topic_newest_issue));
            }
        }
        // The list is appended and mPageIndex advanced even when the response is empty; the 10
        // matches the page size requested in start and onLoad.
        mRecyclerView.addItemViews(R.layout.item_newest_issue,topicAnswerInfos, 10);
        mRecyclerView.notifyDataSetChanged();
        mPageIndex++;
    }

    @Override
    public void showNewestIssueFailure(String message) {
        mPullLayout.refreshComplete();
    }


    /**
     * 首次有数据返回时清空列表
     */
    private void cleanView() {
        // Counts the non-empty responses since the last reset. Only the first one (count 1) clears
        // the list, so later blocks add to its items instead of wiping them.
        mCleanRvPos++;
        if (mCleanRvPos == 1) {
            mRecyclerView.clearItemViews();
        }
    }

    /***********事件处理************/
    /**
     * 处理问题变更事件
     * @param event
     */
    public void onEventMainThread(TopicQuestionInfoChangeEvent event) {
        // The event is handed the list from getAdapterList, and the view is redrawn afterwards so
        // its changes show; these handlers depend on the registration made in initView.
        event.update(mRecyclerView.getAdapterList());
        mRecyclerView.notifyDataSetChanged();
    }

    /**
     * 处理回答变更事件
     * @param event
     */
    public void onEventMainThread(TopicAnswerInfoChangeEvent event) {
        event.update(mRecyclerView.getAdapterList());
        mRecyclerView.notifyDataSetChanged();
    }


    /**
     * Same reset and reload as the pull-to-refresh listener, for callers outside the pull gesture.
     */
    public void onRefresh() {
        mPageIndex=1;
        //清空加载的子项
        mCleanRvPos=0;
        mPresenter.start();
    }

    @Override
    public void initViewClickListener() {

    }
}
