/*
 * Shows question results for the inherited mSearchContent as a paged list, fetched ten at a time
 * from SearchService.search with the fixed value 6 and the inherited mPage. initView sets up the
 * list, load-more and item clicks, and registers the fragment with EventBusManager; onDestroy
 * unregisters it. While registered, question and answer change events update the loaded items in
 * place through the event's own update method, and the list is then refreshed. Tapping a row opens
 * TopicQuestionDetailActivity with that question's id.
 */
package com.syralio.app.module.search;

import android.view.View;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.TopicQuestionDetailInfo;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.RecyclerLoadMoreView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.R;
import com.syralio.app.api.bean.SearchInfo;
import com.syralio.app.api.services.SearchService;
import com.syralio.app.topic.event.TopicAnswerInfoChangeEvent;
import com.syralio.app.topic.event.TopicQuestionInfoChangeEvent;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;

import java.util.List;

import retrofit2.Response;

public class SearchTopicFragment extends BaseSearchFragment {

    private MVPRecyclerView mRvTopicQuestion;

    @Override
    public int onCreateView() {
        return R.layout.activity_topic_search_question;
    }

    @Override
    public void initView() {
        mRvTopicQuestion = (MVPRecyclerView) mView.findViewById(R.id.rv_topic_question);
        mRvTopicQuestion.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {

            @Override
            public void onLoad() {
                // Load-more calls initData again, and because the last success advanced mPage,
                // this asks for the next page.
                initData();
            }
        });
        mRvTopicQuestion.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                TopicQuestionDetailInfo mQuestionDetail = (TopicQuestionDetailInfo) adapter.getItemObject(position);
                TopicQuestionDetailActivity.show(getContext(), mQuestionDetail.getId());
            }
        });
        mRvTopicQuestion.setPresenter(new SearchMatchPresenter(getContext()) {
            @Override
            public String getMatchContent() {
                return mSearchContent;
            }

            @Override
            public void start() {

            }
        });
        // Registered here and unregistered in onDestroy, so change events reach this fragment only
        // between the two calls.
        EventBusManager.register(this);
    }

    @Override
    public void initViewClickListener() {

    }

    @Override
    public void initData() {
        showLoadingLayout();
        ApiManager.getInitialize(SearchService.class).search(mSearchContent, 6, mPage, 10).enqueue(new CustomCallback<BaseDTO<SearchInfo>>(getContext(), true) {
            @Override
            public void onSuccess(Response<BaseDTO<SearchInfo>> response) {
                SearchInfo searchQuestionInfo = response.body().getResult();
                // Page 1 replaces the list, and later pages append to it.
                if(mPage == 1){
                    mRvTopicQuestion.clearItemViews();
                }
                // A null result shows the empty layout on page 1, as an empty one does.
                if(searchQuestionInfo != null){
                    List<TopicQuestionDetailInfo> questionResults = searchQuestionInfo.getQuestions();
                    if(!ListUtil.isEmpty(questionResults)){
                        showSuccessLayout();
                        // The 10 passed here matches the page size sent in the request.
                        mRvTopicQuestion.addItemViews(R.layout.item_topic_search_question_view, questionResults,
                                10);
                        mRvTopicQuestion.notifyDataSetChanged();
                    }else{
                        // A later page with no questions keeps the rows already shown.
                        if(mPage == 1){
                            showEmptyLayout();
                        }
                    }
                }else if(mPage == 1){
                    showEmptyLayout();
                }
                // mPage advances after every successful response, including an empty one.
                mPage++;
            }

            @Override
            public void onFail(String errorMsg) {
                // A failure leaves mPage unchanged. On page 1 it shows the error layout; on a
                // later page it sets the footer to CLICK_LOAD, so a retry asks for the same page.
                if(mPage == 1){
                    showErrorLayout();
                }else{
                    mRvTopicQuestion.setFootLoadMoreStatus(RecyclerLoadMoreView.Status.CLICK_LOAD);
                }
            }
        });
    }

    public void onEventMainThread(TopicQuestionInfoChangeEvent event) {
        // The event changes the adapter's own list directly, then the list is redrawn; nothing is
        // fetched again.
        event.update(mRvTopicQuestion.getAdapterList());
        mRvTopicQuestion.notifyDataSetChanged();
    }

    public void onEventMainThread(TopicAnswerInfoChangeEvent event) {
        // The same in-place update and redraw, for answer changes.
        event.update(mRvTopicQuestion.getAdapterList());
        mRvTopicQuestion.notifyDataSetChanged();
    }

    @Override
    public View getStatusLayout() {
        return mRvTopicQuestion;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }
}
