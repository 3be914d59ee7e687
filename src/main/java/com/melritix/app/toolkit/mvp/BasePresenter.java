package com.melritix.app.toolkit.mvp;

/**
 * Base of every MVP presenter: start() loads the screen's first data.
 */
public interface BasePresenter {

    void start();
}
