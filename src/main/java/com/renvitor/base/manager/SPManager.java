/*
 * Wraps Android SharedPreferences behind static typed helpers and a shared instance for
 * whole-object storage. init(Context) must run before any other call, because getInitialize opens
 * the preference file through that context. Every static helper first calls getInitialize(), which
 * points the shared mSharedPreferences at the default SP_KEY file. Instance methods use whichever
 * file the latest getInitialize chose, so a non-default file has to be selected right before the
 * instance call. Objects are stored as Base64 text of Java serialization, and per-user interest
 * data is keyed by appending the user's regUserId, with an event posted after each save.
 */
package com.renvitor.base.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.renvitor.base.api.bean.DepartmentsInfo;
import com.renvitor.base.event.SelectInterestDepartmentsSuccessEvent;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class SPManager {

    public static final String APP_LOCAL_SERVICE_DELTA_TIME = "app_local_service_delta_time";

    /**
     * Default preference file name used by getInitialize().
     */
    public static final String SP_KEY = "小禾医助";

    public static String MEDICAL_COLLEGE_KEY = "medical_college_key";

    public static final String HOME_CASE_HELP_NEXT_LAYER = "home_case_help_next_layer";

    public static final String SYSTEM_INFO_KEY = "system_info_key";

    /**
     * One handle shared by every caller. getInitialize(key) replaces it, which affects every later
     * instance call.
     */
    private static SharedPreferences mSharedPreferences = null;

    /**
     * Set only by init, and null before it, so getInitialize fails if init has not run.
     */
    private static Context mContext;

    private static SPManager mSpManager;

    public static String LOCAL_CASE_DRAFT_KEY = "local_case_draft_key";

    public static String QUESTION_DRAFT_KEY = "question_draft_key";

    public static String CASE_DRAFT_KEY = "case_help_draft_key";

    public static String ANSWER_DRAFT_KEY = "answer_draft_key";

    public static String CASE_HELP_ANSWER_DRAFT_KEY = "case_help_answer_draft_key";

    public static String LOCAL_QUESTION_DRAFT_KEY = "local_question_draft_key";

    public static String LOCAL_CASE_HELP_DRAFT_KEY = "local_case_help_draft_key";

    /**
     * This constant holds "case_draft_key", while CASE_DRAFT_KEY holds "case_help_draft_key". Pick
     * the constant by its value, not its name.
     */
    public static String CASE_HELP_DRAFT_KEY = "case_draft_key";

    public static String APP_PHONE_IMEI = "app_phone_imei";

    public static String APP_PHONE_MAC = "app_phone_mac";

    public static String WELCOME_AD_LIST_KEY = "welcome_ad_list_key";

    public static String SEARCH_HISTORIES = "search_histories";
    public static String SEARCH_CONTACTS = "search_contacts";
    public static String DIALOG_SIGN_IN = "dialog_sign_in";
    public static final String KEY_EVERYDAYNOTIFYSWITCH = "everydaynotifyswitch";
    public static String NOTICE_READ = "notice_read_sp";
    public static String XH_DB_ADDRESS = "xiaohe_duiba_address";
    public static String IM_USER_SYNC = "im_user_sync";
    public static String AUTHTYPE = "AuthType";
    public static String LOGINUSERINFO = "melritix_wifi_user_sp";
    public static String NOTIFY_TASK_STATUS_CHANGE = "notify_task_status_change";
    public static String DOCTOR_IMAGE_DRAFT_SAVE = "doctor_image_draft_save";
    //病例配图
    public static final String DOCTOR_IMAGE_VIEW_PAGER_POS = "doctor_image_cur_pos";
    public static String DOCTOR_IMAGE_CASE_DRAFT_SAVE = "doctor_image_case_draft_save";
    public static String DOCTOR_IMAGE_CASE_MATCH_DRAFT_SAVE = "doctor_image_case_match_draft_save";
    public static String FRIEND_REQUEST_COUNT = "friendRequestCount";
    public static String MAC_ADDRESS = "mac_address";
    public static final String MY_SEEDLING_GUIDE_FIRST = "my_seedling_guide_first";
    public static final String RELEASE_CASE_HELP_FIRST = "release_case_help_first";
    public static final String APP_START_USED_TIME = "app_start_used_tiem";
    public static final String APP_USED_TIME = "app_used_tiem";
    public static final String USER_INTEREST_DEPARTMENTS = "main_home_list_departments";
    public static final String USER_INTEREST_DEPARTMENTS_LABELS = "main_home_list_labels";
    public static final String MAIN_HOME_LOAD_DATA_TIME="main_home_load_data_change_time";//  保存首页加载数据时间点实体
    public static final String MAIN_HOME_FILTER_SAVE_ID = "main_home_filter_save_id";
    /** 服务器下发的图片、分享地址前缀 */
    public static final String BASE_IMAGE_URL_KEY = "base_image_url_key";
    public static final String BASE_SHARE_URL_KEY = "base_share_url_key";
    /** 便民街入口是否已读 */
    public static final String BMJ_READ = "bmj_read";
    /** 软键盘高度 */
    public static final String KEY_BOARD_HEIGHT = "key_board_height";
    public static final String MAIN_HOME_FILTER_SAVE_IDS = "main_home_filter_save_ids";
    public static final String GUIDE_FIRST_INSTALL = "guide_first_install";
    //环境切换的key
    public static final String ENVIRONMENT_SWITCH = "environment_switch";
    public static final String CASE_HELP_RANKING_DIALOG = "cash_help_ranking_dialog";

    public static final String CASE_HELP_RANKING_VERSION = "cash_help_ranking_version";
    public static final String PIC_TEXT_SORT_NEWER_READ = "pic_text_sort_newer_read";
    public static final String SELECT_IMAGE_TAG_LABEL = "elect_image_tag_label";

    public static final String WELCOME_VIEW_FLAG = "welcom_view_flag";

    public static final String HOME_NET_AUTH_PROMPT_LAST_TIME = "home_net_auth_prompt_last_time";
    public static final String MY_MASK_LAYER_HOME_CLINIC = "my_mask_layer_home_clinic";
    public static final String MY_MASK_LAYER_HOME_TOOL = "my_mask_layer_home_tool";
    public static final String LITERATURE_USER_EDIT_EMAIL="literature_user_edit_email";

    /**
     * Same string as LITERATURE_USER_EDIT_EMAIL, so both constants read and write one entry.
     */
    public static final String LCZN_USER_EDIT_EMAIL="literature_user_edit_email";

    public static final String SELF_INFO_HIDE = "self_info_hide";

    /**
     * 未认证用户的网络使用情况已提示标志
     */
    public static final String HOME_OUTERNET_USER_NET_AUTH_PROMPT_DONE = "home_outnet_user_net_auth_prompt_last_time";

    public static void init(Context context){
        mContext = context;
    }

    public static SPManager getInitialize(){
       return getInitialize(SP_KEY);
    }

    /**
     * The instance is created once, but the file is reopened on every call, so the last key passed
     * decides which file the shared handle points at.
     */
    public static SPManager getInitialize(String key){
        if (mSpManager==null) {
            mSpManager = new SPManager();

        }
        mSharedPreferences=mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
        return mSpManager;
    }

    public static void setEveryDayNotifySwitch(String string) {
        getInitialize();
        // commit writes synchronously and blocks the calling thread until the write finishes.
        // Every save in this class uses commit.
        mSharedPreferences.edit().putString(SPManager.KEY_EVERYDAYNOTIFYSWITCH, string).commit();
    }

    public static String getEveryDayNotifySwitch() {
        getInitialize();
        // Returns "0" when the switch was never saved.
        return mSharedPreferences.getString(SPManager.KEY_EVERYDAYNOTIFYSWITCH, "0");
    }

    public static void saveBoolean(String key, boolean value){
        getInitialize();
        mSharedPreferences.edit().putBoolean(key,value).commit();
    }

    /**
     * A missing key reads as false here, as "" for strings and as 0 for long and int values.
     */
    public static boolean getBoolean(String key){
        getInitialize();
        return mSharedPreferences.getBoolean(key, false);
    }

    public static void saveString(String key, String value){
        getInitialize();
        mSharedPreferences.edit().putString(key, value).commit();
    }

    public static String getString(String key){
        getInitialize();
        return   mSharedPreferences.getString(key, "");
    }

    public static void saveLong(String key, long value){
        getInitialize();
        mSharedPreferences.edit().putLong(key, value).commit();
    }

    public static long getLong(String key){
        getInitialize();
        return   mSharedPreferences.getLong(key,  0);
    }

    public static void saveInt(String key, int value){
        getInitialize();
        mSharedPreferences.edit().putInt(key, value).commit();
    }

    public static int getInt(String key){
        getInitialize();
        return   mSharedPreferences.getInt(key, 0);
    }

    /**
     * Gives the same result as getString.
     */
    public static String getSharedPreString(String key) {
        getInitialize();
        return mSharedPreferences.getString(key, "");
    }

    /**
     * Returns the handle for the file chosen by the latest getInitialize call.
     */
    public SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    /**
     * obj and everything it references must be Serializable, or writeObject throws; the exception
     * is then printed and nothing is saved.
     */
    public void saveObject(String key, Object obj) {
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);

            byte[] byteArray = bos.toByteArray();
            // Base64 turns the serialized bytes into text, because SharedPreferences stores
            // strings, not byte arrays.
            String base64 = new String(Base64.encode(byteArray, Base64.DEFAULT));
            mSharedPreferences.edit().putString(key, base64).commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns defObj only when the key is missing or empty. If decoding or deserialization throws,
     * the exception is printed and null is returned instead of defObj.
     */
    public Object readObject(String key, Object defObj) {
        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;
        Object obj = null;
        try {
            String base64 = mSharedPreferences.getString(key, "");
            // An absent key yields "", which decodes to an empty array and so takes the defObj
            // branch.
            byte[] byteArray = Base64.decode(base64.getBytes(), Base64.DEFAULT);
            if (byteArray != null && byteArray.length > 0) {
                bis = new ByteArrayInputStream(byteArray);
                ois = new ObjectInputStream(bis);
                // The stored class must still be loadable and compatible with the saved data for
                // readObject to succeed.
                obj = ois.readObject();
            } else {
                obj = defObj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    public Object readObject(String key) {

        // A missing key reads as null.
        return readObject(key, null);

    }

    /**
     * 移除单个数据
     */
    public void remove(String key) {
        // Acts on the file chosen by the latest getInitialize call, as clear does.
        mSharedPreferences.edit().remove(key).commit();
    }

    public void clear() {
        // Removes every entry in the current file.
        mSharedPreferences.edit().clear().commit();
    }

    public void saveUserInterestDepartmentsLabels(List<String> list) {
        // Without a user ID, nothing is stored and no event is posted.
        if (UtilImplSet.getUserUtils().hasUserID()) {
            // Joins the labels with commas, with ListUtil.isLast deciding where no comma follows;
            // for example, ["A", "B", "C"] becomes "A,B,C", and an empty list stores "".
            StringBuffer stringBuffer = new StringBuffer();
            for (String info : list) {
                stringBuffer.append(info);
                if (!ListUtil.isLast(list, info)) {
                    stringBuffer.append(",");
                }
            }
            // The key ends with the current regUserId, so each user gets a separate entry.
            // saveString always writes to the default file, whichever file the instance points at.
            saveString(USER_INTEREST_DEPARTMENTS_LABELS + UtilImplSet.getUserUtils().getUser().getRegUserId(), stringBuffer.toString());
            //标签有增加内容的时候通知更新首页
            EventBusManager.postEvent(new SelectInterestDepartmentsSuccessEvent());
        }
    }

    public String getUserInterestDepartmentsLabels() {
        String list = "";
        if (UtilImplSet.getUserUtils().hasUserID()) {
            // Returns "" when there is no user ID or nothing has been saved.
            list = getString(USER_INTEREST_DEPARTMENTS_LABELS + UtilImplSet.getUserUtils().getUser().getRegUserId());
        }
        return list;
    }


    public void saveUserInterestDepartments(List<DepartmentsInfo> list) {
        if (UtilImplSet.getUserUtils().hasUserID()) {
            // Goes through getInitialize(), so the list is stored in the default file.
            SPManager.getInitialize().saveObject(USER_INTEREST_DEPARTMENTS + UtilImplSet.getUserUtils().getUser().getRegUserId(), list);
            //科室有增加内容的时候通知更新首页
            EventBusManager.postEvent(new SelectInterestDepartmentsSuccessEvent());

        }
    }


    public List<DepartmentsInfo> getUserInterestDepartments() {
        List<DepartmentsInfo> list = null;
        if (UtilImplSet.getUserUtils().hasUserID()) {
            // Unchecked cast of whatever readObject returns. The result is null when there is no
            // user ID, no saved list, or reading fails.
            list = (List<DepartmentsInfo>) SPManager.getInitialize().readObject(USER_INTEREST_DEPARTMENTS + UtilImplSet.getUserUtils().getUser().getRegUserId());
        }
        return list;


    }
}
