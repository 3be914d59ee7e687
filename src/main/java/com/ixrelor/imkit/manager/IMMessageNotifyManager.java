/*
 * Builds and posts system notifications for incoming IM messages and keeps their settings: title,
 * large and small icon, remind mode and an on/off switch. Setters write both a field and
 * persistent storage through IMUtil or KeyValueDao. Getters reload from storage whenever the field
 * still holds its unset value, null or 0, so settings made in an earlier process are used.
 * showMessageNotify posts only when a title and icon are set and notifications are enabled, and
 * tapping the notification broadcasts the message to MessageNotifyReceiver. checkIsNotify is a
 * static filter that decides whether a message should alert at all, and sendNotice passes a
 * message on to a service class that IMUtil returns.
 */
package com.ixrelor.imkit.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.v4.app.NotificationCompat;

import com.ixrelor.imkit.application.IMKitApplication;
import com.ixrelor.imkit.broadcast.MessageNotifyReceiver;
import com.ixrelor.imkit.db.dao.GroupInfoDao;
import com.ixrelor.imkit.db.dao.KeyValueDao;
import com.ixrelor.imkit.db.dao.SessionDao;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.util.IMUtil;

import java.util.List;

public class IMMessageNotifyManager {
    //EXTAR 传递数据
    public static final String EXTRA = "IMMessage";
    //默认消息通知，ID为-1
    public static final int NORMAL_NOTIFY_ID = -1;
    //提醒模式
    public static final int NOTIFY = 1;//全部
    public static final int VOICE = 2;//响铃
    public static final int VIBRATION = 3;//震动
    public static final int SILENCE = 4;//静默
    //提醒模式
    private int remindMode;

    private String title;
    private int iconId;
    private int iconSmallId;
    /**
     * Boxed so that null can mean "not yet loaded from KeyValueDao".
     */
    private Boolean isNotify;
    private volatile static IMMessageNotifyManager instance = null;

    private IMMessageNotifyManager() {

    }

    public static IMMessageNotifyManager getInstance() {
        if (instance == null) {
            synchronized (IMMessageNotifyManager.class) {
                if (instance == null) {
                    instance = new IMMessageNotifyManager();
                }
            }
        }
        return instance;
    }


    /**
     * Changes only the mode; title and icons stay as they were.
     */
    public void setNotifyRemindMode(int mode) {
        remindMode = mode;
        IMUtil.getInstance().saveValue("key_notify_mode", remindMode);
    }

    /**
     * 默认提醒模式的消息通知
     *
     * @param title        通知标题
     * @param iconId       通知图标
     * @param iconSmallId  通知小图标
     */
    public void setNotifyConfig(String title, @DrawableRes int iconId, @DrawableRes int iconSmallId){
        this.title = title;
        this.iconId = iconId;
        this.iconSmallId = iconSmallId;
        remindMode = NOTIFY;
        IMUtil.getInstance().saveValue("key_notify_title", title);
        IMUtil.getInstance().saveValue("key_notify_icon_id", iconId);
        IMUtil.getInstance().saveValue("key_notify_mode", remindMode);
        IMUtil.getInstance().saveValue("key_notify_small_icon_id", iconSmallId);
    }
    /**
     * 消息通知
     *
     * @param title        通知标题
     * @param iconId       通知图标
     * @param iconSmallId  通知小图标
     * @param remindMode   提醒模式
     */
    public void setNotifyConfig(String title, @DrawableRes int iconId, @DrawableRes int iconSmallId,int remindMode) {
        this.title = title;
        this.iconId = iconId;
        this.iconSmallId = iconSmallId;
        this.remindMode = remindMode;
        IMUtil.getInstance().saveValue("key_notify_title", title);
        IMUtil.getInstance().saveValue("key_notify_icon_id", iconId);
        IMUtil.getInstance().saveValue("key_notify_mode", remindMode);
        IMUtil.getInstance().saveValue("key_notify_small_icon_id", iconSmallId);
    }




    /**
     * 开启消息通知
     */
    public void startNotify() {
        // The field and the stored value are updated together, so isNotify returns the field
        // without reading storage.
        isNotify = true;
        KeyValueDao.getInstance().put("key_notify_checkbox", true);
    }

    /**
     * 取消消息通知
     */
    public void cancelNotify() {
        isNotify = false;
        KeyValueDao.getInstance().put("key_notify_checkbox", false);
    }

    private String getTitle() {
        // If storage also has no title, the field stays null and storage is read again on the next
        // call.
        if (title == null) {
            title = IMUtil.getInstance().getStringValue("key_notify_title");
        }
        return title;
    }

    private int getIconId() {
        // An icon id of 0 counts as unset and triggers a reload from storage.
        if (iconId == 0) {
            iconId = IMUtil.getInstance().getIntVaule("key_notify_icon_id");
        }
        return iconId;
    }
    private int getIconSmallId() {
        if (iconSmallId == 0) {
            iconSmallId = IMUtil.getInstance().getIntVaule("key_notify_small_icon_id");
        }
        return iconSmallId;
    }
    private int getRemindMode() {
        if (remindMode == 0) {
            remindMode = IMUtil.getInstance().getIntVaule("key_notify_mode");
        }
        return remindMode;
    }

