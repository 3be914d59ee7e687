/*
 * Builds outgoing chat messages of several kinds and hands them to IMMessageManager for sending.
 * Each send method starts from setupSendMessageItem, which sets the recipient and any read-user
 * list, and then fills in its own type, content or file name. Only the photo list path also stamps
 * local sender, id and time fields through setupLocalMessageItem, and it sends the whole batch in
 * one call. The photo methods first re-encode the picked image to a JPEG under external storage
 * and send nothing for an image whose file did not appear. The audio and single-photo methods
 * return null when they skip sending.
 */
package com.talbetix.imchat.msgsend;

import android.graphics.Bitmap;
import android.os.Environment;

import com.ixrelor.imkit.entity.ArticlesEntity;
import com.ixrelor.imkit.entity.AttachMsgContent;
import com.ixrelor.imkit.entity.MessageInfoEntity;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.manager.IMMessageManager;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;
import com.talbetix.imchat.chatview.ChatUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MsgSendManage {
    private static MsgSendManage instance;
    
    /**
     * synchronized makes concurrent first calls create only one instance.
     */
    public static synchronized MsgSendManage getInstance() {
        if (instance == null) {
            instance = new MsgSendManage();
        }
        return instance;
    }
    
    private MessageItem setupSendMessageItem(String toId, List<String> readUserNames) {
        MessageItem msgItem = new MessageItem();
        msgItem.setToLoginName(toId);
        // The info JSON is written only for a non-empty read-user list; otherwise info is left as
        // the new item has it.
        if (null != readUserNames && readUserNames.size() > 0) {
            MessageInfoEntity infoEntity = msgItem.getInfoEntity();
            infoEntity.setReadUsers(readUserNames);
            msgItem.setInfo(TTJSONUtil.convertObjToJson(infoEntity));
        }
        return msgItem;
    }
    
    private MessageItem setupLocalMessageItem(MessageItem msgItem) {
        // The local id is one more than the highest id IMUtil reports, and the client id and
        // creation date share one timestamp in milliseconds.
        msgItem.setMsgId(IMUtil.getInstance().getMaxMsgId() + 1);
        msgItem.setUserName(IMUtil.getInstance().getUid());
        msgItem.setFromLoginName(IMUtil.getInstance().getUid());
        msgItem.setCmd(0);
        msgItem.setSent(2);
        long time = System.currentTimeMillis();
        msgItem.setClientMsgId(time);
        msgItem.setCreateDate(time);
        MessageInfoEntity infoEntity = msgItem.getInfoEntity();
        infoEntity.setNickName(IMUtil.getInstance().getNickName());
        infoEntity.setUserName(IMUtil.getInstance().getUid());
        // Sender nickname and uid go into the info entity, and info is then rewritten as JSON from
        // that entity.
        msgItem.setInfo(TTJSONUtil.convertObjToJson(infoEntity));
        msgItem.setModified(IMUtil.getInstance().getModified());
        return msgItem;
    }
    
    public MessageItem resendMsg (MessageItem msgItem) {
        IMMessageManager.getInstance().resendMsg(msgItem);
        return msgItem;
    }
    
    public MessageItem sendTextMsg(String content, String toLoginName, List<String> atUsers, List<String> readUsers) {
        MessageItem msgItem = setupSendMessageItem(toLoginName, readUsers);
        msgItem.setContent(content);
        msgItem.setType("Text");
        // At-users, like read users, are stored in the info entity, and only when the list is
        // non-empty.
        if (null != atUsers && atUsers.size() > 0) {
            MessageInfoEntity infoEntity = msgItem.getInfoEntity();
            infoEntity.setAtUsers(atUsers);
            msgItem.setInfo(TTJSONUtil.convertObjToJson(infoEntity));
        }
        IMMessageManager.getInstance().sendMsg(msgItem);
        return msgItem;
    }
    
    public MessageItem sendAudioMsg(String filePath, String timeText, String toLoginName, List<String> readUsers) {
        MessageItem msgItem = null;
        File audioFile = new File(filePath);
        // A missing audio file means nothing is sent and null is returned.
        if (audioFile.exists()) {
            msgItem = setupSendMessageItem(toLoginName, readUsers);
            msgItem.setType("Audio");
            msgItem.setFileName(filePath);
            msgItem.setTimeText(timeText);
            IMMessageManager.getInstance().sendMsg(msgItem);
        }
        return msgItem;
    }
    
    public MessageItem sendPhotoMsg(String message, String toLoginName, List<String> readUsers, boolean isForeverRead) {
        MessageItem msgItem = null;
        // The image is decoded with 800 by 800 as the requested size, then saved as a JPEG named
        // by the current time in milliseconds under launchr/send/<nickname> in external storage.
        Bitmap bitmap = ChatUtil.decodeSampledBitmapFromPath(message, 800, 800);
        String filePath = Environment.getExternalStorageDirectory() + "/launchr/send/"
                + IMUtil.getInstance().getNickName() + "/" + System.currentTimeMillis() + ".jpg";
        ChatUtil.saveBitmap(bitmap, filePath);
        File file = new File(filePath);
        // Only a file that was actually written is sent; otherwise the method returns null. The
        // thumbnail size comes from the decoded bitmap, not from the saved file.
        if (file.exists()) {
            msgItem = this.setupSendMessageItem(toLoginName, readUsers);
            msgItem.setType("Image");
            msgItem.setFileName(filePath);
            msgItem.setForever(isForeverRead);
            AttachMsgContent attachMsg = new AttachMsgContent();
            attachMsg.setFileName(msgItem.getFileName());
            attachMsg.setThumbnailWidth(bitmap.getWidth());
            attachMsg.setThumbnailHeight(bitmap.getHeight());
            msgItem.setContent(attachMsg.toString());
            IMMessageManager.getInstance().sendMsg(msgItem);
        }
        return msgItem;
    }
    
    /**发送图片信息(显示本地消息完成后创建)*/
    public List<MessageItem> sendPhotoListMsg(List<String> messages, String toLoginName,
        List<String> readUsers, boolean isForeverRead) {
        List<MessageItem> msgItems = new ArrayList<MessageItem>();
        MessageItem msgItem = null;
        // Images whose saved file does not exist are skipped without notice, so the returned list
        // can be shorter than messages, or empty.
        for(String message : messages) {
            Bitmap bitmap = ChatUtil.decodeSampledBitmapFromPath(message, 800, 800);
            String filePath = Environment.getExternalStorageDirectory() + "/launchr/send/"
                    + IMUtil.getInstance().getNickName() + "/" + System.currentTimeMillis() + ".jpg";
            ChatUtil.saveBitmap(bitmap, filePath);
            File file = new File(filePath);
            if (file.exists()) {
                msgItem = this.setupSendMessageItem(toLoginName, readUsers);
                msgItem.setFileName(filePath);
                msgItem.setType("Image");
                msgItem.setSent(2);
                msgItem.setForever(isForeverRead);
                AttachMsgContent attachMsg = new AttachMsgContent();
                attachMsg.setFileName(filePath);
                attachMsg.setThumbnailWidth(bitmap.getWidth());
                attachMsg.setThumbnailHeight(bitmap.getHeight());
                msgItem.setContent(attachMsg.toString());
                // Unlike the single-photo path, each item here also gets local sender, id and time
                // fields before sending.
                msgItem = this.setupLocalMessageItem(msgItem);
                msgItems.add(msgItem);
            }
        }
        // All items go to IMMessageManager in one call, even when the list is empty.
        IMMessageManager.getInstance().sendMsg(msgItems);
        return msgItems;
    }
    
    public MessageItem sendFileMsg(String filePath, String toLoginName, List<String> readUsers) {
        // No existence check is made on filePath, so the item is always sent.
        MessageItem msgItem = null;
        msgItem = this.setupSendMessageItem(toLoginName, readUsers);
        msgItem.setType("File");
        msgItem.setFileName(filePath);
        IMMessageManager.getInstance().sendMsg(msgItem);
        return msgItem;
    }
    
    public MessageItem sendNewsMsg(String toLoginName, ArticlesEntity articlesEntity, List<String> readUsers) {
        MessageItem msgItem = this.setupSendMessageItem(toLoginName, readUsers);
        // The article entity is carried as its JSON form in the content.
        msgItem.setContent(TTJSONUtil.convertObjToJson(articlesEntity));
        msgItem.setType("News");
        IMMessageManager.getInstance().sendMsg(msgItem);
        return msgItem;
    }
}
