/*
 * Shows a topic's header and its paged question list. show starts the screen with an "id" extra.
 * initView reads that extra, builds the list with its header and status layout, and creates
 * TopicHomePresenter, which hands itself back through setPresenter. initData then shows the
 * loading state and calls start. mPageIndex and mSortTurn are shared by sort clicks, pull-refresh,
 * load-more and the result callbacks. A success on page 1 replaces the list, and each success
 * advances the page. The event bus is registered in initView and unregistered in onDestroy, and
 * its handlers reload after login or sync edited items.
 */
package com.syralio.app.topic.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;

import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.manager.DoctorStatusLayoutManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.melritix.app.toolkit.base.IActivity;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.topic.R;
import com.syralio.app.topic.api.bean.TopicHomeDetailInfo;
import com.syralio.app.topic.event.HomeAttentTopicEvent;
import com.syralio.app.topic.event.TopicAnswerInfoChangeEvent;
import com.syralio.app.topic.event.TopicQuestionInfoChangeEvent;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;
import com.syralio.app.topic.view.DialogSortView;
import com.syralio.app.topic.view.TopicHomeHeadView;

import java.util.List;

/**
 * 话题主页
 */
public class TopicHomeActivity extends FragmentActivity implements IActivity, TopicHomeContract.View {

    public final String TAG = "TopicHomeActivity";
    private CustomRecyclerView mRecyclerView;
    private TopicHomeHeadView mHomeHeadView;
    private Context mContext = this;
    private TopicHomeContract.Presenter mPresenter;
    private DoctorStatusLayoutManager mStatusLayoutManager;
    private PtrClassicFrameLayout mPtrPullLauout;
    /**
     * Stays null when the intent has no "id" extra, and is passed to the presenter as is.
     */
    private String mTopicId; // 话题id
    /**
     * Page to request next. A value of 1 means the next successful result replaces the list. It is
     * incremented only in showTopicAllQuestionSuccess.
     */
    private int mPageIndex = 1;
    /**
     * Sort code sent with list requests: 1 by default, 2 after choosing HOT.
     */
    private int mSortTurn = 1;

    public static void show(Context context, String id) {
        Intent intent = new Intent(context, TopicHomeActivity.class);
        // The key must match the one initView reads.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_topic_home;
    }

