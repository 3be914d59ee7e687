/*
 * Formats timestamps for the chat list and message bubbles, maps a message's type and direction to
 * the integer view-type codes that MsgBaseView lays out, and finds messages in a list by server or
 * client id. It also decodes and saves scaled bitmaps, and reads the JSON info block of a message
 * to get the read-receipt sender and to check read users. Every method is static and stateless;
 * decodeSampledBitmapFromPath is the one that depends on another (calculateInSampleSize).
 */
package com.talbetix.imchat.chatview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixrelor.imkit.db.dao.SessionDao;
import com.ixrelor.imkit.entity.MessageInfoEntity;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.util.TTJSONUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 聊天小结Utils
 */
public class ChatUtil
{
    /**
     * 获取聊天列表时间
     * @param time
     * @return
     */
    public static String getSessionTime(long time)
    {
        // Day-of-year and year are read for the target time first; the same Calendar is then reset
        // to now and stepped back one day to get "yesterday".
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int target = calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(System.currentTimeMillis());
        int now = calendar.get(Calendar.DAY_OF_YEAR);
        int yearNow = calendar.get(Calendar.YEAR);
        // Stepping back with Calendar.add rolls the year over, so on Jan 1 yesterday becomes Dec
        // 31 of the previous year; comparing the year as well keeps the checks correct across
        // years.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        int yesterday = calendar.get(Calendar.DAY_OF_YEAR);
        int yesterdayYear = calendar.get(Calendar.YEAR);
        if (target == now && year == yearNow)
        {
            return new SimpleDateFormat("HH:mm").format(new Date(time));
        }
        else if (target == yesterday && year == yesterdayYear)
        {
            // The pattern holds no pattern letters, so the output is that fixed word whatever the
            // time of day.
            return new SimpleDateFormat("昨天").format(new Date(time));
        }
        else if (year == yearNow)
        {
            // Older dates in the current year and dates in earlier years both give month and day,
            // and the year is not shown.
            return new SimpleDateFormat("MM月dd日").format(new Date(time));
        }
        else
        {
            return new SimpleDateFormat("MM月dd日").format(new Date(time));
        }
    }

