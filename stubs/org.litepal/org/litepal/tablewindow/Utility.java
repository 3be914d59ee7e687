// Stand-in for LitePal (org.litepal), which no registry here serves: the unit helper of its table
// viewer, which the in-tree org.litepal.tablewindow windows use.
package org.litepal.tablewindow;

import android.content.Context;

public class Utility {

    private Utility() {
    }

    /** Density-independent pixels to pixels, rounded. */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
