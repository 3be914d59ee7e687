package com.syralio.app.ui.activity;

/**
 * 带标题栏的旧页面基类：加载框、跳转等来自 {@link com.renvitor.base.BaseActivity}，
 * 子类在 updateTitlebar 中设置标题栏。
 */
public abstract class BaseActivity extends com.renvitor.base.BaseActivity {

    public abstract void updateTitlebar();
}
