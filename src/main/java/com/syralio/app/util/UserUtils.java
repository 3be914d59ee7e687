/*
 * Keeps the signed-in user for the app. It caches a User read lazily from SPManager storage,
 * writes changes back through refreshUser, and derives login, review-status and role checks from
 * that cached object. Network helpers fetch user details and report page visits, clicks, push ids
 * and device data. They also handle friend requests, using either Retrofit calls through
 * ApiManager or RequestParams through HttpHelper. View helpers set TextView and ImageView state by
 * comparing the current user with another user. Shared state is the lazily created singleton, the
 * download-flag map and a static contact cache guarded by synchronized blocks. The status checks
 * all go through getUser, so they reflect a new login only after refreshUser has stored it.
 */
package com.syralio.app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.Constants;
import com.renvitor.base.activity.LoginCallbackActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.HospUserInfo;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.api.services.UserService;
import com.renvitor.base.event.LogoutSuccessEvent;
import com.renvitor.base.growingio.GrowingIOHelper;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IMManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.BaseUserUtils;
import com.renvitor.base.util.DESUtil;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOAppVisitCallback;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.api.services.PersonalInfoService;
import com.syralio.app.data.Friend;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.db.CommonInfoSP;
import com.syralio.app.event.FriendRequestListEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

import org.xutils.http.RequestParams;

/**
 * Implements BaseUserUtils so base-module code can reach these checks through the interface. Many
 * of the overrides simply forward to static helpers further down.
 */
public class UserUtils implements BaseUserUtils {

    private static final String TAG = "UserUtils";
    /**
     * Created on the first getInstance call and then reused for the rest of the process.
     */
    private static UserUtils mInstance;

    /**
     * In-memory copy of the logged-in user. It is null until it is first read from storage, and
     * again after refreshUser(null).
     */
    private User currentUser = null;

    public static UserUtils getInstance() {
        if (mInstance == null) {
            mInstance = new UserUtils();
        }
        return mInstance;
    }

    @Override
    public User getUser() {
        if (currentUser == null) {
            currentUser = getUserFromSP();
        }
        if (currentUser == null) {
            return new User();
        } else {
            return currentUser;
        }
    }

    private User getUserFromSP() {
        // The stored object is cast straight to User, so anything else saved under LOGINUSERINFO
        // would throw ClassCastException here.
        Object user = SPManager.getInitialize().readObject(SPManager.LOGINUSERINFO);
        return (User) user;
    }

    /**
     * 获取封面背景
     *
     * @param id
     * @return
     */
    @Override
    public int getCoverResource(String id) {
        if (TextUtils.isEmpty(id)) {
            return R.drawable.aratar_bg7;
        }
        int result = 0;
        switch (id.hashCode() % 7) {
            case 0:
                result = R.drawable.aratar_bg7;
                break;
            case 1:
                result = R.drawable.aratar_bg1;
                break;
            case 2:
                result = R.drawable.aratar_bg2;
                break;
            case 3:
                result = R.drawable.aratar_bg3;
                break;
            case 4:
                result = R.drawable.aratar_bg4;
                break;
            case 5:
                result = R.drawable.aratar_bg5;
                break;
            case 6:
                result = R.drawable.aratar_bg6;
                break;
            default:
                result = R.drawable.aratar_bg7;
                break;
        }
        return result;
    }

    /**
     * Marks avatar file names that have been flagged as downloaded. Values are only ever set to
     * true, and clearDownloadCache empties the map.
     */
    private HashMap<String, Boolean> mDownloadAvatarCache = new HashMap<String, Boolean>();

    public void putDownloadCache(String fileName) {
        mDownloadAvatarCache.put(fileName, true);
    }

    public void clearDownloadCache() {
        mDownloadAvatarCache.clear();
    }

    public boolean getDownloadCache(String fileName) {
        // The null check guards the unboxing: a name never put returns null, which would throw if
        // unboxed directly.
        return mDownloadAvatarCache.get(fileName) != null && mDownloadAvatarCache.get(fileName);
    }

    @Override
    public boolean isLogin(Context context, boolean startLogin) {
        // Opens the login screen only when startLogin is true and no valid user id exists. The
        // return value comes from a second hasUserID call made after the optional navigation.
        if (!hasUserID() && startLogin) {
            startLoginActivity(context);
        }
        return hasUserID();
    }


