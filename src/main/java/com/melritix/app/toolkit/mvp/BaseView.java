package com.melritix.app.toolkit.mvp;

/**
 * Base of every MVP view; the presenter hands itself in through setPresenter.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
