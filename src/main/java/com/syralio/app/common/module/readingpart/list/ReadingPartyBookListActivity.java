/*
 * Hosts the book list at the router path "/common/readingpart/books". onCreate sets the layout and
 * places one ReadingPartyBookListFragment into fl_content.
 */
package com.syralio.app.common.module.readingpart.list;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.syralio.app.common.R;

@Route(path = "/common/readingpart/books")
public class ReadingPartyBookListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reading_party_activity_book_list);
        // On recreation the fragment manager restores the fragment already in fl_content, so
        // adding a fresh one here would stack a second list.
        if (savedInstanceState != null) return;
        ReadingPartyBookListFragment bookListFragment = new ReadingPartyBookListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaced = transaction.replace(R.id.fl_content, bookListFragment);
        // VdsAgent is given the transaction, the container id, the fragment and the returned
        // transaction before the commit.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fl_content, bookListFragment, replaced);
        replaced.commit();
    }
}