    @Override
    public void initView() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("id")) {
            mTopicId = bundle.getString("id", "");
        }

        mPtrPullLauout = (PtrClassicFrameLayout) findViewById(R.id.pcf_topic_home_pull_layout);
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.rv_activity_topic_home);
        mRecyclerView.initListLayout(1,true);
        // The list is passed as parent so the header gets fitting layout params, but it is not
        // attached, because setHeadView adds it.
        mHomeHeadView = (TopicHomeHeadView) LayoutInflater.from(mContext).inflate(R.layout.head_topic_home_view, mRecyclerView, false);
        mRecyclerView.setHeadView(mHomeHeadView);
        mRecyclerView.getItemAnimator().setChangeDuration(500);
        mStatusLayoutManager = new DoctorStatusLayoutManager(mPtrPullLauout);
        // Retry from the status layout does nothing while the network is unavailable.
        mStatusLayoutManager.setOnStatusLayoutListener(new DoctorStatusLayoutManager.OnStatusLayoutListener() {
            @Override
            public void onRefresh() {
                if (NetWorkUtil.isAvailable(TopicHomeActivity.this)) {
                    mStatusLayoutManager.showLoadingLayout();
                    mPresenter.start();
                }
            }
        });

        // The presenter's constructor calls setPresenter, so mPresenter is filled here. Every
        // listener below and initData depend on it.
        new TopicHomePresenter(TopicHomeActivity.this, this, mTopicId);

        mHomeHeadView.setAttentionTopicLabel(new TopicHomeHeadView.AttentionTopicLabel() {
            @Override
            public void onAttentionTopicLabel(String type) {
                // Only "1" and "0" trigger a request; any other value is ignored.
                if (type.equals("1")) { // 取消关注
                    mPresenter.cancleAttentionTopicLabel(mTopicId);
                } else if (type.equals("0")) { // 关注
                    mPresenter.attentionTopicLabel(mTopicId);
                }
            }
        });

        // Paired with the unregister in onDestroy so that events stop reaching a destroyed
        // activity.
        EventBusManager.register(this);
        initViewClick();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    public void initViewClick() {
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // The cast assumes every non-null item object is a QuestionInfo.
                Object object = adapter.getItemObject(position);
                if (object != null) {
                    TopicQuestionDetailActivity.show(mContext, ((QuestionInfo) object).getId());
                }
            }
        });

        // 排序点击事件
        mHomeHeadView.setSortClickListener(new DialogSortView.SortClickListener() {
            @Override
            public void onSortClick(DialogSortView.Sort sortType) {
                // Every sort other than HOT maps to 1, and HOT maps to 2; the default label placed
                // first does not change that.
                int sortTurn = 1;
                switch (sortType) {
                    default:
                        sortTurn = 1;
                        break;
                    case HOT:
                        sortTurn = 2;
                        break;
                }
                mSortTurn = sortTurn;
                mPageIndex = 1;
                // isClear true lets a failure of this request call changeShort on the header. With
                // the page reset, a success replaces the list.
                mPresenter.loadTopicAllQuestion(mTopicId, mSortTurn + "", mPageIndex + "", "10", true);
            }
        });

    }

    @Override
    public void initData() {
        mStatusLayoutManager.showLoadingLayout();
        mPresenter.start();
        // Pull-to-refresh resets the page and calls start, which reloads the header and page 1
        // using the sort the presenter last sent.
        mPtrPullLauout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                mPageIndex = 1;
                mPresenter.start();
            }
        }, false);
    }

    @Override
    public void setPresenter(TopicHomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showTopicHomeDetailSuccess(TopicHomeDetailInfo info) {
        mStatusLayoutManager.showSuccessLayout();
        mPtrPullLauout.refreshComplete();
        mHomeHeadView.setViewDate(info);
    }

    @Override
    public void showTopicHomeDetailFailure(String msg) {
        mStatusLayoutManager.showErrorLayout();
        mPtrPullLauout.refreshComplete();
    }

    @Override
    public void showTopicAllQuestionSuccess(List<QuestionInfo> list) {
        mPtrPullLauout.refreshComplete();
        // On page 1 the list is cleared and the load-more listener is reinstalled. The listener
        // reads mPageIndex and mSortTurn when it fires, so it asks for the next page in the
        // current sort with isClear false.
        if (mPageIndex == 1) {
            mRecyclerView.clearItemViews();
            mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
                @Override
                public void onLoad() {
                    mPresenter.loadTopicAllQuestion(mTopicId, mSortTurn + "", mPageIndex + "", "10", false);
                }
            });
        }

        mHomeHeadView.setQuestionCount(getResources().getString(R.string.topic_home_question_count, String.valueOf(list.size())));
        int size = list.size();
        // Items are appended after the existing ones and notified one by one. Example: with 10
        // entries already present and 4 new items, positions 10 to 13 are notified.
        int start = mRecyclerView.getAdapterList().size();
        for (int i = 0; i < size; i++) {
            QuestionInfo quest = list.get(i);
            mRecyclerView.addItemView(R.layout.item_hot_issue, quest);
            mRecyclerView.notifyItemChanged(start + i);
        }
        // Compares this page's item count with the requested page size of 10.
        mRecyclerView.footLoadMoreStatus(size,10);
        mHomeHeadView.refreshSort();
        // The increment comes after the items are added, so the next load-more requests the
        // following page.
        mPageIndex++;
    }

    @Override
    public void showTopicAllQuestionEmpty() {
        mHomeHeadView.refreshSort();
        mPtrPullLauout.refreshComplete();
        // An empty first page sets the count to "0" and shows a placeholder. An empty later page
        // only updates the footer. Neither case advances mPageIndex.
        if (mPageIndex == 1) {
            mHomeHeadView.setQuestionCount(getResources().getString(R.string.topic_home_question_count, "0"));
            mRecyclerView.clearItemViews();
            mRecyclerView.addItemView(R.layout.empty_topic_home_question);
            mRecyclerView.notifyDataSetChanged();
        } else {
            mRecyclerView.footLoadMoreStatus(0, 10);
        }
    }

    @Override
    public void showTopicAllQuestionFailure(String msg, boolean isChange) {
        // The flag is true only for requests made from a sort click; start and load-more pass
        // false.
        if (isChange) {
            mHomeHeadView.changeShort();
        }
        mPtrPullLauout.refreshComplete();
        Log.i(TAG, "showTopicAllQuestionFailure: " + msg);
    }

    @Override
    public void showAttentionSuccess() {
        // Other subscribers hear about the follow change before the header is updated.
        EventBusManager.postEvent(new HomeAttentTopicEvent());
        mHomeHeadView.showAttention(true);
    }

    @Override
    public void showAttentionFailure(String msg) {
        mHomeHeadView.attentionToast(msg);
    }

    @Override
    public void showCancleAttentionSuccess() {
        EventBusManager.postEvent(new HomeAttentTopicEvent());
        mHomeHeadView.showAttention(false);
    }

    @Override
    public void showCancleAttentionFailure(String msg) {
        mHomeHeadView.attentionToast(msg);
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        // After login the page resets, and start reloads both the header and the first page.
        mPageIndex = 1;
        mPresenter.start();
    }

    // 同步更新列表中的数据
    public void onEventMainThread(TopicQuestionInfoChangeEvent event) {
        // The event edits the adapter's items in place, so the whole list is redrawn afterwards.
        event.update(mRecyclerView.getAdapterList());
        mRecyclerView.notifyDataSetChanged();
    }

    // 同步更新列表中的数据
    public void onEventMainThread(TopicAnswerInfoChangeEvent event) {
        event.update(mRecyclerView.getAdapterList());
        mRecyclerView.notifyDataSetChanged();
    }

}
