/*
 * Shows a user's orders of one status, pending or paid, as a paged list that grows when the user
 * scrolls to its end. Pages come from OrderListRequest, sent with the user id, token, status, page
 * and page size. Results are appended to a LinkedList shared with OrderListAdapter. In the pending
 * tab inside MyOrderActivity, edit mode shows a delete bar. It removes checked orders locally,
 * asks the server to delete them, and reloads on failure. A local broadcast or a failed delete
 * resets paging and reloads from page one. A generation counter discards responses from loads
 * started earlier.
 */
package com.syralio.app.score.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.syralio.app.R;
import com.syralio.app.net.RequestListener;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.https.HttpsBaseRequest;
import com.syralio.app.net.https.Result;
import com.syralio.app.score.activity.MyOrderActivity;
import com.syralio.app.score.adapter.OrderListAdapter;
import com.syralio.app.score.bean.OrderItem;
import com.syralio.app.score.request.DeleteOrderRequest;
import com.syralio.app.score.request.OrderListRequest;
import com.syralio.app.ui.fragment.BaseOldFragment;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class OrderFragment extends BaseOldFragment implements MyOrderActivity.OnEditListener {
    
    public static final String PARAM_INDEX = "index";
    /**
     * Action of the local broadcast that makes this fragment reload from page one; its receiver is
     * registered in onCreateView.
     */
    public static final String ACTION_UPDATE_ORDER_DETAILS = "com.syralio.app.order.details";
    
    // 待支付
    public static final int INDEX_PENDING_PAY = 0;
    // 已支付
    public static final int INDEX_PAID = 1;
    
    /**
     * Sent as the page size, and also the threshold: a page of exactly this many items means more
     * may follow.
     */
    public static final int PAGE_SIZE = 10;
    
    /**
     * Status sent with each list request: 0 for the pending tab and 1 for the paid tab, set from
     * mIndex in initWidget.
     */
    private int mOrderStatus;
    
    private int mIndex;
    
    private View mView;
    
    private View mContentView;
    
    private ListView mListView;
     
    private OrderListAdapter mAdapter;
    
    private boolean isLoading = false;
    
    private boolean isInit = true;
    
    private View mEmptyView;
    
    /**
     * loadData sends a request only while this is true. A short or empty page clears it, and
     * reloadFromFirstPage sets it again.
     */
    private boolean hasMore = true;
    
    private int mCurrentPage = 1;
    
    /**
     * Incremented on every reload. Each request captures the value when it is sent, and its
     * callback returns early if the value has changed. This keeps a response from before a reset
     * out of the cleared list.
     */
    private int mLoadGeneration = 0;
    
    /**
     * The same instance is handed to the adapter. It is cleared, appended to and pruned in place,
     * so the adapter sees every change after notifyDataSetChanged.
     */
    private volatile LinkedList<OrderItem> mDataList = new LinkedList<OrderItem>();
    private OrderDetailsUpdateReceiver mUpdateReceiver;
    
    private View mContainerDelete; //底部删除容器
    private Button mBtnDelete; //删除按钮
    /**
     * 创建一个新的fragment
     */
    public static OrderFragment newInstance(int index) {
        // The index travels in the arguments bundle and is read back in onCreate.
        OrderFragment f = new OrderFragment();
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
        // The view is built and loaded only once. Later calls detach the cached view from its old
        // parent and skip reloading.
        if (mView == null) {
            mView = inflater.inflate(R.layout.score_fragment_order_list, container, false);
            
            mListView = (ListView) mView.findViewById(R.id.listview);
            
            mContentView = mView.findViewById(R.id.order_content);
            
            mEmptyView = mView.findViewById(R.id.order_empty);
            mContainerDelete = mView.findViewById(R.id.container_delete);
            mBtnDelete = (Button)mContainerDelete.findViewById(R.id.btn_delete);
            
            // Delete wiring exists only for the pending tab hosted in MyOrderActivity, which is
            // told to send edit callbacks here.
            if (getActivity() instanceof MyOrderActivity && mIndex==INDEX_PENDING_PAY) {
                ((MyOrderActivity)getActivity()).setEditListener(this);
                mBtnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doDelete();
                    }
                });
            }
            
            initWidget();
            
            loadData();
        } else {
            removeParentView(mView);
        }
        //注册订单详情更新的广播接收器
        mUpdateReceiver = new OrderDetailsUpdateReceiver();
        // A new receiver is created and registered on each onCreateView, including when the cached
        // view is reused. onDestroyView unregisters the one held in the field.
        IntentFilter filter = new IntentFilter(ACTION_UPDATE_ORDER_DETAILS);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdateReceiver, filter);
        return mView;
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	// Pairs with the registration in onCreateView, through the same LocalBroadcastManager
    	// instance.
    	LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateReceiver);
    }
    
	/**
	 * Collects checked orders into a comma-separated id string and removes them from the list at
	 * once. It then sends one delete request; nothing is sent when no order is checked.
	 */
	private void doDelete() {
        int orderIdToDeletecount = 0;
        StringBuilder orderIdsToDelete = new StringBuilder();
        if (mDataList != null && mDataList.size()>0) {
            ArrayList<OrderItem> positionToDelete = new ArrayList<OrderItem>();
            Iterator<OrderItem> iterator = mDataList.iterator();
            while (iterator.hasNext()) {
                OrderItem item = iterator.next();
                if (item.isChecked()) {
                    orderIdToDeletecount += 1;
                    // Example: checked orders 12 and 15 build "12,15," here, which is trimmed to
                    // "12,15" below.
                    orderIdsToDelete.append(item.getOrder_id()).append(",");
                    positionToDelete.add(item);
                }
            }
            try {
                // Removal runs in a second pass because removing from mDataList while walking its
                // own iterator would throw ConcurrentModificationException.
                iterator = positionToDelete.iterator();
                while (iterator.hasNext()) {
                    OrderItem item = iterator.next();
                    mDataList.remove(item);
                }
            } catch(IndexOutOfBoundsException e) {
                
            }
            positionToDelete.clear();
            mAdapter.notifyDataSetChanged();

            if (orderIdToDeletecount >= 1) {
                // Drops the trailing comma left by the loop.
                orderIdsToDelete.deleteCharAt(orderIdsToDelete.length()-1);
            }
            
        }
        if (orderIdToDeletecount >= 1) {
            // The button stays disabled until the callback runs, so a second delete cannot be sent
            // meanwhile.
            mBtnDelete.setEnabled(false);
            HttpsBaseRequest request = new DeleteOrderRequest();
            request.setBaseUrl(HttpUrlManager.getInstance().getDeleteOrder());
            request.addCallBack(new RequestListener(true) {
				@Override
				public void callBack(Result result) {
					mBtnDelete.setEnabled(true);
					
					// Shows a toast only while the fragment is still attached; on failure the list is reloaded.
					if (result.isSuc() && getActivity() != null) {
                        ToastUtil.shortToast("删除成功！");
                    } else if (!result.isSuc() && getActivity() != null) {
                        ToastUtil.shortToast("删除失败！");
                        // The rows were already removed locally, so a failed delete reloads page
                        // one to show the server's state again.
                        reloadFromFirstPage();
                    }
				}
			});
            request.sendRequest(UserUtils.getUserid(), UserUtils.getToken(), orderIdsToDelete.toString());
        }
    }
    
    private void initWidget() {
        // An index other than 0 or 1 leaves mOrderStatus at 0.
        switch (mIndex) {
            case INDEX_PENDING_PAY:
                mOrderStatus = 0;
                break;
            case INDEX_PAID:
                mOrderStatus = 1;
                break;
        }
        mAdapter = new OrderListAdapter(getActivity(), mDataList);
        mListView.setAdapter(mAdapter);
        
        mListView.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Same end-of-list test as a row-count check: the last visible position equals
				// totalItemCount minus 1.
				int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
				if (mScrollState !=  AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if(lastVisibleItem == totalItemCount - 1){
						if (!isLoading) {
                            loadData();
                        }
					}
				}
			}
        });
    }
    
    private int mScrollState;
    
    public void loadData() {
        if (isInit) {
            isInit = false;
        }
        // With hasMore false, no request is sent and isLoading is left unchanged.
        if (hasMore) {
            isLoading = true;
            // Captured here so the callback can tell whether a reload happened after this request
            // was sent.
            final int generation = mLoadGeneration;
            HttpsBaseRequest request = new OrderListRequest();
            request.setBaseUrl(HttpUrlManager.getInstance().getOrderList());
            request.addCallBack(new RequestListener(true) {
				@Override
				public void callBack(Result result) {
					if (generation != mLoadGeneration) {
						return;
					}
					isLoading = false;
	                if (result.isSuc()) {
	                    // Results for a detached fragment are dropped after the loading flag has
	                    // already been cleared.
	                    if (getActivity() == null) {
	                        return;
	                    }
	                    LinkedList<OrderItem> dataList = (LinkedList<OrderItem>)result.getData();
	                    // The empty view appears for null data, or for an empty first page. An
	                    // empty later page goes to showContentView, which only clears hasMore.
	                    if (dataList == null 
	                            || (dataList.size() == 0 && mDataList.size() == 0)) {
	                        showEmptyView();
	                    } else {
	                        showContentView(dataList);
	                    }
	                } else {
	                    // On failure, rows already loaded stay visible; the empty view appears
	                    // only when nothing has loaded yet.
	                    if (mDataList.size() == 0) {
	                        showEmptyView();
	                    }
	                }
				}
			});
            request.sendRequest(UserUtils.getUserid(),
            		UserUtils.getToken(), String.valueOf(mOrderStatus), 
            		String.valueOf(mCurrentPage), String.valueOf(PAGE_SIZE));
        }
    }
    
    private void showContentView(LinkedList<OrderItem> list) {
        int listSize = list.size();
        // Example: 10 orders advance the page and keep hasMore true; 3 orders advance it and clear
        // hasMore; 0 orders clear hasMore and change nothing on screen.
        if (listSize > 0 && listSize == PAGE_SIZE) {
            mCurrentPage++;
            hasMore = true;
        } else if (listSize > 0 && listSize < PAGE_SIZE) {
            mCurrentPage++;
            hasMore = false;
        } else if (listSize == 0) {
            hasMore = false;
            return;
        }

        if (mContentView.getVisibility() != View.VISIBLE) {
            mContentView.setVisibility(View.VISIBLE);
        }
        
        mDataList.addAll(list);
        mAdapter.notifyDataSetChanged();
        // Once rows exist, the empty view is hidden again, undoing any earlier showEmptyView.
        mEmptyView.setVisibility(View.GONE);
    }
    
    private void showEmptyView() {
        mContentView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    private class OrderDetailsUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            reloadFromFirstPage();
        }
        
    }

    /**
     * The generation is bumped first so that in-flight responses are ignored. Resetting the page
     * and hasMore lets loadData send again. The list is cleared and redrawn before the new request
     * goes out.
     */
    private void reloadFromFirstPage() {
        mLoadGeneration++;
        mCurrentPage = 1;
        hasMore = true;
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void onEdit() {
        // The null check covers calls that arrive before onCreateView has built the adapter and
        // delete bar.
        if (mAdapter != null) {
            mContainerDelete.setVisibility(View.VISIBLE);
            mAdapter.setEditMode(true);
            mAdapter.notifyDataSetChanged();
        }
        
    }

    @Override
    public void onEditFinished() {
        // Mirrors onEdit: it hides the delete bar and leaves edit mode, while checked flags stay
        // on the items.
        if (mAdapter != null) {
            mContainerDelete.setVisibility(View.GONE);
            mAdapter.setEditMode(false);
            mAdapter.notifyDataSetChanged();
        }
        
    }
}
