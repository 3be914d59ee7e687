/*
 * Builds the menu shown beside a chat message bubble, offering copy, a resend button (handled by
 * withdraw), a bookmark toggle and a "more" entry. Callers set the message with setMessageItem,
 * which picks the send or receive layout from its cmd, and call setOppositeName before show,
 * because show reads the message type for placement and the click handlers act on the stored
 * message and name. The content view is measured once in the constructor, and those sizes drive
 * the on-screen position.
 */
package com.talbetix.imchat.chatview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixrelor.imkit.api.IMNewApi;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTDensityUtil;
import com.talbetix.imchat.R;

public class PopupWindowListViewMenu extends PopupWindow implements View.OnClickListener{
	private View rootView;
	private TextView tvMsgCopy,tvMsgResend,tvMsgMark,tvMsgMore;
	private View lineResend;
	/**
	 * Cached measured size of the menu content, taken once in the constructor.
	 */
	private int rootHeight=0,rootWidth=0;
	/**
	 * Chooses placement and whether the resend row is visible; starts as SEND.
	 */
	private MsgType msgType = MsgType.SEND;
	private Context context;
	private MessageItem messageItem;
	private String oppositeName;

	public PopupWindowListViewMenu(Context context) {
		super();
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_listview_menu, null);
		tvMsgCopy = (TextView)rootView.findViewById(R.id.PopupWindowListViewMenu_tvMsgCopy);
		tvMsgResend = (TextView)rootView.findViewById(R.id.PopupWindowListViewMenu_tvMsgResend);
		lineResend = rootView.findViewById(R.id.PopupWindowListViewMenu_lineResend);
		tvMsgMark = (TextView)rootView.findViewById(R.id.PopupWindowListViewMenu_tvMsgMark);
		tvMsgMore = (TextView)rootView.findViewById(R.id.PopupWindowListViewMenu_tvMsgMore);
		tvMsgCopy.setOnClickListener(this);
		tvMsgResend.setOnClickListener(this);
		tvMsgMark.setOnClickListener(this);
		tvMsgMore.setOnClickListener(this);
		// Measured before the window is shown so show can compute offsets from the menu's size.
		rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		rootHeight = rootView.getMeasuredHeight();
		rootWidth = rootView.getMeasuredWidth();
		setWindow();
	}
	
	private void setWindow() {
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
	}
	
	/**
	 * Places the menu at absolute coordinates from the anchor's screen position, below the anchor
	 * when there is too little room above it and otherwise above it.
	 */
	public void show(View v) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// not enough room above the anchor: show the menu below it
		if(location[1]-50<rootView.getMeasuredHeight()) {
			// The "pop up" background is used when the menu opens below the message.
			rootView.setBackgroundResource(R.drawable.bg_chat_pop_up);
			if(msgType == MsgType.RECEIVE) {
				// Received messages: the menu's left edge starts at the anchor's horizontal
				// centre.
				int x = location[0] + v.getWidth()/2;
				int y = location[1] + v.getHeight();
				showAtLocation(v, Gravity.TOP | Gravity.LEFT, x, y);
				VdsAgent.showAtLocation((PopupWindow) this, v, Gravity.TOP | Gravity.LEFT, x, y);
			}else {
				// Sent messages: getRight is relative to the anchor's parent, and the menu is
				// shifted left by its cached width plus half the anchor width.
				int x = v.getRight() - rootWidth - v.getWidth()/2;
				int y = location[1] + v.getHeight();
				showAtLocation(v, Gravity.TOP | Gravity.LEFT, x, y);
				VdsAgent.showAtLocation((PopupWindow) this, v, Gravity.TOP | Gravity.LEFT, x, y);
			}
		}else{
			// Above the anchor, the "pop down" background is used.
			rootView.setBackgroundResource(R.drawable.bg_chat_pop_down);
			if(msgType == MsgType.RECEIVE) {
				int x = location[0] + v.getWidth()/2;
				// Lifts the menu by its cached height plus a 15dp gap above the anchor's top.
				int y = location[1] - rootHeight - TTDensityUtil.dip2px(context,15);
				showAtLocation(v, Gravity.TOP | Gravity.LEFT, x, y);
				VdsAgent.showAtLocation((PopupWindow) this, v, Gravity.TOP | Gravity.LEFT, x, y);
			}else {
				int x = v.getRight() - rootWidth - v.getWidth()/2;
				int y = location[1] - rootHeight - TTDensityUtil.dip2px(context,15);
				showAtLocation(v, Gravity.TOP | Gravity.LEFT, x, y);
				VdsAgent.showAtLocation((PopupWindow) this, v, Gravity.TOP | Gravity.LEFT, x, y);
			}
		}
	}
	
	/**
	 * Also relabels the bookmark button: a bookmark value of 1 offers removal, any other value
	 * offers adding.
	 */
	public void setMessageItem(MessageItem messageItem) {
		this.messageItem = messageItem;
		setMessageItemCmd(messageItem.getCmd());
		if(messageItem.getBookMark()==1){
			tvMsgMark.setText("取消标记");
		}else{
			tvMsgMark.setText("标记为重点");
		}
	}
	
	/**
	 * cmd 0 selects SEND and 1 selects RECEIVE; any other value keeps the previous type.
	 */
	public void setMessageItemCmd(int cmd) {
		switch(cmd){
		case 0:
			setMsgType(MsgType.SEND);
			break;
		case 1:
			setMsgType(MsgType.RECEIVE);
			break;
		default:
			break;
		}
	}
	
	private void setMsgType(MsgType msgType) {
		this.msgType = msgType;
		switch(msgType){
		case SEND://发送消息
			// The root's selected state switches it between two background looks.
			rootView.setSelected(false);
			lineResend.setVisibility(View.VISIBLE);
			tvMsgResend.setVisibility(View.VISIBLE);
			break;
		// Received messages hide the resend row and its divider.
		case RECEIVE://接收消息
			rootView.setSelected(true);
			lineResend.setVisibility(View.GONE);
			tvMsgResend.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if(v.getId() == R.id.PopupWindowListViewMenu_tvMsgCopy) {
			copy(context,messageItem);
		}else if(v.getId() == R.id.PopupWindowListViewMenu_tvMsgResend) {
			withdraw(messageItem);
		}else if(v.getId() == R.id.PopupWindowListViewMenu_tvMsgMark) {
			mark(messageItem);
		}else if(v.getId() == R.id.PopupWindowListViewMenu_tvMsgMore) {
			more(messageItem);
		}
		// The menu closes after every click, whichever item was tapped.
		dismiss();
	}
	
	public enum MsgType{
		SEND,RECEIVE
	}

	public void setOppositeName(String oppositeName) {
		this.oppositeName = oppositeName;
	}

	/**
	 * Copies the message content to the system clipboard as plain text.
	 */
	protected void copy(Context context, MessageItem messageItem) {
		ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("chat text message",messageItem.getContent());
		clipboardManager.setPrimaryClip(clipData);
	}

	/**
	 * Sends, through resendMessage, a notice built from the current user's nickname together with
	 * the message.
	 */
	protected void withdraw(MessageItem messageItem) {
		String withdrawString = IMUtil.getInstance().getNickName()+"撤回了一条消息";
		IMNewApi.getInstance().resendMessage(null, messageItem,withdrawString);
	}

	/**
	 * Toggles the bookmark based on the stored value, keyed by message id and oppositeName.
	 */
	protected void mark(MessageItem messageItem) {
		if(messageItem.getBookMark()==1){
			IMNewApi.getInstance().deleteBookMark(null,messageItem.getMsgId(), oppositeName);
		}else{
			IMNewApi.getInstance().addBookMark(null,messageItem.getMsgId(), oppositeName);
		}
	}

	protected void more(MessageItem messageItem) {

	}
}
