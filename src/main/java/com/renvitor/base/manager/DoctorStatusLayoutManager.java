/*
 * Wraps a StatusLayoutManager that switches a view between loading, empty, error and success
 * layouts. The constructors fill a builder, optionally starting from default layouts, and
 * initStatusLayoutManager builds it. It also wires a refresh button found in the error layout to a
 * listener that can be set later. Each show method checks the current status first. When it is
 * loading, the loading view fades out before the new layout is shown; otherwise the switch happens
 * at once.
 */
package com.renvitor.base.manager;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

public class DoctorStatusLayoutManager {

    /**
     * Built once in initStatusLayoutManager; every show and get method delegates to it.
     */
    private StatusLayoutManager mStatusLayoutManager;
    /**
     * Read at click time, so it may be set or replaced after construction. While it is null, a
     * refresh click does nothing.
     */
    private OnStatusLayoutListener mListener;
    
    /**
     * A sentinel layout id meaning "keep the default layout" for the empty or error slot.
     */
    public static final int EMPTY_VIEW_NULL = -1;

    /**
     * 空页面 网络异常类型使用系统默认
     * 
     * @param view
     */
    public DoctorStatusLayoutManager(View view) {
        // Passing the sentinel for both slots keeps all three default layouts from
        // createDefaultBuilder.
        this(view, EMPTY_VIEW_NULL, EMPTY_VIEW_NULL);
    }
    
    /**
     * The builder is used as given, with no defaults applied. The refresh wiring still looks for
     * btn_refresh in whatever error layout it provides.
     */
    public DoctorStatusLayoutManager(StatusLayoutManager.Builder builder) {
        initStatusLayoutManager(builder);
    }

    /**
     * 空页面 网络异常类型自定义
     * 
     * @param view
     * @param empty_view Layout ID
     * @param error_view Layout ID
     */
    public DoctorStatusLayoutManager(View view, int empty_view, int error_view) {
        // 默认样式
        StatusLayoutManager.Builder builder = createDefaultBuilder(new StatusLayoutManager.Builder(view));
        // 空页面
        if (EMPTY_VIEW_NULL != empty_view) {
            // Set after the defaults from createDefaultBuilder, so the caller's layout id is the
            // last empty layout given to the builder.
            builder.setEmptyLayout(empty_view);
        }
        // 网络异常
        if (EMPTY_VIEW_NULL != error_view) {
            // Same order as the empty slot: the caller's error layout is set after the default
            // one.
            builder.setErrorLayout(error_view);
        }
        initStatusLayoutManager(builder);
    }

    /**
     * 默认样式
     * 
     * @param builder
     * @return
     */
    private StatusLayoutManager.Builder createDefaultBuilder(StatusLayoutManager.Builder builder) {
        // These three defaults are applied first, and the constructor may then set its own empty
        // and error layouts.
        return builder
                .setLoadingLayout(R.layout.layout_loading)
                .setEmptyLayout(R.layout.status_manager_empty_layout)
                .setErrorLayout(R.layout.layout_network_error);
    }

    /**
     * 初始化StatusLayoutManager
     * 
     * @param builder
     */
    private void initStatusLayoutManager(StatusLayoutManager.Builder builder) {
        // The manager must exist before the lookup below, because getErrorLayout delegates to it.
        mStatusLayoutManager = builder.build();
        // Only an error layout that contains a btn_refresh view gets a click handler. Without one,
        // onRefresh is never called.
        TextView textView = (TextView) getErrorLayout().findViewById(R.id.btn_refresh);
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {

                @Instrumented
                @Override
                public void onClick(View v) {
                    // Hands the click to VdsAgent before the listener runs.
                    VdsAgent.onClick(this, v);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                }
            });
        }
    }
    
    /**
     * Used only by showSuccessLayout(Callback) to run code after the success layout appears.
     */
    public interface Callback {

        void callBack();
    }

    /**
     * View
     * @return View
     */
    public View getLoadingLayout() {
        // This is also the view loadingAnim fades out before a switch.
        return mStatusLayoutManager.getLoadingLayout();
    }
    
    /**
     * 显示加载页面
     */
    public void showLoadingLayout() {
        mStatusLayoutManager.showLoadingLayout();
    }
    
    /**
     * View
     * @return View
     */
    public View getEmptyLayout() {
        return mStatusLayoutManager.getEmptyLayout();
    }

    /**
     * 空状态页面
     */
    public void showEmptyLayout() {
        // While loading, the loading layout fades out first, and the empty layout is shown only
        // when the fade ends.
        if (mStatusLayoutManager.getStatus() == StatusLayoutManager.STATUS_LOADING) {
            // loadingAnim fades the loading view from full opacity to none over 300 ms and calls
            // this listener when the fade ends.
            loadingAnim(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mStatusLayoutManager.showEmptyLayout();
                }
            });
        } else {
            mStatusLayoutManager.showEmptyLayout();
        }
    }

    /**
     * initStatusLayoutManager searches this view for the refresh button.
     */
    public View getErrorLayout() {
        return mStatusLayoutManager.getErrorLayout();
    }
    /**
     * 网络异常页面
     */
    public void showErrorLayout() {
        // The same fade-then-switch path as showEmptyLayout: when loading, the error layout
        // appears only after the 300 ms fade ends.
        if (mStatusLayoutManager.getStatus() == StatusLayoutManager.STATUS_LOADING) {
            loadingAnim(new Animation.AnimationListener() {
                
                @Override
                public void onAnimationStart(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    mStatusLayoutManager.showErrorLayout();
                }
            });
        } else {
            mStatusLayoutManager.showErrorLayout();
        }
    }

    /**
     * 成功页面
     */
    public void showSuccessLayout() {
        // When loading, the success layout appears only after the fade ends; from any other status
        // it appears at once.
        if (mStatusLayoutManager.getStatus() == StatusLayoutManager.STATUS_LOADING) {
            loadingAnim(new Animation.AnimationListener() {
                
                @Override
                public void onAnimationStart(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    mStatusLayoutManager.showSuccessLayout();
                }
            });
        } else {
            mStatusLayoutManager.showSuccessLayout();
        }
    }
    
    /**
     * callback must not be null. It runs right after the success layout appears, after the fade
     * when the status is loading.
     */
    public void showSuccessLayout(final Callback callback) {
        if (mStatusLayoutManager.getStatus() == StatusLayoutManager.STATUS_LOADING) {
            loadingAnim(new Animation.AnimationListener() {
                
                @Override
                public void onAnimationStart(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    mStatusLayoutManager.showSuccessLayout();
                    callback.callBack();
                }
            });
        } else {
            mStatusLayoutManager.showSuccessLayout();
            callback.callBack();
        }
    }

    /**
     * 关闭加载动画
     * 
     * @param listener
     */
    private void loadingAnim(Animation.AnimationListener listener) {
        // 加载view
        View loadingLayout = getLoadingLayout();
        // 动画
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        // 设置动画持续时间ms
        animation.setDuration(300);
        // 动画监听
        animation.setAnimationListener(listener);
        // 动画开始
        loadingLayout.startAnimation(animation);
    }

    /**
     * Returns the wrapped manager's status; the show methods compare it with STATUS_LOADING to
     * decide whether to fade first.
     */
    public int getStatus() {
        return mStatusLayoutManager.getStatus();
    }

    public void setOnStatusLayoutListener(OnStatusLayoutListener listener) {
        mListener = listener;
    }

    /**
     * Set through setOnStatusLayoutListener and called when the error layout's refresh button is
     * clicked.
     */
    public interface OnStatusLayoutListener {
        void onRefresh();
    }
}
