/*
 * Shows the paged list of topics the user follows, lets the user follow or unfollow a topic from
 * its row, and opens TopicHomeActivity for a tapped topic. mCurrentPage is the page cursor:
 * refresh and HomeAttentTopicEvent clear the rows and reset it to 1, load-more increments it, and
 * failure steps it back. A follow toggle arrives as an AttentTopicEvent, the presenter calls the
 * server, and attentionCallback finds the matching row by topic id and updates its view. Empty and
 * normal states come from the status layout built around the pull layout.
 */
package com.syralio.app.topic.module.myattention.attenttopics;

import com.renvitor.base.BaseFragment;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.syralio.app.topic.R;
import com.syralio.app.topic.api.bean.AttentTopicInfo;
import com.syralio.app.topic.event.AttentTopicEvent;
import com.syralio.app.topic.event.HomeAttentTopicEvent;
import com.syralio.app.topic.module.home.TopicHomeActivity;
import com.syralio.app.topic.view.ItemTopicAttentView;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

import java.util.List;

public class MyAttentTopicFragment extends BaseFragment implements MyAttentTopicContract.IView {

    private CustomRecyclerView mRecyclerView;
    private PtrClassicFrameLayout mPcfPullLayout;
    private MyAttentTopicContract.IPresenter mPresenter;
    /**
     * 1-based index of the last page requested.
     */
    private int mCurrentPage = 1;
    private CustomRecyclerView.OnLoadMoreListener mOnLoadMoreListener;

    @Override
    public int onCreateView() {
        return R.layout.fragment_my_attent_topic;
    }

    @Override
    public void initView() {
        mRecyclerView = (CustomRecyclerView) mView.findViewById(R.id.recycler_view);
        mPcfPullLayout = (PtrClassicFrameLayout) mView.findViewById(R.id.pcf_pull_layout);
    }

    @Override
    protected StatusLayoutManager.Builder createStatusLayoutConfig() {
        // Wraps the pull layout in the status layout with a topic-specific empty image and text,
        // which showEmptyLayout displays.
        return createDefaultBuilder(mPcfPullLayout)
                .setDefaultEmptyImage(R.drawable.empty_state_topic)
                .setDefaultEmptyText(R.string.empty_attention_topic)
                ;
    }

    @Override
    public void initData() {
        EventBusManager.register(this);
        //加载我关注的主题列表
        MyAttentTopicPresenter presenter = new MyAttentTopicPresenter(getActivity(), this);
        presenter.queryMyTopics(mCurrentPage);
    }

    @Override
    public void initViewClickListener() {
        mPcfPullLayout.init(mPcfPullLayout, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                mRecyclerView.clearItemViews();
                mCurrentPage = 1;//第一页
                mPresenter.queryMyTopics(mCurrentPage);
            }
        },false);

        // Pre-increments, so after page 2 the next request is for page 3; showFail rolls the
        // counter back if it fails.
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                //加载更多
                mPresenter.queryMyTopics(++mCurrentPage);
            }
        });

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // A null payload is skipped; the topic id is passed as a string to open the topic.
                AttentTopicInfo attentTopicInfo = (AttentTopicInfo) adapter.getAdapterList().get(position).getObject();
                if(attentTopicInfo != null){
                    TopicHomeActivity.show(getContext(), attentTopicInfo.getId() + "");
                }
            }
        });
    }

    @Override
    public void showMyTopicList(List<AttentTopicInfo> topicList) {
        mPcfPullLayout.refreshComplete();//结束刷新
        // Only an empty first page shows the empty state; otherwise rows are appended after
        // whatever the list already holds.
        if (mCurrentPage == 1 && ListUtil.isEmpty(topicList)) {
            showEmptyLayout();
        } else {
            showSuccessLayout(); //显示正常布局
            mRecyclerView.addItemViews(R.layout.item_topic_attent_view, topicList, 10);
        }
        mRecyclerView.notifyDataSetChanged();//通知发生改变
    }

    @Override
    public void showFail() {
        mPcfPullLayout.refreshComplete();
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
    }

    /**
     * Linear scan of the adapter rows for the first AttentTopicInfo whose id equals info's id;
     * returns that position, or -1 when no row matches.
     */
    private int findTopicPosition(AttentTopicInfo info) {
        List list = mRecyclerView.getAdapterList();
        for (int i = 0; i < list.size(); i++) {
            Object obj = ((RecyclerInfo) list.get(i)).getObject();
            if (obj instanceof AttentTopicInfo && ((AttentTopicInfo) obj).getId() == info.getId()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void attentionCallback(boolean status, AttentTopicInfo info) {
        // The row is looked up by the topic id of the returned info.
        ItemTopicAttentView view = (ItemTopicAttentView) mRecyclerView.getLayoutManager().findViewByPosition(findTopicPosition(info));
        // No view comes back when the row is not laid out, as when it is off screen or no row
        // matched, and then nothing is updated.
        if (view == null) {
            return;
        }
        // On success the info already carries the attentionType the presenter just set.
        view.toast(status,info.getAttentionType());
        view.itemChanged(info);
    }

    @Override
    public void attentSuccess() {
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void cancelAttentSuccess() {
        ToastUtil.shortToast(getString(R.string.topic_cancel_attent));
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initData so events stop reaching a destroyed fragment.
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Override
    public void setPresenter(MyAttentTopicContract.IPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 话题关注 与 取消关注
     */
    public void onEventMainThread(AttentTopicEvent event) {
        // Position of the pressed row.
        int position = event.getPosition();
        // That row's AttentTopicInfo instance goes to the presenter, which changes its
        // attentionType on success.
        AttentTopicInfo attentTopicInfo = (AttentTopicInfo) mRecyclerView.getAdapterList().get(position).getObject();
        // attentionType 0 marks a followed topic (the presenter sets 0 after a follow and 1 after
        // an unfollow), so 0 sends an unfollow and any other value a follow.
        if(attentTopicInfo.getAttentionType() == 0){
            mPresenter.cancelAttentTopic(attentTopicInfo);
        }else{
            mPresenter.attentTopic(attentTopicInfo);
        }
    }

    public void onEventMainThread(HomeAttentTopicEvent event) {
        // Empties the list and reloads from page 1, the same steps as a pull refresh.
        mRecyclerView.clearItemViews();
        mCurrentPage = 1;
        mPresenter.queryMyTopics(mCurrentPage);
    }
}
