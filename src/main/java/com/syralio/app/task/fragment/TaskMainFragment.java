/*
 * Shows one type of task, taken from the fragment arguments, as a pull-to-refresh list. The list
 * is fetched ten at a time from TaskService and grouped under sticky headers, one per calendar
 * day. A pull refresh, a release event or a flag found in onStart reloads the list from the start.
 * Load-more sends the last item's id with the DOWN direction and appends what comes back. Event
 * bus handlers are registered in initView and unregistered in onDestroy; they change or remove a
 * loaded item in place when its task is accepted or cancelled.
 */
package com.syralio.app.task.fragment;

import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.BaseFragment;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.recycler.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersAdapter;
import com.renvitor.base.view.recycler.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersDecoration;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.melritix.app.toolkit.utils.CalendarUtil;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.task.R;
import com.syralio.app.task.activity.ReleaseTaskActivity;
import com.syralio.app.task.activity.TaskDetailActivity;
import com.syralio.app.task.api.TaskService;
import com.syralio.app.task.api.bean.TaskInfo;
import com.syralio.app.task.event.TaskAcceptedEvent;
import com.syralio.app.task.event.TaskCancelEvent;
import com.syralio.app.task.event.TaskReleaseSuccessEvent;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

public class TaskMainFragment extends BaseFragment {

    /**
     * Argument key under which the caller passes the int task type. initView reads it, and every
     * list request sends it.
     */
    public static final String TYPE_KEY = "type_key";

    /**
     * Task type from the arguments; a missing key reads as 0. Type 1 shows the create-task bar,
     * and the value is sent as the type filter of getTaskList.
     */
    private int mTaskType;

    private ViewGroup mRootLayout;
    private ViewContainer mContainerLayout;
    private PtrClassicFrameLayout mPullLayout;
    private CustomRecyclerView mRecyclerView;
    private LinearLayout mCreateTaskLayout;
    private FrameLayout mCreateTaskButton;

    private static final String DATE_FORMAT2 = "yyyy-MM-dd";
    /**
     * Month-and-day pattern for group headers; the weekday name is appended after it.
     */
    private static final String DATE_FORMAT = "M月dd";

    @Override
    public int onCreateView() {
        return R.layout.fragment_task_main;
    }

