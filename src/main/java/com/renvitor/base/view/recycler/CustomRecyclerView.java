/*
 * A RecyclerView subclass that keeps a flat list of RecyclerInfo rows, each a layout resource plus
 * a data object, and shares that list with a CustomRecyclerAdapter, which puts optional head, foot
 * and load-more views around the rows. Callers pick a list, grid or staggered layout through the
 * init methods, fill or change the list through the add and remove methods, then call
 * notifyDataSetChanged, since list edits alone never refresh the adapter. Paging runs on a load
 * status that the page-size methods set. An internal scroll listener records the last visible
 * position and, when scrolling stops on the last adapter item while the status is CLICK_LOAD,
 * switches to LOADING and calls the load-more listener. The view also keeps a selection list and
 * touch hooks for intercepting and for taps on empty space.
 */
package com.renvitor.base.view.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvitor.base.R;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.recycler.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersAdapter;
import com.renvitor.base.view.recycler.decoration.DividerGridItemDecoration;
import com.renvitor.base.view.recycler.decoration.DividerListItemDecoration;
import com.renvitor.base.view.recycler.decoration.SpacesItemDecoration;
import com.renvitor.base.view.recycler.manager.CustomGridLayoutManager;
import com.renvitor.base.view.recycler.manager.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Description: 定义RecyclerView的公用类
 */

public class CustomRecyclerView extends RecyclerView {

    /**
     * 1代表第一页，用于列表分页数据
     */
    public static final int ITEM_PAGE = 1;

    /**
     * 10代表每页请求固定10个数据，可以根据需要自行定义
     */
    public static final int ITEM_COUNT = 10;

    /**
     * 9代表每页请求固定9个数据，用于GridView的数据请求
     */
    public static final int ITEM_COUNT_GRID = 9;

    /**
     * 20代表每页请求固定20个数据，可以根据需要自行定义
     */
    public static final int ITEM_COUNT_20 = 20;

    /**
     * 50代表每页请求固定50个数据，可以根据需要自行定义
     */
    public static final int ITEM_COUNT_50 = 50;

    /**
     * 100代表每页请求固定100个数据，可以根据需要自行定义
     */
    public static final int ITEM_COUNT_100 = 100;

    /**
     * The same list object is handed to every adapter in setAdapter, so edits here change what the
     * adapter binds on its next refresh; it holds data rows only, never the head or foot views.
     */
    private List<RecyclerInfo> mList;
    private CustomRecyclerAdapter mAdapter;
    private Context mContext;
    private GridLayoutManager mGridLayoutManager;
    private LinearLayoutManager mLinearLayoutManager;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    /**
     * Mirrors the last status sent to the adapter's load-more view; starts at -1, the same value
     * as RecyclerLoadMoreView.Status.NONE, so loading on scroll is off until a status is set.
     */
    private int mLoadStatus = -1;
    /**
     * Raw list shared by the single and multiple selection methods; membership is tested with
     * equals through contains and remove.
     */
    private List mSelectedList = new ArrayList();
    /**
     * Boxed so that null means no override, and onInterceptTouchEvent then falls back to the
     * default.
     */
    private Boolean mIsIntercept;
    private OnTouchInvalidPositionListener onTouchInvalidPositionListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Caller's scroll listener; the real listener slot of the superclass is held by
     * mSuperOnScrollListener, which forwards to this one.
     */
    private OnScrollListener mOnScrollListener;
    /**
     * Divider added by the list and grid init methods, kept so the next init call can remove it
     * before adding its own; the staggered spacing is not stored here.
     */
    private RecyclerView.ItemDecoration mItemDecoration;

    /**
     * 滑动到底部
     */
    public interface OnLoadMoreListener {
        void onLoad();
    }

    /**
     * 点击到无效位置的回调
     */
    public interface OnTouchInvalidPositionListener {
        /**
         * 点击到没有元素的位置监听
         *
         * @return 是否消耗事件，false为不消耗
         */
        boolean onTouchInvalidPosition();
    }

