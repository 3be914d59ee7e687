/*
 * Lets the user pick up to five topic labels for a question, either by searching existing labels
 * or by creating new ones. The user then publishes the question or returns the chosen labels to
 * the caller. The chosen labels live in mLabelInfoArrayList, which feeds the tag strip, marks
 * matching rows in the search list, and is sent with the release request. Typing drives presenter
 * searches whose results come back through the view callbacks. Labels are added through
 * AddTopicLabelEvent on the event bus and removed by tapping a tag. initData relies on the views,
 * the tag adapter and the presenter that initView sets up.
 */
package com.syralio.app.topic.module.topicask.addtopic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.TopicLabelInfo;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.FastClickUtil;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.FlowTagLayout;
import com.renvitor.base.view.OnTagClickListener;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.topic.R;
import com.syralio.app.topic.event.AddTopicLabelEvent;
import com.syralio.app.topic.event.TopicReleaseSuccess;
import com.syralio.app.topic.module.topicask.ask.TopicAskActivity;
import com.syralio.app.topic.module.topicask.publishsuccess.TopicPubSuccessActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddTopicActivity extends FragmentActivity implements IActivity, AddTopicContract.View, View.OnClickListener {
    public final String TAG = "AddTopicActivity";

    private CommonTitle mCommonTitle;
    private AddTopicContract.Presenter mPresenter;
    private CustomRecyclerView mRecyclerView;

    private EditText mEtInputContent;
    private ViewContainer mViewContainer;
    private TextView mTvCreateTopic;
    private CustomRecyclerView mRecyclerViewSelectTopic;

    private TopicTagAdapter mTopicTagAdapter;
    private FlowTagLayout mFlowTagLayout;
    private CustomRecyclerItemView mRecyclerFooterView;
    /**
     * Chosen labels; new picks from the event go to the front. initData replaces this with the
     * list from the intent, or with a fresh list when that extra is null or empty.
     */
    private ArrayList<TopicLabelInfo> mLabelInfoArrayList = new ArrayList<TopicLabelInfo>();
    private View mDivisionLine;

    /**
     * Request code that show passes to startActivityForResult.
     */
    public static final int PARAM_BACK = 1000;

    public static final String PARAM_QUESTION_ID = "param_question_id";
    public static final String PARAM_TITLE = "param_title";
    public static final String PARAM_CONTENT = "param_content";
    public static final String PARAM_LABELS = "param_labels";


    /**
     * context must be an Activity, because it is cast to start for a result, and labels must be
     * Serializable to travel in the intent. questionId, title and content are read back later for
     * the release request.
     */
    public static void show(Context context, String questionId, String title, String content, List<TopicLabelInfo> labels) {
        Intent intent = new Intent(context, AddTopicActivity.class);
        intent.putExtra(PARAM_TITLE, title);
        intent.putExtra(PARAM_CONTENT, content);
        intent.putExtra(PARAM_QUESTION_ID, questionId);
        intent.putExtra(PARAM_LABELS, (Serializable) labels);
        ((Activity) context).startActivityForResult(intent, PARAM_BACK);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_add_topic;
    }

    @Override
    public void initView() {
        mCommonTitle = (CommonTitle) findViewById(R.id.add_topic_title);

        // 容器
        mViewContainer = (ViewContainer) findViewById(R.id.add_topic_container_layout);

        //创建话题
        mTvCreateTopic = (TextView) mViewContainer
                .setContainerEmptyView(R.layout.item_search_topic_empty_view)
                .findViewById(R.id.item_search_topic_create_topic);
        mTvCreateTopic.setOnClickListener(this);


        // 输入框
        mEtInputContent = (EditText) findViewById(R.id.search_edit);
        mEtInputContent.setHintTextColor(getResources().getColor(R.color.rgb_164_172_180));
        // Label names typed here are capped at 12 characters.
        mEtInputContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});


        mRecyclerViewSelectTopic = (CustomRecyclerView) findViewById(R.id.rv_select_add_topic);

        mRecyclerViewSelectTopic.initListLayout(LinearLayoutManager.HORIZONTAL, false);

        mDivisionLine = findViewById(R.id.view_add_topic_division_line);


        mRecyclerView = (CustomRecyclerView) findViewById(R.id.rv_add_topic);
        // The footer carries a second create-topic button and starts hidden; searchTopicSuccess
        // and searchTopicEmpty decide when it shows.
        mRecyclerFooterView = (CustomRecyclerItemView) LayoutInflater
                .from(this)
                .inflate(R.layout.item_add_label_footer_view, mRecyclerView, false);

        mRecyclerFooterView.findViewById(R.id.tv_create_topic).setOnClickListener(this);

        mRecyclerView.setFootView(mRecyclerFooterView);
        mRecyclerFooterView.setVisibility(View.GONE);

        mFlowTagLayout = (FlowTagLayout) findViewById(R.id.flow_tag_layout);
        initFlowTagLayout();

        // mPresenter is assigned only through setPresenter, and initData calls mPresenter.start(),
        // so it must be set by then.
        new AddTopicPresenter(this, this);

        // Registers for AddTopicLabelEvent, delivered to onEventMainThread; onDestroy unregisters.
        EventBusManager.register(this);

        initViewClick();
    }

    private void initFlowTagLayout() {
        mFlowTagLayout.setTagCheckedMode(0);
        mTopicTagAdapter = new TopicTagAdapter(this);
        mFlowTagLayout.setAdapter(mTopicTagAdapter);
        mFlowTagLayout.setOnTagClickListener(new OnTagClickListener() {

            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // Tapping a tag removes that label and rebuilds the tags, then clears selection
                // marks in the search list. Every row is cleared once nothing is chosen; otherwise
                // only the removed label's row is cleared.
                TopicLabelInfo info = mLabelInfoArrayList.remove(position);
                mTopicTagAdapter.clearAndAddAll(mLabelInfoArrayList);
                if (ListUtil.isEmpty(mLabelInfoArrayList)){
                    setSearchListAddStatus(null, true);
                }else {
                    setSearchListAddStatus(info, false);
                }

                if (ListUtil.isEmpty(mLabelInfoArrayList)) {
                    mDivisionLine.setVisibility(View.GONE);
                } else {
                    mTopicTagAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Override
    public void initData() {
        // 获取已选话题
        mLabelInfoArrayList = (ArrayList<TopicLabelInfo>) getIntent().getSerializableExtra(PARAM_LABELS);
        mRecyclerView.setTag(mPresenter);
        mPresenter.start();
        if (!ListUtil.isEmpty(mLabelInfoArrayList)) {
            mTopicTagAdapter.clearAndAddAll(mLabelInfoArrayList);
            showReleaseStatus();
        } else {
            mLabelInfoArrayList = new ArrayList<TopicLabelInfo>();
        }
    }

    public void initViewClick() {
        mCommonTitle.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void leftOnClick() {
                back();
            }

            @Override
            public void rightOnClick() {
                // Release is guarded against rapid repeat taps. It sends the question id, title
                // and content from the launching intent together with the chosen labels.
                if (FastClickUtil.isNotFastClick())
                    mPresenter.releaseQuestion(getIntent().getStringExtra(PARAM_QUESTION_ID),
                                               getIntent().getStringExtra(PARAM_TITLE),
                                               getIntent().getStringExtra(PARAM_CONTENT),
                                               mLabelInfoArrayList);
            }

            @Override
            public void titleOnClick() {
            }
        });

        mEtInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input triggers nothing. An emptied box clears and hides the
                // result list and leaves the content view showing.
                if (s.length() > 0) {
                    String name = mEtInputContent.getText().toString().trim();
                    if (!TextUtils.isEmpty(name)) {
                        mPresenter.searchTopic(name);
                    }
                } else {
                    // 清空
                    mRecyclerView.clearItemViews();
                    mRecyclerView.notifyDataSetChanged();
                    mViewContainer.showContent();
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * With b true every row is unmarked and topicLabel is unused, so null is allowed. With b false
     * only the first row whose id equals topicLabel's is unmarked, so topicLabel must be non-null.
     * Rows must hold TopicLabelInfo objects, since each is cast.
     */
    public void setSearchListAddStatus(TopicLabelInfo topicLabel, boolean b) {
        List<RecyclerInfo> list = mRecyclerView.getAdapterList();
        showAddTopicTips(list, b);
        for (RecyclerInfo nameInfo : list) {
            TopicLabelInfo info = (TopicLabelInfo) nameInfo.getObject();
            if (b) {
                info.setSelect(false);
            } else {
                if (topicLabel.getId().equals(info.getId())) {
                    info.setSelect(false);
                    break;
                }
            }
        }
        mRecyclerView.notifyDataSetChanged();
    }

    private void showAddTopicTips(List<RecyclerInfo> list, boolean b) {
    }

    @Override
    public void setPresenter(AddTopicContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void searchTopicSuccess(String nameText, List<TopicLabelInfo> list) {
        Log.i(TAG, "searchTopicSuccess: ");
        mRecyclerView.clearItemViews();
        mRecyclerView.setVisibility(View.VISIBLE);
        mViewContainer.showContent();

        // 刷新新加的
        if (!ListUtil.isEmpty(mLabelInfoArrayList)) {
            for (TopicLabelInfo info : mLabelInfoArrayList) {
                for (TopicLabelInfo info2 : list) {
                    if (info.getId().equals(info2.getId())){
                        info2.setSelect(true);
                    }
                }
            }
        }
        // Chosen labels whose name contains the query but that are missing from the results are
        // prepended into the passed list itself. Example: chosen A (id 1, name cat), query ca,
        // results [B (id 2, name car)] gives [A, B]. If the results are empty the inner loop never
        // runs, so nothing is prepended.
        boolean isCreate = false;
        for (TopicLabelInfo info : mLabelInfoArrayList) {
            isCreate = false;
            if (info.getLabelName().contains(nameText)) {
                for (TopicLabelInfo nameInfo : list) {
                    if (info.getId().equals(nameInfo.getId())) {
                        isCreate = false;
                        break;
                    } else{
                        isCreate = true;
                    }
                }
            }
            if (isCreate) {
                list.add(0,info);
            }
        }

        mRecyclerView.addItemViews(R.layout.item_topic_name, list);

        // The create footer shows unless some row's name equals the trimmed input exactly. Input
        // cat with a row named cat hides it, and an empty list leaves it visible.
        isCreate = true;
        for (TopicLabelInfo info : list) {
            if (mEtInputContent.getText().toString().trim().equals(info.getLabelName())) {
                isCreate = false;
                break;
            } else {
                isCreate = true;
            }
        }

        mRecyclerFooterView.setVisibility(isCreate ? View.VISIBLE : View.GONE);

        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void searchTopicEmpty(String nameText) {
        Log.i(TAG, "searchTopicEmpty: ");
        List<TopicLabelInfo> list = new ArrayList<TopicLabelInfo>();
        // 刷新新加的

        for (TopicLabelInfo info : mLabelInfoArrayList) {
            if (info.getLabelName().contains(nameText)) {
                list.add(info);
                continue;
            }
        }
        if (ListUtil.isEmpty(list)) {
            mRecyclerView.setVisibility(View.GONE);
            mViewContainer.showEmpty();
            mRecyclerFooterView.setVisibility(View.GONE);
        }else{
            mRecyclerView.clearItemViews();
            mRecyclerView.setVisibility(View.VISIBLE);
            mViewContainer.showContent();
            mRecyclerView.addItemViews(R.layout.item_topic_name, list);
            mRecyclerFooterView.setVisibility(View.VISIBLE);
            mRecyclerView.notifyDataSetChanged();
        }

    }

    @Override
    public void searchTopicFil(String name) {
        Log.i(TAG, "searchTopicFil: ");
    }

    @Override
    public void createTopicSuccess(TopicLabelInfo topicLabel) {
        Log.i(TAG, "createTopicSuccess: ");

        mRecyclerView.clearItemViews();
        mRecyclerView.setVisibility(View.VISIBLE);
        mViewContainer.showContent();
        mRecyclerView.addItemView(R.layout.item_topic_name, topicLabel);
        mRecyclerView.notifyDataSetChanged();

        mLabelInfoArrayList.add(topicLabel);
        mTopicTagAdapter.add(topicLabel);
        mEtInputContent.setText("");
        showReleaseStatus();
    }

    @Override
    public void createTopicFail(String message) {
        ToastUtil.shortToast(message);
    }

    @Override
    public void topicReleaseSuccess(int id) {
        // Opens the success screen with the new question id and posts TopicReleaseSuccess before
        // finishing.
        TopicPubSuccessActivity.show(this, id);
        EventBusManager.postEvent(new TopicReleaseSuccess());
        // Release success returns RESULT_BACK rather than RESULT_OK, which back() uses.
        setResult(TopicAskActivity.RESULT_BACK);
        finish();
    }

    @Override
    public void topicReleaseFail(String message) {

    }

    /**
     * At five chosen labels the new one is rejected and its selected mark cleared. Otherwise it
     * goes to the front of the chosen list, and the tags are rebuilt in that order.
     */
    public void onEventMainThread(AddTopicLabelEvent topicLabelEvent) {
        if (!ListUtil.isEmpty(mLabelInfoArrayList) && mLabelInfoArrayList.size() >= 5) {
            ToastUtil.shortToast(getString(R.string.topic_add_topic_max_count_tips));
            topicLabelEvent.getTopicLabelInfo().setSelect(false);
            return;
        }
        mLabelInfoArrayList.add(0, topicLabelEvent.getTopicLabelInfo());
        mTopicTagAdapter.clearAndAddAll(mLabelInfoArrayList);
        mRecyclerView.notifyDataSetChanged();
        showReleaseStatus();
    }

    private void showReleaseStatus() {
    }


    /**
     * Returns the chosen labels under list_key with RESULT_OK. The title's left button and the
     * hardware back key both end here, so leaving this way does not publish.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra("list_key", mLabelInfoArrayList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the default back handling from finishing without the result
        // set in back().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The create buttons in the empty view and in the list footer share this path. Blank input
        // is ignored and the five-label cap is checked before asking the presenter, and the text
        // is sent untrimmed.
        if (v.getId() == R.id.item_search_topic_create_topic || v.getId() == R.id.tv_create_topic) {
            if (mEtInputContent == null) return;
            if (TextUtils.isEmpty(mEtInputContent.getText().toString().trim())) return;
            if (!ListUtil.isEmpty(mLabelInfoArrayList) && mLabelInfoArrayList.size() >= 5) {
                ToastUtil.shortToast(getString(R.string.topic_add_topic_max_count_tips));
                return;
            }
            mPresenter.createTopic(mEtInputContent.getText().toString(), mLabelInfoArrayList);
        }
    }
}
