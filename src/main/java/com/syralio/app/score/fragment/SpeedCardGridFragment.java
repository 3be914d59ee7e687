/*
 * Shows speed cards in a grid, either to redeem with score (index 0) or to buy with money (index
 * 1). The index, read in onCreate, picks the pay type sent with the list request and the adapter's
 * buy mode. One request fills the grid when the view is first built. Tapping a card opens
 * SpeedCardDetailActivity with the card id and the buy flag. The built view is cached and reused
 * on later onCreateView calls.
 */
package com.syralio.app.score.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syralio.app.R;
import com.syralio.app.net.RequestListener;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.https.HttpsBaseRequest;
import com.syralio.app.net.https.Result;
import com.syralio.app.score.activity.SpeedCardDetailActivity;
import com.syralio.app.score.adapter.SpeedCardGridAdapter;
import com.syralio.app.score.bean.SpeedCardItem;
import com.syralio.app.score.request.SpeedCardListRequest;
import com.syralio.app.ui.fragment.BaseOldFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * speedcard列表（兑换或购买）
 *
 */
public class SpeedCardGridFragment extends BaseOldFragment{
    public static final String PARAM_INDEX = "index";

    //兑换
    public static final int INDEX_REDEEM = 0;
    //购买
    public static final int INDEX_BUY = 1;

    /**
     * Defaults to redeem when no arguments are given.
     */
    private int mIndex = 0;

    private View mView;
    private GridView mGridView;

    private List<SpeedCardItem> mDataList = new ArrayList<>();
    private SpeedCardGridAdapter mAdapter;
    private boolean mIsBuyMode = false;
    /**
     * Sent as the pay type with the list request; switched to "money" in buy mode.
     */
    private String mPayType = "score";

    public static SpeedCardGridFragment newInstance(int index) {
        SpeedCardGridFragment f = new SpeedCardGridFragment();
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
        if (mView == null) {
            // The mode is fixed when the view is first built.
            if (mIndex == INDEX_BUY) {
                mIsBuyMode = true;
                mPayType = "money";
            }
            mView = inflater.inflate(R.layout.score_fragment_score_redeem_grid, container, false);
            mGridView = (GridView) mView.findViewById(R.id.gridview);

            mAdapter = new SpeedCardGridAdapter(getActivity(), mDataList);
            mAdapter.setBuyMode(mIsBuyMode);
            mGridView.setAdapter(mAdapter);
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), SpeedCardDetailActivity.class);
                    // position indexes mDataList directly, the same list the adapter was given.
                    intent.putExtra("id",mDataList.get(position).id);
                    intent.putExtra("is_buy",mIsBuyMode);
                    startActivity(intent);
                }
            });

            requestSpeedCardList();
        } else {
            removeParentView(mView);
        }

        return mView;
    }

    /**
     * 请求speedcard列表
     */
    private void requestSpeedCardList() {
        HttpsBaseRequest request = new SpeedCardListRequest();
        request.setBaseUrl(HttpUrlManager.getInstance().getSpeedCardList());

        request.addCallBack(new RequestListener(true) {

            @Override
            public void callBack(Result result) {
                if (result.isSuc() && getActivity() != null) {
                    List<SpeedCardItem> list = (List<SpeedCardItem>)result.getData();
                    // An empty list leaves the grid as it was.
                    if (list.size() > 0) {
                        showContentView(list);
                    }
                }
            }
        });

        // A single request with the fixed arguments 0 and 100 plus the pay type; there is no
        // paging.
        request.sendRequest(String.valueOf(0), String.valueOf(100), mPayType);
    }

    private void showContentView(List<SpeedCardItem> data) {
        // Replaces rather than appends, so a repeated response does not duplicate cards.
        mDataList.clear();
        mDataList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }
}
