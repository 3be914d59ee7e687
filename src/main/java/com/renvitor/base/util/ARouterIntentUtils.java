/*
 * Static helpers that open app screens through ARouter: each builds a Postcard for a route path,
 * attaches its arguments as named extras and calls navigation, so callers never build intents
 * themselves. Keys such as id, bool_key, info_key, group_id_key, from_key and title_key are shared
 * by many routes but carry different meanings, and even types, per route (id is an int for some
 * routes and a String for others), so each receiving screen must read a key with the type its
 * helper writes. Shorter overloads fill in defaults and delegate to a fuller one. Helpers given an
 * Activity and a request code start the screen for a result, so that Activity's onActivityResult
 * receives the same code.
 */
package com.renvitor.base.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvitor.base.Constants;
import com.renvitor.base.api.bean.BaseContactInfo;
import com.renvitor.base.api.bean.DepartmentInfo;
import com.renvitor.base.api.bean.DepartmentsInfo;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.bean.ShareInfoBean;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.module.im.BaseIMChatActivity;
import com.ixrelor.imkit.entity.GroupInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ARouterIntentUtils {

  /**
   * Friend list outside any group: the group id defaults to the empty string and the max count to
   * 0.
   */
  public static void showContractFriendList(Context context, boolean isGroup,
      List<? extends BaseContactInfo> list, int currentTab) {
    showContractFriendList(context, isGroup, list, currentTab, "", 0);
  }

  public static void showContractFriendList(Context context, boolean isGroup,
      List<? extends BaseContactInfo> list, int currentTab, String groupId, int maxCount) {
    // The raw cast means list must be an ArrayList (or null) at runtime; any other List
    // implementation throws ClassCastException before navigation starts.
    ARouter.getInstance()
        .build("/contact/friendList")
        .withBoolean("bool_key", isGroup)
        .withParcelableArrayList("list_key", (ArrayList) list)
        .withInt("tab", currentTab)
        .withString("group_id_key", groupId)
        .withInt("group_max_count", maxCount)
        .navigation();
  }
  /**
   * info travels as a Serializable extra, while hasHeader and isSelect go under two separate
   * boolean keys, bool_key and bool_isSelect, which the target must read apart.
   */
  public static void showContractAllDept(String id, DepartmentInfo info, boolean hasHeader, boolean isSelect, String groupId) {
    ARouter.getInstance()
        .build("/contact/hospitalAllDept")
        .withString("id", id)
        .withSerializable("info_key", info)
        .withBoolean("bool_key", hasHeader)
        .withBoolean("bool_isSelect", isSelect)
        .withString("group_id_key", groupId)
        .navigation();
  }

  public static void showAllMemberInDept(String deptId, String deptName, boolean isGroup, String groupId) {
    ARouter.getInstance()
        .build("/contact/deptAllDoctor")
        .withString("dept_id", deptId)
        .withString("title", deptName)
        .withBoolean("bool_key", isGroup)
        .withString("group_id_key", groupId)
        .navigation();
  }
  public static void showContractSearchList(String deptId, boolean isSelect, String groupId) {
    ARouter.getInstance()
        .build("/contact/searchList")
        .withString("dept_id", deptId)
        .withBoolean("bool_isSelect", isSelect)
        .withString("group_id_key", groupId)
        .navigation();
  }
  /**
   * from_key is always Constants.From.CONSTANTS here, so the home search can tell this entry point
   * from others that set from_key differently.
   */
  public static void showContactHomeSearch(boolean hasSelect, String groupId) {
    ARouter.getInstance()
        .build("/contact/homeSearch")
        .withBoolean("bool_isSelect", hasSelect)
        .withSerializable("from_key", Constants.From.CONSTANTS)
        .withString("group_id_key", groupId)
        .navigation();
  }

  public static void showHosptialAllDoctor(boolean isGroup, String groupId) {
    ARouter.getInstance()
        .build("/contact/hospitalAllDoctor")
        .withBoolean("bool_key", isGroup)
        .withString("group_id_key", groupId)
        .navigation();
  }

   public static void showScanAddFriend(Context context) {
    ARouter.getInstance()
        .build("/contact/scanAddFriend")
        .navigation();
  }

  public static void showSelectPersonalList(String groupId) {
    ARouter.getInstance()
        .build("/contact/AlreadySelectPersonal")
        .withString("group_id_key", groupId)
        .navigation();
  }

  /**
   * isShare and the share payload go to the group chat list; the no-argument overload passes false
   * and null so the list opens with nothing to share.
   */
  public static void showGroupList(boolean isShare ,ShareInfoBean shareInfoBean) {
    ARouter.getInstance()
        .build("/group/IMGroupChatListActivity")
        .withBoolean("bool_key", isShare)
        .withSerializable("info_key", shareInfoBean)
        .navigation();
  }
  public static void showGroupList() {
    showGroupList(false, null);
  }

  /**
   * The cast requires context to be an Activity; the settings screen is started for a result with
   * BaseIMChatActivity.REQUEST_CODE_IMCHAT_TO_GROUPSET, so the result comes back to that Activity
   * under this code.
   */
  public static void showGroupSetting(Context context,String id, GroupInfo info) {
    ARouter.getInstance()
        .build("/group/IMGroupChatSetActivity")
        .withString("id", id)
        .withSerializable("info_key", info)
        .navigation((Activity) context, BaseIMChatActivity.REQUEST_CODE_IMCHAT_TO_GROUPSET);
  }

  public static void showGroupPics(String groupId) {
    ARouter.getInstance()
        .build("/group/IMGroupChatPicsActivity")
        .withString("id", groupId)
        .navigation();
  }

  /**
   * Values for the from argument of showGroupShareList, written to from_key so the share list
   * knows which source opened it.
   */
  public static final String FROM_GROUP_CHAT_DOCTORIMG = "chat_doctor_img";
  public static final String FROM_GROUP_CHAT_TOPIC = "chat_topic";

  public static void showGroupShareList(String groupId, String from) {
    ARouter.getInstance()
        .build("/group/IMGroupChatShareListActivity")
        .withString("from_key", from)
        .withString("id", groupId)
        .navigation();
  }

  public static void showGroupSearch(String groupId) {
    ARouter.getInstance()
        .build("/group/IMGroupChatSearchActivity")
        .withString("id", groupId)
        .navigation();
  }

  public static void showGroupMemberList(String id , boolean addMember, GroupInfo groupInfo){
    ARouter.getInstance()
        .build("/group/GroupMemberListActivity")
        .withString("id", id)
        .withBoolean("bool_key", addMember)
        .withSerializable("info_key", groupInfo)
        .navigation();
  }

  /**
   * Values for the from argument of showGroupEditInfo, written to from_key so one edit screen can
   * be opened in two modes.
   */
  public static final String FROM_GROUP_EDIT_NAME = "group_name";
  public static final String FROM_GROUP_EDIT_NOTICE = "group_notice";
  /**
   * groupName is sent under info_key, not a name-specific key, whichever mode from selects.
   */
  public static void showGroupEditInfo(String id, String from, String groupName){
    ARouter.getInstance()
        .build("/group/IMGroupEditInfoActivity")
        .withString("id", id)
        .withString("from_key", from)
        .withString("info_key", groupName)
        .navigation();
  }

  /**
   * Uses the navigation overload that takes a NavCallback, so ARouter reports arrival or
   * interception back here; interception falls through to NavCallback's own handling.
   */
  public static void showDoctorHome(Context context, String id) {
    ARouter.getInstance()
        .build("/route/doctorHomePage")
        .withString("id", id)
        .navigation(context, new NavCallback() {
          @Override
          public void onArrival(Postcard postcard) {
            String path = postcard.getPath();
          }

          @Override
          public void onInterrupt(Postcard postcard) {
            super.onInterrupt(postcard);
          }
        });
  }

  public static void showMyDepartments() {
    ARouter.getInstance()
        .build("/departments/MyDepartmentsActivity")
        .navigation();
  }

  public static void showRecommendDepartments() {
    ARouter.getInstance()
        .build("/departments/RecommendDepartmentsActivity")
        .navigation();
  }

  public static void showDepartmentDetail(String id) {
    ARouter.getInstance()
        .build("/departments/DepartmentDetailActivity")
        .withString("id", id)
        .navigation();
  }

  public static void showFans(String userId) {
    ARouter.getInstance()
        .build("/app/FansActivity")
        .withString("user_id", userId)
        .navigation();
  }

  public static void showAttention(String userId) {
    ARouter.getInstance()
        .build("/app/Attention")
        .withString("user_id", userId)
        .navigation();
  }

  public static void showAskAndAnswer(String id) {
    ARouter.getInstance()
        .build("/topic/MyAskAnswerActivity")
        .withString("id", id)
        .navigation();
  }

  public static void showDepartmentsHomeActivity(String id) {
    ARouter.getInstance()
        .build("/route/groupHomePage")
        .withString("id", id)
        .navigation();
  }

  public static void showDoctorImageDetailCommentActivity(int id) {
    ARouter.getInstance()
        .build("/doctorimage/photoGroup")
        .withInt("id", id)
        .navigation();
  }

  /**
   * With a null activity the route opens without a result; otherwise it starts for a result with
   * requestCode, so callers without an Activity can still reach it.
   */
  public static void showAuthBasicInfoActivity(Activity context, int requestCode) {
    Postcard postcard = ARouter.getInstance()
        .build("/auth/basicInfo");
    if (context == null) {
      postcard.navigation();
    } else {
      postcard.navigation(context, requestCode);
    }
  }

  /**
   * Same null-activity fallback as showAuthBasicInfoActivity.
   */
  public static void showAutFailActivity(Activity context, int requestCode) {
    Postcard postcard = ARouter.getInstance()
        .build("/auth/fail");
    if (context == null) {
      postcard.navigation();
    } else {
      postcard.navigation(context, requestCode);
    }
  }

  /**
   * Same null-activity fallback as showAuthBasicInfoActivity.
   */
  public static void showAuthingActivity(Activity context, int requestCode) {
    Postcard postcard = ARouter.getInstance().build("/auth/authing");
    if (context == null) {
      postcard.navigation();
    } else {
      postcard.navigation(context, requestCode);
    }
  }

  /**
   * Passes context and requestCode straight to navigation, without the null fallback used by the
   * auth helpers above.
   */
  public static void showAuthUpdateActivity(Activity context, int requestCode) {
    ARouter.getInstance()
        .build("/auth/update")
        .navigation(context, requestCode);
  }

  /**
   * Only users whose check has passed reach the personal info page; others are sent to the check
   * screen instead. The extra key here is userid, while showFans and showAttention use user_id.
   */
  public static void showPersonalActivity(String userId) {
    if (UtilImplSet.getUserUtils().hasCheckPass()) {
      ARouter.getInstance()
          .build("/app/personalInfo")
          .withString("userid", userId)
          .navigation();
    }else{
      ActivityShowManager.startCheckActivity();
    }
  }

  public static void showAuthSubmitActivity(Activity context, boolean hasBackActivity, int requestCode) {
    ARouter.getInstance()
        .build("/auth/submit")
        .withBoolean("bool_key", hasBackActivity)
        .navigation(context,requestCode);
  }

  /**
   * from is attached first, then the same null-activity fallback as the other auth helpers decides
   * how to navigate.
   */
  public static void showUnAuthModify(Activity context, Constants.From from, int requestCode) {
    Postcard postcard = ARouter.getInstance()
        .build("/auth/unAuthModify");
    postcard.withSerializable("from_key", from);
    if (context == null) {
      postcard.navigation();
    } else {
      postcard.navigation(context, requestCode);
    }
  }

  /**
   * A null or empty url returns early, so the filter screen is never opened from here without a
   * url.
   */
  public static void showSchameFilterActivity(String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    ARouter.getInstance()
        .build("/schame/Filter")
        .withString("url", url)
        .navigation();
  }

  public static void showVideoChargeActivity(int id) {
    ARouter.getInstance()
        .build("/app/videoCharge")
        .withInt("id", id)
        .navigation();
  }

  public static void showVideoFreeActivity(int id) {
    ARouter.getInstance()
        .build("/app/videoFree")
        .withInt("id", id)
        .navigation();
  }

  public static void showInfomationActivity(int id) {
    ARouter.getInstance()
        .build("/common/info")
        .withInt("id", id)
        .navigation();
  }

  /**
   * pharmacy is the route path itself, so the caller chooses the destination screen; id, title and
   * the video flag go under the shared keys.
   */
  public static void showPharmacyGuideListActivity(String pharmacy, int id, String title, boolean isVideo) {
    ARouter.getInstance()
        .build(pharmacy)
        .withInt("id", id)
        .withString("title_key", title)
        .withBoolean("bool_key", isVideo)
        .navigation();
  }

  /**
   * The three-argument form sends an empty diseases string under info_key.
   */
  public static void showDoctorToolActivity(String url, int id, String title) {
    showDoctorToolActivity(url, id, title, "");
  }

  /**
   * url is an ARouter route path, not a web address; build routes whatever path string it is
   * given.
   */
  public static void showDoctorToolActivity(String url, int id, String title, String diseases) {
    ARouter.getInstance()
        .build(url)
        .withInt("id", id)
        .withString("title_key", title)
        .withString("info_key", diseases)
        .navigation();
  }

  public static void showDoctorToolOldActivity(String searchModel, String keyWord) {
    ARouter.getInstance()
        .build("/app/DoctorToolSearch")
        .withString("type", searchModel)
        .withString("info_key", keyWord)
        .navigation();
  }

  public static void showDrugDetail(String id, String title) {
    ARouter.getInstance()
        .build("/common/PharmacyDetail")
        .withString("id", id)
        .withString("title_key", title)
        .navigation();
  }

  /**
   * The id goes under info_key rather than id.
   */
  public static void showClickRequired(String id) {
    ARouter.getInstance()
        .build("/clinic/clinicRequired")
        .withString("info_key", id)
        .navigation();
  }

  public static void showCaseAnalyzeAll(String type) {
    ARouter.getInstance()
        .build("/app/doctorPicAllList")
        .withString("info_key", type)
        .navigation();
  }

  // ---------------------文献路由------------------------------------
  public static void showLiteratureAdvancedSearch(int language) {
    ARouter.getInstance()
        .build("/literature/advancedSearch")
        .withInt("type", language)
        .navigation();
  }

  /**
   * The start and end years travel as strings, while the search mode and language are ints.
   */
  public static void showLiteratureSearchList(int searchMode, int language, String keyWord, String start, String end) {
    ARouter.getInstance()
        .build("/literature/searchList")
        .withInt("key_literature_search_mode", searchMode)
        .withInt("key_literature_language_type", language)
        .withString("key_literature_search_keyword", keyWord)
        .withString("key_literature_start_year", start)
        .withString("key_literature_end_year", end)
        .navigation();
  }

  public static void showLiteratureDetail(int language, String id, String type) {
    ARouter.getInstance()
        .build("/literature/detail")
        .withInt("key_literature_language_type", language)
        .withString("key_literature_id", id)
        .withString("key_literature_type", type)
        .navigation();
  }

  public static void showHotActivity(String groupId, String title) {
    ARouter.getInstance()
        .build("/app/hotActivity")
        .withString("id", groupId)
        .withString("title_key", title)
        .navigation();
  }

  /**
   * The title is stored under TITLE rather than title_key, so the web bridge screen reads a
   * different key from most other routes.
   */
  public static void showWebBridgeActivity(String url, String title) {
    ARouter.getInstance()
        .build("/app/webBridge")
        .withString("url_key", url)
        .withString("TITLE", title)
        .navigation();
  }

  public static void showReadingpartDetail(int id) {
    ARouter.getInstance()
        .build("/common/readingpart/detail")
        .withInt("id", id)
        .navigation();
  }

  public static void showSelectInterestDepartments(Constants.From from) {
    ARouter.getInstance()
        .build("/common/selectInterestDepartments")
        .withSerializable("from_key", from)
        .navigation();
  }

  /**
   * Started for a result with the fixed request code 258, so the calling activity must check for
   * 258 in onActivityResult. The cast requires departsList to be a Serializable List
   * implementation, or ClassCastException is thrown before navigating.
   */
  public static void showCaseHelpSelectInterestDepartments(Activity activity, String caseHelpTitle, String caseHelpContent, String questionId, List<DepartmentsInfo> departsList) {
    ARouter.getInstance()
        .build("/caseHelp/selectInterestDepartments")
        .withString("case_help_title", caseHelpTitle)
        .withString("case_help_content", caseHelpContent)
        .withString("case_help_question_id", questionId)
        .withSerializable("case_help_select_departs", (Serializable) departsList)
        .navigation(activity, 258);
  }

  /**
   * position is the starting index, sent under tab; the cast requires list to be Serializable at
   * runtime.
   */
  public static void showDoctorImageFullActivity(List<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> list, int position) {
    ARouter.getInstance()
        .build("/doctorimage/full")
        .withSerializable("list_key", (Serializable) list)
        .withInt("tab", position)
        .navigation();
  }

  public static void showCaseHelpList() {
    ARouter.getInstance()
        .build("/caseHelp/list")
        .navigation();
  }

  public static void showCaseHelpEdit(String questionId) {
    ARouter.getInstance()
        .build("/caseHelp/edit")
        .withString("id", questionId)
        .navigation();
  }

  /**
   * Passes a null question id, which is put into the id extra as is.
   */
  public static void showCaseHelpEdit() {
    showCaseHelpEdit(null);
  }

  public static void showCaseHelpQuestionDetail(int id) {
    ARouter.getInstance()
        .build("/caseHelp/questionDetail")
        .withInt("id", id)
        .navigation();
  }

  /**
   * This form sets no bool_key, so the target finds that extra absent rather than explicitly
   * false.
   */
  public static void showCaseHelpAnswerDetail(int id) {
    ARouter.getInstance()
            .build("/caseHelp/answerDetail")
            .withInt("id", id)
            .navigation();
  }
  public static void showCaseHelpAnswerDetail(int id,boolean inviteChatBack) {
    ARouter.getInstance()
            .build("/caseHelp/answerDetail")
            .withInt("id", id)
            .withBoolean("bool_key",inviteChatBack)
            .navigation();
  }

  public static void showCaseHelpReleaseComment(int id,boolean jumpToInvite) {
    ARouter.getInstance()
        .build("/caseHelp/releaseComment")
        .withInt("id", id)
        .withBoolean("bool_key", jumpToInvite)
        .navigation();
  }

  public static void showCaseHelpMessageList(int questionId,boolean inviteChatBack) {
    ARouter.getInstance()
            .build("/message/caseHelp")
            .withInt("id", questionId)
            .withBoolean("bool_key",inviteChatBack)
            .navigation();
  }

  public static void showRewardMessageList(int questionId,boolean inviteChatBack) {
    ARouter.getInstance()
            .build("/message/reward")
            .withInt("id", questionId)
            .withBoolean("bool_key",inviteChatBack)
            .navigation();
  }

  public static void showTopicQuestionDetail(int questionId) {
    ARouter.getInstance()
            .build("/h5/question")
            .withInt("id", questionId)
            .navigation();
  }

  public static void showTopicAnswerDetail(int questionId) {
    ARouter.getInstance()
            .build("/h5/answer")
            .withInt("id", questionId)
            .navigation();
  }

  public static void showMyRelease(int type) {
    ARouter.getInstance()
            .build("/app/myRelease")
            .withInt("type", type)
            .navigation();
  }

  public static void showRewardList(int questionId) {
    ARouter.getInstance()
        .build("/caseHelp/rewardList")
        .withInt("id",questionId)
        .navigation();
  }

  /**
   * reward is sent as an int under group_id_key, the same key that contact routes use for a String
   * group id.
   */
  public static void showInviteList(int questionId,int reward) {
    ARouter.getInstance()
        .build("/caseHelp/inviteList")
        .withInt("id",questionId)
        .withInt("group_id_key",reward)
        .navigation();
  }
  public static void showInviteSearch(int questionId, int reward) {
    ARouter.getInstance()
        .build("/caseHelp/inviteSearch")
        .withInt("id", questionId)
        .withInt("group_id_key", reward)
        .navigation();
  }

  public static void showInviteDoctorList(int questionId,
      int reward, String ids, String title) {
    ARouter.getInstance()
        .build("/caseHelp/inviteDoctor")
        .withInt("id",questionId)
        .withInt("group_id_key", reward)
        .withString("info_key", ids)
        .withString("title_key", title)
        .navigation();
  }

  /**
   * path goes under url_key, and the result returns to activity with requestCode.
   */
  public static void showImageEdit(Activity activity, String path, Constants.From from, int requestCode) {
    ARouter.getInstance()
        .build("/doctorimage/edit")
        .withString("url_key", path)
        .withSerializable("from_key", from)
        .navigation(activity, requestCode);
  }

  public static void showReportDetail(String id) {
    ARouter.getInstance()
        .build("/patient/reportDetail")
        .withString("id", id)
        .navigation();
  }

  public static void showDiagnoseDetail(String id) {
    ARouter.getInstance()
        .build("/patient/diagnoseDetail")
        .withString("id", id)
        .navigation();
  }

  public static void showPatientImService(String id,int orderId) {
    ARouter.getInstance()
        .build("/patient/im")
        .withString("id", id)
        .withInt("order_id", orderId)
        .navigation();
  }

  public static void showDoctorDetail(String id){
    ARouter.getInstance()
        .build("/patient/doctorInfo")
        .withString("id", id)
        .navigation();
  }

  /**
   * cookie is passed under info_key.
   */
  public static void showSetPrice(String cookie) {
    ARouter.getInstance()
        .build("/patient/setPrice")
        .withString("info_key", cookie)
        .navigation();
  }

  public static void showPatientService(int id) {
    ARouter.getInstance()
            .build("/patient/messageService")
            .withInt("id", id)
            .navigation();
  }

  /**
   * Passes a null activity and request code -1; a negative code means no result is requested.
   */
  public static void showNoParameter(String route) {
    showNoParameter(null,route,-1);
  }

  /**
   * Opens any route with no extras; with an Activity and a non-negative code it starts the route
   * for a result.
   */
  public static void showNoParameter(Activity context,String route,int requestCode) {
    ARouter.getInstance()
            .build(route)
            .navigation(context, requestCode);
  }
}
