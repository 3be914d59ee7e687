/*
 * Reads the current user from UtilImplSet's user utils on every call, with nothing cached here. A
 * user counts as logged in only when one is present and its reg user id is non-empty.
 */
package com.melritix.app.module.manager;

import android.text.TextUtils;

import com.renvitor.base.api.bean.User;
import com.renvitor.base.util.UtilImplSet;

public class UserManager {

    public static boolean isLogin() {
        return getUser() != null && !TextUtils.isEmpty(getUserId());
    }

    public static User getUser() {
        return UtilImplSet.getUserUtils().getUser();
    }

    public static String getUserId() {
        final User user = getUser();
        if (user == null) {
            // With no user the id is an empty string, so isLogin gets false from either check.
            return "";
        }
        return user.getRegUserId();
    }

    /**
     * Always returns an empty string, as getWxAvatar does.
     */
    public static String getWxNickName(){
        return "";
    }

    public static String getWxAvatar(){
        return "";
    }

}
