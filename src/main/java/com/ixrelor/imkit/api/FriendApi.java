/*
 * Loads the friend list through IMNewApi.request, passing an optional version number so the server
 * can send either everything or only later changes.
 */
package com.ixrelor.imkit.api;

import com.ixrelor.imkit.network.MTHttpParameters;
import com.ixrelor.imkit.network.OnResponseListener;

/**
 * 好友列表接口，返回 FriendLoadPOJO
 */
public class FriendApi {
    private static FriendApi instance;

    private FriendApi() {
    }

    /**
     * Same lazy synchronized singleton pattern as the other API classes.
     */
    public static synchronized FriendApi getInstance() {
        if (instance == null) {
            instance = new FriendApi();
        }
        return instance;
    }

    /**
     * modify 为上次拉取的版本号，null 时全量拉取
     */
    public void LoadFriendList(OnResponseListener l, Long modify) {
        MTHttpParameters p = new MTHttpParameters();
        // A null modify is dropped by IMNewApi.addField, so the "modify" field is left out of the
        // form entirely rather than sent empty.
        p.setParameter("modify", modify);
        IMNewApi.getInstance().request(l, "task_load_friend_list", "friend/list", p);
    }
}
