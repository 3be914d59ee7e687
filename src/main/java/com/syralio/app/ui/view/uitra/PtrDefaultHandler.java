/*
 * Base handler that allows a pull only when the content view exists and cannot scroll further up
 * (direction -1). Frame and header are ignored, and onRefreshBegin is left to subclasses.
 */
package com.syralio.app.ui.view.uitra;

import android.view.View;

/**
 * 默认的下拉判断：内容不能再向上滚动(已在顶部)时可以下拉
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
