/*
 * Turns view events from the chat list and input bar into actions, dispatching on the event code
 * with the clicked view as content. The view's tag carries the payload: a MessageItem for message
 * and avatar events, a String for links and a ChatMoreModle for the more-menu. Only the long-press
 * menu, the picture menu and the mention popup act here. The other protected hooks are empty for
 * subclasses to override.
 */
package com.talbetix.imchat.action;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixrelor.imkit.entity.MessageItem;
import com.talbetix.imchat.chatview.ChatListView;
import com.talbetix.imchat.chatview.PopupWindowAtPerson;
import com.talbetix.imchat.chatview.PopupWindowListViewMenu;
import com.talbetix.imchat.msgsend.ChatMoreView;
import com.talbetix.imchat.rxBus.Events;

import rx.functions.Action1;

/**ChatListView、ChatInputBar的View触发的行为
 */
public class ViewAction implements Action1<Events<?>> {
    protected String oppositeName;
    protected Context context;
    /**
     * Null when built with the one-argument constructor, and menuClick then throws.
     */
    private OnSendPictureMenuClickListener mSendPictureMenuClickListener;

    /**
     * Callbacks for the two picture entries of the more-menu, menu ids 1 and 2.
     */
    public interface OnSendPictureMenuClickListener{
        /**
         * 选择图库按钮被点击
         */
        void onSelectPictureMenuClick();

        /**
         * 开启摄像按钮被点击
         */
        void onTakePictureMenuClick();
    }

    public ViewAction(ChatListView listView) {
        this(listView, null);
    }

    public ViewAction(ChatListView listView, OnSendPictureMenuClickListener listener) {
        oppositeName = listView.getSessionItem().getOppositeName();
        context = listView.getContext();
        mSendPictureMenuClickListener = listener;
    }

    @Override
    public void call(Events<?> events) {
        // Events whose content is not a View are ignored, as are codes not handled below.
        if (events.content instanceof View) {
            View view = (View) events.getContent();
            MessageItem msg = null;
            // msg stays null for views tagged with something else, and the hooks receive that
            // null.
            if (view.getTag() instanceof MessageItem) {
                msg = (MessageItem) view.getTag();
            }
            switch (events.code) {
                case 200:
                    msgClick(view, msg);
                    break;
                case 201:
                    msgLongClick(view, msg);
                    break;
                case 202:
                    headClick(view, msg);
                    break;
                case 203:
                    headLongClick(view, msg);
                    break;
                case 204:
                    // The link hook expects the tag to be the link String; any other tag type
                    // fails the cast.
                    linkClick((String) view.getTag());
                    break;
                case 213:
                    menuClick(((ChatMoreView.ChatMoreModle) view.getTag()).id);
                    break;
                case 221:
                    atPerson(view);
                    break;
            }
        }
    }

    protected void msgClick(View view, MessageItem msg) {

    }


    protected void msgLongClick(View view, MessageItem msg) {
        // A new popup is built for each long press.
        PopupWindowListViewMenu menu = new PopupWindowListViewMenu(context);
        menu.setOppositeName(oppositeName);
        menu.setMessageItem(msg);
        menu.show(view);
    }

    protected void headClick(View view, MessageItem msg) {

    }

    protected void headLongClick(View view, MessageItem msg) {

    }

    protected void linkClick(String s) {

    }

    protected void menuClick(int menuId) {
        // The check runs before the id is read, so a menu event without a listener throws even for
        // ids other than 1 and 2.
        if (mSendPictureMenuClickListener == null){
            throw new IllegalArgumentException("If the activity contains send picture menu, it must set OnSendPictureMenuClickListener");
        }

        // Ids other than 1 and 2 are ignored.
        switch (menuId) {
            case 1://select from picture
                mSendPictureMenuClickListener.onSelectPictureMenuClick();
                break;
            case 2://take a picture
                mSendPictureMenuClickListener.onTakePictureMenuClick();
                break;
        }
    }

    protected void atPerson(View view) {
        PopupWindowAtPerson person = new PopupWindowAtPerson(context, oppositeName);
        // The popup is centered in the window of the given view with no offset, and VdsAgent
        // receives the same placement.
        person.showAtLocation(view, Gravity.CENTER, 0, 0);
        VdsAgent.showAtLocation((PopupWindow) person, view, Gravity.CENTER, 0, 0);
    }
}
