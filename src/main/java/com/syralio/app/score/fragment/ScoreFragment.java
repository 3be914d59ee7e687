/*
 * Shows one paged list of score records, chosen by the index argument: 0 for score details and 1
 * for redemption details, which also sets the type filter and whether the adapter shows images.
 * loadData sends the logged-in user's id and token with the type, current page and page size. Its
 * callback either appends a page through showContentView or swaps in the empty view. Paging state
 * (mCurrentPage, hasMore, isLoading) is shared by the scroll listener, the callback and the
 * broadcast receiver, which resets it to page 1 and reloads. The view is built once and reused on
 * later onCreateView calls.
 */
package com.syralio.app.score.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.net.RequestListener;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.https.HttpsBaseRequest;
import com.syralio.app.net.https.Result;
import com.syralio.app.net.https.request.ScoreListRequest;
import com.syralio.app.score.activity.EarnScoreActivity;
import com.syralio.app.score.activity.SpeedCardActivity;
import com.syralio.app.score.adapter.ScoreListAdapter;
import com.syralio.app.score.bean.ScoreItem;
import com.syralio.app.ui.fragment.BaseOldFragment;
import com.syralio.app.user.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 某个类型的记录列表
 *
 */
public class ScoreFragment extends BaseOldFragment{
    public static final String PARAM_INDEX = "index";

    //积分明细
    public static final int INDEX_SCORES = 0;
    //兑换明细
    public static final int INDEX_REDEEM = 1;
    /**
     * Set from the arguments in onCreate before initWidget reads it. Any value other than
     * INDEX_SCORES or INDEX_REDEEM leaves mType empty and images off, and leaves the empty view's
     * image, text and button unset.
     */
    private int mIndex;

    private View mView;

    private ListView mListView;
    private View mContentView,mEmptyView;
    private List<ScoreItem> mDataList = new ArrayList<>();
    private ScoreListAdapter mAdapter;
    /**
     * Last scroll state reported by the list. onScroll only pages while this is not idle, so just
     * laying out a short list does not start a load.
     */
    private int mScrollState;
    /**
     * 1-based page sent with the next request. It moves on only after a non-empty page arrives,
     * and the receiver resets it to 1.
     */
    private int mCurrentPage = 1; //当前页
    private int PAGE_SIZE = 10; //页面条数
    private String mType = "";
    private DetailsUpdateRecever mUpdateReceiver;
    private boolean isShowImage = false;

    /**
     * Cleared once a page returns fewer than PAGE_SIZE items or none. loadData then returns
     * without sending until the receiver sets it again.
     */
    private boolean hasMore = true;
    /**
     * True from the start of loadData until its callback runs, which keeps the scroll listener
     * from sending overlapping requests.
     */
    private boolean isLoading = false;
    private boolean isInit = true;

