/*
 * A FrameLayout that switches between its single XML child and stacked state pages, such as empty,
 * loading and network error, each kept under a string key in viewMap. The constructor registers
 * default empty and network pages. onFinishInflate adds the XML child under the content key,
 * attaches each registered page not yet in the layout, hides them all and shows the content. After
 * that, each show call hides the page under mCurrentKey and reveals the page under the new key.
 */
package com.renvitor.base.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.melritix.app.toolkit.utils.NetWorkUtil;

import java.util.HashMap;

/**
 * 带自动切换的控件组合
 * 布局中唯一的直接子View作为内容页，可在内容、空数据、加载中、网络错误等页面之间切换
 */
public class ViewContainer extends FrameLayout {

    //加载提示标志
    private final String KEY_CONTENT = "content";
    private final String KEY_EMPTY = "empty";
    private final String KEY_LOADING = "loading";
    private final String KEY_NETWORK = "network";
    private final String KEY_NETWORK_WITHLISTENER = "network_listener";
    private Context mContext;
    //key就是标志与提示View关联
    private HashMap<String, View> viewMap = new HashMap<>();
    //当前显示的View标志
    private String mCurrentKey;
    private OnClickListener onClickListener;

    public ViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Starting on the content key makes the first show call hide the content page.
        mCurrentKey = KEY_CONTENT;
        setEmptyView(R.layout.container_empty);
        setNetworkView(R.layout.container_network);
    }

    //添加完view时初始化
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs before the loop so the content view is registered; at this point only XML children
        // exist, because the constructor inflated its pages without adding them.
        setContentView();

        for (View view : viewMap.values()) {
            view.setVisibility(View.GONE);
            // Only pages not already in a parent are added and given a no-op click listener; being
            // clickable, they take taps that would otherwise fall through to the content stacked
            // below.
            if (view.getParent() == null) {
                addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                view.setOnClickListener(new OnClickListener() {
                    @Instrumented
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    }
                });
            }
        }

        showContent();

        // A listener stored by setDefaultClickListener before inflation is applied last, so the
        // no-op listener set above does not replace it on the empty page.
        if (onClickListener != null)
            viewMap.get(KEY_EMPTY).setOnClickListener(onClickListener);
    }

    public ViewContainer setContentView() {
        // Content is registered only when there is exactly one child; with none or several, the
        // content key maps to nothing and showContent just hides the current page.
        if (getChildCount() == 1) {
            View view = getChildAt(0);
            if (view != null)
                viewMap.put(KEY_CONTENT, view);
        }
        return this;
    }

    public ViewContainer setEmptyView(int layoutId) {
        View view = View.inflate(mContext, layoutId, null);
        viewMap.put(KEY_EMPTY, view);
        return this;
    }

    //init时默认给设置一个空页面。需要在添加空页面的提示或背景时调用这个方法。
    public View setContainerEmptyView(int layoutId) {
        // Unlike setEmptyView, this removes the old page from the layout and attaches the new one
        // at once, hidden, so it works after inflation; the caller gets the view back to
        // customise.
        View view = View.inflate(mContext, layoutId, null);
        View remove = viewMap.get(KEY_EMPTY);
        if (remove != null) {
            removeView(remove);
        }
        viewMap.put(KEY_EMPTY, view);
        view.setVisibility(GONE);
        this.addView(view);
        return view;
    }

    public ViewContainer setLoadingView(int layoutId) {
        View view = View.inflate(mContext, layoutId, null);

        // The layout must contain an ImageView nodata_iv whose drawable is an AnimationDrawable;
        // the animation starts running immediately.
        AnimationDrawable anim = (AnimationDrawable) ((ImageView) view.findViewById(R.id.nodata_iv)).getDrawable();
        anim.start();

        // Pages registered here or through addView are attached only by onFinishInflate, so after
        // inflation they are kept in the map but not added to the layout.
        viewMap.put(KEY_LOADING, view);
        return this;
    }

    public ViewContainer setNetworkView(int layoutId) {
        View view = View.inflate(mContext, layoutId, null);

        // The reload area calls the listener from setOnReloadListener if one is set at click time.
        view.findViewById(R.id.reload_layout).setOnClickListener(new OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mOnReLoadListener != null)
                    mOnReLoadListener.onReload();
            }
        });

        viewMap.put(KEY_NETWORK, view);
        return this;
    }

    public ViewContainer setDefaultClickListener(OnClickListener listener) {
        onClickListener = listener;
        View emptyView = viewMap.get(KEY_EMPTY);
        if (listener != null && emptyView != null)
            emptyView.setOnClickListener(listener);
        return this;
    }

    public ViewContainer addView(String key, View view) {
        viewMap.put(key, view);
        return this;
    }

    public void showContent() {
        show(KEY_CONTENT);
    }

    public void showEmpty() {
        show(KEY_EMPTY);
    }

    public void showNetworkWithListener() {
        show(KEY_NETWORK_WITHLISTENER);
    }

    /**
     * 刷新完成，切换到 network_listener 页面
     */
    public void refreshOver() {
        show(KEY_NETWORK_WITHLISTENER);
    }

    public void showNetwork() {
        // The error page appears only when no network is available; otherwise the current page
        // stays.
        if (!NetWorkUtil.isAvailable(getContext())) {
            show(KEY_NETWORK);
        }
    }

    public void showLoading() {
        show(KEY_LOADING);
    }

    public void showView(String key) {
        show(key);
    }

    private void show(String key) {
        // A key with no page still hides the current page and becomes current, so the next show
        // call has nothing to hide.
        View currentView = viewMap.get(mCurrentKey);
        if (currentView != null) {
            currentView.setVisibility(View.GONE);
        }

        View target = viewMap.get(key);
        if (target != null) {
            target.setVisibility(View.VISIBLE);
        }

        mCurrentKey = key;
    }


    public String getKeyOfShownView() {
        return mCurrentKey;
    }

    private OnReLoadListener mOnReLoadListener;

    public void setOnReloadListener(OnReLoadListener listener) {
        mOnReLoadListener = listener;
    }

    public interface NetWorkRefreshListener {
        void refresh();
    }

    public interface OnReLoadListener {
        void onReload();
    }
}
