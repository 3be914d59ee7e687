/*
 * Opens the journal articles screen through its router path: onCreate sets the layout, finds the
 * recycler, then creates a presenter and starts it. showSuccess and showFailure have empty bodies.
 */
package com.syralio.app.common.module.articles;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.syralio.app.common.R;

@Route(path = "/common/journalArticles")
public class JournalArticlesActivity extends FragmentActivity implements JournalArticlesContract.View {
    private Context mContext = this;
    private CustomRecyclerView mJournalArticlesRecycler;
    private JournalArticlesContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journal_articles);
        initView();
        // The presenter's constructor calls setPresenter on this view, which fills mPresenter. The
        // start call below relies on that, because the new presenter is not kept from this
        // expression.
        new JournalArticlesPresenter(mContext, this);
        mPresenter.start();
    }

    @Override
    public void setPresenter(JournalArticlesContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    private void initView(){
        mJournalArticlesRecycler = (CustomRecyclerView) findViewById(R.id.journal_articles_recycler);
    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showFailure() {

    }
}
