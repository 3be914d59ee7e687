/*
 * Compares two snapshots of the session list for DiffUtil. Sessions are matched by opposite name.
 * A matched pair counts as unchanged only if content, extension, nickname, unread count, tag,
 * stick value and the at-me and drafts flags all agree. For a changed pair, a Bundle holding only
 * the differing fields is built under the KEY_ constants for the adapter to read. Both lists are
 * held by reference and read on each callback, so they should not be modified while DiffUtil is
 * running.
 */
package com.ixrelor.imkit.ui.session;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import com.ixrelor.imkit.entity.SessionItem;

import java.util.List;

/**
 * 会话列表DiffCallback
 */
public class SessionDiffCallback extends DiffUtil.Callback {

    private List<SessionItem> oldData;
    private List<SessionItem> newData;

    /**
     * Payload keys: a receiver finds in the Bundle only the keys whose field changed, each holding
     * the new value, except KEY_AT_ME, which is a bare true marker.
     */
    public static final String KEY_CONTENT = "key_content";
    public static final String KEY_EXTENSON = "key_extension";
    public static final String KEY_SESSION_NAME = "key_session_name";
    public static final String KEY_UNREAD_COUNT = "key_unread_count";
    public static final String KEY_STICK = "key_stick";
    /**
     * KEY_AT_ME stands for a change in either the at-me flag or the drafts flag, so the receiver
     * has to reread both from the item.
     */
    public static final String KEY_AT_ME = "key_at_me";

    public SessionDiffCallback(List<SessionItem> oldData, List<SessionItem> newData) {
        this.oldData = oldData;
        this.newData = newData;
    }

    @Override
    public int getOldListSize() {
        // A null list reports zero items, so the item callbacks are never asked about positions in
        // it.
        return oldData == null ? 0 : oldData.size();
    }

    @Override
    public int getNewListSize() {
        return newData == null ? 0 : newData.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        SessionItem oldItem = oldData.get(oldItemPosition);
        SessionItem newItem = newData.get(newItemPosition);
        // Identity is the opposite name alone, so two entries with the same name are treated as
        // one session, moved or updated rather than removed and inserted.
        return oldItem.getOppositeName().equals(newItem.getOppositeName());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        SessionItem oldItem = oldData.get(oldItemPosition);
        SessionItem newItem = newData.get(newItemPosition);
        // Called only for pairs that areItemsTheSame matched; any false here makes DiffUtil ask
        // getChangePayload about the same pair.
        boolean contentSame = stringSame(oldItem.getContent(), newItem.getContent());
        boolean extensionSame = stringSame(oldItem.getExtension(), newItem.getExtension());
        boolean nameSame = stringSame(oldItem.getNickName(), newItem.getNickName());
        boolean unreadCountSame = oldItem.getUnread() == newItem.getUnread();
        // Tag takes part in this check but has no payload key, so a change in the tag alone makes
        // getChangePayload return null.
        boolean tagSame = stringSame(oldItem.getTag(), newItem.getTag());
        boolean stickSame = oldItem.getStick() == newItem.getStick();
        boolean atMeSame = oldItem.isHasAtMe() == newItem.isHasAtMe() && oldItem.isHasDrafts() == newItem.isHasDrafts();
        return contentSame && extensionSame && nameSame && unreadCountSame && tagSame && atMeSame && stickSame;
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        SessionItem oldItem = oldData.get(oldItemPosition);
        SessionItem newItem = newData.get(newItemPosition);
        Bundle bundle = new Bundle();
        String oldContent = oldItem.getContent();
        String newContent = newItem.getContent();
        boolean contentSame = stringSame(oldContent, newContent);
        if (!contentSame) {
            bundle.putString(KEY_CONTENT, newContent);
        }
        String oldExtension = oldItem.getExtension();
        String newExtension = newItem.getExtension();
        boolean extensionSame = stringSame(oldExtension, newExtension);
        if (!extensionSame) {
            bundle.putString(KEY_EXTENSON, newExtension);
        }
        String oldName = oldItem.getNickName();
        String newName = newItem.getNickName();
        boolean nameSame = stringSame(oldName, newName);
        if (!nameSame) {
            bundle.putString(KEY_SESSION_NAME, newName);
        }
        boolean unreadCountSame = oldItem.getUnread() == newItem.getUnread();
        if (!unreadCountSame) {
            bundle.putInt(KEY_UNREAD_COUNT, newItem.getUnread());
        }
        boolean stickSame = oldItem.getStick() == newItem.getStick();
        if (!stickSame) {
            bundle.putInt(KEY_STICK, newItem.getStick());
        }
        boolean atMeDraftsSame = oldItem.isHasAtMe() == newItem.isHasAtMe() && oldItem.isHasDrafts() == newItem.isHasDrafts();
        if(!atMeDraftsSame) {
            // Only a marker is stored, since one key covers two flags.
            bundle.putBoolean(KEY_AT_ME, true);
        }
        // An empty Bundle becomes null, which RecyclerView treats as a request for a full rebind
        // of the row rather than a partial update.
        if(bundle.size() == 0) {
            return null;
        }
        return bundle;
    }

    /**
     * Null-tolerant equality: two nulls match, and null against non-null does not; for example
     * (null, "a") gives false and ("a", "a") gives true.
     */
    private boolean stringSame(String oldName, String newName) {
        if (oldName == null && newName == null) {
            return true;
        } else if (oldName == null || newName == null) {
            return false;
        } else {
            return oldName.equals(newName);
        }
    }
}
