package com.syralio.app;

/**
 * 旧页面的基类，功能全部来自 {@link com.renvitor.base.BaseActivity}。
 */
public abstract class BaseActivity extends com.renvitor.base.BaseActivity {
}
