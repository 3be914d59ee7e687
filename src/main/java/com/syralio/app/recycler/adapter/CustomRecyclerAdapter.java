/*
 * Adapts a list of RecyclerInfo into rows, with an optional head row at position 0 and an optional
 * last row. The last row shows the supplied foot view or, when only a load-more listener is set,
 * an inflated load-more view. List rows map to list indices by subtracting one when a head view
 * exists. The setters do not notify the RecyclerView, so callers refresh it themselves.
 */
package com.syralio.app.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syralio.app.R;
import com.syralio.app.recycler.CustomRecyclerItemView;
import com.syralio.app.recycler.CustomRecyclerView;
import com.syralio.app.recycler.RecyclerInfo;
import com.syralio.app.recycler.RecyclerLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link CustomRecyclerView} 的适配器：每个 RecyclerInfo 的布局资源即其 item 类型，
 * 可带头部、尾部，设置了加载更多监听时在末尾显示加载更多。
 */
public class CustomRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Negative, so they cannot clash with the layout resource ids that list rows use as view
     * types.
     */
    protected static final int HEAD_TYPE = -1;
    protected static final int FOOT_TYPE = -2;

    private List<RecyclerInfo> mList = new ArrayList<RecyclerInfo>();
    private CustomRecyclerItemView mHeadView;
    private CustomRecyclerItemView mFootView;
    private RecyclerLoadMoreView mFootLoadMoreView;
    /**
     * Kept here so a load-more view created later starts with the latest status.
     */
    private int mLoadMoreStatus = RecyclerLoadMoreView.Status.CLICK_LOAD;
    private CustomRecyclerView.OnLoadMoreListener mOnLoadMoreListener;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(CustomRecyclerAdapter adapter, int position);
    }

    public void setAdapterList(List<RecyclerInfo> list) {
        mList = list;
    }

    public List<RecyclerInfo> getAdapterList() {
        return mList;
    }

    /**
     * Position is a list index, not an adapter position; with a head view, adapter position 1 is
     * list index 0.
     */
    public Object getItemObject(int position) {
        return mList.get(position).getObject();
    }

    public void setHeadView(CustomRecyclerItemView headView) {
        mHeadView = headView;
    }

    public CustomRecyclerItemView getHeadView() {
        return mHeadView;
    }

    public void setFootView(CustomRecyclerItemView footView) {
        mFootView = footView;
    }

    public CustomRecyclerItemView getFootView() {
        return mFootView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnLoadMoreListener(CustomRecyclerView.OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * Reaches the live load-more view only after onCreateViewHolder has inflated it; before that,
     * the stored status is applied on the next bind.
     */
    public void setLoadMoreStatus(int status) {
        mLoadMoreStatus = status;
        if (mFootLoadMoreView != null) {
            mFootLoadMoreView.setStatus(status);
        }
    }

    private boolean isShowLoadMore() {
        return mOnLoadMoreListener != null;
    }

    private boolean isHeadView(int position) {
        return position == 0 && mHeadView != null;
    }

    /**
     * The last row is a foot row only when a foot view or a load-more listener exists; otherwise
     * it is an ordinary list row.
     */
    private boolean isFootView(int position) {
        return position == getItemCount() - 1 && (mFootView != null || isShowLoadMore());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, which hides the head and foot as well.
        if (mList == null) {
            return 0;
        }
        // With a head view, three items and a load-more listener: 1 + 3 + 1 = 5 rows.
        return (mHeadView == null ? 0 : 1) + mList.size() + (mFootView != null || isShowLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeadView(position)) {
            return HEAD_TYPE;
        } else if (isFootView(position)) {
            return FOOT_TYPE;
        }
        // With a head view, position 2 reads list index 1.
        return mList.get(position - (mHeadView == null ? 0 : 1)).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEAD_TYPE:
                return mHeadView.onCreateViewHolder();
            case FOOT_TYPE:
                // A supplied foot view takes precedence, so the load-more view appears only when
                // there is none.
                if (mFootView != null) {
                    return mFootView.onCreateViewHolder();
                }
                // Stored so setLoadMoreStatus can update it directly.
                mFootLoadMoreView = (RecyclerLoadMoreView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.app_recycler_load_more_view, parent, false);
                return mFootLoadMoreView.onCreateViewHolder();
            default:
                // The view type is itself the layout resource id, and the layout's root must be a
                // CustomRecyclerItemView or the cast throws.
                CustomRecyclerItemView itemView = (CustomRecyclerItemView) LayoutInflater.from(parent.getContext())
                        .inflate(viewType, parent, false);
                return itemView.onCreateViewHolder();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomRecyclerItemView.CustomViewHolder viewHolder = (CustomRecyclerItemView.CustomViewHolder) holder;
        if (isHeadView(position)) {
            viewHolder.onBindViewHolder(null);
            return;
        }
        if (isFootView(position)) {
            // A supplied foot view is not rebound; only the load-more view receives the current
            // status.
            if (mFootView == null) {
                viewHolder.onBindViewHolder(mLoadMoreStatus);
            }
            return;
        }
        // Final so the click listener below captures the list index of this bind.
        final int listPosition = position - (mHeadView == null ? 0 : 1);
        viewHolder.getView().setPosition(listPosition);
        viewHolder.onBindViewHolder(mList.get(listPosition));
        // A new listener is set on every bind, so a recycled holder reports the item it currently
        // shows.
        if (mOnItemClickListener != null) {
            viewHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(CustomRecyclerAdapter.this, listPosition);
                }
            });
        }
    }
}
