/*
 * Lists task notices page by page, ten per request, with pull-to-refresh and load-more; mPage
 * tracks the next page to fetch. Tapping a notice marks it read on the device and then opens the
 * task, or shows a toast for type 5. It then reports the read to the server, which on success
 * posts TaskNoticeReadEvent. A TaskAcceptedEvent sets type 6 on the matching notice. The event bus
 * registration is made in initView and removed in onDestroyView.
 */
package com.syralio.app.task.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renvitor.base.BaseFragment;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.task.R;
import com.syralio.app.task.activity.TaskDetailActivity;
import com.syralio.app.task.activity.TaskNoticeActivity;
import com.syralio.app.task.api.TaskService;
import com.syralio.app.task.api.bean.TaskNotice;
import com.syralio.app.task.event.TaskAcceptedEvent;
import com.syralio.app.task.event.TaskNoticeReadEvent;

import java.util.List;

import retrofit2.Response;

public class TaskNoticeFragment extends BaseFragment {
    /**
     * Opens TaskNoticeActivity from any context; the fragment itself is not created here.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TaskNoticeActivity.class);
        context.startActivity(starter);
    }

    /**
     * Context from onAttach, used for the toast and navigation; it is cleared in onDestroyView.
     */
    private Context mContext;
    private CommonTitle mCommonTitle;
    private PtrClassicFrameLayout mPullLayout;
    private CustomRecyclerView mRecyclerView;
    private View mEmptyView;
    /**
     * Next page to request. It stays at the int default of 0 until a pull refresh sets it to 1,
     * and each successful load increments it.
     */
    private int mPage;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_task_notice;
    }

    private void findView() {
        mCommonTitle = (CommonTitle) mView.findViewById(R.id.release_task_title);
        mPullLayout = (PtrClassicFrameLayout) mView.findViewById(R.id.task_notice_pull_layout);
        mRecyclerView = (CustomRecyclerView) mView.findViewById(R.id.task_notice_recycler);
        mEmptyView = mView.findViewById(R.id.task_notice_empty);
    }

    @Override
    public void initView() {
        EventBusManager.register(this);
        findView();
        mCommonTitle.setLeftVisible(View.GONE);
        mRecyclerView.initListLayout(1);
        initViewClickListener();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewClickListener() {
        // A refresh resets paging to page 1, so onSuccess clears the old items.
        mPullLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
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
                // Mark as read locally, then report it to the server
                ((TaskNotice) mRecyclerView.getAdapterList().get(position).getObject()).setIsRead(2);
                TaskNotice notice = (TaskNotice) adapter.getAdapterList().get(position).getObject();
                // Type 5: the task has been cancelled
                if(5 == notice.getType()) {
                    Toast.makeText(mContext, "该事项已取消", Toast.LENGTH_SHORT).show();
                } else {
                    TaskDetailActivity.startAction(mContext, notice.getTaskId());
                }
                requestRead(notice.getId());
            }
        });
    }

    public void loadData() {
        // The loading dialog is shown for every request, whether refresh or load-more.
        showLoadingDialog();
        ApiManager.getInitialize(TaskService.class).getTaskNoticeList(mPage, 10).enqueue(new CustomCallback<BaseDTO<List<TaskNotice>>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<List<TaskNotice>>> response) {
                dismissLoadingDialog();
                mPullLayout.refreshComplete();
                List<TaskNotice> noticeList = response.body().getResult();
                // Page 1 replaces the list and later pages append. After a refresh, page 1 is
                // loaded and mPage becomes 2, so the next load-more asks for page 2.
                if (1 == mPage) {
                    mRecyclerView.clearItemViews();
                }
                // The 10 passed here matches the page size in the request.
                mRecyclerView.addItemViews(R.layout.item_task_notice, noticeList, 10);
                mRecyclerView.notifyDataSetChanged();
                // The page number advances even when the returned page is empty.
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
     * Sets type 6 on the first notice that refers to the accepted task, then returns; notices for
     * other tasks are left unchanged.
     */
    public void onEventMainThread(TaskAcceptedEvent taskAcceptedEvent) {
        if (!ListUtil.isEmpty(mRecyclerView.getAdapterList())) {
            for (int i = 0; i < mRecyclerView.getAdapterList().size(); i++) {
                TaskNotice taskInfo = (TaskNotice) mRecyclerView.getAdapterList().get(i).getObject();
                if (taskInfo.getTaskId() == taskAcceptedEvent.getTaskInfo().getId()) {
                    ((TaskNotice) mRecyclerView.getAdapterList().get(i).getObject()).setType(6);
                    mRecyclerView.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Hides the pull layout and shows the empty view when no notices are loaded; otherwise it does
     * the reverse.
     */
    private void showContent() {
        if(ListUtil.isEmpty(mRecyclerView.getAdapterList())) {
            mPullLayout.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mPullLayout.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * On success, other listeners learn that a notice was read and the list redraws to show the
     * read state. A failure is ignored, and the local read mark set on tap stays in place.
     */
    private void requestRead(int noticeId) {
        ApiManager.getInitialize(TaskService.class).readTaskNotice(noticeId).enqueue(new CustomCallback<BaseDTO>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO> response) {
                EventBusManager.postEvent(new TaskNoticeReadEvent());
                mRecyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContext = null;
        // This matches the registration in initView, so the handler stops when the view is
        // destroyed.
        EventBusManager.unregister(this);
    }
}
