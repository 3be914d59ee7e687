/*
 * Lists the user's appointments page by page, with pull-to-refresh and automatic load-more. pageNo
 * is the shared cursor: a refresh or a cancelled appointment resets it to 1, each successful
 * response advances it, and loadData always requests the page it currently holds.
 * addListDataByType replaces the list for page 1 and appends for later pages, then tells the
 * load-more footer whether more pages may exist. Tapping an item marks it read and opens the
 * detail screen for a result.
 */
package com.garlevel.health.guahao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syralio.app.R;
import com.syralio.app.event.MyNewReadNotifyEvent;
import com.renvitor.base.manager.EventBusManager;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.ui.view.loadmore.LoadMoreContainer;
import com.syralio.app.ui.view.loadmore.LoadMoreHandler;
import com.syralio.app.ui.view.loadmore.LoadMoreListViewContainer;
import com.syralio.app.ui.view.uitra.PtrClassicFrameLayout;
import com.syralio.app.ui.view.uitra.PtrDefaultHandler;
import com.syralio.app.ui.view.uitra.PtrFrameLayout;
import com.syralio.app.ui.view.uitra.PtrHandler;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.JsonTools;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.utils.Log;
import com.syralio.app.view.ViewContainer;
import com.garlevel.health.guahao.adapter.YuyueAdapter;
import com.garlevel.health.guahao.bean.YuYue;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 我的预约 
 */
