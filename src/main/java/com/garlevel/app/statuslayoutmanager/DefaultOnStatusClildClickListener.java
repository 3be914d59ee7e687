/*
 * Implements both status-child click callbacks as empty methods that ignore the clicked view.
 */
package com.garlevel.app.statuslayoutmanager;

import android.view.View;

public class DefaultOnStatusClildClickListener implements OnStatusChildClickListener {

    @Override public void onEmptyChildClick(View view) {

    }

    @Override public void onErrorChildClick(View view) {

    }

}
