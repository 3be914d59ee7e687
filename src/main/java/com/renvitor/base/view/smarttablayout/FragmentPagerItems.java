/*
 * Holds the FragmentPagerItems of a pager together with a context. Creator appends items in call
 * order, so the order of add calls is the order of the pages and tabs. The context turns
 * resource-id titles into strings and is what the adapter passes to each item's instantiate.
 */
package com.renvitor.base.view.smarttablayout;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The pages of a FragmentPagerItemAdapter; with(context) builds them one add at a time.
 */
public class FragmentPagerItems extends PagerItems<FragmentPagerItem> {

    public FragmentPagerItems(Context context) {
        super(context);
    }

    public static Creator with(Context context) {
        return new Creator(context);
    }

    public static class Creator {

        /**
         * The single list every add writes to; create returns this same list, not a copy, so adds
         * after create still change it.
         */
        private final FragmentPagerItems items;

        public Creator(Context context) {
            items = new FragmentPagerItems(context);
        }

        public Creator add(int title, Class<? extends Fragment> clazz) {
            // The int title is a string resource id, resolved at once through the list's context.
            return add(FragmentPagerItem.of(items.getContext().getString(title), clazz));
        }

        public Creator add(int title, Class<? extends Fragment> clazz, Bundle args) {
            return add(FragmentPagerItem.of(items.getContext().getString(title), clazz, args));
        }

        public Creator add(CharSequence title, Class<? extends Fragment> clazz) {
            return add(FragmentPagerItem.of(title, clazz));
        }

        public Creator add(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
            return add(FragmentPagerItem.of(title, clazz, args));
        }

        public Creator add(FragmentPagerItem item) {
            items.add(item);
            // Returns this builder so calls can be chained.
            return this;
        }

        public FragmentPagerItems create() {
            return items;
        }
    }
}
