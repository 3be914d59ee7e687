/*
 * Shows a paged list of questions matching a search text, opens a question's detail when one is
 * tapped, and keeps shown questions in step with change events. initView reads the text, wires
 * load-more to initData, sets a presenter that returns the text and registers for events. initData
 * requests the current page of search type 6 and appends any questions. Unlike the other search
 * screens, it shows no loading dialog or error state.
 */
package com.syralio.app.module.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.TopicQuestionDetailInfo;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.R;
import com.syralio.app.api.bean.SearchInfo;
import com.syralio.app.api.services.SearchService;
import com.syralio.app.topic.event.TopicAnswerInfoChangeEvent;
import com.syralio.app.topic.event.TopicQuestionInfoChangeEvent;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;

import java.util.List;

import retrofit2.Response;

/**
 * 搜索问题
 */

public class TopicSearchQuestionActivity extends FragmentActivity implements IActivity {

    //Views
    private MVPRecyclerView mRvTopicQuestion;

    // Datas
    private String mContent;
    /**
     * Next page to ask for; it only advances on success, so after a failed request the next
     * load-more asks for the same page.
     */
    private int mPage = 1;

    public static void show(Context context, String content) {
        Intent intent = new Intent(context, TopicSearchQuestionActivity.class);
        intent.putExtra("info_key", content);
        IntentManager.startActivity(context, intent);
    }


    @Override
    public int onCreateView() {
        return R.layout.activity_topic_search_question;
    }

    @Override
    public void initView() {
        mContent = getIntent().getStringExtra("info_key");
        mRvTopicQuestion = (MVPRecyclerView) findViewById(R.id.rv_topic_question);

        // Load-more is the only trigger for further pages; no reload listener is set.
        mRvTopicQuestion.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {

            @Override
            public void onLoad() {
                initData();

            }
        });

        mRvTopicQuestion.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                TopicQuestionDetailInfo info = (TopicQuestionDetailInfo) adapter.getItemObject(position);
                // Opens the detail screen using the tapped question's id.
                TopicQuestionDetailActivity.show(TopicSearchQuestionActivity.this, info.getId());
            }
        });


        // The empty start leaves loading to initData, and getMatchContent supplies the searched
        // text.
        mRvTopicQuestion.setPresenter(new SearchMatchPresenter(this) {

            @Override
            public String getMatchContent() {
                return mContent;
            }

            @Override
            public void start() {
            }
        });

        // Registered at the end of initView, so events only arrive once the list view has been
        // set; onDestroy unregisters.
        EventBusManager.register(this);
    }

    @Override
    public void initData() {
        // Asks for 10 questions of page mPage with search type 6.
        ApiManager.getInitialize(SearchService.class).
                search(mContent, 6, mPage, 10).
                enqueue(new CustomCallback<BaseDTO<SearchInfo>>(this, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<SearchInfo>> response) {
                        SearchInfo result = response.body().getResult();
                        if (result != null) {
                            List<TopicQuestionDetailInfo> questionList = result.getQuestions();
                            // An empty or missing list adds nothing, but mPage still advances
                            // below.
                            if (!ListUtil.isEmpty(questionList)) {
                                mRvTopicQuestion.addItemViews(R.layout.item_topic_search_question_view,
                                        questionList, 10);
                                mRvTopicQuestion.notifyDataSetChanged();
                            }
                        }
                        mPage++;
                    }

                    // Failure is silent: nothing is shown, and mPage keeps its value for the next
                    // load-more.
                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    /**
     * Receives question changes through the registration made in initView, lets the event adjust
     * the shown list, and then redraws the list.
     */
    public void onEventMainThread(TopicQuestionInfoChangeEvent event) {
        //变更内容
        event.update(mRvTopicQuestion.getAdapterList());
        //通知列表更新
        mRvTopicQuestion.notifyDataSetChanged();
    }

    /**
     * Answer changes are handled in exactly the same steps as question changes.
     */
    public void onEventMainThread(TopicAnswerInfoChangeEvent event) {
        //变更内容
        event.update(mRvTopicQuestion.getAdapterList());
        //通知列表更新
        mRvTopicQuestion.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBusManager.unregister(this);
    }

}
