package com.renvitor.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.DoctorStatusLayoutManager;

import org.xutils.x;

/**
 * Fragment基类: inflates onCreateView() once, injects its views, then runs initView,
 * initStatusLayoutManager and initData; tells subclasses through onUserVisible when the user
 * starts or stops seeing the page (pager switch, hide/show, resume/pause).
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected View mView;
    protected DoctorStatusLayoutManager mStatusLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mView) {
            mView = inflater.inflate(onCreateView(), container, false);
            x.view().inject(this, mView);
            mContext = getActivity();
            initView();
            initStatusLayoutManager();
            initData();
            initViewClickListener();
        }
        return mView;
    }

    /** 设置布局 */
    public abstract int onCreateView();

    /** 初始化view */
    public abstract void initView();

    /** 初始化数据 */
    public abstract void initData();

    /** 设置点击事件 */
    public abstract void initViewClickListener();

    public void gotoActivity(Class<?> tarActivity) {
        Intent intent = new Intent(mContext, tarActivity);
        mContext.startActivity(intent);
    }

    /**
     * Called with true when the page comes into the user's sight and false when it leaves.
     */
    public void onUserVisible(boolean isVisible) {
    }

    private boolean isUserSeeing() {
        return isResumed() && getUserVisibleHint() && !isHidden();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (changed && isResumed() && !isHidden()) {
            onUserVisible(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed() && getUserVisibleHint()) {
            onUserVisible(!hidden);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUserSeeing()) {
            onUserVisible(true);
        }
    }

    @Override
    public void onPause() {
        if (isUserSeeing()) {
            onUserVisible(false);
        }
        super.onPause();
    }

    public void showLoadingDialog() {
        DialogManager.getInitialize().showLoadingDialog(getActivity());
    }

    public void dismissLoadingDialog() {
        DialogManager.getInitialize().dismissLoadingDialog(getActivity());
    }

    /** The status layout's retry calls this. */
    protected void reloadData() {
    }

    /**
     * A manager is created only when a subclass returns a config; without one the show*Layout
     * methods do nothing.
     */
    protected void initStatusLayoutManager() {
        StatusLayoutManager.Builder config = createStatusLayoutConfig();
        if (config != null) {
            mStatusLayoutManager = new DoctorStatusLayoutManager(config);
            mStatusLayoutManager.setOnStatusLayoutListener(new DoctorStatusLayoutManager.OnStatusLayoutListener() {
                @Override
                public void onRefresh() {
                    BaseFragment.this.reloadData();
                }
            });
        }
    }

    protected StatusLayoutManager.Builder createStatusLayoutConfig() {
        return null;
    }

    public StatusLayoutManager.Builder createDefaultBuilder(View view) {
        return new StatusLayoutManager.Builder(view)
                .setLoadingLayout(R.layout.layout_loading)
                .setEmptyLayout(R.layout.status_manager_empty_layout)
                .setErrorLayout(R.layout.layout_network_error);
    }

    public void showLoadingLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showLoadingLayout();
        }
    }

    public void showEmptyLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showEmptyLayout();
        }
    }

    public void showSuccessLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showSuccessLayout();
        }
    }

    public void showErrorLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showErrorLayout();
        }
    }

    /**
     * Returns null when there is no manager or the empty layout has no view with layoutId.
     */
    public TextView showEmptyView(int layoutId, int resId) {
        if (mStatusLayoutManager != null) {
            TextView emptyTxt = (TextView) mStatusLayoutManager.getEmptyLayout().findViewById(layoutId);
            if (emptyTxt != null) {
                emptyTxt.setVisibility(View.VISIBLE);
                emptyTxt.setText(resId);
                return emptyTxt;
            }
        }
        return null;
    }
}
