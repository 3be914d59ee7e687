package com.renvitor.base.view;

/**
 * 基础View
 *
 *         View层抽象
 */
public interface BaseView {
}
