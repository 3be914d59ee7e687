package com.syralio.app.defineview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syralio.app.R;

import java.util.Collection;
import java.util.HashMap;

/**
 * 容器
 * 实现
 * 列表中
 * 空数据
 * 错误
 * 错误
 * 显示
 */
public class ViewContainer extends FrameLayout {
    private final String KEY_CONTENT = "content";
    private final String KEY_EMPTY = "empty";
    private final String KEY_LOADING = "loading";
    private final String KEY_NETWORK = "network";
    /**
     * 网络错误带跳转到设置界面
     */
    private final String KEY_NETWORK_WITHLISTENER = "network_listener";
    /**
     * 在ui上注册的点击事件
     */
    private View.OnClickListener onClickListener;
    /**
     * Holds only the overlay views. The content is this layout's own XML children and is never
     * hidden here.
     */
    private HashMap<String, View> viewMap = new HashMap<String, View>();
    /**
     * 当前显示的View
     */
    private String mCurrentKey;
    private Context mContext;
    private boolean mInflated;

    /**
     * This is the only constructor, so the container must be inflated from XML for onFinishInflate
     * to attach the overlays.
     */
    public ViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mCurrentKey = KEY_CONTENT;
        // Empty and network inflate the same layout as two separate instances.
        setEmptyView(R.layout.container_empty);
        setNetworkView(R.layout.container_empty);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Overlays are added after the XML children, so they draw on top. Apart from the loading
        // view, views registered after this point go into the map only and are never attached.
        mInflated = true;
        Collection<View> views = viewMap.values();
        for (View view : views) {
            attachOverlay(view);
        }
        // The default listener reaches only the empty view. One set after inflation is attached
        // by setDefaultClickListener.
        if (onClickListener != null) {
            viewMap.get(KEY_EMPTY).setOnClickListener(onClickListener);
        }
    }

    /**
     * 加载空页面的View
     *
     * @param layout
     * @return
     */
    public ViewContainer setEmptyView(int layout) {
        View view = View.inflate(mContext, layout, null);
        viewMap.put("empty", view);
        return this;
    }

    /**
     * 设置LoadingView
     *
     * @param layout
     * @return
     */
    public ViewContainer setLoadingView(int layout) {
        View view = View.inflate(mContext, layout, null);

        // The layout must contain nodata_iv with an AnimationDrawable, or the cast fails. The
        // animation starts as soon as the view is set.
        ImageView nodata_iv = (ImageView) view.findViewById(R.id.nodata_iv);
        AnimationDrawable animationDrawable = (AnimationDrawable) nodata_iv.getDrawable();
        animationDrawable.start();

        viewMap.put(KEY_LOADING, view);
        if (mInflated) {
            attachOverlay(view);
        }
        return this;
    }

    /**
     * Adds an overlay hidden on top of the content.
     */
    private void attachOverlay(View view) {
        view.setVisibility(View.GONE);
        // This is ViewGroup.addView, not the keyed addView(String, View) below.
        addView(view);
        // A no-op listener makes each overlay clickable, so taps on it do not reach the
        // content underneath.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 设置网络连接失败页面
     *
     * @param layout
     * @return
     */
    public ViewContainer setNetworkView(int layout) {
        View view = View.inflate(mContext, layout, null);
        viewMap.put(KEY_NETWORK, view);
        return this;
    }

    /**
     * 设置刷新点击事件
     * 刷新并跳转到设置
     *
     * @return
     */
    public ViewContainer setDefaultClickListener(View.OnClickListener
                                                         onClickListener) {
        this.onClickListener = onClickListener;
        if (onClickListener != null && viewMap.get(KEY_EMPTY) != null) {
            viewMap.get(KEY_EMPTY).setOnClickListener(onClickListener);
        }
        return this;
    }

    /**
     * 自定义添加View
     *
     * @param view
     * @return
     */
    public ViewContainer addView(String key, View view) {
        viewMap.put(key, view);
        return this;
    }

    /**
     * 显示内容View
     */
    public void showContent() {
        show("content");
    }

    /**
     * 显示空页面
     */
    public void showEmpty() {
        show(KEY_EMPTY);
    }

    /**
     * 首页显示网络请求错误(带有跳转)
     */
    public void showNetworkWithListener() {
        // No view is registered under this key by default. One must be added with addView(KEY,
        // view) first, or show() throws a NullPointerException.
        show(KEY_NETWORK_WITHLISTENER);
    }

    /**
     * 刷新首页显示内容
     */
    public void refreshOver() {
        show(KEY_CONTENT);
    }

    /**
     * 显示内容页面网络请求失败
     */
    public void showNetwork() {
        show(KEY_NETWORK);
    }

    /**
     * 显示加载中...
     */
    public void showLoading() {
        show(KEY_LOADING);
    }

    /**
     * 显示自定义view
     *
     * @param key 自定义view对应的key
     */
    public void showView(String key) {
        show(key);
    }

    private void show(String key) {
        // The content key is never in the map, so it is skipped when hiding and showing.
        if (!KEY_CONTENT.equals(mCurrentKey)) {
            viewMap.get(mCurrentKey).setVisibility(View.GONE);
        }
        if (!KEY_CONTENT.equals(key)) {
            // A key with no registered view throws a NullPointerException here.
            viewMap.get(key).setVisibility(View.VISIBLE);
        }
        // mCurrentKey follows every shown key, the content included.
        mCurrentKey = key;
    }

    /**
     * 获取页面容器中显示的view KEY
     * @return
     */
    public String getKeyOfShownView() {
        return mCurrentKey;
    }

    /**
     * 网络连接失败刷新
     */
    public static interface NetWorkRefreshListener {
        public void refresh();
    }

}
