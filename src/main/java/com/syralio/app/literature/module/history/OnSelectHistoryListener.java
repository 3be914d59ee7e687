package com.syralio.app.literature.module.history;

/**
 * @categary 选择历史记录
 */
public interface OnSelectHistoryListener {

    /**
     * 选中了某条历史记录
     */
    void onSelectHistory(String history);
}
