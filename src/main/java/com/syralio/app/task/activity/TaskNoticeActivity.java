/*
 * Lists task notices in a paged pull-to-refresh list and keeps each entry in step with reads and
 * acceptances. Pull-to-refresh resets mPage to 1, while load-more reuses the current page.
 * loadData fetches ten notices per page, clears the list on page 1, appends the results, advances
 * mPage and toggles the empty view. Tapping a notice marks it read locally, opens its task unless
 * it was cancelled, and reports the read to the server. The activity is subscribed to the event
 * bus between onCreate and onDestroy so it can update notices when a task is accepted.
 */
package com.syralio.app.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.syralio.app.task.R;
import com.syralio.app.task.api.TaskService;
import com.syralio.app.task.api.bean.TaskNotice;
import com.syralio.app.task.event.TaskAcceptedEvent;
import com.syralio.app.task.event.TaskNoticeReadEvent;

import java.util.List;

import retrofit2.Response;

public class TaskNoticeActivity extends BaseActivity {

    private PtrClassicFrameLayout mPullLayout;
    private CustomRecyclerView mRecyclerView;
    /**
     * Holds the next page to request. Refresh sets it to 1, and it advances only after a
     * successful, current load, so a failed load retries the same page.
     */
    private int mPage;
    private View mEmptyView;

    public static void start(Context context) {
        Intent starter = new Intent(context, TaskNoticeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_notice);

        findView();
        initView();

        EventBusManager.register(this);
    }

    private void findView() {
        mPullLayout = findViewById(R.id.task_notice_pull_layout);
        mRecyclerView = findViewById(R.id.task_notice_recycler);
        mEmptyView = findViewById(R.id.task_notice_empty);
    }

    private void initView() {
        // 1: 纵向列表
        mRecyclerView.initListLayout(1);
        mPullLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page before loading makes the response clear the existing items,
                // since loadData clears the list on page 1.
                mPage = 1;
                loadData();
            }
        });

        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                loadData();
            }
        });

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // The read flag is set on the list item before the request is sent, so the row
                // redraws as read even if the server call fails. The type check below reads the
                // same item through the callback's adapter.
                TaskNotice taskNotice = (TaskNotice) mRecyclerView.getAdapterList().get(position).getObject();
                // 2: 已读
                taskNotice.setIsRead(2);
                TaskNotice taskInfo = (TaskNotice) adapter.getAdapterList().get(position).getObject();
                // Type 5 is a cancelled notice, which shows a toast instead of opening the task
                // detail. Either way the notice is reported as read.
                if(5 == taskInfo.getType()){
                    Toast.makeText(TaskNoticeActivity.this, "该事项已取消", Toast.LENGTH_SHORT).show();
                }else{
                    TaskDetailActivity.startAction(TaskNoticeActivity.this, taskInfo.getTaskId());
                }
                requestRead(taskInfo.getId());
            }
        });
    }

    private void loadData() {
        // Captures the page this request was made for. For example, if load-more asks for page 3
        // and a refresh sets mPage to 1 before it returns, 3 != 1 drops the older response without
        // touching the list, the dialog or the pull state.
        final int requestPage = mPage;
        showLoadingDialog();
        ApiManager.getInitialize(TaskService.class)
                .getTaskNoticeList(mPage, 10)
                .enqueue(new CustomCallback<BaseDTO<List<TaskNotice>>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<TaskNotice>>> response) {
                        if (requestPage != mPage) {
                            return;
                        }
                        dismissLoadingDialog();
                        mPullLayout.refreshComplete();
                        List<TaskNotice> noticeList = response.body().getResult();
                        if (1 == mPage) {
                            mRecyclerView.clearItemViews();
                        }

                        // Passes the same 10 that was requested as the page size.
                        mRecyclerView.addItemViews(R.layout.item_task_notice, noticeList, 10);
                        mRecyclerView.notifyDataSetChanged();
                        // Advanced only here, so after page 1 succeeds the next load-more asks for
                        // page 2.
                        mPage++;
                        showContent();
                    }

                    @Override
                    public void onFail(String message) {
                        dismissLoadingDialog();
                        mPullLayout.refreshComplete();
                        showContent();
                    }
                });

    }

    /**
     * Runs on the main thread for each TaskAcceptedEvent. It finds the first notice whose task id
     * equals the accepted task's id, sets its type to 6 and redraws, leaving every other notice
     * untouched.
     */
    public void onEventMainThread(TaskAcceptedEvent event) {
        if (ListUtil.isEmpty(mRecyclerView.getAdapterList())) {
            return;
        }
        for (int i = 0; i < mRecyclerView.getAdapterList().size(); i++) {
            TaskNotice taskInfo = (TaskNotice) mRecyclerView.getAdapterList().get(i).getObject();
            if (taskInfo.getTaskId() == event.getTaskInfo().getId()) {
                ((TaskNotice) mRecyclerView.getAdapterList().get(i).getObject()).setType(6);
                mRecyclerView.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Swaps the list for the empty view when the adapter holds no items, after a success or a
     * failure alike.
     */
    private void showContent(){

        if(ListUtil.isEmpty(mRecyclerView.getAdapterList())){
            mPullLayout.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }else{
            mPullLayout.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void requestRead(int noticeId){
        ApiManager.getInitialize(TaskService.class)
                .readTaskNotice(noticeId)
                .enqueue(new CustomCallback<BaseDTO>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        // Only a successful read request tells other screens through
                        // TaskNoticeReadEvent. Failures are ignored, leaving the local read flag
                        // set.
                        EventBusManager.postEvent(new TaskNoticeReadEvent());
                        mRecyclerView.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in onCreate so events no longer reach a destroyed activity.
        EventBusManager.unregister(this);
    }
}
