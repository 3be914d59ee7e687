/*
 * Presenter for the article screen: the constructor keeps the context and view and registers
 * itself with the view through setPresenter, so the view can call start, which only shows a short
 * toast.
 */
package com.syralio.app.common.module.articles;

import android.content.Context;

import com.renvitor.base.util.ToastUtil;

public class JournalArticlesPresenter implements JournalArticlesContract.Presenter {
    private Context mContext;
    private JournalArticlesContract.View mView;

    public JournalArticlesPresenter(Context context, JournalArticlesContract.View view){
        this.mContext = context;
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        ToastUtil.shortToast("----JournalArticlesPresenter----");
    }
}
