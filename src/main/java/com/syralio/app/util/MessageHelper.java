/*
 * Handles a sender-info block, JSON wrapped in SEPBEGIN and SEPEND, that is appended to chat
 * message userData, and sends text messages carrying it. The getSenderInfo overloads build the
 * block. getSenderInfoFromUserData and getSenderInfo(String) find it by the last delimiters, and
 * the two userData helpers strip the block or move it onto new text. sendStrangeWarn queries the
 * server first and only then calls sendStatusECMessage, which reads the current user from
 * UserUtils.
 */
package com.syralio.app.util;

import android.text.TextUtils;
import android.util.Log;

import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.data.SenderInfo;
import com.syralio.app.data.UserDTO;
import com.yuntongxun.ecdemo.ui.chatting.IMChattingHelper;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.util.List;

import org.xutils.http.RequestParams;

public class MessageHelper {
    /**
     * Both delimiters are found with lastIndexOf, so the block is expected at the end of userData.
     */
    public static String SEPBEGIN="<";
    public static String SEPEND=">";


    /**
     * 在userData字段的最后会增加一个由SEPBEGIN,SEPEND增加的派单json字段，
     * 如果对外发送的话则该字段需要拷出而不是真的发出去
     * @param oldUserData
     * @return
     */
    public static String getUserDataWithoutSenderInfo(String oldUserData){
        String senderinfo=getSenderInfoFromUserData(oldUserData);
        if (!TextUtils.isEmpty(senderinfo)){
            // Cuts at the first occurrence of the block text, so "hello<{..}>" returns "hello";
            // empty or delimiter-free input comes back unchanged.
            return oldUserData.substring(0,oldUserData.indexOf(senderinfo));
        }
        return oldUserData;


    }

    public static String getResultUserData(String oldUserData,String add){
        String senderinfo=getSenderInfoFromUserData(oldUserData);
        if (!TextUtils.isEmpty(senderinfo)){
            // Keeps the existing block but replaces whatever preceded it: old "a<{j}>" with add
            // "b" gives "b<{j}>", and with no block the result is just add.
            return add+senderinfo;
        }
        return add;
    }

    public static void sendStatusECMessage(String to, String toName, String msg,int userdata_type) {
        final ECMessage mChattingMsg = ECMessage.createECMessage(ECMessage.Type.TXT);
        mChattingMsg.setTo(to);
        // The session id equals the recipient, so the message goes to the one-to-one conversation
        // with to.
        mChattingMsg.setSessionId(to);
        mChattingMsg.setFrom(UserUtils.getInstance().getUser().dingding_user_id);
        String sendInfo=MessageHelper.getSenderInfo(mChattingMsg.getForm(), mChattingMsg.getTo(), UserUtils.getInstance().getUser().name, toName, userdata_type);
        // userData carries only the sender block, with no leading text.
        mChattingMsg.setUserData(sendInfo);

        ECTextMessageBody msgBody = new ECTextMessageBody(msg);
        mChattingMsg.setBody(msgBody);
        // Send failures are printed and swallowed, so the caller gets no signal; on success the
        // returned row id is stored on the message.
        try {
            long rowId = IMChattingHelper.sendECMessage(mChattingMsg);
            mChattingMsg.setId(rowId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String getSenderInfo(String form, String to, String name, String toname) {
        SenderInfo lSenderInfo=new SenderInfo(form, to, name, toname);

        return SEPBEGIN+ ResultHelper.objToJson(lSenderInfo)+SEPEND;


    }

    public static String getSenderInfo(String form, String to, String name, String toname,int type) {
        SenderInfo lSenderInfo=new SenderInfo(form, to, name, toname);
        // Same as the four-argument form plus type, which sendStatusECMessage fills from
        // userdata_type.
        lSenderInfo.type=type;
        return SEPBEGIN+ ResultHelper.objToJson(lSenderInfo)+SEPEND;


    }

    public static String getSenderInfoFromUserData(String userData) {
        String senderinfo = "";
        if (!TextUtils.isEmpty(userData) && userData.contains(SEPBEGIN) && userData.contains(SEPEND)) {
            // The result includes both delimiters: "x<{"a":1}>" yields "<{"a":1}>". It is "" when
            // either delimiter is missing.
            senderinfo = userData.substring(userData.lastIndexOf(SEPBEGIN), userData.lastIndexOf(SEPEND) + 1);
        }
        return senderinfo;
    }

    public static SenderInfo getSenderInfo(String userData) {
        SenderInfo senderinfo = null;
        if (!TextUtils.isEmpty(userData) && userData.contains(SEPBEGIN) && userData.contains(SEPEND)) {
            // Drops the delimiters before parsing, so the same example parses {"a":1}; null when
            // there is no block.
            String senderstr = userData.substring(userData.lastIndexOf(SEPBEGIN) + 1, userData.lastIndexOf(SEPEND));

            senderinfo=ResultHelper.gsonToObj(senderstr,SenderInfo.class);
        }
        return senderinfo;
    }

    public static void sendStrangeWarn(String id,final String to, final String toName, final String msg,final int userdata_type) {
        RequestParams requestParams = HttpHelper.getRequestParams_FindStrange(id);
        // The request is asynchronous and the method returns at once. The message is sent later
        // from the callback, and only when the result is valid and lists at least one user;
        // otherwise nothing is sent.
        HttpHelper.httpGet(requestParams, new ResultDTOCallback() {

            @Override
            public void onSuccess(ResultDTO resultDTO) {
                if (ResultHelper.isValid(resultDTO)) {
                    List<UserDTO> userDTOList = ResultHelper.gsonToList(resultDTO.result, UserDTO.class);
                    if (!ListUtil.isEmpty(userDTOList)) {
                        //有陌生人消息需要发送
                        MessageHelper.sendStatusECMessage(to, toName, msg, userdata_type);
                    }
                }
            }

            @Override
            public void onFinished() {
                Log.d("234", "234");

            }
        });


    }




}
