/*
 * Opens the app's screens by building implicit Intents from action strings and adding the
 * arguments as extras under fixed keys. Each intent is then started from the given Context,
 * Activity or Fragment. Android resolves each action against the intent filters of the target
 * activities, so an action string and its extra keys form the contract with that screen. Some
 * launches go through IntentManager or ARouterIntentUtils instead. startCheckActivity and
 * startFriendApplyActivity first read user state from UtilImplSet.getUserUtils(). Results return
 * with request codes 2, 1200, 7 or 19, and no mutable state is kept.
 */
package com.renvitor.base.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.renvitor.base.Constants;
import com.renvitor.base.R;
import com.renvitor.base.api.bean.DepartmentInfo;
import com.renvitor.base.api.bean.ImageTagLabel;
import com.renvitor.base.api.bean.PhotoFormRequest;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.UtilImplSet;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members, so callers use it without an instance.
 */
public class ActivityShowManager {

    /**
     * Each action must match an intent filter of its target activity. If none matches,
     * startActivity throws ActivityNotFoundException, so renaming only one side breaks that
     * launch.
     */
    private static final String IM_CHAT = "com.syralio.healthmanage.imchat";

    private static final String SHOW_MAIN_TAB_PAGER = "com.syralio.app.main.tab.pager";
    private static final String SHOW_CHECK = "com.syralio.app.check";
    private static final String SHOW_PERSONAL = "com.syralio.app.personinfo";
    private static final String SHOW_WEB = "com.syralio.app.web";
    private static final String SHOW_DUIBA = "com.syralio.app.common.module.duiba";

    private static final String SHOW_RELEASE_DOCTOR_IMAGE = "com.syralio.app.release.doctor.image";
    private static final String SHOW_RELEASE_DOCTOR_IMAGE_CASE = "com.syralio.app.release.doctor.image.case";
    private static final String SHOW_RELEASE_DOCTOR_IMAGE_CASE_MATCH = "com.syralio.app.release.doctor.image.case_match";
    private static final String SHOW_MY_DOCTOR_IMAGE = "com.syralio.app.activity.my.doctorpic";
    /**
     * DOCTOR_HOME_PAGER, FRIEND_APPLY, ADD_FRIEND, SEARCH, SEARCH_CONTACT, MESSAGE and
     * TASK_BACK_LOG are public and non-final. Other classes can read them, and assigning a new
     * value changes the action of every intent built afterwards.
     */
    public static String DOCTOR_HOME_PAGER = "com.syralio.doctor.home";
    private static final String SHOW_DEPARTMENTS = "com.syralio.app.departments";

    private static final String SHOW_MESSAGE_SISSION = "com.syralio.app.message.sission";

    private static final String SHOW_DOCTOR_IMAGE_EDIT_TAG = "com.syralio.app.doctor.image.edit_tag";
    private static final String SHOW_VIDEO_WEB_ACTIVITY = "com.syralio.app.video.webactivity";
    private static final String SHOW_DOCTOR_IMAGE_DETAIL_ACTIVITY = "com.syralio.app.doctor.image.detail.activity";
    public static String FRIEND_APPLY = "com.syralio.contact.friend.apply";
    public static String ADD_FRIEND = "com.syralio.app.addfriend";

    public static String SEARCH = "com.syralio.app.search";
    public static String SEARCH_CONTACT = "com.syralio.app.search.contact";
    public static String MESSAGE = "com.syralio.app.message";

    public static String TASK_BACK_LOG = "com.syralio.app.back.log.task";
    private static final String SHOW_RELEASE_TASK = "com.syralio.app.release.task";

    private static final String SHOW_TOPIC_QUESTION_DETAIL = "com.syralio.app.topic.module.questiondetail";
    private static final String SHOW_TOPIC_ANSWER_DETAIL = "com.syralio.app.topic.module.answerdetail";

    private static final String SHOW_INFO_DETAIL = "com.syralio.app.common.module.informationdetail";
    private static final String SHOW_SCHOOL_VIDEO_DETAIL = "com.syralio.app.module.school.videodetail";

    private static final String SHOW_MY_SEEDLINGS = "com.syralio.app.activity.my.seedlings";
    private static final String SHOW_GROUP_CHAT_LIST = "com.syralio.app.healthmanage.module.im.grouplist";
    private static final String SHOW_MY_QR = "com.syralio.app.my.qr";
    private static final String SHOW_MAIN = "com.syralio.app.main";