    /**
     * Lookup order is field, then KeyValueDao, then a default of true, so notifications are on
     * until cancelNotify is called.
     */
    public boolean isNotify() {
        if (isNotify == null) {
            isNotify = KeyValueDao.getInstance().findBoolean("key_notify_checkbox");
        }
        if (isNotify == null) {
            isNotify = true;
        }
        return isNotify;
    }

    public void showMessageNotify(String description, int requestCode, MessageItem item) {
        // A title and a large icon are both required, and a null description or disabled
        // notifications also skip posting.
        if (getTitle() == null || getIconId() == 0) return;
        if (description == null || !isNotify()) return;

        NotificationManager notificationManager = (NotificationManager) IMKitApplication.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(IMKitApplication.getContext(), MessageNotifyReceiver.class);

        // The cast requires the item to be Parcelable at runtime, so the receiver can read it back
        // under EXTRA.
        intent.putExtra(EXTRA, (Parcelable) item);
        //PendingIntent.FLAG_UPDATE_CURRENT :如果描述的 PendingIntent 已经存在，则保留它并用这个新的 Intent 中的 extra 数据替换它
        PendingIntent pi = PendingIntent.getBroadcast(IMKitApplication.getContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(IMKitApplication.getContext());
        builder.setContentTitle(getTitle())
                .setContentText(description)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setSmallIcon(getIconId())
                .setLargeIcon(BitmapFactory.decodeResource(IMKitApplication.getContext().getResources(), getIconId()));

        // From Lollipop on, the small icon set above is replaced by iconSmallId, and a full-screen
        // intent wrapping an empty Intent is added with high priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(getIconSmallId());
            Intent fullScreenIntent = new Intent();
            PendingIntent fullScreenPendingIntent = PendingIntent.getBroadcast(IMKitApplication.getContext(), requestCode,
                    fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setFullScreenIntent(fullScreenPendingIntent, true);
        }
        Notification notification = builder.build();

        // Any value outside 1 to 4, including a mode never set, falls to the default and gets
        // sound, vibration and lights.
        switch (getRemindMode()){
            case NOTIFY:
                //同时打开声音、振动、闪灯
                notification.defaults |= Notification.DEFAULT_ALL;
                break;
            case VOICE:
                //只开启声音
                notification.defaults |= Notification.DEFAULT_SOUND;
                break;
            case VIBRATION:
                //只开启振动
                notification.defaults |= Notification.DEFAULT_VIBRATE;
               //当 DEFAULT_VIBRATE 不设定并且此项也不设定，不会振动；使用此项，可以自定义震动；
                long[] vibrate={0,1000,1000};
                notification.vibrate = vibrate;
                break;
            case SILENCE:
                //只开启闪灯
                notification.defaults |= Notification.DEFAULT_LIGHTS;
                break;
            default:
                //同时打开声音、振动、闪灯
                notification.defaults |= Notification.DEFAULT_ALL;
                break;
        }
        //开启闪灯
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        //点击通知后自动清除
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(requestCode, notification);
    }


    /**
     * 主动发送消息提示到IMMessageService 中对应的action
     */
    public void sendNotice(MessageItem message) {
        // When IMUtil gives no service class, the notice is dropped.
        Class cls = IMUtil.getInstance().getMessageService();
        if (cls == null) {
            return;
        }
        Intent intent = new Intent(IMKitApplication.getContext(), cls);
        intent.putExtra(EXTRA, (Parcelable) message);
        intent.setAction("com.ixrelor.imkit.service.action_on_notify");
        IMKitApplication.getContext().startService(intent);
    }

    /**
     * 判断该消息是否需要通知（自己发的消息、免打扰会话或群组、非指定通知人时不通知）
     */
    public static boolean checkIsNotify(MessageItem item) {
        if (!item.isAtMe()) {
            String opposite = null;
            if (item.getCmd() == 1) {
                opposite = item.getFromLoginName();
            } else {
                opposite = item.getToLoginName();
            }
            if (opposite.equals(IMUtil.getInstance().getUid())) {
                //是自己发的消息自己接收广播了
                return false;
            }
            // 当前会话是否免打扰
            SessionItem session = SessionDao.getInstance().exist(opposite);
            if (session != null && session.getMuteNotification() != 0) {
                return false;
            }
            // 当前群组是否免打扰
            GroupInfo groupInfo = GroupInfoDao.getInstance().getGroupInfo(opposite);
            if (groupInfo != null && groupInfo.getReceiveMode() != 0) {
                return false;
            }

            // 当前消息只有通知指定人
            List<String> alertUsers = item.getInfoEntity().getAlertUsers();
            if (alertUsers == null || alertUsers.size() <=0) {
                //无消息关联人 抛出正常广播
            } else {
                //有消息关联人，判断自己是否在消息关联人内
                if (!alertUsers.contains(IMUtil.getInstance().getUid())) {
                    return false;
                }
            }
        }
        return true;
    }
}