    public static ScoreFragment newInstance(int index) {
        ScoreFragment f = new ScoreFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_INDEX, index);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mIndex = getArguments().getInt(PARAM_INDEX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view, its widgets, the first load and the receiver are created only once. When the
        // fragment's view is recreated, the cached view is handed to removeParentView and
        // returned, so the list keeps its data and the receiver is not registered twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.score_fragment_score_list, container, false);
            initWidget();
            loadData();

            // Listens for local broadcasts with action "score" to rebuild the list from page 1.
            mUpdateReceiver = new DetailsUpdateRecever();
            IntentFilter intentFilter = new IntentFilter("score");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdateReceiver, intentFilter);
        } else {
            removeParentView(mView);
        }

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateReceiver);
    }

    private void initWidget() {
        // Redemption details send type "B" and ask the adapter for images; score details send an
        // empty type.
        switch (mIndex) {
            case INDEX_SCORES:
                mType = "";
                isShowImage = false;
                break;
            case INDEX_REDEEM:
                isShowImage = true;
                mType = "B";
                break;
        }


        mListView = (ListView) mView.findViewById(R.id.listview);
        mContentView = mView.findViewById(R.id.score_content);
        mEmptyView = mView.findViewById(R.id.score_empty_container);
        mAdapter = new ScoreListAdapter(getActivity(), mDataList,isShowImage);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first 5 with 6 visible and a total of 11 gives a last item of 10, which
                // equals total - 1, so the bottom row is showing.
                int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;

                // Loads the next page only during a touch scroll or fling at the bottom, and only
                // with no request in flight. loadData itself stops once hasMore is false.
                if (mScrollState != OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount - 1 && !isLoading) {
                    loadData();
                }
            }
        });
    }

    /**
     * 加载数据
     */
    public void loadData() {
        if (isInit) {
            isInit = false;
        }

        // After the last page, nothing more is requested.
        if (!hasMore) {
            return;
        }
        isLoading = true;

        HttpsBaseRequest request = new ScoreListRequest();
        request.setBaseUrl(HttpUrlManager.getInstance().getScoreList());

        request.addCallBack(new RequestListener(true) {

            @Override
            public void callBack(Result result) {
                // Cleared on every response, even a failed one, so a later scroll can try again.
                isLoading = false;
                // A failed response, or one that arrives after the fragment has lost its activity,
                // changes nothing on screen.
                if (result.isSuc() && getActivity() != null) {
                    List<ScoreItem> data = (List<ScoreItem>)result.getData();
                    // A null page, or an empty first page with nothing already shown, means there
                    // are no records. An empty later page goes to showContentView, which just
                    // stops paging.
                    if (data != null && (data.size() != 0 || mDataList.size() != 0)) {
                        showContentView(data);
                    } else {
                        showEmptyView();
                    }
                }

            }
        });

        // The request goes out only when both the user id and the token are present.
        if (!TextUtils.isEmpty(UserUtils.getUserid()) && !TextUtils.isEmpty(UserUtils.getToken())) {
            request.sendRequest(UserUtils.getUserid(), UserUtils.getToken(), mType, String.valueOf(mCurrentPage), String.valueOf(PAGE_SIZE));
        }
    }

    /**
     * 显示内容视图
     */
    private void showContentView(List<ScoreItem> list) {
        int size = list.size();

        // Example with PAGE_SIZE 10: 10 items move to the next page and keep hasMore. 3 items move
        // on but mark the end. 0 items mark the end and return before the list or views are
        // touched.
        if (size > 0 && size == PAGE_SIZE) {
            mCurrentPage++;
            hasMore = true;
        } else if (size > 0 && size < PAGE_SIZE) {
            mCurrentPage++;
            hasMore = false;
        } else if(size == 0){
            hasMore = false;
            return;
        }

        if (mContentView.getVisibility() != View.VISIBLE) {
            mContentView.setVisibility(View.VISIBLE);
        }

        // Pages are appended, so mDataList grows across calls until the receiver clears it.
        mDataList.addAll(list);
        mAdapter.notifyDataSetChanged();

        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * 显示空视图
     */
    private void showEmptyView() {
        mContentView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);

        // Fills the shared empty layout for each list. Score details point its button at
        // EarnScoreActivity, and redemption details point it at SpeedCardActivity.
        switch (mIndex) {
            case INDEX_SCORES:
                ((ImageView) mEmptyView.findViewById(R.id.iv_empty)).setImageResource(R.drawable.score_empty_score);
                ((TextView) mEmptyView.findViewById(R.id.tv_empty_txt)).setText(R.string.txt_empty_score);
                ((Button) mEmptyView.findViewById(R.id.btn_empty_earn_score)).setText(R.string.earn_score);
                ((Button) mEmptyView.findViewById(R.id.btn_empty_earn_score)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            EarnScoreActivity.show(getActivity());
                        }
                    }
                });
                break;

            case INDEX_REDEEM:
                ((ImageView) mEmptyView.findViewById(R.id.iv_empty)).setImageResource(R.drawable.score_empty_redeem);
                ((TextView) mEmptyView.findViewById(R.id.tv_empty_txt)).setText(R.string.txt_empty_redeem);
                ((Button) mEmptyView.findViewById(R.id.btn_empty_earn_score)).setText(R.string.redeem_immediately);
                ((Button) mEmptyView.findViewById(R.id.btn_empty_earn_score)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            SpeedCardActivity.show(getActivity());
                        }
                    }
                });
                break;
        }

    }


    /**
     * Resets paging, empties the list on screen and loads page 1 again. hasMore is set first
     * because loadData returns early when it is false.
     */
    private class DetailsUpdateRecever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            hasMore = true;
            mCurrentPage = 1;
            mDataList.clear();
            mAdapter.notifyDataSetChanged();

            loadData();
        }
    }
}
