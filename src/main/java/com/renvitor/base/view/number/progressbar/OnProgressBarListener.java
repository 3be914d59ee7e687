/*
 * Callback reporting a progress bar's current value together with its maximum.
 */
package com.renvitor.base.view.number.progressbar;

public interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
