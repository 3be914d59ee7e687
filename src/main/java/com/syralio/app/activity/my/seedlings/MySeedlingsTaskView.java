/*
 * Renders one task group inside the seedlings list: a type heading, a done/total count and a
 * nested list of all the group's tasks. Each bind recounts the incomplete tasks into a reused
 * list, whose size sets the folded height of the nested list. When at least one task is complete,
 * a fold bar lets the user animate the nested list between a height that fits rows for the
 * incomplete tasks only and one that fits every row. Otherwise the list wraps its content.
 */
package com.syralio.app.activity.my.seedlings;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.TaskGroupBean;
import com.renvitor.base.api.bean.TaskListBean;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;

import java.util.ArrayList;
import java.util.List;

public class MySeedlingsTaskView extends CustomRecyclerItemView {
    private TextView mTvTaskType;
    private TextView mTvFinishRate;
    private LinearLayout mLlFoldContainer;
    private TextView mTvFoldStatusName;
    private ImageView mIvFoldArrow;
    private CustomRecyclerView mRecyclerView;
    private TaskGroupBean mTaskGroupBean;
    /**
     * Cleared and refilled on every bind; only its size is used, for the done count and the folded
     * height.
     */
    private List<TaskListBean> mUnCompleteTasks = new ArrayList<>();
    /**
     * The bound group's own task list, read later by the fold helpers.
     */
    private List<TaskListBean> mAllTasks;
    /**
     * Height in pixels of one task row, used to size the nested list when it is folded or
     * expanded.
     */
    private int mItemHeight;
    private View mViewDivider10;//底部灰色线

    public MySeedlingsTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvTaskType = (TextView) findViewById(R.id.tv_task_type);
        mTvFinishRate = (TextView) findViewById(R.id.tv_finish_rate);
        mLlFoldContainer = (LinearLayout) findViewById(R.id.ll_fold_container);
        mTvFoldStatusName = (TextView) findViewById(R.id.tv_fold_status_name);
        mIvFoldArrow = (ImageView) findViewById(R.id.iv_fold_arrow);
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        mViewDivider10 = findViewById(R.id.v_divider10);
        mItemHeight = (int) getContext().getResources().getDimension(R.dimen.my_seedlings_item_height);
    }

    /**
     * Expects a RecyclerInfo wrapping a TaskGroupBean. A null or empty group hides the whole item
     * and skips every later step, so the fold state is left as it was.
     */
    @Override
    public void onBindViewHolder(Object data) {
        mTaskGroupBean = (TaskGroupBean) ((RecyclerInfo) data).getObject();
        if (mTaskGroupBean == null || ListUtil.isEmpty(mTaskGroupBean.getTasks())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // Views are reused, so the divider is reset on every bind and shown only for newer tasks.
        mViewDivider10.setVisibility(GONE);
        if (mTaskGroupBean.getTaskType() == TaskGroupBean.TaskType.NEWER_TASK) {
            mTvTaskType.setText(getContext().getString(R.string.my_seedlings_newer_task));
            mViewDivider10.setVisibility(VISIBLE);
        } else if (mTaskGroupBean.getTaskType() == TaskGroupBean.TaskType.EVERYDAY_TASK) {
            mTvTaskType.setText(getContext().getString(R.string.my_seedlings_everyday_task));
        }
        mAllTasks = mTaskGroupBean.getTasks();
        mUnCompleteTasks.clear();
        for (TaskListBean taskListBean : mAllTasks) {
            // A task counts as incomplete only when getComplete() is exactly 0; any other value
            // counts as done.
            if (taskListBean.getComplete() == 0) {
                mUnCompleteTasks.add(taskListBean);
            }
        }
        // Example: 5 tasks with 2 incomplete gives a done count of 3 out of 5.
        mTvFinishRate.setText("已完成" + (mAllTasks.size() - mUnCompleteTasks.size()) + "/" + mAllTasks.size());
        mRecyclerView.clearItemViews();
        // The nested list always gets every task; folding only limits how much of it shows, by
        // height.
        mRecyclerView.addItemViews(R.layout.item_my_seedlings_task, mTaskGroupBean.getTasks());
        mRecyclerView.notifyDataSetChanged();
        initFoldView();
    }

    /**
     * Resets the bar to unselected, which means folded, so the first tap expands. The click
     * listener is replaced on each bind.
     */
    public void initFoldView() {
        mLlFoldContainer.setSelected(false);
        // The fold bar appears only when at least one task is complete. Otherwise the list gets
        // back its layout height (wrap_content), which an earlier fold may have changed.
        if (isShowFoldBar()) {
            mLlFoldContainer.setVisibility(VISIBLE);
            // Animates straight from the full height down to the folded height each time a group
            // with completed tasks is bound.
            fold();
            mLlFoldContainer.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Selected means the list is currently expanded, so a tap on a selected bar
                    // folds it; the selection is flipped after the animation starts.
                    if (view.isSelected()) {
                        fold();
                    } else {
                        expand();
                    }
                    view.setSelected(!view.isSelected());
                }
            });
        } else {
            mLlFoldContainer.setVisibility(GONE);
            setViewHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    private boolean isShowFoldBar() {
        return mAllTasks.size() - mUnCompleteTasks.size() > 0;
    }

    private void fold() {
        animateToggle(false);
        mTvFoldStatusName.setText(getContext().getString(R.string.my_seedlings_expand));
        mIvFoldArrow.setImageResource(R.drawable.my_seedlings_expand);
    }

    private void expand() {
        mTvFoldStatusName.setText(getContext().getString(R.string.my_seedlings_fold));
        mIvFoldArrow.setImageResource(R.drawable.my_seedlings_fold);
        animateToggle(true);
    }

    /**
     * Animates the nested list height over 400 ms between a folded and a full value. Example:
     * 150px rows, a 3px divider and 2 incomplete tasks out of 5 give start 297 and finish 750.
     * Expanding runs 297 to 750, and folding runs 750 to 297. With every task complete, start is
     * -3 and is clamped to 0, so the folded list collapses fully.
     */
    private void animateToggle(boolean isExpand) {
        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.margin_1);
        float start = mUnCompleteTasks.size() * mItemHeight - dividerHeight;
        if (start < 0) {
            start = 0;
        }
        float finish = mAllTasks.size() * mItemHeight;
        ValueAnimator va = isExpand ? ValueAnimator.ofFloat(start, finish) : ValueAnimator.ofFloat(finish, start);
        va.setDuration(400);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((Float) (animation.getAnimatedValue())).floatValue();
                // Each animation frame rewrites the layout height, truncated to int.
                setViewHeight((int) value);
            }
        });
        va.start();
    }


    /**
     * The cast assumes the nested list sits in a RelativeLayout; setting the params back makes the
     * new height take effect in the next layout pass.
     */
    private void setViewHeight(int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        params.height = height;
        mRecyclerView.setLayoutParams(params);
    }

}
