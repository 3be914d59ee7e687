/*
 * Hosts a ViewPager whose pages come from LoopData, given directly, as a list of maps or as a JSON
 * array. Every form ends in refreshData(LoopData), which stops the timer and builds a new adapter
 * through the subclass's initAdapter. It then reattaches the stored click listener and restarts
 * the timer when there are two or more pages. The timer is a Runnable on a main-thread Handler
 * that reposts itself every mInterval ms while mAutoLoop is set. Page changes, from the timer or
 * the user, reach the OnItemInitListener through the pager's page listener.
 */
package com.renvitor.base.view.kevin.loopview.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 轮播: a pager over LoopData that turns to the next page every interval (back to the first after
 * the last) while it has more than one page. Each page shown is told to the OnItemInitListener,
 * each tap to the OnItemClickListener.
 */
public abstract class BaseLoopView extends RelativeLayout implements ILoopView {

    public interface OnItemInitListener {
        void onInit(int itemPosition, int position);
    }

    public static final long DEFAULT_INTERVAL = 4000;

    protected ViewPager mViewPager;
    protected LoopData mLoopData;
    protected BaseLoopAdapter mLoopAdapter;
    protected long mInterval = DEFAULT_INTERVAL;
    protected long mScrollDuration;
    protected int mLoopLayout;
    private BaseLoopAdapter.OnItemClickListener mOnItemClickListener;
    private OnItemInitListener mOnItemInitListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mAutoLoop;
    /**
     * Each tick moves one page forward, wrapping with the modulo: with 3 pages, page 2 goes to (2
     * + 1) % 3 = 0. It reposts itself only while mAutoLoop is still true after the turn.
     */
    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLoopAdapter != null && mLoopAdapter.getCount() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mLoopAdapter.getCount());
            }
            if (mAutoLoop) {
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public BaseLoopView(Context context) {
        this(context, null);
    }

    public BaseLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyInit(position);
            }
        });
    }

    /** The adapter making the pages of mLoopData. */
    protected abstract BaseLoopAdapter initAdapter();

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * The listener is kept as well as passed on, because refreshData makes a new adapter and hands
     * it this listener. This overloads View's setOnClickListener by parameter type; it does not
     * replace it.
     */
    public void setOnClickListener(BaseLoopAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
        if (mLoopAdapter != null) {
            mLoopAdapter.setOnItemClickListener(listener);
        }
    }

    public void setOnItemInitListener(OnItemInitListener listener) {
        mOnItemInitListener = listener;
    }

    private void notifyInit(int position) {
        // Positions outside the item list, or a missing list or listener, are ignored; the item
        // index and the page position are the same value here.
        if (mOnItemInitListener != null && mLoopData != null && mLoopData.items != null
                && position >= 0 && position < mLoopData.items.size()) {
            mOnItemInitListener.onInit(position, position);
        }
    }

    @Override
    public void setLoopViewPager(LoopData data) {
        refreshData(data);
    }

    @Override
    public void setLoopViewPager(List<Map<String, String>> lists) {
        refreshData(lists);
    }

    @Override
    public void setLoopViewPager(String jsonData) {
        refreshData(jsonData);
    }

    @Override
    public void refreshData(LoopData data) {
        // The timer is stopped first so no tick turns the pager while its adapter is being
        // swapped.
        stopAutoLoop();
        mLoopData = data;
        mLoopAdapter = initAdapter();
        mLoopAdapter.setOnItemClickListener(mOnItemClickListener);
        mViewPager.setAdapter(mLoopAdapter);
        // Page 0 is announced here, so the listener hears of the first page on each refresh.
        if (mLoopAdapter.getCount() > 0) {
            notifyInit(0);
        }
        // With one page or none, the timer is never started.
        if (mLoopAdapter.getCount() > 1) {
            startAutoLoop();
        }
    }

    /** Pages from maps holding the ItemData fields by name (id, imgUrl, link, descText, type ...). */
    @Override
    public void refreshData(List<Map<String, String>> lists) {
        LoopData data = new LoopData();
        data.items = new ArrayList<>();
        if (lists != null) {
            for (Map<String, String> map : lists) {
                LoopData.ItemData item = data.new ItemData();
                item.id = stringValue(map, "id");
                item.imgUrl = stringValue(map, "imgUrl");
                item.link = stringValue(map, "link");
                item.descText = stringValue(map, "descText");
                item.type = stringValue(map, "type");
                item.type2 = stringValue(map, "type2");
                item.url_native_id = stringValue(map, "url_native_id");
                item.wapUrl = stringValue(map, "wapUrl");
                data.items.add(item);
            }
        }
        refreshData(data);
    }

    private static String stringValue(Map<String, String> map, String key) {
        // The map is read as Map<?, ?> because maps parsed from JSON can hold numbers or other
        // values despite the declared type. String.valueOf turns, for example, 3 into "3", and a
        // missing key gives null.
        Object value = ((Map<?, ?>) map).get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** Pages from a JSON array of such maps. */
    @SuppressWarnings("unchecked")
    @Override
    public void refreshData(String jsonData) {
        List<Map<String, String>> lists = new ArrayList<>();
        // Each array element must be a JSON object; the raw cast lets fastjson's maps pass as
        // Map<String, String> to the map version, and an element of any other kind fails the cast.
        for (Object object : JSON.parseArray(jsonData)) {
            lists.add((Map<String, String>) (Map) object);
        }
        refreshData(lists);
    }

    @Override
    public LoopData getLoopData() {
        return mLoopData;
    }

    @Override
    public void setLoopLayout(int layout) {
        mLoopLayout = layout;
    }

    @Override
    public void releaseResources() {
        stopAutoLoop();
    }

    @Override
    public void startAutoLoop(long interval) {
        mInterval = interval;
        startAutoLoop();
    }

    @Override
    public void startAutoLoop() {
        // Any pending tick is removed first, so repeated starts never queue two runnables, and the
        // first turn is a full interval away.
        mHandler.removeCallbacks(mLoopRunnable);
        mAutoLoop = true;
        mHandler.postDelayed(mLoopRunnable, mInterval);
    }

    @Override
    public void stopAutoLoop() {
        // Clearing the flag matters when stopping happens inside a tick, for example from the
        // OnItemInitListener: the runnable checks the flag after turning the page and then does
        // not repost.
        mAutoLoop = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    @Override
    public void setInterval(long interval) {
        mInterval = interval;
    }

    /** How long turning to the next page takes, in ms. */
    @Override
    public void setScrollDuration(long duration) {
        mScrollDuration = duration;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The Handler runs on the main looper, which outlives this view, so the pending tick is
        // removed when the view leaves the window.
        stopAutoLoop();
        super.onDetachedFromWindow();
    }
}
