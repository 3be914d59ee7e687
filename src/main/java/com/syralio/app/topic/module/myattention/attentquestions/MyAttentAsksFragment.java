/*
 * Shows the paged list of questions the user follows, with pull-to-refresh, load-more and tap to
 * open a question's detail. mCurrentPage is the shared page cursor: refresh and change events
 * reset it to 1, load-more increments it before requesting, and a failed request steps it back.
 * initData creates the presenter, whose constructor hands itself back through setPresenter, so
 * mPresenter exists only from then on; every listener wired in initViewClickListener calls through
 * it. Results land in showMyQuestionList, which replaces rows on page 1 and appends on later
 * pages.
 */
package com.syralio.app.topic.module.myattention.attentquestions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.BaseFragment;
import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.syralio.app.topic.R;
import com.syralio.app.topic.event.TopicQuestionInfoChangeEvent;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;

import java.util.List;

/**
 * 我关注的问答列表
 */
public class MyAttentAsksFragment extends BaseFragment implements MyAttentAsksContract.IView {

    private CustomRecyclerView mRecyclerViewMyAsks;
    private PtrClassicFrameLayout mPcfPullLayout;
    private ViewContainer mViewContainer;
    private MyAttentAsksContract.IPresenter mPresenter;
    /**
     * 1-based index of the last page requested.
     */
    private int mCurrentPage = 1;

    public MyAttentAsksFragment() {
    }

    @Override
    public int onCreateView() {
        return R.layout.fragment_my_asks;
    }

    @Override
    public void initView() {
        mRecyclerViewMyAsks = (CustomRecyclerView) mView.findViewById(R.id.recycler_view_my_asks);
        mPcfPullLayout = (PtrClassicFrameLayout) mView.findViewById(R.id.pcf_pull_layout);
        mViewContainer = (ViewContainer) mView.findViewById(R.id.view_container);
        // The container's empty view gets the followed-question image and prompt, shown when page
        // 1 comes back empty.
        View newView = mViewContainer.setContainerEmptyView(R.layout.topic_empty_view);
        ( (ImageView) newView.findViewById(R.id.iv_empty_img)).setImageResource(R.drawable.empty_attent_question);
        TextView textView = (TextView) newView.findViewById(R.id.tv_empty_prompt);
        textView.setText(R.string.topic_empty_attent_question);
    }

    @Override
    public void initData() {
        EventBusManager.register(this);
        //加载我关注的问答列表
        MyAttentAsksPresenter presenter = new MyAttentAsksPresenter(getActivity(), this);
        // By now the presenter constructor has called setPresenter, so mPresenter is assigned
        // before this first request for page 1.
        presenter.queryMyQuestions(mCurrentPage);
    }

    @Override
    public void initViewClickListener() {
        mPcfPullLayout.init(mRecyclerViewMyAsks, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                mCurrentPage = 1;//第一页
                mPresenter.queryMyQuestions(mCurrentPage);
            }
        },false);

        mRecyclerViewMyAsks.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // The row is looked up in the adapter list by position, a null entry is skipped,
                // and its payload is cast to QuestionInfo to open the detail screen by id.
                RecyclerInfo recyclerInfo = mRecyclerViewMyAsks.getAdapterList().get(position);
                if (recyclerInfo != null) {
                    QuestionInfo questionInfo = (QuestionInfo) recyclerInfo.getObject();
                    TopicQuestionDetailActivity.show(getActivity(),questionInfo.getId());
                }
            }
        });

        // Pre-increments before requesting, so after page 2 the next call asks for page 3;
        // showFailure undoes the step if that request fails.
        mRecyclerViewMyAsks.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                //加载更多
                mPresenter.queryMyQuestions(++mCurrentPage);
            }
        });
    }

    @Override
    public void showMyQuestionList(List<QuestionInfo> questionList) {
        mPcfPullLayout.refreshComplete();//结束刷新
        // Page 1 (first load, refresh or change event) replaces the rows, so clearing happens here
        // when the response arrives, not when the refresh starts.
        if (mCurrentPage == 1) {
            //移除列表数据
            mRecyclerViewMyAsks.clearItemViews();
        }
        // An empty result counts as no data only on page 1; an empty later page takes the content
        // branch with the empty list.
        if (mCurrentPage == 1 && ListUtil.isEmpty(questionList)) {//空数据
            mViewContainer.showEmpty();
        } else {
            //添加数据到问答列表条目
            mViewContainer.showContent();
            // 10 equals the page size the presenter requests.
            mRecyclerViewMyAsks.addItemViews(R.layout.item_my_asks, questionList, 10);
        }
        mRecyclerViewMyAsks.notifyDataSetChanged();//通知发生改变
    }

    /**
     * 请求列表失败
     */
    @Override
    public void showFailure() {
        // Failure stops the refresh indicator and steps mCurrentPage back to the last loaded page.
        // The rows stay as they were.
        mPcfPullLayout.refreshComplete();//结束刷新
        // Example: a load-more for page 3 fails, the counter drops to 2, and the next load-more
        // asks for page 3 again; on page 1 it stays at 1.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initData so change events stop reaching a destroyed
        // fragment.
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Override
    public void setPresenter(MyAttentAsksContract.IPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 问答列表发生改变的监听
     */
    public void onEventMainThread(TopicQuestionInfoChangeEvent event) {
        // Any question change reloads from page 1, which clears and rebuilds the list in
        // showMyQuestionList.
        mCurrentPage = 1;
        mPresenter.queryMyQuestions(mCurrentPage);
    }
}
