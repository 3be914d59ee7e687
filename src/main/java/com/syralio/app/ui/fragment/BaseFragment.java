/*
 * Base for fragments that inflate the layout id returned by the no-argument onCreateView overload,
 * bind annotated members with xUtils ViewUtils.inject, then call initView; loading-dialog calls
 * are forwarded to the host activity.
 */
package com.syralio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syralio.app.ui.activity.BaseActivity;
import com.lidroid.xutils.ViewUtils;

/**
 * 带布局注入与等待弹出框的Fragment基类
 */
public abstract class BaseFragment extends BaseOldFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in mView and reused on later calls, so inflation happens once
        // while injection and initView run on every call.
        if (mView == null) {
            mView = inflater.inflate(onCreateView(), container, false);
        }

        ViewUtils.inject(this, mView);
        initView();

        removeParentView(mView);
        return mView;
    }

    /**
     * 返回Fragment的布局资源id
     */
    public abstract int onCreateView();

    /**
     * 初始化控件，在所有控件都setContentView之后，注入进来之后。
     */
    public abstract void initView();

    /**
     * 显示等待弹出框
     */
    public void showLoadingDialog() {
        // The host must be a BaseActivity; a detached fragment or a finishing activity makes the
        // call do nothing.
        BaseActivity base = (BaseActivity) getActivity();
        if (base != null && !base.isFinishing()) {
            base.showLoadingDialog();
        }
    }

    /**
     * 关闭等待弹出框
     */
    public void dismissLoadingDialog() {
        BaseActivity base = (BaseActivity) getActivity();
        if (base != null && !base.isFinishing()) {
            base.dismissLoadingDialog();
        }
    }
}
