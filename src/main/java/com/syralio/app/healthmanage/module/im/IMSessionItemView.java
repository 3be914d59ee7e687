/*
 * Fills one chat-session row from the SessionItem wrapped in a RecyclerInfo: background, mute
 * icon, avatar, unread badge, nickname, preview text and time. initView must run first, because it
 * looks up the six child views that onBindViewHolder writes to on every bind. The preview text is
 * built in stages: a label swap for news messages, a muted-unread wrapper, emoji parsing, an
 * optional at-me prefix, then expression spans. Each stage works on the previous stage's output.
 */
package com.syralio.app.healthmanage.module.im;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.manager.IMManager;
import com.renvitor.base.manager.IMPatientManager;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.melritix.app.toolkit.utils.StringUtil;
import com.syralio.app.healthmanage.R;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.ixrelor.imkit.entity.SessionItem;
import com.talbetix.imchat.bean.MsgImageTextInfo;
import com.talbetix.imchat.chatview.ChatUtil;
import com.talbetix.imchat.emoji.EmojiParser;
import com.talbetix.imchat.util.ParseEmojiMsgUtil;

public class IMSessionItemView extends CustomRecyclerItemView{
    private ImageView mIvAvatar;
    private TextView mTvUnRead;
    private TextView mTvMessageName;
    private TextView mTvContent;
    private TextView mTvTime;
    private ImageView mIvNotDisturb;
    public IMSessionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvUnRead = findViewById(R.id.tv_unread);
        mTvMessageName = findViewById(R.id.tv_message_name);
        mTvContent = findViewById(R.id.tv_content);
        mTvTime = findViewById(R.id.tv_time);
        mIvNotDisturb = findViewById(R.id.iv_not_disturb);
    }

    @Override
    public void onBindViewHolder(Object data) {
        // The wrapped object must be a SessionItem; any other type fails this cast.
        SessionItem sessionItem = (SessionItem) ((RecyclerInfo) data).getObject();
        // A stick value of 0 gives the plain white background; any other value gets the grey one.
        if (sessionItem.getStick() == 0) {
            setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            setBackgroundColor(getResources().getColor(R.color.rgb_242_242_242));
        }
        if (sessionItem.getMuteNotification() == 1) {
            mIvNotDisturb.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // between muted and unmuted sessions.
            mIvNotDisturb.setVisibility(INVISIBLE);
        }
        int defaultAvatar = R.drawable.icon_default_avatar;
        // The checks run in this order, so a patient name wins over the group or room flags; when
        // none match, the generic default avatar stays as the placeholder.
        if (IMPatientManager.isPatient(sessionItem.getOppositeName())) {
            defaultAvatar = IMPatientManager.getDefaultAvatar();
        } else if (IMPatientManager.isOldPatient(sessionItem.getOppositeName())) {
            defaultAvatar = R.drawable.icon_patient_default_avatar;
        } else if (sessionItem.isGroup()) {
            defaultAvatar = R.drawable.default_group_image;
        } else if (sessionItem.isRoom()) {
            defaultAvatar = R.drawable.default_room_image;
        }
        ImageLoader.with(getContext()).url(sessionItem.getAvatar()).placeHolder(defaultAvatar).asCircle().into(mIvAvatar);
        int unReadNum = sessionItem.getUnread();
        // The badge shows only for a positive count; its text is set further down.
        mTvUnRead.setVisibility(unReadNum > 0 ? VISIBLE : INVISIBLE);
        String content = sessionItem.getContent();
        // For news messages, the preview is replaced by a fixed bracketed label when the url is
        // recognised as a doctor image or a topic; other news keeps the session's own content.
        if ("News".equals(sessionItem.getLastMsgType())) {
            MsgImageTextInfo msgImageTextInfo = sessionItem.getLastMsg().getContentEntity(MsgImageTextInfo.class);
            if (IMManager.isDoctorImage(msgImageTextInfo.getUrl())) {
                content = "[病例]";
            } else if (IMManager.isTopic(msgImageTextInfo.getUrl())) {
                content = "[话题]";
            }
        }
        if (sessionItem.getMuteNotification() != 1) {
            // Counts above 99 collapse to "...": 150 shows "...", while 7 shows "7".
            String unreadText = unReadNum > 99 ? "..." : "" + unReadNum;
            mTvUnRead.setText(unreadText);
        } else {
            // A muted session with unread messages keeps the badge visible but empty and moves the
            // count into the preview instead; with 3 unread, the string resource is formatted with
            // "3" and the original content.
            mTvUnRead.setText("");
            if (unReadNum != 0) {
                content = getResources().getString(R.string.health_manage_not_disturb_unread, String.valueOf(unReadNum), content);
            }
        }
        mTvMessageName.setText(sessionItem.getNickName());
        // Emoji parsing runs before any at-me prefix is added, so only the content goes through
        // it.
        content = EmojiParser.getInstance(getContext()).parseEmoji(content);
        SpannableString str = null;
        if (sessionItem.isHasAtMe()) {
            String prefix = getResources().getString(R.string.health_manage_at_me);
            str = new SpannableString(prefix + content);
            // The prefix is coloured only when the last message's read flag is non-zero. The span
            // covers characters 0 to the prefix length, so the content after it keeps the default
            // colour.
            if (sessionItem.getLastMsg().getIsRead() != 0) {
                str = (SpannableString) StringUtil.setForegroundColorSpan(str, getResources().getColor(R.color.rgb_255_88_90), 0, prefix.length());
            }
        }

        // Without an at-me mention, the plain content becomes the span.
        if(str == null){
            str = new SpannableString(content);
        }
        SpannableString spannableString=ParseEmojiMsgUtil.getExpressionString(getContext(),str,20);
        mTvContent.setText(spannableString);
        mTvTime.setText(ChatUtil.getSessionTime(sessionItem.getTime()));
    }
}