public class WoDeYuYueActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.yuyue_list_activity_titlebar)
	private CommonTitle mTitleBar;
	
	@ViewInject(R.id.content_layout)
	private ViewContainer mViewContainer;
	
	@ViewInject(R.id.yuyue_list)
	private ListView mYuYueList;
	
	@ViewInject(R.id.list_load_more_layout)
    private LoadMoreListViewContainer mListLoadMoreLayout;
    @ViewInject(R.id.list_pull_layout)
    private PtrClassicFrameLayout mListPullLayout;
    private YuyueAdapter mYuYueAdapter;
    
    /**
     * Backing list handed to the adapter; page 1 clears and refills it, while later pages append
     * to it.
     */
    private List<YuYue> mYuYueDataList = new ArrayList<YuYue>();
    /**
     * Next page to request, starting at 1; it is incremented only after a successful response, so
     * a failed request retries the same page.
     */
    private int pageNo = 1;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuyue_list);
		ViewUtils.inject(this);
		
		updateTitlebar();
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		mYuYueAdapter = new YuyueAdapter(this);
		mYuYueList.setAdapter(mYuYueAdapter);
		
		mYuYueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from the adapter, so it is the same object shown in the row, and
				// the read flag change appears after notifyDataSetChanged.
				YuYue info = (YuYue) parent.getAdapter().getItem(position);
				info.setNew_read(false);//点击未读消息，置为已读
				mYuYueAdapter.notifyDataSetChanged();
				
				Intent intent = new Intent(WoDeYuYueActivity.this ,YuYueXiangQingActivity.class);
				intent.putExtra("action.hao_id",info.getYuyue_id());
				// Request code 1001 is matched in onActivityResult to detect a cancellation made
				// on the detail screen.
				startActivityForResult(intent,1001);
			}
		});
		
		    mListPullLayout.setLastUpdateTimeRelateObject(this);
	        mListPullLayout.setPtrHandler(new PtrHandler() {
	            @Override
	            public void onRefreshBegin(PtrFrameLayout frame) {
	                // Resetting to page 1 makes the response replace the list instead of appending
	                // to it.
	                pageNo = 1;
	                loadData();
	            }

	            @Override
	            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
	                // A pull starts only when the library check reports that the list can be
	                // pulled down.
	                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mYuYueList, header);
	            }
	        });
	        mListPullLayout.setResistance(1.7f);
	        mListPullLayout.setRatioOfHeaderHeightToRefresh(1.2f);
	        mListPullLayout.setDurationToClose(200);
	        mListPullLayout.setDurationToCloseHeader(1000);
	        mListPullLayout.setPullToRefresh(true);
	        mListPullLayout.setKeepHeaderWhenRefresh(true);
	        
	        mListLoadMoreLayout.setAutoLoadMore(true);
	        mListLoadMoreLayout.useDefaultFooter();
	        mListLoadMoreLayout.setLoadMoreHandler(new LoadMoreHandler() {

	            @Override
	            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
	                // Uses the current pageNo, which the last successful load has already
	                // advanced.
	                loadData();
	            }
	        });

	        // 清除未读消息
	        EventBusManager.postEvent(new MyNewReadNotifyEvent(false));
	        
	        // Only the first load shows the loading dialog; refresh and load-more rely on their
	        // own indicators.
	        showLoadingDialog();
	        loadData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only the detail screen's result code 100 is handled, and the "isCancel" extra defaults
		// to false, so any other return leaves the list untouched.
		if((requestCode == 1001) && (resultCode == 100)){
			//从预约详情页返回
			boolean isCancel = data.getBooleanExtra("isCancel", false);
			//是否取消了预约，如果是，重新加载当前列表
			if(isCancel){
				pageNo = 1;
				loadData();
			}
		}
	}
	/**
	 * 更新标题栏 
	 */
	@Override
	public void updateTitlebar() {
		mTitleBar.setTitleText("我的预约");
		mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
			@Override
			public void onRightClicked(View paramView1, View paramView2) {
				
			}
			@Override
			public void onRight2Clicked(View paramView1, View paramView2) {
				
			}
			@Override
			public void onLeftClicked(View paramView1, View paramView2) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		
	}

	
	/**
	 * 加载列表数据 
	 */
	private void loadData() {
		String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getMyYuYueList(),
								"user_id", UserUtils.getUserid(),
								"token",UserUtils.getToken(),
								"pageSize", "10",
								"pageNo", pageNo+""
								);
		
		RequestManager.instance().addRequest(getContext(), url, new JsonListener<JSONArray>() {
			@Override
			public void getResult(JSONArray t) {
				dismissLoadingDialog();
				addListDataByType(t);
			}

			@Override
			public void getError(String errorMsg) {
				dismissLoadingDialog();
				// Both indicators are closed on failure; loadMoreFinish(false, true) reports a
				// non-empty result with more data, so load-more stays available for a retry.
				mListPullLayout.refreshComplete();
				mListLoadMoreLayout.loadMoreFinish(false, true);
			}
		});
		
	}
	
	private void addListDataByType(JSONArray t) {
        final List<YuYue> list = JsonTools.getListObject(t.toString(),YuYue.class);

        // For page 1, the empty or content state is chosen from this response alone.
        if (pageNo == 1) {
            if (ListUtil.isEmpty(list)) {
                mViewContainer.showEmpty();
            } else {
                mViewContainer.showContent();
            }
            Log.e("addListDataByType", "pageno = "+pageNo);
            // Posting with zero delay runs the replacement and refreshComplete later through the
            // view's UI message queue, so pageNo has already been incremented when it runs; the
            // list is final so the Runnable can capture it.
            mListPullLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mYuYueDataList.clear();
                    mYuYueDataList.addAll(list);
                    mYuYueAdapter.setYuYueList(mYuYueDataList);
                    mYuYueAdapter.notifyDataSetChanged();

                    mListPullLayout.refreshComplete();
                }
            }, 0);
        } else {
        	Log.e("addListDataByType", "pageno = "+pageNo);
            mYuYueDataList.addAll(list);
            mYuYueAdapter.setYuYueList(mYuYueDataList);
            mYuYueAdapter.notifyDataSetChanged();
        }

        // pageSize is 10: page 1 returning 10 items sets pageNo to 2 and reports more data, page 2
        // returning 4 sets pageNo to 3 and reports no more, and 0 items reports an empty result.
        int size = list.size();
        pageNo++;
        mListLoadMoreLayout.loadMoreFinish(size <= 0, size >= 10);
    }
    
}