    @Override
    public void initView() {
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle.
        mTaskType = getArguments().getInt(TYPE_KEY);
        mRootLayout = (ViewGroup) mView.findViewById(R.id.root_layout);
        mContainerLayout = (ViewContainer) mView.findViewById(R.id.container_layout);
        // containerChange shows this layout whenever the adapter list is empty.
        mContainerLayout.setContainerEmptyView(R.layout.task_day_empty_view);
        mPullLayout = (PtrClassicFrameLayout) mView.findViewById(R.id.pull_layout);
        mRecyclerView = (CustomRecyclerView) mView.findViewById(R.id.recycler_view);
        mCreateTaskLayout = (LinearLayout) mView.findViewById(R.id.create_task_layout);
        mCreateTaskButton = (FrameLayout) mView.findViewById(R.id.create_task_button);
        mRecyclerView.initListLayout(1, false);
        // The decoration reads the adapter as a StickyRecyclerHeadersAdapter; the 10dp value is
        // converted to pixels for the current screen density.
        StickyRecyclerHeadersDecoration headersDecor = new
                StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter) mRecyclerView.getAdapter(), UiUtil.dip2px(getContext(), 10.0F));
        mRecyclerView.setStickyRecyclerHeadersAdapter(new StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>() {
            @Override
            public long getHeaderId(int position) {
                // Tasks whose task time falls on the same day of the year return the same id, so
                // the decoration puts them under one header.
                if (!ListUtil.isEmpty(mRecyclerView.getAdapterList()) && position < mRecyclerView.getAdapterList().size()) {
                    TaskInfo taskInfo = (TaskInfo) mRecyclerView.getAdapterList().get(position).getObject();
                    try {
                        Calendar calendar = null;
                        // The task time must match "yyyy-MM-dd HH:mm:ss"; otherwise ParseException
                        // falls through to the position fallback.
                        calendar = CalendarUtil.parse(taskInfo.getTaskTime(), "yyyy-MM-dd HH:mm:ss");
                        return calendar.get(Calendar.DAY_OF_YEAR);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                // An out-of-range position or an unparsable time uses the row position as the id,
                // which gives that row its own group.
                return position;
            }

            @Override
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
                // The header layout's root must be a TextView, because onBindHeaderViewHolder
                // casts itemView to one.
                View view = LayoutInflater.from(mRecyclerView.getContext())
                        .inflate(com.renvitor.base.R.layout.item_group_view, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (!ListUtil.isEmpty(mRecyclerView.getAdapterList()) && position < mRecyclerView.getAdapterList().size()) {
                    holder.itemView.setVisibility(View.VISIBLE);
                    TextView textView = (TextView) holder.itemView;
                    TaskInfo taskInfo = (TaskInfo) mRecyclerView.getAdapterList().get(position).getObject();
                    try {
                        Calendar calendar = CalendarUtil.parse(taskInfo.getTaskTime(), "yyyy-MM-dd HH:mm:ss");
                        // The header shows the month and day followed by the weekday that
                        // DateUtils formats for the device locale. On a parse failure the text
                        // keeps whatever it held before.
                        textView.setText(CalendarUtil.format(calendar, DATE_FORMAT) + " " + DateUtils.formatDateTime(getContext(), calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_WEEKDAY));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void stickyView(boolean isSticky, View stickyView, int headerPosition) {
            }

            @Override
            public int getItemCount() {
                return ListUtil.isEmpty(mRecyclerView.getAdapterList()) ? 0 : mRecyclerView.getAdapterList().size();
            }
        });
        mRecyclerView.addItemDecoration(headersDecor);
        // A tap opens the task detail screen for the tapped item's id.
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                TaskInfo taskInfo = (TaskInfo) adapter.getItemObject(position);
                TaskDetailActivity.startAction(getActivity(), taskInfo.getId());
            }
        });
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // If the list is empty, taskId and direction stay null, so load-more behaves like
                // a full reload and onSuccess clears the list.
                String taskId = null;
                String direction = null;
                if (!ListUtil.isEmpty(mRecyclerView.getAdapterList())) {
                    TaskInfo taskInfo = (TaskInfo) mRecyclerView.getAdapterList().get(mRecyclerView.getAdapterList().size() - 1).getObject();
                    taskId = String.valueOf(taskInfo.getId());
                    direction = LoadDirection.DOWN;
                }
                load(null, taskId, direction);
            }
        });
        // A pull refresh calls load() with no cursor, which replaces the list from the top.
        mPullLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        }, true);
        // Only the pending-task list offers creating a new task
        if (mTaskType == 1) {
            mCreateTaskLayout.setVisibility(View.VISIBLE);
        } else {
            mCreateTaskLayout.setVisibility(View.GONE);
        }
        mCreateTaskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengBaseHelpr.onEvent(getActivity(), "cjsx_dbsx");
                ReleaseTaskActivity.start(getContext());
            }
        });
        // The onEventMainThread handlers below receive events only while registered; onDestroy
        // unregisters.
        EventBusManager.register(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViewClickListener() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag defaults to false. When it is true the list reloads, and commit() clears the
        // flag at once so a later onStart does not reload again.
        SharedPreferences preferences = SPManager.getInitialize().getSharedPreferences();
        if (preferences.getBoolean(SPManager.NOTIFY_TASK_STATUS_CHANGE, false)) {
            load();
            preferences.edit().putBoolean(SPManager.NOTIFY_TASK_STATUS_CHANGE, false).commit();
        }
    }

    private void load() {
        load(null, null, null);
    }

    /**
     * taskDate is null in every call shown here. Each request asks for 10 items in "desc" order,
     * and a null taskId means the request starts from the top.
     */
    private void load(String taskDate, final String taskId, final String direction) {
        ApiManager.getInitialize(TaskService.class).getTaskList(taskDate, taskId, direction, mTaskType, 10, "desc").enqueue(new CustomCallback<BaseDTO<List<TaskInfo>>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<List<TaskInfo>>> response) {
                // getContext() is null once the fragment is detached; returning early avoids
                // touching views that are gone.
                if (getContext() == null) {
                    return;
                }
                ((BaseActivity) getContext()).dismissLoadingDialog();
                mPullLayout.refreshComplete();
                List<TaskInfo> result = response.body().getResult();
                // A request without a cursor is a fresh load, so the old items are dropped and the
                // list scrolls back to the top.
                if (TextUtils.isEmpty(taskId)) {
                    mRecyclerView.clearItemViews();
                    mRecyclerView.smoothScrollToPosition(0);
                }
                int start = 0;
                int count = 0;
                // start always ends up as the current list size, so new items are appended. With 4
                // items shown and 10 returned, start is 4 and count is 10.
                start = mRecyclerView.getAdapterList().size();
                if (!ListUtil.isEmpty(result)) {
                    count = result.size();
                    if (LoadDirection.DOWN.equals(direction)) {
                        start = mRecyclerView.getAdapterList().size();
                    }
                }
                // An empty or null result still passes a count of 1. For example, 4 items shown
                // and none returned gives start 4 and count 1.
                if (count <= 0) {
                    count = count + 1;
                }
                mRecyclerView.addItemViews(start, R.layout.item_task_view, result, count);
                mRecyclerView.notifyDataSetChanged();
                // After the items change, the code switches between the list and the empty view.
                containerChange();
            }

            @Override
            public void onFail(String message) {
                if (getContext() == null) {
                    return;
                }
                ((BaseActivity) getContext()).dismissLoadingDialog();
                mPullLayout.refreshComplete();
            }
        });
    }

    /**
     * Shows the pull layout when the list has items; otherwise it hides the list and shows the
     * empty view set in initView.
     */
    private void containerChange() {
        if (!ListUtil.isEmpty(mRecyclerView.getAdapterList())) {
            mPullLayout.setVisibility(View.VISIBLE);
            mContainerLayout.showContent();
        } else {
            mPullLayout.setVisibility(View.GONE);
            mContainerLayout.showEmpty();
        }
    }

    public void onEventMainThread(TaskReleaseSuccessEvent event) {
        load();
    }

    /**
     * Sets task user status 2 on the first loaded task with the accepted task's id. The empty
     * state cannot change here, so containerChange is not called.
     */
    public void onEventMainThread(TaskAcceptedEvent event) {
        if (!ListUtil.isEmpty(mRecyclerView.getAdapterList())) {
            for (RecyclerInfo recyclerInfo : mRecyclerView.getAdapterList()) {
                TaskInfo taskInfo = (TaskInfo) recyclerInfo.getObject();
                if (taskInfo.getId() == event.getTaskInfo().getId()) {
                    taskInfo.setTaskUserStatus(2);
                    mRecyclerView.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Removes the first loaded task whose id matches the cancelled one.
     */
    public void onEventMainThread(TaskCancelEvent event) {
        if (!ListUtil.isEmpty(mRecyclerView.getAdapterList())) {
            for (RecyclerInfo recyclerInfo : mRecyclerView.getAdapterList()) {
                TaskInfo taskInfo = (TaskInfo) recyclerInfo.getObject();
                if (taskInfo.getId() == event.getTaskInfo().getId()) {
                    mRecyclerView.getAdapterList().remove(recyclerInfo);
                    mRecyclerView.notifyDataSetChanged();
                    // Breaking right after the remove stops the for-each loop before its iterator
                    // advances over the changed list, which would throw
                    // ConcurrentModificationException.
                    break;
                }
            }
        }
        // The empty view is shown only if the removal emptied the list.
        if (ListUtil.isEmpty(mRecyclerView.getAdapterList())) {
            containerChange();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Values sent as the direction parameter; load-more sends DOWN together with the last item's
     * id.
     */
    private static final class LoadDirection {
        public static final String UP = "1";
        public static final String DOWN = "2";
    }
}
