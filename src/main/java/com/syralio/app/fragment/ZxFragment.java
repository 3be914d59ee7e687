/*
 * Shows a paged list of ZxDetail items for one category id, fetched over HTTP ten at a time, and
 * opens a tapped item in WebBridgeActivity with its URL, title, image and like state. initData
 * builds the list through initRecyclerView, which requests page 1. Each load-more raises
 * mPagerIndex and calls getDetail again. A "com.melritix.zixun.zan" broadcast resets the page to 1
 * and refetches. getDetail is the single request path: a page-1 success replaces the list, a later
 * page appends, and the no-network and error branches step the page counter back so the next
 * attempt asks for the same page.
 */
package com.syralio.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renvitor.base.util.HeadScrollContainer;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.data.ZxDetail;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.UmengHelper;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ZxFragment extends BaseFragment implements HeadScrollContainer.HeadScrollContent {

    private final String TAG = "ZxFragment";
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;
    private MsgNotifyReceive mMsgNotifyReceive;
    /**
     * Category id read from the "id" argument; it stays 0 when the fragment has no arguments, and
     * getDetail sends the value -1 as an empty parameter.
     */
    int mId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "savedInstanceState====" + savedInstanceState);
        if (getArguments() != null) {
            mId = getArguments().getInt("id");
        }
        // Registered on the host activity in onCreate and unregistered in onDestroy.
        registBroadCastReceiver();
    }

    @Override
    public int onCreateView() {
        return R.layout.jyscfragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        initRecyclerView();
    }

    @Override
    public void initViewClickListener() {

    }

    /**
     * One-based number of the page being requested. Load-more raises it before fetching, the
     * broadcast resets it to 1, and the no-network and error paths lower it again so a retry
     * repeats the same page.
     */
    private int mPagerIndex = 1;

    private void initRecyclerView() {
        Log.v(TAG, "initRecyclerView------81");
        mRecyclerView.initListLayout(1, true, getResources().getColor(R.color.transparent));
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                UmengHelper.onEvent(getActivity(), "information_view");
                ZxDetail zxDetail= (ZxDetail) adapter.getItemObject(position);
                WebBridgeActivity.showWithTitle(getActivity(),zxDetail.h5_url,zxDetail.title,
                        zxDetail.description,zxDetail.img_url,zxDetail.id,zxDetail.hadSayGood,zxDetail.goodNum,true,true);
            }
        });
        // The first request goes out while mPagerIndex is still 1, so its result clears any old
        // items before adding.
        getDetail("" + mId);
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // The page is raised before the request. For example, after page 1 is shown, a
                // scroll asks for page 2, and a failure brings the counter back to 1.
                mPagerIndex++;
                getDetail("" + mId);
            }
        });
    }

    private void getDetail(String parameter) {
        Log.v(TAG, "getDetail-----" + parameter);
        // Without a network this returns before any request, and a page raised by load-more is
        // stepped back.
        boolean isNet = NetWorkUtil.isAvailable(SyraLioApplication.getContext());
        if (!isNet) {
            ToastUtil.shortToast(R.string.nonetwork);
            if (mPagerIndex > 1) {
                mPagerIndex--;
            }
            return;
        }
        // An id of -1 becomes an empty filter, so the request carries no category value.
        if (parameter.equals("-1")) {
            parameter = "";
        }
        // Captures the page this request asked for, because mPagerIndex can change before the
        // callback runs.
        final int requestedPage = mPagerIndex;
        // The page number and the page size "10" are both sent as strings.
        HttpHelper.httpGet(HttpHelper.getRequestParams_ZixunDetailList(mPagerIndex + "", "10", parameter), new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                if (ResultHelper.isValid(resultDTO)) {
                    Log.v(TAG, "getDetail-resultDTO.result----" + resultDTO.result);

                    List<ZxDetail> zxDetails = ResultHelper.gsonToList(resultDTO.result, ZxDetail.class);
                    // Reads mPagerIndex when the response arrives, so a page-1 result replaces the
                    // list and any later page is appended.
                    if (mPagerIndex == 1) {
                        mRecyclerView.clearItemViews();
                    }

                    // Passes the same 10 that was used as the request's page size.
                    mRecyclerView.addItemViews(R.layout.zx_item_view, zxDetails, 10);
                    mRecyclerView.notifyDataSetChanged();

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.v(TAG, "ex----" + ex);
                // Steps back only a load-more page that is still current. For example, if page 3
                // fails after a broadcast has reset the counter to 1, then 1 ≠ 3 and the counter
                // is left alone.
                if (requestedPage > 1 && mPagerIndex == requestedPage) {
                    mPagerIndex--;
                }
                ToastUtil.shortToast(R.string.requestfailed);
            }

            @Override
            public void onFinished() {
            }

        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Listens for the single action "com.melritix.zixun.zan". The receiver instance is created
     * once and reused if registration runs again.
     */
    private void registBroadCastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.melritix.zixun.zan");
        if (mMsgNotifyReceive == null) {
            mMsgNotifyReceive = new MsgNotifyReceive();
        }
        Log.v(TAG, "注册广播---");
        getActivity().registerReceiver(mMsgNotifyReceive, filter);
    }

    @Override
    public CustomRecyclerView getScrollView() {
        return mRecyclerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMsgNotifyReceive != null) {
            getActivity().unregisterReceiver(mMsgNotifyReceive);
        }
    }

    /**
     * Reloads on the "com.melritix.zixun.zan" broadcast from page 1, so the list is
     * replaced.
     */
    class MsgNotifyReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            Log.v(TAG, "接收到广播action-----" + action);
            // Any other action is ignored, so only this action restarts the list from page 1.
            if (action.equals("com.melritix.zixun.zan")) {
                Log.v(TAG, "收到点赞的通知-----");
                mPagerIndex = 1;
                getDetail("" + mId);
            }
        }
    }
}
