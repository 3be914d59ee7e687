/*
 * Builds the title bar's "more" popup with three rows and shows it at the given anchor. Each row's
 * listener captures the context that was passed in and uses it to start its screen. That context
 * must therefore still be able to start activities when a row is tapped, after showMore has
 * returned.
 */
package com.renvitor.base.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.renvitor.base.R;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.view.TitleMorePopupView;

import java.util.ArrayList;

/**
 * The "more" menu of the title bar of messages and contacts: start a group chat, add a friend,
 * scan a code.
 */
public class TitleMorePopupUtil {

    public static void showMore(final Context context, ImageView anchor) {
        new TitleMorePopupView(context)
                .addItem(R.drawable.icon_title_more_group_chat, "发起群聊", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the friend list through ARouterIntentUtils with a new, empty
                        // contact list, so the list starts with no contacts handed in.
                        ARouterIntentUtils.showContractFriendList(context, true, new ArrayList<com.renvitor.base.api.bean.BaseContactInfo>(), 1);
                    }
                })
                .addItem(R.drawable.icon_title_more_add_friend, "添加好友", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityShowManager.startAddFriendActivity(context);
                    }
                })
                .addItem(R.drawable.icon_title_more_scan, "扫一扫", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The scan row is opened through ARouterIntentUtils, while the add-friend
                        // row above goes through ActivityShowManager.
                        ARouterIntentUtils.showScanAddFriend(context);
                    }
                })
                .show(anchor);
    }
}