    @Override
    public void isColleagueByStationIdsAuthStates(Context context, String mStationId, String regUserId, String authStates, int countFriend, TextView textView) {
        isColleagueByStationIdAuthStates(context, mStationId, regUserId, authStates, countFriend, textView);
    }

    @Override
    public void isColleagueByStationNamesAuthStates(Context context, String mStationName, String regUserId, String authStates, int countFriend, TextView textView) {
        isColleagueByStationNameAuthStates(context, mStationName, regUserId, authStates, countFriend, textView);
    }

    @Override
    public void isColleagueByStationIdsRole(Context context, String mStationId, String regUserId, String userRole, int countFriend, TextView textView) {
        isColleagueByStationId(context, mStationId, regUserId, userRole, countFriend, textView);
    }

    @Override
    public void isColleagueByStationNamesRole(Context context, String mStationName, String regUserId, String userRole, int countFriend, TextView textView) {
        isColleagueByStationName(context, mStationName, regUserId, userRole, countFriend, textView);
    }

    @Override
    public void showHonor(Context context, String bearer, ImageView imageView) {
        showHonorImage(context, bearer, imageView);
    }

    @Override
    public boolean isAuthed(String authStates) {
        return isAuth(authStates);
    }

    @Override
    public boolean isOfficeAccount(int userType) {
        return isOfficalUser(userType);
    }

    @Override
    public void startLoginActivity(Context context) {
        IntentUtil.gotoLoginActivity(context);
    }

    @Override
    public void startLoginActivityCallback(Context context, final LoginCallbackActivity.LoginCallback callback) {
        LoginCallbackActivity.show(context, callback);
    }


    /**
     * 登出后数据清理
     */
    @Override
    public void logout() {
        // Clears storage and the cached user first, so any LogoutSuccessEvent subscriber that
        // calls getUser sees the logged-out state. The sign-in dialog value is reset to 0 with a
        // synchronous commit before the IM session ends and the event is posted.
        refreshUser(null);
        SPManager.getInitialize().getSharedPreferences().edit().putLong(SPManager.DIALOG_SIGN_IN, 0).commit();
        IMManager.logout();
        EventBusManager.postEvent(new LogoutSuccessEvent());
    }

    @Override
    public boolean isSameHospital(String stationId) {
        // An empty or null stationId never matches, even when the current user's own station id is
        // also empty.
        return !TextUtils.isEmpty(stationId) && stationId.equals(getInstance().getUser().getStationId());
    }

    /**
     * 判断是否包含userToken
     *
     * @return
     */
    public static boolean hasUserToken() {
        if (getInstance().getUser() == null) {
            return false;
        } else {
            return !StringUtil.isEmpty(getInstance().getUser().token);
        }
    }

    /**
     * 判断是否包含dddUserId
     *
     * @return
     */
    public static boolean hasDDUserID() {
        if (getInstance().getUser() == null) {
            return false;
        } else {
            return !StringUtil.isEmpty(getInstance().getUser().dingding_user_id);
        }
    }

    /**
     * 判断是否有手机号
     *
     * @return
     */
    public static boolean hasPhone() {
        if (getInstance().getUser() == null) {
            return false;
        } else {
            return !StringUtil.isEmpty(getInstance().getUser().cellnumber);
        }
    }

    /**
     * 将当前页面的id传递给后台
     *
     * @param pageId
     */
    public static void appPageVisit(String pageId) {
        // Overload that sends an empty string as the secondary id.
        appPageVisit(pageId, "");
    }

    /**
     * 将当前页面的id传递给后台
     *
     * @param pageId
     */
    public static void appPageVisit(String pageId, String id) {
        // Fire-and-forget report: the result is only passed through ResultHelper.isValid and
        // nothing reaches the caller.
        if (getInstance().getUser() == null) {
            return;
        }
        RequestParams params = HttpHelper.getRequestParams_AppPageVisit(pageId, id);
        HttpHelper.httpGet(params, new ResultDTOAppVisitCallback() {
            @Override
            public void onSuccess(ResultDTO result) {
                ResultHelper.isValid(result);
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                super.onError(arg0, arg1);
                // Failures are logged at verbose level and otherwise ignored.
                Log.v(TAG, "appPageVisit------" + arg0.toString());
            }

            @Override
            public void onFinished() {
                Log.d("234", "234");
            }
        });
    }

    /**
     * 将当前选择推课的id上传给后台
     *
     * @param id
     */
    public static void catClick(String id) {
        if (getInstance().getUser() == null) {
            return;
        }
        RequestParams params = HttpHelper.getRequestParams_CatClick(id);
        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO result) {
                ResultHelper.isValid(result);
            }

