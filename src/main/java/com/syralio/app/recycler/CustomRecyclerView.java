/*
 * RecyclerView that owns its own adapter and a list of RecyclerInfo entries, each a layout type
 * plus a data object, which callers fill through the add and remove methods and then show with
 * notifyDataSetChanged. The constructor sets no layout manager; initListLayout or initGridLayout
 * supplies one. Paging runs through a shared load status: addItemViews sets the footer status from
 * the page size, and the internal scroll listener calls the load-more listener when scrolling
 * stops on the last adapter position while the status is CLICK_LOAD. The add, remove and clear
 * methods only edit the list and do not notify the adapter.
 */
package com.syralio.app.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.syralio.app.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.recycler.decoration.DividerGridItemDecoration;
import com.syralio.app.recycler.decoration.DividerListItemDecoration;
import com.syralio.app.recycler.manager.CustomGridLayoutManager;
import com.syralio.app.recycler.manager.CustomLinearLayoutManager;
import com.syralio.app.util.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * description:自定义RecyclerView封装方法,便于灵活使用
 */
public class CustomRecyclerView extends RecyclerView {
    public static final int ITEM_COUNT = 20000;
    public static final int ITEM_PAGE = 1;
    /**
     * mList is handed to the adapter in the constructor, and every add and remove method edits
     * this same list.
     */
    private CustomRecyclerAdapter mAdapter;
    private Context mContext;
    private List<RecyclerInfo> mList;
    /**
     * onScrolled reads the linear manager first, so it is used for lastVisibleItem whenever it is
     * set, even if a grid manager is also set.
     */
    private LinearLayoutManager mLinearLayoutManager;
    private GridLayoutManager mGridLayoutManager;
    private static final int DEFAULT_COLOR = Color.GRAY;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mAdapter = new CustomRecyclerAdapter();
        setAdapter(mAdapter);
        mList = new ArrayList<>();
        mAdapter.setAdapterList(mList);
        // The internal listener is registered through super because this class's
        // setOnScrollListener only stores a listener for forwarding.
        super.setOnScrollListener(mSuperOnScrollListener);
    }
    /**
     * Returns the field itself, so a caller's edits change what is shown after the next
     * notifyDataSetChanged.
     */
    public List<RecyclerInfo> getAdapterList(){
        return mList;
    }

    public void notifyDataSetChanged(){
        // Rows use ceiling division over the span count, e.g. 7 items with 3 spans gives 7 / 3 = 2
        // plus 1 for the remainder, so 3 rows; only mList is counted, not head or foot views. An
        // empty list sets size 0 and leaves the row count unchanged.
        if(mGridLayoutManager != null && mGridLayoutManager instanceof CustomGridLayoutManager){
            CustomGridLayoutManager gridLayoutManager = (CustomGridLayoutManager) mGridLayoutManager;
            if(!ListUtil.isEmpty(mList)){
                int row = mList.size() / gridLayoutManager.getSpanCount() + (mList.size() % gridLayoutManager
                        .getSpanCount() > 0 ? 1 : 0);
                gridLayoutManager.setSize(mList.size());
                gridLayoutManager.setRow(row);
            }else{
                gridLayoutManager.setSize(0);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化列表布局
     */
    public void initListLayout(int orientation) {
        initListLayout(orientation,true);
    }
    /**
     * 初始化列表布局
     */
    public void initListLayout(int orientation,boolean isShowDivider) {
        initListLayout(orientation,isShowDivider,DEFAULT_COLOR);
    }

    public void initListLayout(int orientation,boolean isShowDivider,int color) {
        initListLayout(orientation,isShowDivider,color,true);
    }
    /**
     * 初始化列表布局
     * @param orientation 列表的排列方式：垂直,水平
     * @param isShowDivider 是否显示分隔符
     * @param color 分隔符颜色
     * @param isScroll 是否开启滚动功能，默认true
     */
    public void initListLayout(int orientation,boolean isShowDivider,int color,boolean isScroll) {
        // isScroll false uses CustomLinearLayoutManager, the non-scrolling mode in the javadoc.
        if(isScroll){
            mLinearLayoutManager = new LinearLayoutManager(mContext);
        }else{
            mLinearLayoutManager = new CustomLinearLayoutManager(getContext());
        }
        mLinearLayoutManager.setOrientation(orientation);
        setLayoutManager(mLinearLayoutManager);

        // Each call adds a further decoration without removing earlier ones, and an orientation
        // other than VERTICAL or HORIZONTAL gets no divider.
        if(isShowDivider){
            if(orientation == LinearLayoutManager.VERTICAL){
                addItemDecoration(new DividerListItemDecoration(mContext, LinearLayoutManager.VERTICAL,color));
            }else if(orientation == LinearLayoutManager.HORIZONTAL){
                addItemDecoration(new DividerListItemDecoration(mContext, LinearLayoutManager.HORIZONTAL,color));
            }
        }
    }


    /**
     * 初始化网格布局
     */
    public void initGridLayout(final int spanCount) {
        initGridLayout(spanCount,true);
    }
    /**
     * Unlike the list setup, the grid defaults to isScroll false.
     */
    public void initGridLayout(final int spanCount,boolean isShowDivider) {
        initGridLayout(spanCount,isShowDivider,false);
    }
    /**
     * @param isScroll false为不滚动，true为滚动，默认false
     */
    public void initGridLayout(final int spanCount, boolean isShowDivider,boolean isScroll) {
        //设置表格布局管理器
        if(isScroll){
            mGridLayoutManager = new GridLayoutManager(mContext, spanCount);
        }else{
            mGridLayoutManager = new CustomGridLayoutManager(mContext,spanCount);
        }
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = 0;
                // Position 0 when a head view is set, and the last adapter position when a foot
                // view is set, take the full row, e.g. 3 with 3 spans; every other item takes 1.
                if ((mAdapter.getHeadView() != null && position == 0) || (mAdapter.getFootView() != null && position ==
                        mAdapter.getItemCount() - 1)) {
                    type = 1;
                }
                return type > 0 ? mGridLayoutManager.getSpanCount() : 1;
            }
        });

        setLayoutManager(mGridLayoutManager);

        if(isShowDivider){
            // The grid divider always uses DEFAULT_COLOR.
            addItemDecoration(new DividerGridItemDecoration(mContext, DEFAULT_COLOR));
        }
    }
    public GridLayoutManager getGridLayoutManager(){
        return mGridLayoutManager;
    }
    public void setHeadView(CustomRecyclerItemView view) {
        mAdapter.setHeadView(view);
    }
    public CustomRecyclerItemView getHeadView(){
        return mAdapter.getHeadView();
    }
    public void setFootView(CustomRecyclerItemView footView) {
        mAdapter.setFootView(footView);
    }

    /**
     * 添加显示内容
     *
     * @param viewRes 布局类型
     * @return 该View所在的位置，有HeadView时，需要加1
     */
    public int addItemView(int viewRes) {
        return addItemView(-1, viewRes);
    }

    public int addItemView(int index, int viewRes) {
        return addItemView(index, viewRes, null);
    }

    public int addItemView(int viewRes, Object object) {
        return addItemView(-1, viewRes, object);
    }

    /**
     * 添加显示内容
     *
     * @param index:插入的位置，若为-1，则在列表末尾插入
     * @param viewRes  布局类型
     * @param object   当前View的数据对象
     * @return 该View所在的位置，有HeadView时，需要加1
     */
    public int addItemView(int index, int viewRes, Object object) {
        RecyclerInfo info = new RecyclerInfo();
        info.setViewRes(viewRes);
        info.setObject(object);
        // -1 appends; any other index goes through List.add, which throws if it is past the list
        // size.
        if (index == -1) {
            mList.add(info);
        } else {
            mList.add(index, info);
        }

        // RecyclerInfo does not override equals, so indexOf finds this exact instance; e.g.
        // appended to 2 items it returns 2, or 3 with a head view set.
        int indexOf = mList.indexOf(info);
        //若添加了HeadView，将位置加1
        indexOf += mAdapter.getHeadView() != null ? 1 : 0;
        return indexOf;
    }

    public void addItemViews(int viewRes, List list) {
        addItemViews(-1, viewRes, list);
    }

    public void addItemViews(int index, int viewRes, List list) {
        addItemViews(index, viewRes, list, 0);
    }

    public void addItemViews(int viewRes, List list, int needSize) {
        addItemViews(-1, viewRes, list, needSize);
    }

    /**
     * @param index 列表插入的位置，若为-1，则添加到列表末尾
     */
    public void addItemViews(int index, int viewRes, List list, int needSize) {
        // An empty page adds nothing and marks the footer LOAD_DONE.
        if (ListUtil.isEmpty(list)) {
            //若list为空则显示加载完毕
            setFootLoadMoreStatus(RecyclerLoadMoreView.Status.LOAD_DONE);
        } else {
            List<RecyclerInfo> infoList = new ArrayList<>();
            for (Object object : list) {
                RecyclerInfo info = new RecyclerInfo();
                info.setObject(object);
                info.setViewRes(viewRes);
                infoList.add(info);
            }
            if (index == -1) {
                mList.addAll(infoList);
            } else {
                mList.addAll(index, infoList);
            }

            // needSize 0 leaves the status unchanged. With needSize 20, a page of 15 gives
            // LOAD_DONE, 20 gives CLEAR_HISTORY and 25 gives CLICK_LOAD; only CLICK_LOAD lets the
            // scroll listener load the next page.
            if (needSize > 0) {
                //如果是分页请求，判断当前获取的数据长度和预期长度
                if (list.size() < needSize) {
                    //若当前数据数量不足预期长度,则表示加载完毕
                    setFootLoadMoreStatus(RecyclerLoadMoreView.Status.LOAD_DONE);
                } else if (list.size() == needSize) {
                    //若当前数据数量等于预期长度,则表示可能还有更多数据，此时如果有清除按钮，显示出来
                    setFootLoadMoreStatus(RecyclerLoadMoreView.Status.CLEAR_HISTORY);
                } else {
                    //若当前数据数量超过预期长度,则显示为点击加载
                    setFootLoadMoreStatus(RecyclerLoadMoreView.Status.CLICK_LOAD);
                }
            }
        }
    }

    /**
     * Matches by reference and removes every entry holding that object; passing null removes
     * entries added without an object.
     */
    public void removeItemView(Object object) {
        Iterator<RecyclerInfo> iterator = mList.iterator();
        while (iterator.hasNext()){
            RecyclerInfo info = iterator.next();
            if(object == info.getObject()){
                iterator.remove();
            }
        }
    }
    /**
     * Runs the same reference match once per element of list, scanning mList each time.
     */
    public void removeItemViews(List list) {
        if(!ListUtil.isEmpty(list)){
            for (Object object:list) {
                Iterator<RecyclerInfo> iterator = mList.iterator();
                while (iterator.hasNext()){
                    RecyclerInfo info = iterator.next();
                    if(object == info.getObject()){
                        iterator.remove();
                    }
                }

            }
        }

    }
    public void setOnItemClickListener(CustomRecyclerAdapter.OnItemClickListener listener){
        mAdapter.setOnItemClickListener(listener);
    }

    /**
     * Leaves the load status as it was.
     */
    public void clearItemViews() {
        mList.clear();
    }

    /**
     * Starts at 0, which equals Status.CLICK_LOAD, so before any status is set, reaching the end
     * can trigger onLoad.
     */
    private int mLoadStatus;

    /**
     * The status is kept here for the scroll listener as well as passed to the adapter for the
     * footer.
     */
    public void setFootLoadMoreStatus(int status) {
        mLoadStatus = status;
        mAdapter.setLoadMoreStatus(status);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mAdapter.setOnLoadMoreListener(listener);
        mOnLoadMoreListener = listener;
    }

    /**
     * false does nothing; the status is not changed back.
     */
    public void setClearHistoryViewVisible(boolean isVisible) {
        if (isVisible) {
            setFootLoadMoreStatus(RecyclerLoadMoreView.Status.CLEAR_HISTORY);
        }
    }

    public void setmOnClearHistoryListener(OnClearHistoryListener mOnClearHistoryListener) {
        this.mOnClearHistoryListener = mOnClearHistoryListener;
    }

    OnClearHistoryListener mOnClearHistoryListener;
    private OnLoadMoreListener mOnLoadMoreListener;

    public interface OnLoadMoreListener {
        void onLoad();
    }

    public  interface  OnClearHistoryListener{
        void clearHistory();
    }

    /**
     * Set only in onScrolled and starts at 0.
     */
    private int lastVisibleItem;
    private OnScrollListener mOnScrollListener;
    private OnScrollListener mSuperOnScrollListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //判断已经停止滑动，且滑到最后一个Item则自动加载下页数据
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == getAdapter().getItemCount()) {
                if (mOnLoadMoreListener != null && mLoadStatus == RecyclerLoadMoreView.Status.CLICK_LOAD) {
                    //设置为加载中
                    setFootLoadMoreStatus(RecyclerLoadMoreView.Status.LOADING);
                    mAdapter.notifyDataSetChanged();
                    mOnLoadMoreListener.onLoad();
                }
            }

            // The caller's listener runs after the internal load-more check.
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mLinearLayoutManager != null) {
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }else if(mGridLayoutManager != null){
                lastVisibleItem = mGridLayoutManager.findLastVisibleItemPosition();
            }

            if (mOnScrollListener != null) {
                mOnScrollListener.onScrolled(recyclerView, dx, dy);
            }
        }
    };

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Head and foot views get onDestroy on each detach; list rows do not.
        if(mAdapter.getHeadView() != null){
            mAdapter.getHeadView().onDestroy();
        }
        if(mAdapter.getFootView() != null){
            mAdapter.getFootView().onDestroy();
        }

    }
}
