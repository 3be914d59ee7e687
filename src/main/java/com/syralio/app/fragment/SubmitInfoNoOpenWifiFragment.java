/*
 * A bare LinearLayout with only the Context constructor, so XML inflation cannot create it.
 */
package com.syralio.app.fragment;

import android.content.Context;
import android.widget.LinearLayout;

public class SubmitInfoNoOpenWifiFragment extends LinearLayout {


    public SubmitInfoNoOpenWifiFragment(Context context) {
        super(context);
    }
}
