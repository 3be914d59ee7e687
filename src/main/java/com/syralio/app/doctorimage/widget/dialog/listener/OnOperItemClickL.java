/*
 * Callback receiving an AdapterView item click's parent, view, position and id.
 */
package com.syralio.app.doctorimage.widget.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