    /**
     * Head, foot and title rows take the whole row, and every other row takes one span. isHeadView
     * and isFootView get the adapter position, while isTitle gets the index in mList. Example:
     * spanCount 3 with a head view, adapter position 4 checks the title flag of mList index 3.
     */
    GridLayoutManager.SpanSizeLookup mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // Read at layout time, so it relies on mGridLayoutManager, which is assigned in the
            // same init call that installs this lookup.
            return mAdapter.isHeadView(position)
                    || mAdapter.isFootView(position)
                    || mAdapter.isTitle(position - (getHeadView() == null ? 0 : 1))
                    ? mGridLayoutManager.getSpanCount() : 1;
        }
    };


    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * The adapter and the list are created before setAdapter so the adapter receives mList, and
     * the default layout is a vertical plain LinearLayoutManager with no divider.
     */
    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mAdapter = new CustomRecyclerAdapter();
        mList = new ArrayList<>();
        setAdapter(mAdapter);
        // Goes to the superclass because the overridden setOnScrollListener only stores the
        // caller's listener.
        super.setOnScrollListener(mSuperOnScrollListener);
        initListLayout(LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Any adapter that is not a CustomRecyclerAdapter fails this cast with a
        // ClassCastException, and each adapter set here is given the shared mList and this view.
        mAdapter = (CustomRecyclerAdapter) adapter;
        mAdapter.setRecyclerView(this);
        mAdapter.setAdapterList(mList);
        super.setAdapter(adapter);
    }

    public List<RecyclerInfo> getAdapterList() {
        return mList;
    }

    public void notifyDataSetChanged() {
        // Only a CustomGridLayoutManager, created when showFooterView is false, gets its size and
        // row count updated; with any other manager this goes straight to the adapter refresh.
        if (mGridLayoutManager != null && mGridLayoutManager instanceof CustomGridLayoutManager) {
            CustomGridLayoutManager customLayoutManager = (CustomGridLayoutManager) mGridLayoutManager;
            if (!ListUtil.isEmpty(mList)) {
                // Row count is the ceiling of rows over spans, counted from mList alone. Example:
                // 7 rows with spanCount 3 give 7 / 3 = 2, plus 1 for the remainder, so 3 rows.
                int row = mList.size() / customLayoutManager.getSpanCount()
                        + (mList.size() % customLayoutManager.getSpanCount() > 0 ? 1 : 0);
                customLayoutManager.setSize(mList.size());
                customLayoutManager.setRow(row);
            } else {
                // On an empty list only the size is reset and the old row count is left as it was.
                customLayoutManager.setSize(0);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 更新对应数据在列表中的位置
     *
     * @param index 列表中的位置
     */
    public final void notifyItemChanged(int index) {
        // The index is a position in mList; one is added when a head view exists, to reach the
        // adapter position.
        mAdapter.notifyItemChanged((getHeadView() == null ? 0 : 1) + index);
    }

    /**
     * 通知列表在对应位置插入了数据
     *
     * @param index 列表中的位置
     */
    public void notifyItemInserted(int index) {
        mAdapter.notifyItemInserted((getHeadView() == null ? 0 : 1) + index);
    }

    /******************** 常用列表视图配置使用方法 start ***********************/

    /**
     * orientation为RecyclerView.HORIZONTAL或RecyclerView.VERTICAL
     */
    public void initListLayout(int orientation) {
        // Adds a gray divider and uses a plain LinearLayoutManager.
        initListLayout(orientation, true);
    }

    /**
     * orientation为RecyclerView.HORIZONTAL或RecyclerView.VERTICAL
     */
    public void initListLayout(int orientation, boolean itemDecoration) {
        // Defaults to the gray_line color and a plain LinearLayoutManager; the constructor calls
        // this with itemDecoration false.
        initListLayout(orientation, itemDecoration, getResources().getColor(R.color.gray_line), true);
    }

    /**
     * orientation为RecyclerView.HORIZONTAL或RecyclerView.VERTICAL
     */
    public void initListLayout(int orientation, boolean itemDecoration, int color) {
        initListLayout(orientation, itemDecoration, color, true);
    }

    /**
     * orientation为RecyclerView.HORIZONTAL或RecyclerView.VERTICAL
     */
    public void initListLayout(int orientation, boolean itemDecoration, boolean showFooterView) {
        initListLayout(orientation, itemDecoration, getResources().getColor(R.color.gray_line), showFooterView);
    }

    /**
     * orientation为RecyclerView.HORIZONTAL或RecyclerView.VERTICAL
     */
    public void initListLayout(int orientation, boolean itemDecoration, int color, boolean showFooterView) {
        initListLayout(orientation, itemDecoration, color, 1, showFooterView);
    }

    /**
     * orientation为RecyclerView.HORIZONTAL或RecyclerView.VERTICAL
     * showFooterView 为true时使用LinearLayoutManager，否则使用CustomLinearLayoutManager
     */
    public void initListLayout(int orientation, boolean itemDecoration, int color,
                               int decorationHeight, boolean showFooterView) {
        // When itemDecoration is false, any divider added by an earlier init call stays in place.
        if (itemDecoration) {
            if (mItemDecoration != null) {
                CustomRecyclerView.this.removeItemDecoration(mItemDecoration);
            }
            if (orientation == RecyclerView.VERTICAL) {
                // Divider orientation argument is 1 for VERTICAL and 0 for HORIZONTAL.
                mItemDecoration = new DividerListItemDecoration(mContext, 1, decorationHeight, color);
            } else if (orientation == RecyclerView.HORIZONTAL) {
                mItemDecoration = new DividerListItemDecoration(mContext, 0, decorationHeight, color);
            }
            addItemDecoration(mItemDecoration);
        }
        if (showFooterView) {
            mLinearLayoutManager = new LinearLayoutManager(mContext);
        } else {
            // CustomLinearLayoutManager is given decorationHeight; mGridLayoutManager is not
            // cleared here.
            mLinearLayoutManager = new CustomLinearLayoutManager(getContext(), decorationHeight);
        }
        mLinearLayoutManager.setOrientation(orientation);
        setLayoutManager(mLinearLayoutManager);
    }

    /**
     * 使用自带的设置使用网格视图
     *
     * @param spanCount 表示一行数量为spanCount
     */
    public void initGridLayout(int spanCount) {
        // Defaults to a divider, the gray color and showFooterView false, which selects
        // CustomGridLayoutManager.
        initGridLayout(spanCount, true);
    }

    /**
     * 使用自带的设置使用网格视图
     *
     * @param spanCount    表示一行数量为spanCount
     * @param itemDecoration true表示需要有分割线，false表示没有分割线
     */
    public void initGridLayout(int spanCount, boolean itemDecoration) {
        initGridLayout(spanCount, itemDecoration, getResources().getColor(R.color.gray_line), false);
    }

    /**
     * 使用自带的设置使用网格视图
     *
     * @param spanCount    表示一行数量为spanCount
     * @param itemDecoration true表示需要有分割线，false表示没有分割线
     */
    public void initGridLayout(int spanCount, boolean itemDecoration, boolean showFooterView) {
        initGridLayout(spanCount, itemDecoration, getResources().getColor(R.color.gray_line), showFooterView);
    }

    /**
     * 使用自带的设置使用网格视图
     *
     * @param spanCount    表示一行数量为spanCount
     * @param itemDecoration 表示需要绘制分割线
     * @param color        分割线颜色
     */
    public void initGridLayout(int spanCount, boolean itemDecoration, int color) {
        // This int overload reaches the plain GridLayoutManager variant, not the showFooterView
        // one, so CustomGridLayoutManager is not used.
        initGridLayout(spanCount, itemDecoration, color, 1);
    }

    /**
     * 使用GridLayoutManager的网格视图
     */
    public void initGridLayout(int spanCount, boolean itemDecoration, int color, int decorationHeight) {
        if (itemDecoration) {
            // 使用自带的分割线
            if (mItemDecoration != null) {
                CustomRecyclerView.this.removeItemDecoration(mItemDecoration);
            }
            mItemDecoration = new DividerGridItemDecoration(mContext, decorationHeight, color);
            addItemDecoration(mItemDecoration);
        }
        // Always a plain GridLayoutManager, so notifyDataSetChanged has no size or row count to
        // update.
        mGridLayoutManager = new GridLayoutManager(mContext, spanCount);
        mGridLayoutManager.setSpanSizeLookup(mSpanSizeLookup);
        setLayoutManager(mGridLayoutManager);
    }

    /**
     * showFooterView 为true时使用GridLayoutManager，否则使用CustomGridLayoutManager
     */
    public void initGridLayout(int spanCount, boolean itemDecoration, int color, boolean showFooterView) {
        initGridLayout(spanCount, itemDecoration, color, 1, showFooterView);
    }

    /**
     * showFooterView 为true时使用GridLayoutManager，否则使用CustomGridLayoutManager
     */
    public void initGridLayout(int spanCount, boolean itemDecoration, int color,
                               int decorationHeight, boolean showFooterView) {
        // This overload replaces the tracked divider like the other setups. decorationHeight is
        // then taken from the divider's own size, so
        // CustomGridLayoutManager measures with the value the divider draws.
        if (itemDecoration) {
            // 使用自带的分割线
            if (mItemDecoration != null) {
                CustomRecyclerView.this.removeItemDecoration(mItemDecoration);
            }
            DividerGridItemDecoration customItemDecoration = new DividerGridItemDecoration(mContext, decorationHeight, color);
            decorationHeight = customItemDecoration.getDividerSize();
            mItemDecoration = customItemDecoration;
            addItemDecoration(mItemDecoration);
        }
        if (showFooterView) {
            // Plain GridLayoutManager when showFooterView is true, and CustomGridLayoutManager
            // with the divider size otherwise.
            mGridLayoutManager = new GridLayoutManager(mContext, spanCount);
        } else {
            mGridLayoutManager = new CustomGridLayoutManager(mContext, spanCount, decorationHeight);
        }
        mGridLayoutManager.setSpanSizeLookup(mSpanSizeLookup);
        setLayoutManager(mGridLayoutManager);
    }

    /**
     * 使用自带的设置使用瀑布网格视图
     *
     * @param spanCount    表示一行数量为spanCount
     */
    public void initStaggeredGridLayoutManager(int spanCount) {
        initStaggeredGridLayoutManager(spanCount, true);
    }

    /**
     * 使用自带的设置使用瀑布网格视图
     *
     * @param spanCount      表示一行数量为spanCount
     * @param itemDecoration 表示需要添加间距
     */
    public void initStaggeredGridLayoutManager(int spanCount, boolean itemDecoration) {
        initStaggeredGridLayoutManager(spanCount, itemDecoration, false);
    }

    /**
     * 使用自带的设置使用瀑布网格视图
     *
     * @param spanCount      表示一行数量为spanCount
     * @param itemDecoration 表示需要添加间距
     */
    public void initStaggeredGridLayoutManager(int spanCount, boolean itemDecoration, boolean isShowAnim) {
        initStaggeredGridLayoutManager(spanCount, itemDecoration, 1, getResources().getColor(R.color.gray_line), isShowAnim);
    }

    /**
     * 使用自带的设置使用瀑布网格视图
     *
     * @param spanCount      表示一行数量为spanCount
     * @param itemDecoration 表示需要添加间距
     * @param spacing        间距大小
     */
    public void initStaggeredGridLayoutManager(int spanCount, boolean itemDecoration, int spacing, int color, boolean isShowAnim) {
        if (itemDecoration) {
            // This spacing decoration is not stored in mItemDecoration, so later init calls never
            // remove it, and each call adds another.
            addItemDecoration(new SpacesItemDecoration(spacing));
        }
        // Always vertical, whatever layout was in use before.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(spanCount, RecyclerView.VERTICAL);
        setLayoutManager(mStaggeredGridLayoutManager);
    }

    /**
     * 适用于需要显示Stick Item Header的视图
     */
    public void setStickyRecyclerHeadersAdapter(StickyRecyclerHeadersAdapter stickyRecyclerHeadersAdapter) {
        mAdapter.setStickyRecyclerHeadersAdapter(stickyRecyclerHeadersAdapter);
    }

    // 以下使用初始化网格布局时方便回调方法在RecyclerView中使用
    public GridLayoutManager getGridLayoutManager() {
        return mGridLayoutManager;
    }

    @Override
    public LayoutManager getLayoutManager() {
        // onScrolled reads the current manager through this to choose how to find the last visible
        // position.
        return super.getLayoutManager();
    }

    /**
     * 头部添加视图
     */
    public void setHeadView(CustomRecyclerItemView headView) {
        // A head view shifts every adapter position by one, which the notify methods and
        // addItemView's return value take into account.
        mAdapter.setHeadView(headView);
    }

    /**
     * 获取头部视图
     */
    public CustomRecyclerItemView getHeadView() {
        return mAdapter.getHeadView();
    }

    /**
     * 底部添加视图
     */
    public void setFootView(CustomRecyclerItemView footView) {
        mAdapter.setFootView(footView);
    }

    /**
     * 获取底部视图
     */
    public CustomRecyclerItemView getFootView() {
        return mAdapter.getFootView();
    }

    /**
     * 获取加载更多视图
     **/
    public CustomRecyclerItemView getLoadMoreView() {
        return mAdapter.getLoadMoreView();
    }

    public CustomRecyclerAdapter getCustomAdapter() {
        return mAdapter;
    }

    /******************** 常用列表视图配置使用方法 end ***********************/

    /******************** 条目增删与选择的方法 start ***********************/


    /**
     * @param viewRes 条目布局
     */
    public int addItemView(int viewRes) {
        // Index -1 means append at the end.
        return addItemView(-1, viewRes);
    }

    /**
     * @param index   插入的位置
     * @param viewRes 条目布局
     */
    public int addItemView(int index, int viewRes) {
        return addItemView(index, viewRes, null);
    }

    /**
     * @param viewRes 条目布局
     * @param object  条目对应的实体类
     */
    public int addItemView(int viewRes, Object object) {
        return addItemView(-1, viewRes, object);
    }

    /**
     * @param viewRes 条目布局
     * @param object  条目对应的实体类
     */
    public int addItemView(int viewRes, Object object, boolean isTitle) {
        return addItemView(-1, viewRes, object, isTitle);
    }

    /**
     * @param index   插入的位置
     * @param viewRes 条目布局
     * @param object  条目对应的实体类
     */
    public int addItemView(int index, int viewRes, Object object) {
        return addItemView(index, viewRes, object, false);
    }

    /**
     * @param index   插入的位置
     * @param viewRes 条目布局
     * @param object  条目对应的实体类
     */
    public int addItemView(int index, int viewRes, Object object, boolean isTitle) {
        // Creates one row per call, without notifying the adapter.
        RecyclerInfo recyclerInfo = new RecyclerInfo();
        recyclerInfo.setViewRes(viewRes);
        recyclerInfo.setObject(object);
        recyclerInfo.setTitle(isTitle);
        if (index == -1) {
            // Index -1 appends. A larger index is clamped to the end, and any other negative index
            // makes ArrayList.add throw IndexOutOfBoundsException.
            mList.add(recyclerInfo);
        } else {
            // 如果索引大于列表长度,则表示在列表末尾插入
            mList.add(index >= mList.size() ? mList.size() : index, recyclerInfo);
        }
        // Returns the adapter position. RecyclerInfo does not override equals, so indexOf finds
        // this instance. Example: 3 rows with a head view, an append lands at index 3 and returns
        // 4.
        return mList.indexOf(recyclerInfo) + (mAdapter.getHeadView() != null ? 1 : 0);
    }

    /**
     * @param viewRes 条目布局
     * @param list    条目对应的实体类列表
     */
    public void addItemViews(int viewRes, List list) {
        addItemViews(-1, viewRes, list);
    }

    /**
     * @param index   插入的位置
     * @param viewRes 条目布局
     * @param list    条目对应的实体类列表
     */
    public void addItemViews(int index, int viewRes, List list) {
        addItemViews(index, viewRes, list, 0);
    }

    /**
     * @param viewRes  条目布局
     * @param list     条目对应的实体类列表
     * @param pageSize 每页的数据量
     */
    public void addItemViews(int viewRes, List list, int pageSize) {
        addItemViews(-1, viewRes, list, pageSize);
    }

    /**
     * @param index    插入的位置
     * @param viewRes  条目布局
     * @param list     条目对应的实体类列表
     * @param pageSize 每页的数据量
     */
    public void addItemViews(int index, int viewRes, List list, int pageSize) {
        if (!ListUtil.isEmpty(list)) {
            // Removes nulls from the caller's own list, so the list passed in is changed, and the
            // page-size check below counts only the entries that remain.
            list.removeAll(Collections.singleton(null));
            List<RecyclerInfo> recyclerInfos = new ArrayList<>();
            for (Object object : list) {
                RecyclerInfo recyclerInfo = new RecyclerInfo();
                recyclerInfo.setObject(object);
                recyclerInfo.setViewRes(viewRes);
                recyclerInfos.add(recyclerInfo);
            }
            if (index == -1) {
                mList.addAll(recyclerInfos);
            } else {
                // Unlike addItemView there is no clamp here, so an index outside 0 to mList.size()
                // makes addAll throw.
                mList.addAll(index, recyclerInfos);
            }
            if (pageSize > 0) {
                // Example: pageSize 10 with 10 remaining entries gives CLICK_LOAD, and with 7
                // entries gives LOAD_DONE.
                footLoadMoreStatus(list.size(), pageSize);
            }
        } else {
            // A null or empty page always sets LOAD_DONE, even when pageSize is 0.
            setFootLoadMoreStatus(RecyclerLoadMoreView.Status.LOAD_DONE);
        }
    }

    /**
     * @param itemSize 数据数量
     * @param pageSize 每页的数据量
     */
    public void footLoadMoreStatus(int itemSize, int pageSize) {
        // The load-more view is turned on first and turned off again only for an empty page.
        mAdapter.setIsShowLoadMore(true);
        if (itemSize == 0) {
            setFootLoadMoreStatus(RecyclerLoadMoreView.Status.NONE);
            mAdapter.setIsShowLoadMore(false);
        } else if (itemSize < pageSize) {
            setFootLoadMoreStatus(RecyclerLoadMoreView.Status.LOAD_DONE);
        } else {
            setFootLoadMoreStatus(RecyclerLoadMoreView.Status.CLICK_LOAD);
        }
    }

    /**
     * @param isFirst  是否第一页
     * @param viewRes  条目布局
     * @param list     条目对应的实体类列表
     * @param pageSize 每页的数据量
     */
    public void addItemViews(boolean isFirst, int viewRes, List list, int pageSize) {
        // Paged variant, which keeps null entries. isFirst clears old rows. An empty first page
        // leaves the list empty and shows LOAD_DONE.
        if (!ListUtil.isEmpty(list)) {
            // The page-size check below counts the raw list size, including null entries.
            List<RecyclerInfo> recyclerInfos = new ArrayList<>();
            for (Object object : list) {
                RecyclerInfo recyclerInfo = new RecyclerInfo();
                recyclerInfo.setObject(object);
                recyclerInfo.setViewRes(viewRes);
                recyclerInfos.add(recyclerInfo);
            }
            if (isFirst) { // 第一请求，清除原有数据
                // mList is created in the constructor and never reassigned, so the null test
                // always passes.
                if (mList != null && mList.size() > 0) {
                    mList.clear();
                }
            }
            mList.addAll(recyclerInfos);
            if (pageSize > 0) {
                if (list.size() < pageSize) {
                    setFootLoadMoreStatus(RecyclerLoadMoreView.Status.LOAD_DONE);
                } else {
                    setFootLoadMoreStatus(RecyclerLoadMoreView.Status.CLICK_LOAD);
                }
            }
        } else {
            if (isFirst) { // 第一请求，清除原有数据
                mList.clear();
            }
            setFootLoadMoreStatus(RecyclerLoadMoreView.Status.LOAD_DONE);
        }
    }

    /**
     * @param object 条目对应的实体类
     */
    public void removeItemView(Object object) {
        // Removes every row whose object equals the argument, without notifying the adapter; a
        // null argument throws a NullPointerException at object.equals.
        Iterator<RecyclerInfo> iterable = mList.iterator();
        while (iterable.hasNext()) {
            RecyclerInfo recyclerInfo = iterable.next();
            if (object.equals(recyclerInfo.getObject())) {
                iterable.remove();
            }
        }
    }

    /**
     * @param list 条目对应的实体类列表
     */
    public void removeItemViews(List list) {
        // Each element scans the whole row list again, so the cost grows with both list sizes.
        if (!ListUtil.isEmpty(list)) {
            Iterator iterable = list.iterator();
            while (iterable.hasNext()) {
                Object object = iterable.next();
                removeItemView(object);
            }
        }
    }

    /**
     * @param object 条目对应的实体类列表
     */
    public void setSingleSelected(Object object) {
        // Replaces any earlier selection, so getSingleSelected returns this object.
        mSelectedList.clear();
        mSelectedList.add(object);
    }

    /**
     * @return 选择的条目对应的实体类
     */
    public Object getSingleSelected() {
        if (ListUtil.isEmpty(mSelectedList)) {
            return null;
        } else {
            return mSelectedList.get(0);
        }
    }

    /**
     * @param object 条目对应的实体类
     */
    public void setMultipleSelected(Object object) {
        // Toggles membership. The parameter's static type is Object, so remove takes the object
        // overload even for an Integer and drops its first equal element.
        if (!mSelectedList.contains(object)) {
            mSelectedList.add(object);
        } else {
            mSelectedList.remove(object);
        }
    }

    /**
     * @return 返回选择的条目对应的实体类列表
     */
    public List getMultipleSelected() {
        // Returns the live internal list, so changes made by the caller change the selection.
        return mSelectedList;
    }

    /**
     * @return 返回是否选中条目
     */
    public boolean isSelected(Object object) {
        return !ListUtil.isEmpty(mSelectedList) && mSelectedList.contains(object);
    }

    /**
     * @param listener 监听某条条目的点击
     */
    public void setOnItemClickListener(CustomRecyclerAdapter.OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
    }

    /**
     * @param listener 监听某条条目的长按
     */
    public void setOnLongItemClickListener(CustomRecyclerAdapter.OnLongItemClickListener listener) {
        mAdapter.setOnLongItemClickListener(listener);
    }

    /**
     * 移除所有的列表数据
     */
    public void clearItemViews() {
        mList.clear();
    }

    /**
     * 以下内部方法，外部无视
     *
     * @param postions 找条目中的最大positon
     */
    private int getMaxPosition(int[] postions) {
        // An empty array returns Integer.MIN_VALUE, and entries can be RecyclerView.NO_POSITION
        // (-1) when a span has no visible view.
        int maxPos = Integer.MIN_VALUE;
        for (int pos : postions) {
            maxPos = Math.max(maxPos, pos);
        }
        return maxPos;
    }

    /**
     * 设置Foot条目加载更多的状态
     */
    public void setFootLoadMoreStatus(int status) {
        // Without a custom tip, so a CUSTOM_SKIP status keeps whatever text the view already
        // shows.
        setFootLoadMoreStatus(status, 0, null);
    }

    /**
     * 设置Foot条目加载更多的状态
     * 自定义状态文本和响应事件
     */
    public void setFootLoadMoreStatus(int status, int customSkipTipRes, OnClickListener customSkipTipClick) {
        // Stored here as well so the scroll listener can check the status without asking the
        // adapter.
        mLoadStatus = status;
        mAdapter.setLoadMoreStatus(status, customSkipTipRes, customSkipTipClick);
    }

    /**
     * 底部加载更多数据的状态
     */
    public int getLoadStatus() {
        return mLoadStatus;
    }

    /**
     *
     * @param onLoadMoreListener 滑动到底部
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        // Both the adapter and this view keep the listener, and the scroll listener below calls
        // this view's copy.
        mAdapter.setOnLoadMoreListener(onLoadMoreListener);
        mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * 保存外部的滚动监听，由内部的滚动监听转发回调
     *
     * @param onScrollListener onScrollListener
     */
    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        // Only stores the listener; mSuperOnScrollListener forwards each callback to it after its
        // own load-more check.
        mOnScrollListener = onScrollListener;
    }

    /**
     * Absolute scrolling is a no-op here, so scrolling has to go through position or offset
     * methods such as scrollToPosition or scrollBy.
     */
    @Override
    public void scrollTo(int x, int y) {
        // 不做任何滚动
    }

    private OnScrollListener mSuperOnScrollListener = new OnScrollListener() {
        // Adapter position, counting head, foot and load-more rows, written in onScrolled and read
        // when scrolling stops.
        private int lastVisibleItem;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Example: getItemCount 21 with lastVisibleItem 20 triggers the load. Switching to
            // LOADING blocks further calls until the caller sets CLICK_LOAD again, such as through
            // a full page passed to addItemViews.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem + 1 == CustomRecyclerView.this.getAdapter().getItemCount()
                    && mOnLoadMoreListener != null
                    && mLoadStatus == RecyclerLoadMoreView.Status.CLICK_LOAD) {
                // 设置正在加载更多
                setFootLoadMoreStatus(RecyclerLoadMoreView.Status.LOADING);
                // A full refresh, so the load-more view redraws with the LOADING text and progress
                // bar.
                mAdapter.notifyDataSetChanged();
                // 通知加载数据
                mOnLoadMoreListener.onLoad();
            }
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 找到当前屏幕最后一个显示的Item的Position
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                // The current layout manager decides the branch, because the init methods never
                // reset the other fields.
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) getLayoutManager();
                // 因为StaggeredGridLayoutManager的特殊性可能导致最后显示的item存在多个，所以这里取到的是一个数组
                // 得到这个数组后再取到数组中position值最大的那个就是最后显示的position值了
                int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                lastVisibleItem = getMaxPosition(lastPositions);
            } else if (mGridLayoutManager != null && getLayoutManager() == mGridLayoutManager) {
                // The identity check skips a grid manager that a later list init has already
                // replaced.
                lastVisibleItem = mGridLayoutManager.findLastVisibleItemPosition();
            } else if (mLinearLayoutManager != null) {
                // Falls back to the linear manager, which the constructor always assigns.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrolled(recyclerView, dx, dy);
            }
        }
    };

    public void setIsIntercept(boolean isIntercept) {
        this.mIsIntercept = isIntercept;
    }

    /**
     * @param onTouchInvalidPositionListener 点击到无效位置的回调
     */
    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener onTouchInvalidPositionListener) {
        this.onTouchInvalidPositionListener = onTouchInvalidPositionListener;
    }

    /**
     * 设置了mIsIntercept时直接返回该值，否则按默认处理
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // A set value decides interception for every event, whatever the gesture is.
        return mIsIntercept != null ? mIsIntercept : super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onTouchInvalidPositionListener != null) {
            // A disabled view consumes the event only when it is clickable, which matches the
            // behavior of android.view.View.
            if (!isEnabled())
                return (isClickable() || isLongClickable());
            // findChildViewUnder returns null when no child lies under the touch point, which is
            // how empty space is detected.
            View view = findChildViewUnder(event.getX(), event.getY());
            int action = event.getAction();
            // 点击到没有元素的位置监听
            if (action == MotionEvent.ACTION_UP) {
                if (view == null) {
                    // The superclass still handles the release so RecyclerView finishes its own
                    // gesture work, and the listener's return value then decides whether the event
                    // is consumed.
                    super.onTouchEvent(event);
                    return onTouchInvalidPositionListener.onTouchInvalidPosition();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // onDestroy is called on the head and foot views when the view leaves the window; the
        // load-more view is not included.
        super.onDetachedFromWindow();
        // 释放头尾的资源
        if (mAdapter.getHeadView() != null) {
            mAdapter.getHeadView().onDestroy();
        }
        if (mAdapter.getFootView() != null) {
            mAdapter.getFootView().onDestroy();
        }
    }

}
