/*
 * Adapts a list of RecyclerInfo rows to a RecyclerView, framing them with an optional head row at
 * adapter position 0 and an optional foot row at the last position. The foot row is either a fixed
 * foot view or a load-more view, which is inflated whenever a load-more listener is set.
 * getItemCount, getItemViewType, isHeadView and isFootView share one position scheme: when a head
 * view exists, the list index is the adapter position minus one. Item view types double as layout
 * resource ids that onCreateViewHolder inflates. Sticky-header calls are turned into list indexes
 * and passed on to a delegate sticky adapter.
 */
package com.renvitor.base.view.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.RecyclerLoadMoreView;
import com.renvitor.base.view.recycler.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomRecyclerAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> implements
		StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
	/**
	 * Negative view types keep head and foot apart from item types, since item types are the
	 * layout ids that onCreateViewHolder inflates.
	 */
	protected static final int HEAD_TYPE = -1;
	protected static final int FOOT_TYPE = -2;
	protected CustomRecyclerView mRecyclerView;
	/**
	 * Only counts when mOnLoadMoreListener is also set; see isShowLoadMore.
	 */
	private boolean mIsShowLoadMore = true;
	protected CustomRecyclerItemView mHeadView;
	protected CustomRecyclerItemView mFootView;

	private OnItemClickListener mOnItemClickListener;
	private OnLongItemClickListener mOnLongItemClickListener;
	/**
	 * Inflated afresh in onCreateViewHolder each time a foot holder is made while a load-more
	 * listener is set, and null until then.
	 */
	protected RecyclerLoadMoreView mFootLoadMoreView;
	protected CustomRecyclerView.OnLoadMoreListener mOnLoadMoreListener;
	private StickyRecyclerHeadersAdapter mStickyRecyclerHeadersAdapter;
	private boolean mIsRecyclable = true;
	private List<RecyclerInfo> mList = new ArrayList<>();
	/**
	 * Filled by onBindViewHolder with the last holder bound at each adapter position; a later bind
	 * at the same position overwrites the entry.
	 */
	private Map<Integer, CustomRecyclerItemView.CustomViewHolder> mViewHolderMap = new HashMap<>();

	/**
	 * Swaps the list reference only; the RecyclerView is not notified, so the caller must trigger
	 * a refresh.
	 */
	public void setAdapterList(List<RecyclerInfo> list) {
		this.mList = list;
	}

	public Map<Integer, CustomRecyclerItemView.CustomViewHolder> getViewHolderMap() {
		return mViewHolderMap;
	}

	public List<RecyclerInfo> getAdapterList() {
		return mList;
	}

	/**
	 * Head and foot rows reuse the single view instances held by the adapter, while any other type
	 * is inflated as a layout id and cast to CustomRecyclerItemView. Every path then hands the
	 * item view its owning CustomRecyclerView.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		final CustomRecyclerItemView itemView;
		CustomRecyclerItemView.CustomViewHolder viewHolder;
		switch (viewType) {
		case HEAD_TYPE:
			viewHolder = mHeadView.onCreateViewHolder();
			itemView = mHeadView;
			break;
		case FOOT_TYPE:
			// A load-more listener takes priority, so mFootView is ignored while a listener is
			// set.
			if (mOnLoadMoreListener != null) {
				mFootLoadMoreView = (RecyclerLoadMoreView) LayoutInflater
						.from(parent.getContext()).inflate(
								R.layout.recycler_load_more_view, parent, false);
				viewHolder = mFootLoadMoreView.onCreateViewHolder();
				itemView = mFootLoadMoreView;
			} else {
				viewHolder = mFootView.onCreateViewHolder();
				itemView = mFootView;
			}
			break;
		default:
			itemView = (CustomRecyclerItemView) LayoutInflater.from(
					parent.getContext()).inflate(viewType, parent, false);
			viewHolder = itemView.onCreateViewHolder();
			break;
		}
		itemView.setRecyclerView(mRecyclerView);
		return viewHolder;
	}

	/**
	 * Item rows bind the list entry at position minus the head offset. For example, with a head
	 * view, adapter position 3 binds mList.get(2), and the click callbacks report 2.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {
		mViewHolderMap.put(position,
				(CustomRecyclerItemView.CustomViewHolder) holder);
		((CustomRecyclerItemView.CustomViewHolder) holder)
				.setIsRecyclable(mIsRecyclable);
		// Foot rows get no data bind here; a load-more foot gets the load status further down
		// instead.
		if (isHeadView(position) || isFootView(position)) {
			if (isHeadView(position)) {
				((CustomRecyclerItemView.CustomViewHolder) holder)
						.getView().onBindViewHolder(null);
			}
		} else {
			final int listPosition = position - (mHeadView == null ? 0 : 1);
			((CustomRecyclerItemView.CustomViewHolder) holder)
					.getView().setPosition(listPosition);
			((CustomRecyclerItemView.CustomViewHolder) holder)
					.getView().onBindViewHolder(mList.get(listPosition));
			// Listeners are reattached on every bind, so a recycled holder reports the
			// listPosition captured by its latest bind.
			if (mOnItemClickListener != null) {
				((CustomRecyclerItemView.CustomViewHolder) holder)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							@Instrumented
							public void onClick(View v) {
								VdsAgent.onClick(this, v);
								mOnItemClickListener.onItemClick(
										CustomRecyclerAdapter.this,
										listPosition);
							}
						});
			}

			if (mOnLongItemClickListener != null) {
				((CustomRecyclerItemView.CustomViewHolder) holder)
						.setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View v) {
								mOnLongItemClickListener.onLongItemClick(
										CustomRecyclerAdapter.this,
										listPosition);
								// Returning false leaves the long press unconsumed.
								return false;
							}
						});
			}
		}

		// Only a load-more foot receives the current load status from the RecyclerView; a fixed
		// foot view is bound by no branch here.
		if (getItemViewType(position) == FOOT_TYPE
				&& mFootLoadMoreView != null) {
			(((CustomRecyclerItemView.CustomViewHolder) holder))
					.onBindViewHolder(mRecyclerView.getLoadStatus());
		}
	}

	@Override
	public long getHeaderId(int position) {
		// Converts to a list index. The head row (-1) and the foot slot get -1, meaning no
		// sticky header, and Math.min keeps the lookup inside mList.
		int mPosition = position - (mHeadView != null ? 1 : 0);
		if (mStickyRecyclerHeadersAdapter != null && mPosition != -1
				&& !(mFootView != null && mPosition == mList.size())
				&& !(mFootLoadMoreView != null && mPosition == mList.size())) {
			return mStickyRecyclerHeadersAdapter.getHeaderId(Math.min(
					mPosition, mList.size() - 1));
		}
		return -1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		if (mStickyRecyclerHeadersAdapter != null) {
			return mStickyRecyclerHeadersAdapter.onCreateHeaderViewHolder(parent);
		}
		// Without a delegate, an empty View wrapped in a holder is returned, so callers still
		// receive a non-null holder.
		return new RecyclerView.ViewHolder(new View(
				mRecyclerView.getContext())) {
		};
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder,
			int position) {
		// The head row's header is hidden. Other rows are forwarded with the index clamped to the
		// last list entry, as in getHeaderId.
		int mPosition = position - (mHeadView != null ? 1 : 0);
		if (mPosition == -1) {
			holder.itemView.setVisibility(View.GONE);
		} else {
			if (mStickyRecyclerHeadersAdapter != null) {
				mStickyRecyclerHeadersAdapter.onBindHeaderViewHolder(holder,
						Math.min(mPosition, mList.size() - 1));
			}
		}
	}

	@Override
	public int getItemCount() {
		// Head + items + one foot row (foot view or load-more); for example a head view, 10 items
		// and load-more give 12.
		if (mList != null) {
			return (mHeadView == null ? 0 : 1) + mList.size()
					+ (mFootView != null || isShowLoadMore() ? 1 : 0);
		} else {
			// A null list yields zero rows, even when head or foot views are set.
			return 0;
		}
	}

	@Override
	public void stickyView(boolean isSticky, View mStickyView,
			int headerPosition) {
		// There is no null check here, so a delegate must be set with
		// setStickyRecyclerHeadersAdapter first.
		mStickyRecyclerHeadersAdapter.stickyView(isSticky, mStickyView,
				headerPosition);
	}

	@Override
	public int getItemViewType(int position) {
		if (isHeadView(position)) {
			return HEAD_TYPE;
		} else if (isFootView(position)) {
			return FOOT_TYPE;
		}
		// The list entry's type is the layout id that onCreateViewHolder inflates for this row.
		return mList.get(mHeadView != null ? position - 1 : position)
				.getType();
	}

	/**
	 * Takes a list index, not an adapter position, so callers with a head view subtract one first.
	 */
	public RecyclerInfo getItemRecyclerInfo(int position) {
		return mList.get(position);
	}

	public void setIsShowLoadMore(boolean isShowLoadMore) {
		this.mIsShowLoadMore = isShowLoadMore;
	}

	/**
	 * setIsShowLoadMore(true) alone adds no foot row; a listener is also needed.
	 */
	public boolean isShowLoadMore() {
		return mOnLoadMoreListener != null && mIsShowLoadMore;
	}

	/**
	 * Indexes mList directly, like getItemRecyclerInfo.
	 */
	public Object getItemObject(int position) {
		return mList.get(position).getObject();
	}

	public boolean isHeadView(int position) {
		return position == 0 && mHeadView != null;
	}

	public boolean isFootView(int position) {
		// For example, with no head, 10 items and load-more, the count is 11, so position 10 is
		// the foot.
		return position == getItemCount() - 1
				&& (mFootView != null || isShowLoadMore());
	}

	public void setHeadView(CustomRecyclerItemView itemView) {
		this.mHeadView = itemView;
	}

	public CustomRecyclerItemView getHeadView() {
		return mHeadView;
	}

	public void setFootView(CustomRecyclerItemView itemView) {
		this.mFootView = itemView;
	}

	public CustomRecyclerItemView getFootView() {
		return mFootView;
	}

	public CustomRecyclerItemView getLoadMoreView() {
		return this.mFootLoadMoreView;
	}

	public void setLoadMoreStatus(int status) {
		// Passes image id 0 and no click listener.
		setLoadMoreStatus(status,0,null);
	}

	public void setLoadMoreStatus(int status,int imgId,View.OnClickListener onClickListener) {
		// Does nothing until onCreateViewHolder has inflated the load-more view.
		if (mFootLoadMoreView != null) {
			mFootLoadMoreView.setStatus(status, imgId, onClickListener);
		}
	}

	public void setRecyclerView(CustomRecyclerView recyclerView) {
		mRecyclerView = recyclerView;
	}

	public void setStickyRecyclerHeadersAdapter(
			StickyRecyclerHeadersAdapter adapter) {
		mStickyRecyclerHeadersAdapter = adapter;
	}

	public boolean isTitle(int position) {
		return mList.get(position).isTitle();
	}

	public void setRecyclable(boolean recyclable) {
		// Each holder picks this up in onBindViewHolder, so it only takes effect on holders as
		// they are next bound.
		mIsRecyclable = recyclable;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	public void setOnLongItemClickListener(
			OnLongItemClickListener onItemLongClickListener) {
		mOnLongItemClickListener = onItemLongClickListener;
	}

	public void setOnLoadMoreListener(
			CustomRecyclerView.OnLoadMoreListener onLoadMoreListener) {
		mOnLoadMoreListener = onLoadMoreListener;
	}

	public interface OnItemClickListener {
		void onItemClick(CustomRecyclerAdapter adapter, int position);
	}

	public interface OnLongItemClickListener {
		void onLongItemClick(CustomRecyclerAdapter adapter, int position);
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		// In a staggered grid, head and foot rows are set to span every column. This needs
		// mRecyclerView to have been set.
		if (mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
			if (isHeadView(holder.getLayoutPosition())
					|| isFootView(holder.getLayoutPosition())) {
				StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView
						.getLayoutParams();
				layoutParams.setFullSpan(true);
			}
		}
	}

}
