/*
 * Looks up a child of a row view by id once and caches it in a SparseArray kept as the row's tag,
 * so later calls for the same id skip findViewById.
 */
package com.syralio.app.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行的子控件缓存：第一次查找后存在行布局的tag里
 */
public class ViewHolderUtil {
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            // An id that is not found caches null, so the lookup is repeated on the next call.
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
