/*
 * Shows a conversation avatar either as one image with a short name label or as a grid of up to
 * four member avatars. The constructor inflates the layout into this view and caches every child.
 * showOneAvatar and showMoreAvatar choose which of the two containers is visible and fill cells
 * through the static setAvatar, which other views also call with their own image and label pair.
 * Contacts come from the cached contact lookup in UserUtils and group members from the
 * conversation adapter's member cache, so an id missing from those caches leaves cells unfilled or
 * shows the cover image.
 */
package com.syralio.app.defineview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.util.UserUtils;
import com.yuntongxun.ecdemo.ui.ConversationAdapter;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.List;

import org.xutils.x;

/**
 * 群头像显示
 */
public class GroupAvatar extends RelativeLayout {

    /**
     * The four grid cells; cell 2 is hidden for groups of three members or one.
     */
    private FrameLayout avatar_layout2;
    private FrameLayout avatar_layout1;
    private FrameLayout avatar_layout3;
    private FrameLayout avatar_layout4;
    /**
     * 单头像
     */
    private FrameLayout one_avatar_layout;
    /**
     * 4格头像父容器
     */
    private FrameLayout more_avatar_layout;

    /**
     * Shown in place of the grid when the member cache has no entry for the group.
     */
    private ImageView more_avatar_cover_iv;

    /**
     * hen_layout2 is hidden for groups of one or two members, and both are hidden when the cover
     * is shown.
     */
    private LinearLayout hen_layout1;
    private LinearLayout hen_layout2;

    /**
     * name_tv and avatar_iv serve the single layout; the numbered pairs serve grid cells 1 to 4.
     */
    private TextView name_tv;
    private ImageView avatar_iv;

    private TextView name_tv1;
    private ImageView avatar_iv1;

    private TextView name_tv2;
    private ImageView avatar_iv2;

    private TextView name_tv3;
    private ImageView avatar_iv3;

    private TextView name_tv4;
    private ImageView avatar_iv4;

    public GroupAvatar(Context context) {
        this(context, null);
    }

