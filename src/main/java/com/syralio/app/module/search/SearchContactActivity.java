/*
 * Search screen whose limit is 100 in select mode and 3 otherwise.
 */
package com.syralio.app.module.search;

public class SearchContactActivity extends SearchActivity {

    @Override
    public int getSearchLimit() {
        if (isSelect) {
            return 100;
        } else {
            return 3;
        }
    }
}
