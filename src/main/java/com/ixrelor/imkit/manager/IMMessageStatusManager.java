/*
 * Turns message events into status notifications. Each public method takes a MessageItem, may
 * rewrite some of its fields, and passes it to the MessageCallBack singleton with an integer code
 * that tells listeners which event happened. The bookmark and read methods expect the item's
 * content to be CmdEntity JSON.
 */
package com.ixrelor.imkit.manager;

import com.ixrelor.imkit.callback.MessageCallBack;
import com.ixrelor.imkit.entity.CmdEntity;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.util.TTJSONUtil;

public class IMMessageStatusManager extends BaseManager {
	/**
	 * Marked volatile so that the double-checked locking in getInstance hands other threads a
	 * fully built object.
	 */
	private static volatile IMMessageStatusManager instance = null;

	private IMMessageStatusManager() {
	}

	public static IMMessageStatusManager getInstance() {
		if (instance == null) {
			synchronized (IMMessageStatusManager.class) {
				if (instance == null) {
					instance = new IMMessageStatusManager();
				}
			}
		}
		return instance;
	}

	@Override
	public void reset() {
		// Only the cached reference is cleared, so the next getInstance builds a fresh object
		// while existing holders keep the old one.
		instance = null;
	}

	@Override
	public void doOnStart() {
	}

	/***
	 * 消息发送失败
	 * 
	 * @param item
	 */
	public void notifyMsgSendFailed(MessageItem item) {
		MessageCallBack.getInstance().notifyMessageStatus(item, 1);
	}

	/***
	 * 消息发送成功
	 * 
	 * @param item
	 */
	public void notifyMsgSendSuccess(MessageItem item) {
		MessageCallBack.getInstance().notifyMessageStatus(item, 1);
	}

	/***
	 * 消息重发
	 * 
	 * @param item
	 */
	public void notifyResend(MessageItem item) {
		// Items of any other type are ignored. For a resend, the wrapped entity's type picks the
		// outcome: Alert copies the wrapped content and type onto this item and reports code 2,
		// Event reports code 10 unchanged, and any other type reports nothing.
		if (item.getType().equals("ReSend")) {
			String type = item.getResendEntity().getType();
			if (type.equals("Alert")) {
				item.setContent(item.getResendEntity().getContent());
				item.setType("Alert");
				MessageCallBack.getInstance().notifyMessageStatus(item, 2);
			} else if (type.equals("Event")) {
				MessageCallBack.getInstance().notifyMessageStatus(item, 10);
			}
		}
	}

	/***
	 * 处理应用事件
	 */
    public void notifyAppEventUpdate(MessageItem item)
	{
		MessageCallBack.getInstance().notifyMessageStatus(item, 11);
	}

    /***
     * 就标记聊天中的消息为书签
     */
	public void notifyMsgMarked(MessageItem msgItem) {
		CmdEntity cmdEntity = TTJSONUtil.convertJsonToCommonObj(
				msgItem.getContent(), CmdEntity.class);
		// The command's data names the message being bookmarked, so the item is repointed at that
		// id before listeners receive code 3.
		msgItem.setMsgId(cmdEntity.getData());
        msgItem.setBookMark(1);
        MessageCallBack.getInstance().notifyMessageStatus(msgItem, 3);
	}
	/***
	 * 把标记聊天中的消息去掉
	 */
	public void notifyMsgCancelMark(MessageItem msgItem) {
		CmdEntity cmdEntity = TTJSONUtil.convertJsonToCommonObj(
				msgItem.getContent(), CmdEntity.class);
		msgItem.setMsgId(cmdEntity.getData());
        //取消标记
        msgItem.setBookMark(0);
		MessageCallBack.getInstance().notifyMessageStatus(msgItem, 4);
	}

    /***
         *由消息阅读事件 通知消息状态变化
         */
    public void notifyMsgRead(MessageItem msgItem) {
        CmdEntity cmdEntity = TTJSONUtil.convertJsonToCommonObj(
                msgItem.getContent(), CmdEntity.class);
        // Uses the same id rewrite as bookmarking and reports code 5.
        msgItem.setMsgId(cmdEntity.getData());
        MessageCallBack.getInstance().notifyMessageStatus(msgItem, 5);
    }

    public void notifyFileDownLoadFinish(MessageItem chatItem) {
        MessageCallBack.getInstance().notifyMessageStatus(chatItem, 6);
    }

    public void notifyFileDownLoadFailed(MessageItem chatItem) {

        MessageCallBack.getInstance().notifyMessageStatus(chatItem, 7);
    }


    public void notifyFileUpLoadSuccess(MessageItem chatItem) {
        // Upload events use negative codes: -1 for success, -2 for failure and -3 for progress.
        MessageCallBack.getInstance().notifyMessageStatus(chatItem, -1);
    }

    public void notifyFileUpLoadFailed(MessageItem chatItem) {
        MessageCallBack.getInstance().notifyMessageStatus(chatItem, -2);
    }

    public void notifyFileUploadProgress(MessageItem chatItem) {
        MessageCallBack.getInstance().notifyMessageStatus(chatItem, -3);
    }




}