            @Override
            public void onFinished() {
                Log.d("234", "234");
            }
        });
    }

    /**
     * Numbered string constants. Java allows static members in this non-static inner class only
     * because each one is a compile-time constant String.
     */
    public class AppPageType {
        public static final String type1 = "1";
        public static final String type2 = "2";
        public static final String type3 = "3";
        public static final String type4 = "4";
        public static final String type5 = "5";
        public static final String type6 = "6";
        public static final String type7 = "7";
        public static final String type8 = "8";
        public static final String type9 = "9";
        public static final String type10 = "10";
        public static final String type11 = "11";
        public static final String type12 = "12";
        public static final String type13 = "13";
        public static final String type14 = "14";
        public static final String type15 = "15";
        public static final String type16 = "16";
        public static final String type17 = "17";
        public static final String type18 = "18";
        public static final String type19 = "19";
        public static final String type20 = "20";
        public static final String type21 = "21";
        public static final String type22 = "22";
        public static final String type23 = "23";
        public static final String type24 = "24";
        public static final String type25 = "25";
        public static final String type26 = "26";
        public static final String type27 = "27";
        public static final String type28 = "28";
        public static final String type29 = "29";
        public static final String type30 = "30";
        public static final String type31 = "31";
        public static final String type32 = "32";
        public static final String type33 = "33";
        public static final String type34 = "34";
        public static final String type35 = "35";
        public static final String type36 = "36";
        public static final String type37 = "37";
        public static final String type100 = "100";
    }

    @Override
    public boolean hasUserID() {
        if (getInstance().getUser() == null) {
            return false;
        }
        if (StringUtil.isEmpty(getInstance().getUser().getRegUserId())) {
            return false;
        } else {
            return !(getInstance().getUser().getRegUserId().equals("00000000000"));
        }
    }


    private void setUser(User user) {
        this.currentUser = user;
    }

    /**
     * Both branches save: a null user is written so the stored login is cleared, not left behind.
     */
    private static void putUser2SP(User user) {
        if (user == null) {
            SPManager.getInitialize().saveObject(SPManager.LOGINUSERINFO, null);
        } else {
            SPManager.getInitialize().saveObject(SPManager.LOGINUSERINFO, user);
        }
    }

    @Override
    public void refreshUser(User user) {
        putUser2SP(user);
        setUser(user);
        growingIO(user);
    }

    /**
     * Callback for leaveout: onSuccess runs after the local logout, onError when the server call
     * fails.
     */
    public interface logout {
        void onSuccess();

        void onError();
    }


    /**
     * With no network it toasts and calls onError. With no user id it returns silently and the
     * listener is never called, so callers cannot rely on a callback in that case.
     */
    public static void getUserDetailNew(final Context context, final GetUserInfoListener getUserInfoListener) {
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            getUserInfoListener.onError();
            return;
        }
        if (!getInstance().hasUserID()) {
            return;
        }
        Call<BaseDTO<User>> userDetailCall = ApiManager.getInitialize(UserService.class).getUserById(getInstance().getUser().getRegUserId(), 1);
        userDetailCall.enqueue(new CustomCallback<BaseDTO<User>>(context) {
            @Override
            public void onFail(String message) {
                dismissLoadingDialog();
                getUserInfoListener.onError();
            }

            @Override
            public void onSuccess(Response<BaseDTO<User>> response) {
                dismissLoadingDialog();
                // If the user logged out while the request was in flight, the response is dropped
                // and the listener is not called.
                if (!getInstance().isLogin(context, false)) {
                    return;
                }
                User data = response.body().getResult();
                if (data != null) {
                    // The fetched user replaces the stored one, so the local phone number, token,
                    // password and reg user id are copied onto it first.
                    data.cellnumber = getInstance().getUser().getCellnumber();
                    data.token = getInstance().getUser().getToken();
                    data.password = getInstance().getUser().getPassword();
                    data.setRegUserId(getInstance().getUser().getRegUserId());
                    getInstance().refreshUser(data);
                    getUserInfoListener.onSucess();
                } else {
                    // With no result, the existing user object is reused, marked with role REG and
                    // saved again, and the listener still gets onSucess.
                    data = getInstance().getUser();
                    data.token = getInstance().getUser().getToken();
                    data.role = User.Role.REG;
                    getInstance().refreshUser(data);
                    getUserInfoListener.onSucess();
                }
                // IM login runs after either branch, once the refreshed user is in place.
                IMManager.login(SyraLioApplication.getContext());

                // Copy the stored set: the one returned by getStringSet must not be modified
                Set<String> imSet = new HashSet<String>(SPManager.getInitialize().getSharedPreferences().getStringSet(SPManager.IM_USER_SYNC, new HashSet<String>()));
                // The set records user ids already synced to IM, so imSync is requested only when
                // an id is not yet recorded. The id is saved before the request is sent, and both
                // callbacks ignore the outcome.
                if (!imSet.contains(data.getRegUserId())) {
                    imSet.add(data.getRegUserId());
                    SPManager.getInitialize().getSharedPreferences().edit().putStringSet(SPManager.IM_USER_SYNC, imSet).apply();
                    ApiManager.getInitialize(PersonalInfoService.class).imSync().enqueue(new CustomCallback<BaseDTO>(null) {
                        @Override
                        public void onFail(String message) {

                        }

                        @Override
                        public void onSuccess(Response<BaseDTO> response) {

                        }
                    });
                }
            }

            // Only a BaseActivity context has a loading dialog; other contexts are left alone.
            private void dismissLoadingDialog() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Runs only when a user id exists. The id sent to GrowingIOHelper is the reg user id
     * DES-encrypted with PRIVATE_KEY. Any exception, from encryption or from a null data argument,
     * is caught and printed, so refreshUser still completes.
     */
    private void growingIO(User data) {
        if (getInstance().hasUserID()) {
            try {
                String userId = DESUtil.encrypt(getInstance().getUser().getRegUserId(), PRIVATE_KEY);
                GrowingIOHelper.setUserId(userId);
                GrowingIOHelper.setPeopleVariable("keshi", data.getHlDeptName());
                GrowingIOHelper.setPeopleVariable("zhicheng", data.getPosition());
                GrowingIOHelper.setPeopleVariable("userState", getInstance().getUserStatusName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void registPushID() {
        // Skips when the device has no push id yet. Otherwise it posts the current user's id and
        // token with the push type and ignores every response.
        String pushId = DeviceUtil.getPushId();
        if (TextUtils.isEmpty(pushId)) {
            return;
        }
        String userToken = getInstance().getUser().token;
        RequestParams params = HttpHelper.submitRegPushID(getInstance().getUser().getRegUserId(), userToken, DeviceUtil
                .getPushType(), DeviceUtil.getPushId());
        HttpHelper.httpPost(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO result) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                super.onError(arg0, arg1);

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * DES key that growingIO uses to encrypt the user id before handing it to analytics; changing
     * it changes every reported id.
     */
    private static final String PRIVATE_KEY = "YOUR_DES_KEY";

    public static void uploadDevice(Context context) {
        try {
            // Build.MODEL is URL-encoded as UTF-8 because model names can contain spaces. UTF-8 is
            // always supported, but URLEncoder.encode declares UnsupportedEncodingException, so it
            // still has to be caught.
            Call<BaseDTO<Integer>> uploadDeviceCall = ApiManager.getInitialize(BaseAPIService.class).uploadDevice(URLEncoder.encode(Build.MODEL, "UTF-8"), "", DeviceUtil.getMetaData("UMENG_CHANNEL"), DeviceUtil.getPlatformOsVersion(), DeviceUtil.getPushId());
            uploadDeviceCall.enqueue(new CustomCallback<BaseDTO<Integer>>(context) {
                @Override
                public void onFail(String message) {

                }

                @Override
                public void onSuccess(Response<BaseDTO<Integer>> response) {

                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends a GET built by getRequestParams_Upload and ignores the response; it is called from
     * loginRequestOver.
     */
    public static void uploadDeviceInfo() {
        RequestParams params = HttpHelper.getRequestParams_Upload();
        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO result) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                super.onError(arg0, arg1);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 显示所识专科Dialog
     *
     * @param activity
     * @param cancelable
     */
    public static void showChooseZcDialog(Activity activity, boolean cancelable, final SetZcCallback callback) {
        // Needs network. The callback fires only when the user picks an entry from the zc_list
        // string array, and only the two-argument result(position, name) is called from here.
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        DialogUtil.showZcListDialog(activity, cancelable, activity.getResources().getStringArray(R.array.zc_list), new DialogUtil.ZcListDialogCallBack() {

            @Override
            public void chooseZc(int position, String scName) {
                if (callback != null) {
                    callback.result(position, scName);
                }
            }
        });
    }

    public interface SetZcCallback {
        void result(int position, String scName);

        void result(String name);
    }

    /**
     * 获取加好友请求列表
     */
    public static void getFriendRequestList() {
        RequestParams params = HttpHelper.getRequestParams_InviteList();
        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO result) {
                // The number of pending friend requests is saved, then read back from storage for
                // the event, so subscribers and later SPManager.getInt readers see the same value.
                // An invalid result leaves the stored count alone and posts no event.
                if (ResultHelper.isValid(result)) {
                    List<Friend> durgSections = ResultHelper.gsonToList(result.result, Friend.class);
                    if (!ListUtil.isEmpty(durgSections)) {
                        // 保存数据到本地 size
                        SPManager.saveInt(SPManager.FRIEND_REQUEST_COUNT, durgSections.size());
                    } else {
                        SPManager.saveInt(SPManager.FRIEND_REQUEST_COUNT, 0);
                    }

                    EventBusManager.postEvent(new FriendRequestListEvent(SPManager.getInt(SPManager.FRIEND_REQUEST_COUNT)));
                }

            }


            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 通过id请求加好友
     *
     * @param msg 除自己之外的userId
     */
    public static void addFriendRequest(final BaseActivity activity, final String msg) {
        // Sends the current user's dingding_user_id together with msg. The loading dialog is shown
        // only after the network check passes, and onFinished dismisses it whether the request
        // succeeded or failed.
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        if (activity != null) {
            activity.showLoadingDialog();
        }
        RequestParams params = HttpHelper.getRequestParams_AddFriend(getInstance().getUser().dingding_user_id, msg);
        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO result) {
                Log.v(TAG, "t添加好友请求--------" + result.result);
                if (ResultHelper.isValid(result)) {
                    ToastUtil.shortToast(R.string.addfriendrequestsend);
                } else {
                    ToastUtil.shortToast(R.string.addfriendrequestsendfailed);
                }
            }

            @Override
            public void onFinished() {
                if (activity != null) {
                    activity.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * 是否有审核通过
     *
     * @return
     */
    @Override
    public boolean hasCheckPass() {
        return hasCheckPass(getInstance().getUser());
    }

    @Override
    public boolean hasCheckPass(User user) {
        // Passes when authStates is exactly "authed", or when the role is FULL or OLD whatever
        // authStates holds. The user must not be null; the no-argument overload supplies getUser,
        // which never returns null.
        return (!TextUtils.isEmpty(user.getAuthStates()) && "authed".equals(user.getAuthStates()))
                || User.Role.FULL.equals(user.role) || User.Role.OLD.equals(user.role);
    }

    @Override
    public boolean hasUnCheck() {
        return unCheck();
    }

    @Override
    public boolean hasCheckFail() {
        return checkFaile();
    }

    @Override
    public boolean hasChecking() {
        return checcking();
    }

    @Override
    public void refreshUserNull() {
        // Stores an empty User object rather than null, so storage keeps an entry, unlike logout,
        // which writes null.
        refreshUser(new User());
    }

    /**
     * 是否未审核
     *
     * @return
     */
    public static boolean unCheck() {
        // An empty authStates alone counts as unchecked, whatever the role. Otherwise "unauth"
        // counts only for the DEFAULT, REG or empty-string roles, so an OLD user whose authStates
        // is "unauth" returns false.
        if (TextUtils.isEmpty(getInstance().getUser().getAuthStates())) {
            return true;
        }
        if ((User.Role.DEFAULT.equals(getInstance().getUser().role) || User.Role.REG.equals(getInstance().getUser().role) || "".equals(getInstance().getUser().role))
                && ("unauth".equals(getInstance().getUser().getAuthStates()) || TextUtils.isEmpty(getInstance().getUser().getAuthStates()))) {
            return true;
        }
        return false;
    }

    /**
     * 审核失败
     *
     * @return
     */
    public static boolean checkFaile() {
        // Exact, case-sensitive match on authStates; "authing" is handled separately by checcking.
        if ("authfatal".equals(getInstance().getUser().getAuthStates())) {
            return true;
        }
        return false;
    }

    /**
     * 审核中
     *
     * @return
     */
    public static boolean checcking() {
        if ("authing".equals(getInstance().getUser().getAuthStates())) {
            return true;
        }
        return false;
    }

    public static void shareMoreChannel(Context context) {
        // Builds the invite URL by appending "?uid=" and the current reg user id, so the base URL
        // must not already carry a query string.
        WebBridgeActivity.show(context, Constants.getInviteFriendWeb() + "?uid=" + UtilImplSet.getUserUtils().getUser().getRegUserId());
    }

    public static void submission(Context context) {
        WebBridgeActivity.show(context, Constants.SUBMISSION);
    }

    // 是否已经认证
    public static boolean isAuth(String authStates) {
        // Same "authed" rule as the first half of hasCheckPass, but applied to any given state
        // string instead of the current user.
        if (!TextUtils.isEmpty(authStates) && authStates.equals("authed")) {
            return true;
        }
        return false;
    }

    // 是否隐藏邮箱或电话
    public static boolean isHideUserNameOrPhone() {
        // A missing or empty setting and the value "1" both mean show. Any other stored value
        // means hide; for example, "0" returns true.
        String show = CommonInfoSP.getString("self_info_hide", "");
        if (TextUtils.isEmpty(show)) {
            return false;
        } else {
            if (show.equals("1")) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 是否同事
     *
     * @param mStationId
     * @return
     */
    public static boolean isColleagueByStationId(String mStationId) {
        boolean isColleague = false;
        // Calls equals on the current user's station id, so that id must be non-null before this
        // is called.
        if (getInstance().getUser().getStationId().equals(mStationId)) {
            isColleague = true;
        }
        return isColleague;
    }

    // 个人信息同事或好友显示
    public static void isColleagueByStationId(Context context, String mStationId, String regUserId, String userRole, int countFriend, TextView textView) {
        // Priority: show the colleague label when both users have role OLD, share a station id and
        // have different ids. Otherwise show the friend label when countFriend is exactly 1, for
        // example not for 2. Otherwise hide. The final check hides the label on the user's own
        // profile even if a branch above showed it.
        textView.setVisibility(View.VISIBLE);
        if (User.Role.OLD.equals(getInstance().getUser().role) && User.Role.OLD.equals(userRole) && getInstance().getUser().getStationId().equals(mStationId) && !getInstance().getUser().getRegUserId().equals(regUserId)) { // 1
            textView.setText(context.getString(R.string.text_colleague));
            textView.setBackground(context.getResources().getDrawable(R.drawable.round_rect_no_border_180_193_206));
        } else if (countFriend == 1) { // 2
            textView.setText(context.getString(R.string.text_friend));
            textView.setBackground(context.getResources().getDrawable(R.drawable.round_rect_no_border_136_194_255));
        } else {
            textView.setVisibility(View.GONE);// 3
        }
        if (regUserId.equals(getInstance().getUser().getRegUserId())) {
            textView.setVisibility(View.GONE);// 4  针对自己
        }
    }

    // 个人信息同事或好友显示
    public static void isColleagueByStationName(Context context, String stationName, String regUserId, String userRole, int countFriend, TextView textView) {
        // Same rules as the station-id version but compares station names, and has no separate
        // self check at the end.
        textView.setVisibility(View.VISIBLE);
        if (User.Role.OLD.equals(getInstance().getUser().role) && User.Role.OLD.equals(userRole) && getInstance().getUser().getStationName().equals(stationName) && !getInstance().getUser().getRegUserId().equals(regUserId)) { // 1
            textView.setText(context.getString(R.string.text_colleague));
            textView.setBackground(context.getResources().getDrawable(R.drawable.round_rect_no_border_180_193_206));
        } else if (countFriend == 1) { // 2
            textView.setText(context.getString(R.string.text_friend));
            textView.setBackground(context.getResources().getDrawable(R.drawable.round_rect_no_border_136_194_255));
        } else {
            textView.setVisibility(View.GONE);// 3
        }
    }

    // 个人信息同事或好友显示
    public static void isColleagueByStationIdAuthStates(Context context, String mStationId, String regUserId, String authStates, int countFriend, TextView textView) {
        // Here the other user's authStates must be "authed" instead of their role being OLD; the
        // current user must still have role OLD.
        textView.setVisibility(View.VISIBLE);
        if (User.Role.OLD.equals(getInstance().getUser().role) && "authed".equals(authStates) && getInstance().getUser().getStationId().equals(mStationId) && !getInstance().getUser().getRegUserId().equals(regUserId)) { // 1
            textView.setText(context.getString(R.string.text_colleague));
            textView.setBackground(context.getResources().getDrawable(R.drawable.round_rect_no_border_180_193_206));
        } else if (countFriend == 1) { // 2
            textView.setText(context.getString(R.string.text_friend));
            textView.setBackground(context.getResources().getDrawable(R.drawable.round_rect_no_border_136_194_255));
        } else {
            textView.setVisibility(View.GONE);// 3
        }
    }

    public static void isColleagueByStationNameAuthStates(Context context, String stationName, String regUserId, String authStates, int countFriend, TextView textView) {
        // Same as the previous method but matches on the station name instead of the station id.
        textView.setVisibility(View.VISIBLE);
        if (User.Role.OLD.equals(getInstance().getUser().role) && "authed".equals(authStates) && getInstance().getUser().getStationName().equals(stationName) && !getInstance().getUser().getRegUserId().equals(regUserId)) { // 1
            textView.setText(context.getString(R.string.text_colleague));
            textView.setBackground(context.getResources().getDrawable(R.drawable.round_rect_no_border_180_193_206));
        } else if (countFriend == 1) { // 2
            textView.setText(context.getString(R.string.text_friend));
            textView.setBackground(context.getResources().getDrawable(R.drawable.round_rect_no_border_136_194_255));
        } else {
            textView.setVisibility(View.GONE);// 3
        }
    }

    // 显示荣誉图片
    public static void showHonorImage(Context context, String honorImg, ImageView img) {
        // Hides the view for an empty url so a recycled ImageView does not keep a previous user's
        // honor image.
        if (!TextUtils.isEmpty(honorImg)) {
            img.setVisibility(View.VISIBLE);
            ImageLoader.load(context, honorImg, img);
        } else {
            img.setVisibility(View.GONE);
        }
    }

    public static boolean isOfficalUser(HospUserInfo mHospUserInfo) {
        // A null info object is not official.
        return null != mHospUserInfo && mHospUserInfo.getUserType() == User.UserType.USER_TYPE_OFFICIAL_ACCOUNT;
    }

    public static boolean isOfficalUser(int userType) {
        return userType == User.UserType.USER_TYPE_OFFICIAL_ACCOUNT;
    }

    public static boolean isOfficalUser(User user) {
        return null != user && isOfficalUser(user.getUserType());
    }

    public interface GetUserInfoListener {
        void onSucess();

        void onError();
    }

    @Override
    public boolean isSelf(User user) {
        // A null user returns false. Otherwise equals is called on that user's reg user id, so the
        // id must be non-null.
        if (user == null) return false;
        return user.getRegUserId().equals(getUser().getRegUserId());
    }

    @Override
    public boolean isSelf(String regUserId) {
        if (regUserId == null) return false;
        return regUserId.equals(getUser().getRegUserId());
    }

    @Override
    public boolean isImprove() {
        return isImproved();
    }

    @Override
    public String getUserStatusName() {
        // Checks in this order: no user id gives "未注册"; a passed review gives "已认证" whatever the
        // improve flag says; then IMPROVE or NO_IMPROVE pick the two registered labels. Any other
        // improve value gives an empty string, which growingIO then reports as the user state.
        if (getInstance().hasUserID()) {
            if (hasCheckPass()) {
                return "已认证";
            } else {
                if (User.Improve.IMPROVE.equals(getUser().getIsImprove())) {
                    return "注册有资料";
                } else if (User.Improve.NO_IMPROVE.equals(getUser().getIsImprove())) {
                    return "注册无资料";
                } else {
                    return "";
                }
            }
        } else {
            return "未注册";
        }
    }

    public boolean isImproved() {
        return User.Improve.IMPROVE.equals(getInstance().getUser().getIsImprove());
    }

    public boolean isFillInterested() {
        return User.FillInterested.FILL.equals(getInstance().getUser().getIsFillInterested());
    }


    /**
     * Maps occupation codes 1 to 9 to their Chinese labels; for example, 2 gives "护士". Any other
     * code, such as 0 or 10, returns an empty string.
     */
    public static String getUserType(int userType) {
        switch (userType) {
            case 1:
                return "医生";
            case 2:
                return "护士";
            case 3:
                return "药师";
            case 4:
                return "技师";
            case 5:
                return "行政后勤";
            case 6:
                return "教学";
            case 7:
                return "实习生";
            case 8:
                return "其他";
            case 9:
                return "游客";
        }
        return "";
    }
    /** 即时通讯联系人缓存，key 为钉钉id(voip账号) */
    private static final java.util.Map<String, com.yuntongxun.ecdemo.ui.contact.ECContacts> sContactCache =
            new java.util.HashMap<String, com.yuntongxun.ecdemo.ui.contact.ECContacts>();

    /**
     * No-op listener for the legacy overloads, whose callers take no part in the outcome.
     */
    private static final GetUserInfoListener EMPTY_USER_INFO_LISTENER = new GetUserInfoListener() {
        @Override
        public void onSucess() {
        }

        @Override
        public void onError() {
        }
    };

    /**
     * 登录后拉取用户详情；登录信息已由 refreshUser 保存，参数仅为旧接口保留
     */
    public static void getUserDetail(String userid, String token, String cellnumber, String password, Context context) {
        // Every argument except context is ignored: details are fetched for whatever user is
        // already stored.
        getUserDetailNew(context, EMPTY_USER_INFO_LISTENER);
    }

    public static void getUserDetail(String userid, String token, String ddUserId, String cellnumber, String password) {
        // Passes the application context, which is never a BaseActivity, so the callback has no
        // loading dialog to dismiss.
        getUserDetailNew(SyraLioApplication.getContext(), EMPTY_USER_INFO_LISTENER);
    }

    public static void getUserDetailNew(String cellnumber, Context context, GetUserInfoListener listener) {
        getUserDetailNew(context, listener);
    }

    public static void getUserDetailNew(String userid, String token, String cellnumber, String password,
                                        Context context, GetUserInfoListener listener) {
        getUserDetailNew(context, listener);
    }

    /** 上报推送id(小米等推送通道) */
    public static void registXiaoMiPushID() {
        registPushID();
    }

    /** 浙一版本的用户 */
    public static boolean isZheYiUser() {
        return DeviceUtil.isZheYiVersion();
    }

    /**
     * 注册或认证提交后完成登录：保存用户、上报推送id与设备信息、通知登录成功
     */
    public static void loginRequestOver(Activity activity, User user) {
        // The user is stored first because registPushID reads the id and token through getUser;
        // the login event is posted last, after the reports have been sent.
        getInstance().refreshUser(user);
        registPushID();
        uploadDeviceInfo();
        SyraLioApplication.isRegistXiaoMiID = true;
        EventBusManager.postEvent(new com.renvitor.base.event.LoginSuccessEvent());
    }

    /**
     * 账号下线：通知服务端后清除本地登录信息
     */
    public static void leaveout(Context context, final logout callback) {
        // The local logout runs only after the server call succeeds. On error the local login is
        // kept and only callback.onError runs.
        HttpHelper.httpGet(HttpHelper.getRequestParams_LeaveOut(), new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO result) {
                getInstance().logout();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Reads under the same lock that refreshUserDTOByDingId takes when writing, so a lookup never
     * overlaps a put.
     */
    public static com.yuntongxun.ecdemo.ui.contact.ECContacts getCacheContact(String ddUserId) {
        synchronized (sContactCache) {
            return sContactCache.get(ddUserId);
        }
    }

    /**
     * 按钉钉id查询用户，缓存为联系人，并在头像控件仍属于该id时显示头像
     */
    public static void refreshUserDTOByDingId(final String ddUserId, final ImageView avatar) {
        // Empty ids and ids already cached are not fetched. Invalid or empty responses cache
        // nothing, so a later call tries again.
        if (TextUtils.isEmpty(ddUserId) || getCacheContact(ddUserId) != null) {
            return;
        }
        HttpHelper.httpGet(HttpHelper.getRequestParams_FindStrange(ddUserId), new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO result) {
                if (!com.syralio.app.util.ResultHelper.isValid(result)) {
                    return;
                }
                com.syralio.app.data.UserDTO userDTO = com.syralio.app.util.ResultHelper.gsonToObj(result.result,
                        com.syralio.app.data.UserDTO.class);
                if (userDTO == null) {
                    return;
                }
                com.yuntongxun.ecdemo.ui.contact.ECContacts contact = new com.yuntongxun.ecdemo.ui.contact.ECContacts(ddUserId);
                contact.setNickname(userDTO.getName());
                contact.setAvatar(userDTO.getAvatar());
                // The map is a plain HashMap, so writes and getCacheContact reads share this lock.
                synchronized (sContactCache) {
                    sContactCache.put(ddUserId, contact);
                }
                // The view may have been reused for another id while the request ran, so the
                // avatar is bound only if its tag still equals ddUserId. Callers must set that tag
                // for the image to load.
                if (avatar != null && ddUserId.equals(avatar.getTag())) {
                    org.xutils.x.image().bind(avatar, userDTO.getAvatar(), SyraLioApplication.avatarImageOptions);
                }
            }
        });
    }
}
