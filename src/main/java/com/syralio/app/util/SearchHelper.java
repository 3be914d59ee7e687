/*
 * Keeps per-screen search history lists in SPManager storage under the key prefix + "search". The
 * newest entry comes first and the list is capped below 100 entries.
 */
package com.syralio.app.util;

import android.text.TextUtils;

import com.renvitor.base.manager.SPManager;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.data.SearchHistory;

import java.util.ArrayList;
import java.util.List;

public class SearchHelper {

    private final static String TAG = "search";

    /**
     * Returns null when nothing is stored. Otherwise it returns the stored list with a "clear
     * history" item of type 1 appended at the end.
     */
    public static List<SearchHistory> getHistory(String prefix) {
        List<SearchHistory> list;
        prefix += TAG;
        if(SPManager.getInitialize().readObject(prefix) == null)
            return null;
        list = (List<SearchHistory>) SPManager.getInitialize().readObject(prefix);
        list.add(new SearchHistory(SyraLioApplication.getContext().getString(R.string.history_clear), 1));
        return list;
    }

    public static void addHistory(String prefix , String search) {
        List<SearchHistory> list;
        prefix += TAG;
        // Empty or null search text is not recorded and nothing is saved.
        if(!TextUtils.isEmpty(search)) {
            if(SPManager.getInitialize().readObject(prefix)  == null) {
                list = new ArrayList<SearchHistory>();
                list.add(new SearchHistory(search));
            } else {
                list = (List<SearchHistory>) SPManager.getInitialize().readObject(prefix);
                // A repeated search is moved to the front instead of being added twice, so each
                // content string appears only once.
                SearchHistory sh = exist(search, list);
                if (sh != null) {
                    list.remove(sh);
                    list.add(0, new SearchHistory(search));
                    if(list.size() >= 100){
                        list.remove(99);
                    }
                } else {
                    list.add(0, new SearchHistory(search));
                    // After inserting at the front, entries are trimmed at index 99. For example,
                    // 99 stored plus 1 new makes 100, which trims back to 99.
                    while(list.size() >= 100){
                        list.remove(99);
                    }
                }
            }
            // The whole list is written back under the prefixed key on every add.
            SPManager.getInitialize().saveObject(prefix ,list);
        }
    }

    /**
     * Removes the stored list for this prefix.
     */
    public static void clearHistory(String prefix) {
        prefix += TAG;
        if(TextUtils.isEmpty(prefix)){
            return;
        }
        SPManager.getInitialize().remove(prefix);
    }

    /**
     * Matches by exact content equality and returns the first entry found, or null if the list is
     * null or has no match.
     */
    public static SearchHistory exist(String search , List<SearchHistory> list) {
        if(list == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            SearchHistory sha = list.get(i);
            if (sha.content.equals(search))
                return sha;
        }
        return null;
    }

}