    public GroupAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.groupavatar_layout, this,
                true);

        avatar_layout2 = (FrameLayout) findViewById(R.id.avatar_layout2);
        avatar_layout1 = (FrameLayout) findViewById(R.id.avatar_layout1);
        avatar_layout3 = (FrameLayout) findViewById(R.id.avatar_layout3);
        avatar_layout4 = (FrameLayout) findViewById(R.id.avatar_layout4);

        one_avatar_layout = (FrameLayout) findViewById(R.id.one_avatar_layout);
        more_avatar_layout = (FrameLayout) findViewById(R.id.more_avatar_layout);

        more_avatar_cover_iv = (ImageView) findViewById(R.id.more_avatar_cover_iv);

        hen_layout1 = (LinearLayout) findViewById(R.id.hen_layout1);
        hen_layout2 = (LinearLayout) findViewById(R.id.hen_layout2);

        name_tv = (TextView) findViewById(R.id.name_tv);
        avatar_iv = (ImageView) findViewById(R.id.avatar_iv);

        name_tv1 = (TextView) findViewById(R.id.name_tv1);
        avatar_iv1 = (ImageView) findViewById(R.id.avatar_iv1);

        name_tv2 = (TextView) findViewById(R.id.name_tv2);
        avatar_iv2 = (ImageView) findViewById(R.id.avatar_iv2);

        name_tv3 = (TextView) findViewById(R.id.name_tv3);
        avatar_iv3 = (ImageView) findViewById(R.id.avatar_iv3);

        name_tv4 = (TextView) findViewById(R.id.name_tv4);
        avatar_iv4 = (ImageView) findViewById(R.id.avatar_iv4);

    }

    /**
     * 显示单头像
     *
     * @param sessionId sessionId 在单聊中为联系人ID，在群聊中为群ID
     */
    public void showOneAvatar(String sessionId) {
        // Image and label both start hidden, so only the branch below decides what appears.
        one_avatar_layout.setVisibility(View.VISIBLE);
        more_avatar_layout.setVisibility(View.GONE);

        name_tv.setVisibility(View.GONE);
        avatar_iv.setVisibility(View.GONE);
        // This session id skips the contact lookup and shows a fixed drawable stretched to fill,
        // with no name label.
        if ("448822".equals(sessionId)) {
            avatar_iv.setImageResource(R.drawable.im_system_avatar);
            avatar_iv.setScaleType(ImageView.ScaleType.FIT_XY);
            avatar_iv.setVisibility(View.VISIBLE);
        } else {
            // The label is made visible before the lookup, so an uncached contact leaves it
            // showing its previous text and no image.
            name_tv.setVisibility(View.VISIBLE);

            ECContacts contact = UserUtils
                    .getCacheContact(sessionId);
            if (contact != null) {
                String avatarUrl = contact.getAvatar();
                String nickName = contact.getNickname();
                // 显示的头像
                avatar_iv.setVisibility(View.VISIBLE);
                setAvatar(avatar_iv, name_tv, avatarUrl, nickName, contact.getContactid());
            }
        }
    }

    /**
     * 单头像
     */
    public static void setAvatar(ImageView avatar_iv, TextView name_tv,
                                 String avatarUrl, String nickName, String sessionId) {
        // 显示的头像
        avatar_iv.setTag(sessionId);
        // The tag stores the contact id on the view before the view is passed to the refresh call;
        // the image is then bound from the URL through xUtils with the application's avatar
        // options.
        UserUtils.refreshUserDTOByDingId(sessionId, avatar_iv);
        x.image().bind(avatar_iv, avatarUrl,
                SyraLioApplication.avatarImageOptions);

        if (!TextUtils.isEmpty(nickName)) {
            // Names longer than two characters show only their second and third characters, so
            // "ABCD" gives "BC"; names of one or two characters show whole, and null or empty
            // clears the label.
            if (nickName.length() > 2) {
                name_tv.setText(nickName.substring(1, 3));
            } else {
                name_tv.setText(nickName);
            }
        } else {
            name_tv.setText("");
        }

        // The label background is chosen from the nickname even when that nickname is empty or
        // null.
        name_tv.setBackgroundResource(UserUtils.getInstance().getCoverResource(nickName));
    }

    /**
     * 显示4格头像
     *
     * @param sessionId 在单聊中为联系人ID，在群聊中为群ID
     */
    public void showMoreAvatar(String sessionId) {
        one_avatar_layout.setVisibility(View.GONE);
        more_avatar_layout.setVisibility(View.VISIBLE);

        // 从群成员缓存中取出该群的群成员
        if (ConversationAdapter.getGroupMemberCache(sessionId) != null) {
            // Everything is made visible first, so cells hidden by an earlier call on this view
            // come back before the size branches hide what they do not use.
            more_avatar_cover_iv.setVisibility(View.GONE);
            avatar_layout1.setVisibility(View.VISIBLE);
            avatar_layout2.setVisibility(View.VISIBLE);
            avatar_layout3.setVisibility(View.VISIBLE);
            avatar_layout4.setVisibility(View.VISIBLE);
            hen_layout1.setVisibility(View.VISIBLE);
            hen_layout2.setVisibility(View.VISIBLE);

            // An empty list matches none of the branches below, so all cells stay visible with
            // whatever they showed before.
            List<ECGroupMember> members = ConversationAdapter
                    .getGroupMemberCache(sessionId);
            // Only the first four members are used; any beyond that are ignored.
            if (members.size() > 3) { // 显示4个头像
                avatar_layout2.setVisibility(View.VISIBLE);
                for (int i = 0; i < 4; i++) {
                    ECGroupMember member = members.get(i);
                    ECContacts contact = UserUtils
                            .getCacheContact(member.getVoipAccount());
                    // A member without a cached contact leaves its cell as it was, with no image
                    // or name set.
                    if (contact != null) {
                        if (i == 0) {
                            setAvatar(avatar_iv1, name_tv1,
                                    contact.getAvatar(), contact.getNickname(),
                                    contact.getContactid());
                        } else if (i == 1) {
                            setAvatar(avatar_iv2, name_tv2,
                                    contact.getAvatar(), contact.getNickname(),
                                    contact.getContactid());
                        } else if (i == 2) {
                            setAvatar(avatar_iv3, name_tv3,
                                    contact.getAvatar(), contact.getNickname(),
                                    contact.getContactid());
                        } else if (i == 3) {
                            setAvatar(avatar_iv4, name_tv4,
                                    contact.getAvatar(), contact.getNickname(),
                                    contact.getContactid());
                        }
                    }
                }
            } else if (members.size() == 3) {  // 显示3个头像
                avatar_layout2.setVisibility(View.GONE);
                for (int i = 0; i < members.size(); i++) {
                    ECGroupMember member = members.get(i);
                    ECContacts contact = UserUtils
                            .getCacheContact(member.getVoipAccount());

                    if (contact != null) {
                        if (i == 0) {
                            setAvatar(avatar_iv1, name_tv1,
                                    contact.getAvatar(), contact.getNickname(),
                                    contact.getContactid());
                        } else if (i == 1) {
                            setAvatar(avatar_iv3, name_tv3,
                                    contact.getAvatar(), contact.getNickname(),
                                    contact.getContactid());
                        } else if (i == 2) {
                            setAvatar(avatar_iv4, name_tv4,
                                    contact.getAvatar(), contact.getNickname(),
                                    contact.getContactid());
                        }
                    }

                }

            } else if (members.size() == 2) { // 显示2个头像
                hen_layout2.setVisibility(View.GONE);
                for (int i = 0; i < members.size(); i++) {
                    ECGroupMember member = members.get(i);
                    ECContacts contact = UserUtils
                            .getCacheContact(member.getVoipAccount());
                    if (contact != null) {
                        if (i == 0) {
                            setAvatar(avatar_iv1, name_tv1,
                                    contact.getAvatar(), contact.getNickname(),
                                    contact.getContactid());
                        } else if (i == 1) {
                            setAvatar(avatar_iv2, name_tv2,
                                    contact.getAvatar(), contact.getNickname(),
                                    contact.getContactid());
                        }
                    }
                }
            } else if (members.size() == 1) {  // 显示1个头像
                hen_layout2.setVisibility(View.GONE);
                avatar_layout2.setVisibility(View.GONE);
                for (int i = 0; i < members.size(); i++) {
                    ECGroupMember member = members.get(i);
                    ECContacts contact = UserUtils
                            .getCacheContact(member.getVoipAccount());
                    if (contact != null) {
                        if (i == 0) {
                            setAvatar(avatar_iv1, name_tv1,
                                    contact.getAvatar(), contact.getNickname(),
                                    contact.getContactid());
                        }
                    }
                }
            }
        } else {
            more_avatar_cover_iv.setVisibility(View.VISIBLE);
            hen_layout1.setVisibility(View.GONE);
            hen_layout2.setVisibility(View.GONE);
        }

    }

}