    private static final String SHOW_FEEDBACK = "com.syralio.app.common.module.feedback";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as a service.
     * FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing main screen in its task
     * instead of stacking a second main screen. index lands in the "tab" extra.
     */
    public static void startMainActivity(Context context, int index) {
        Intent intent = new Intent(SHOW_MAIN);
        intent.putExtra("tab", index);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Unlike startWebOrBuibaActivity it adds no flags, so it relies on the caller's task; a
     * non-Activity context normally needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startWebActivity(Context context, String url) {
        Intent intent = new Intent(SHOW_WEB);
        intent.putExtra("url_key", url);
        context.startActivity(intent);
    }

    /**
     * isDuiBaUrl both tests the url and, on a match, starts the DuiBa screen itself, so returning
     * here keeps a second web screen from opening. Otherwise this works like startWebActivity but
     * adds NEW_TASK and CLEAR_TOP.
     */
    public static void startWebOrBuibaActivity(Context context, String url) {
        if (isDuiBaUrl(context, url)) {
            return;
        }
        Intent intent = new Intent(SHOW_WEB);
        intent.putExtra("url_key", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private static boolean isDuiBaUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (url.contains("/api/v3/duiba")) {
            Intent intent = new Intent(SHOW_DUIBA);
            intent.putExtra("navColor", "#ffffff");
            intent.putExtra("titleColor", "#333333");
            // If analysisDuiBaUrl throws UnsupportedEncodingException, the "url" extra is left
            // out, yet the screen still starts and true is returned.
            try {
                intent.putExtra("url", StringUtil.analysisDuiBaUrl(url));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            context.startActivity(intent);

            return true;
        }
        return false;

    }

    /**
     * Passes a null activity and request code 2 to the overload below.
     */
    public static void startCheckActivity() {
        startCheckActivity(null, 2);
    }

    /**
     * Picks a certification screen from the user's state. With no user id or no User, nothing
     * opens. An isImprove of null or NO_IMPROVE opens the basic-info screen. IMPROVE then tests
     * fail, checking and unchecked in that order, so a user for whom several are true sees the
     * failure screen. IMPROVE with none true, or any other isImprove value, opens nothing.
     */
    public static void startCheckActivity(Activity activity, int requestCode) {
        if (!UtilImplSet.getUserUtils().hasUserID()) {
            return;
        }
        final User user = UtilImplSet.getUserUtils().getUser();

        if (user == null) {
            return;
        }

        if (user.getIsImprove() == null) {
            ARouterIntentUtils.showAuthBasicInfoActivity(activity, requestCode);
            return;
        }
        if (User.Improve.IMPROVE.equals(user.getIsImprove())) {
            if (UtilImplSet.getUserUtils().hasCheckFail()) {
                ARouterIntentUtils.showAutFailActivity(activity, requestCode);
            } else if (UtilImplSet.getUserUtils().hasChecking()) {
                ARouterIntentUtils.showAuthingActivity(activity, requestCode);
            } else if (UtilImplSet.getUserUtils().hasUnCheck()) {
                ARouterIntentUtils.showUnAuthModify(activity, null, requestCode);
            }
        } else if (User.Improve.NO_IMPROVE.equals(user.getIsImprove())) {
            ARouterIntentUtils.showAuthBasicInfoActivity(activity, requestCode);
        }
    }

    /**
     * Uses the fixed request code 2, the same code startCheckActivity() uses.
     */
    public static void startPersonalActivityForResult(Activity activity) {
        activity.startActivityForResult(new Intent(SHOW_PERSONAL), 2);
    }

    /**
     * The extra keys do not follow the parameter names: id goes under "userid", canAdd under "ban"
     * and privateChat under "back". The result returns with request code 1200.
     */
    public static void startPersonalActivity(Activity activity, String id, boolean canAdd, boolean privateChat) {
        Intent intent = new Intent(SHOW_PERSONAL);
        intent.putExtra("userid", id);
        intent.putExtra("ban", canAdd);
        intent.putExtra("back", privateChat);
        activity.startActivityForResult(intent, 1200);
    }

    public static void startMaintabpagerActivity(Context context) {
        Intent intent = new Intent(SHOW_MAIN_TAB_PAGER);
        context.startActivity(intent);
    }

    /**
     * Reuses the general session method with shifted roles: count fills its id slot, id becomes
     * groupId and, as text, targetId, title doubles as name, and phone is null. Example: title
     * "T", count 5, id 42 and myId 7 give the extras id 5, group_id_key 42, target_id_key "42" and
     * count_key 7.
     */
    public static void startMessageGroupSessionActivity(Context context, String title, int count, int id, int myId, String doctorPhone) {
        startMessageSessionActivity(context, title, count, id, title, String.valueOf(id), myId, null, doctorPhone);
    }

    /**
     * Passes groupId 0, so no group_id_key extra is written, and myId 0, so count_key holds 0.
     */
    public static void startMessageIndividualSessionActivity(Context context, String title, int id, String name,
                                                             String targetId, String phone, String doctorPhone) {
        startMessageSessionActivity(context, title, id, 0, name, targetId, 0, phone, doctorPhone);
    }

    public static void startMessageSessionActivity(Context context, String title, int id, int groupId, String name, String targetId, int myId, String phone, String doctorPhone) {
        Intent intent = new Intent(SHOW_MESSAGE_SISSION);
        intent.putExtra("title_key", title);
        intent.putExtra("id", id);
        // A groupId of 0 marks a non-group session. The key is then left out rather than written
        // as 0, so its absence is the signal.
        if (groupId != 0) {
            intent.putExtra("group_id_key", groupId);
        }
        intent.putExtra("name_key", name);
        intent.putExtra("target_id_key", targetId);
        // myId is stored under "count_key" and doctorPhone under "avatar_key". Keep these key
        // names when changing either side.
        intent.putExtra("count_key", myId);
        intent.putExtra("phone_key", phone);
        intent.putExtra("avatar_key", doctorPhone);

        // Starts through IntentManager rather than calling context.startActivity directly.
        IntentManager.startActivity(context, intent);
    }

    public static void startMyQrActivity(Activity activity) {
        activity.startActivity(new Intent(SHOW_MY_QR));
    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the screen in this task to the
     * front instead of creating another. setFlags replaces any flags set earlier on the intent.
     */
    public static void startReleaseDoctorImageActivity(Context context, PhotoFormRequest photo) {
        Intent intent = new Intent(SHOW_RELEASE_DOCTOR_IMAGE);
        intent.putExtra("info_key", photo);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * Uses the same "info_key" as the PhotoFormRequest overload but holds an ArrayList<String>, so
     * the receiver has to tell the two apart by the value's type.
     */
    public static void startReleaseDoctorImageActivity(Context context,
                                                       ArrayList<String> images) {
        Intent intent = new Intent(SHOW_RELEASE_DOCTOR_IMAGE);
        intent.putStringArrayListExtra("info_key", images);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * These REORDER_TO_FRONT launches reuse a screen instance already in the task, if there is
     * one, rather than stacking a new one.
     */
    public static void startReleaseDoctorImageCaseActivity(Context context) {
        Intent intent = new Intent(SHOW_RELEASE_DOCTOR_IMAGE_CASE);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    public static void startReleaseDoctorImageCaseMatchActivity(Context context) {
        Intent intent = new Intent(SHOW_RELEASE_DOCTOR_IMAGE_CASE_MATCH);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    public static void startMyDoctorImage(Context context) {
        Intent intent = new Intent(SHOW_MY_DOCTOR_IMAGE);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * Goes through ARouterIntentUtils by doctorId instead of building an action intent here.
     */
    public static void startDoctorHomePagerActivity(Context context, String doctorId) {
        ARouterIntentUtils.showDoctorHome(context, doctorId);
    }

    /**
     * Only an Activity context can receive a result, under request code 7. Any other context
     * starts the screen with no result. Only this overload writes "bool_key"; the other two leave
     * it out.
     */
    public static void startDepartmentsActivity(Context activity, String id, DepartmentInfo info, boolean isSelectParent) {
        final Intent intent = new Intent(SHOW_DEPARTMENTS);
        intent.putExtra("id", id);
        intent.putExtra("info_key", info);
        intent.putExtra("bool_key", isSelectParent);
        if (activity instanceof Activity) {
            ((Activity) activity).startActivityForResult(intent, 7);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void startDepartmentsActivity(Fragment fragment, String id, DepartmentInfo info) {
        final Intent intent = new Intent(SHOW_DEPARTMENTS);
        intent.putExtra("id", id);
        intent.putExtra("info_key", info);
        // The result arrives in the fragment's onActivityResult with request code 7.
        fragment.startActivityForResult(intent, 7);
    }

    public static void startDepartmentsActivity(Activity activity, String id, DepartmentInfo info) {
        final Intent intent = new Intent(SHOW_DEPARTMENTS);
        intent.putExtra("id", id);
        intent.putExtra("info_key", info);
        activity.startActivityForResult(intent, 7);
    }

    public static void startEditDoctorImageTagActivity(Context context, List<ImageTagLabel.ResultBean> tags) {
        final Intent intent = new Intent(SHOW_DOCTOR_IMAGE_EDIT_TAG);
        // The cast needs the list's runtime class to be Serializable, such as ArrayList; any other
        // List class throws ClassCastException here.
        intent.putExtra("info_key", (Serializable) tags);
        context.startActivity(intent);
    }

    public static void startVideoWebActivity(Context context, int id) {
        Intent intent = new Intent(SHOW_VIDEO_WEB_ACTIVITY);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void startDoctorImageDetailActivity(Context context, int id) {
        Intent intent = new Intent(SHOW_DOCTOR_IMAGE_DETAIL_ACTIVITY);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void startAddFriendActivity(Context context) {
        context.startActivity(new Intent(ADD_FRIEND));
    }

    /**
     * Returns early when isLogin reports no login. A logged-in user whose check has not passed
     * gets the auth dialog with R.string.auth_add_friend instead of the screen. Otherwise the
     * screen launches through IntentManager with request code 19.
     */
    public static void startFriendApplyActivity(Context context, String userId) {
        if (!UtilImplSet.getUserUtils().isLogin(context, true)) {
            return;
        }
        if (!UtilImplSet.getUserUtils().hasCheckPass()) {
            DialogManager.onAuth(context, 0, R.string.auth_add_friend);
            return;
        }
        Intent intent = new Intent(FRIEND_APPLY);
        intent.putExtra("id", userId);
        IntentManager.startActivity(context, intent, 19);
    }

    public static void startSearchActivity(Context context, Constants.From from) {
        Intent intent = new Intent(SEARCH);
        intent.putExtra("from_key", from);
        context.startActivity(intent);
    }

    public static void startSearchContactActivity(Context context, Constants.From from, boolean isSelect, String unSelectGroup) {
        Intent intent = new Intent(SEARCH_CONTACT);
        intent.putExtra("from_key", from);
        intent.putExtra("bool_isSelect", isSelect);
        // unSelectGroup goes in as a String under "group_id_key", the same key the session screen
        // receives as an int.
        intent.putExtra("group_id_key", unSelectGroup);
        context.startActivity(intent);
    }

    public static void startMessageActivity(Context context) {
        Intent intent = new Intent(MESSAGE);
        // NEW_TASK lets this start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentManager.startActivity(context, intent);
    }

    public static void startQuestionDetailActivity(Context context, int id) {
        Intent intent = new Intent(SHOW_TOPIC_QUESTION_DETAIL);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void startAnswerDetailActivity(Context context, int id) {
        Intent intent = new Intent(SHOW_TOPIC_ANSWER_DETAIL);
        intent.putExtra("id", id);
        // Unlike the question detail launch, this adds FLAG_ACTIVITY_NEW_TASK, so it can start
        // from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startInfoDetailActivity(Context context, int id) {
        Intent intent = new Intent(SHOW_INFO_DETAIL);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void startSchoolVideoDetailActivity(Context context, int id) {
        Intent intent = new Intent(SHOW_SCHOOL_VIDEO_DETAIL);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void startMySeedlingsActivity(Context context) {
        context.startActivity(new Intent(SHOW_MY_SEEDLINGS));
    }

    public static void startGroupChatList(Context context, Object object) {
        Intent intent = new Intent(SHOW_GROUP_CHAT_LIST);
        // Only a Serializable object is attached. Null or any other object leaves "info_key" out,
        // and the list screen opens anyway.
        if (object instanceof Serializable) {
            intent.putExtra("info_key", (Serializable) object);
        }
        context.startActivity(intent);
    }

    public static void startFeedback(Context context) {
        context.startActivity(new Intent(SHOW_FEEDBACK));
    }


    public static void startIMChat(Context context, String imtag) {
        Intent intent = new Intent(IM_CHAT);
        intent.putExtra("info_key", imtag);
        context.startActivity(intent);
    }

    public static void startAppMarketDetail(Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            startFeedback(context);
            e.printStackTrace();
        }
    }

    /**
     * 发布任务, to the given receivers (as the "select_user" extra the release screen reads).
     */
    public static void startReleaseTaskActivity(Context context, java.util.ArrayList<com.renvitor.base.api.bean.Received> receivedList) {
        Intent intent = new Intent(SHOW_RELEASE_TASK);
        // putParcelableArrayListExtra accepts only lists of Parcelable elements, so Received must
        // implement Parcelable for this to compile.
        intent.putParcelableArrayListExtra("select_user", receivedList);
        context.startActivity(intent);
    }
}
