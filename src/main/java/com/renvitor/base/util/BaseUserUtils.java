/*
 * Declares the user-session contract: login state and starting login, verification status checks,
 * the current User, and helpers that fill views with honor icons or colleague labels.
 * BaseDialogUtils reaches the login and verification checks through UtilImplSet.getUserUtils().
 */
package com.renvitor.base.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.activity.LoginCallbackActivity;
import com.renvitor.base.api.bean.User;

public interface BaseUserUtils {
    boolean isLogin(Context context, boolean openDialog);
    boolean isAuthed(String authType);
    boolean hasUserID();

    void logout();

    void startLoginActivity(Context context);

    void startLoginActivityCallback(Context context, LoginCallbackActivity.LoginCallback listener);

    /**
     * showAddFriendUnAuth checks these two in order: hasCheckPass opens the friend apply screen
     * and hasChecking shows a toast; a user matching neither gets the auth prompt.
     */
    boolean hasCheckPass();

    boolean hasChecking();

    boolean hasUnCheck();

    boolean isOfficeAccount(int type);

    boolean isSelf(User userInfo);

    boolean isSelf(String userId);

    User getUser();

    void refreshUser(User user);

    String getUserStatusName();

    void refreshUserNull();

    boolean isImprove();

    boolean hasCheckFail();

    boolean isSameHospital(String hospital_id);

    int getCoverResource(String userId);

    /**
     * The ImageView is passed in for the implementation to fill based on honorType.
     */
    void showHonor(final Context context, String honorType, ImageView view);

    /**
     * These four variants differ in whether stations are given by ids or by names, and by auth
     * state or role; the result goes into the given TextView.
     */
    void isColleagueByStationIdsAuthStates(Context mContext, String userId, String hospitalId, String stationIds, int type,  TextView recommend);

    void isColleagueByStationNamesAuthStates(Context mContext, String userId, String hospitalId, String stationNames, int type, TextView recommend);
    void isColleagueByStationNamesRole(Context mContext, String userId, String hospitalId, String stationNames, int type, TextView recommend) ;
    void isColleagueByStationIdsRole(Context mContext, String userId, String hospitalId, String stationIds, int type, TextView recommend);
    boolean hasCheckPass(User user);
}