    /**
     * 得到消息时间
     * @param createDateTime
     * @return
     */
    public static String getMessageTime(long createDateTime)
    {
        try
        {
            // Today's year and day-of-year are read before setTimeInMillis replaces the calendar's
            // time with the message time.
            Calendar calendar = Calendar.getInstance();
            int nowYear = calendar.get(Calendar.YEAR);
            int nowDay = calendar.get(Calendar.DAY_OF_YEAR); //一年的第几天
            calendar.setTimeInMillis(createDateTime);
            int creatYear = calendar.get(Calendar.YEAR);
            int creatDay = calendar.get(Calendar.DAY_OF_YEAR); //一年的第几天

            if (creatYear == nowYear)
            {
                //同一天
                if (creatDay == nowDay)
                {
                    // DateFormat.format(Object) accepts a Number and treats it as epoch
                    // milliseconds, so the long is passed without wrapping it in a Date.
                    return new SimpleDateFormat("HH:mm").format(createDateTime);
                }//昨天
                else if (nowDay - 1 == creatDay)
                {
                    // Yesterday is only detected inside the same year, so a message from Dec 31
                    // seen on Jan 1 takes the different-year branch and shows month, day and time.
                    return new SimpleDateFormat("昨天 HH:mm").format(createDateTime);
                }
                else
                {
                    return new SimpleDateFormat("MM月dd日 HH:mm").format(createDateTime);
                }
            }
            else
            {
                //不同一年
                return new SimpleDateFormat("MM月dd日 HH:mm").format(createDateTime);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The empty string is returned only when formatting threw.
        return "";

    }

    /**
     * Maps type plus cmd (1 = received, 0 = sent) to the view-type codes used in the MsgBaseView
     * constructor: received Text/Image/Audio/News/Event give 1/3/5/7/9 (left side), sent ones give
     * 2/4/6/8/16 (right side), and Alert gives 256.
     */
    public static int getMsgType(MessageItem messageItem)
    {
        int msg_from = 0;
        String type = messageItem.getType();
        int cmd = messageItem.getCmd();
        // A switch on a String throws NullPointerException when the type is null.
        switch (type)
        {
            case "Text":
                //收
                if (cmd == 1)
                {
                    msg_from = 1;
                }
                else if (cmd == 0) //发
                {
                    msg_from = 2;
                }
                break;
            case "Image":
                if (cmd == 1)
                {
                    msg_from = 3;
                }
                else if (cmd == 0)
                {
                    msg_from = 4;
                }
                break;
            case "News":
                if (cmd == 0)
                {
                    msg_from = 8;
                }
                else if (cmd == 1)
                {
                    msg_from = 7;
                }
                break;
            case "Alert":
                // Alert gets 256 whatever cmd is; in MsgBaseView this code only hides the avatar.
                msg_from = 256;
                break;
            case "Audio":
                if (cmd == 1)
                {
                    msg_from = 5;
                }
                else if (cmd == 0)
                {
                    msg_from = 6;
                }
                break;
            case "Event":
                if (cmd == 0)
                {
                    msg_from = 16;
                }
                else if (cmd == 1)
                {
                    msg_from = 9;
                }
                break;
            default:
                break;
        }
        // 0 comes back for an unknown type, or for a known non-Alert type whose cmd is neither 0
        // nor 1.
        return msg_from;
    }

    /**
     * 是否是直接阅读消息
     * @param item
     * @return
     */
    public static boolean isReadNowMsg(MessageItem item)
    {
        // True only for a received message (cmd 1) whose isRead is 1 and whose type is neither
        // Audio nor News.
        return (item.getIsRead() == 1
                && item.getCmd() == 1
                && !item.getType().equals("Audio")
                && !item.getType().equals("News"));
    }

    public static int findMsgPositionByMsgId(MessageItem messageItem, List<MessageItem> list)
    {
        if (messageItem != null)
        {
            // The scan runs from the end, so the highest matching index is returned; the result is
            // -1 for a null item or when nothing matches.
            for (int i = list.size() - 1; i >= 0; i--)
            {
                MessageItem current = list.get(i);
                if (current.getMsgId() == messageItem.getMsgId())
                {
                    return i;
                }
            }
        }
        return -1;
    }

    public static int findMsgPositionByClientId(MessageItem messageItem, List<MessageItem> list)
    {
        if (messageItem != null)
        {
            // Same backward scan as findMsgPositionByMsgId, but the match is on the client-side
            // message id.
            for (int i = list.size() - 1; i >= 0; i--)
            {
                MessageItem current = list.get(i);
                if (current.getClientMsgId() == messageItem.getClientMsgId())
                {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 计算图片缩放大小
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        // 图片原始尺寸
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // If neither dimension is larger than requested, the sample size stays 1 (no downscaling).
        if (height > reqHeight || width > reqWidth)
        {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller ratio is used so neither side shrinks far below the request. For
            // example, a 3000x1000 image with a 500x500 request gives widthRatio 6 and heightRatio
            // 2, so the result is 2. A ratio that rounds to 0 can come back as 0, which
            // BitmapFactory treats like 1.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * 获取缩放过后的bitmap
     * @param path
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight)
    {

        boolean result = true;
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass sets only outWidth/outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;

        BitmapFactory.decodeFile(path, options);
        if (options.outWidth < 1 || options.outHeight < 1)
        {
            // 尺寸未取到时重试，最多重试若干次
            int i = 0;
            // Starting from i = 0, the loop exits once i > 10 is checked, so at most 12 more
            // bounds decodes run. If the size is still unknown, calculateInSampleSize sees 0x0 and
            // returns 1.
            while (result)
            {
                BitmapFactory.decodeFile(path, options);
                if ((options.outWidth > 0 && options.outHeight > 0) || i > 10)
                {
                    result = false;
                }
                i++;
            }
        }
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;

        // A full decode at the computed sample size; BitmapFactory returns null if the file cannot
        // be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * @param bitmap 待保存的bitmap
     * @param path   保存路径
     * @return
     */
    public static boolean saveBitmap(Bitmap bitmap, String path)
    {
        if (bitmap == null)
        {
            return false;
        }
        try
        {
            File file = new File(path);
            // Missing parent directories are created before the file, so opening the stream does
            // not fail on a new folder path.
            if (!file.getParentFile().exists())
            {
                file.getParentFile().mkdirs();
            }
            if (!file.exists())
            {
                file.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(file);
            try
            {
                // Writes JPEG at quality 100; the return value is compress's own result, and the
                // finally block closes the stream even when compress throws.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            finally
            {
                out.close();
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Reached only after an IOException (FileNotFoundException included) has been printed.
        return false;
    }

    /**
     * 获取已读消息参数
     * @param item
     * @return
     */
    public static String getReadMsgFromParameter(MessageItem item)
    {
        String from = null;
        // For group or room conversations the login name is the conversation's, so the real sender
        // is read from the userName in the info JSON.
        if (SessionDao.isGroupAndRoomMsg(item.getFromLoginName()))
        {
            MessageInfoEntity infoEntity = TTJSONUtil.convertJsonToCommonObj(item.getInfo(),
                    MessageInfoEntity.class);
            if (infoEntity != null)
            {
                from = infoEntity.getUserName();
            }
            else
            {
                // Unparsable info gives null, which getSendReadContent passes on as the "from"
                // value.
                return null;
            }
        }
        else
        {
            from = item.getFromLoginName();
        }

        return from;//已读消息的发送者
    }

    /**
     * 是否需要发送已读
     * @param messageItem
     * @param userLoginName
     * @return
     */
    public static boolean needSendReadReceipt(MessageItem messageItem, String userLoginName)
    {
        // The result is true only when info parses, readUsers is non-empty and it contains
        // userLoginName; any null input gives false.
        if (messageItem != null && userLoginName != null)
        {
            MessageInfoEntity infoEntity = TTJSONUtil.convertJsonToCommonObj(
                    messageItem.getInfo(), MessageInfoEntity.class);
            if (infoEntity == null)
            {
                return false;
            }
            List<String> readUsers = infoEntity.getReadUsers();
            if (readUsers != null && !readUsers.isEmpty())
            {
                return readUsers.contains(userLoginName);
            }
        }
        return false;
    }


}
