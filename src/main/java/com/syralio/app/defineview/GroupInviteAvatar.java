/*
 * A single avatar cell for the invite screen that shows either a member's avatar and short name or
 * a marker action: an add or delete icon glyph, or a meeting-add image. showOneAvatar first hides
 * the image, the name label and the icon text, then reveals what the given id selects. Member ids
 * go through the cached contact lookup and the shared GroupAvatar.setAvatar, so name shortening
 * and image loading follow the same rules as the group avatar. setDefaultAvatar changes only the
 * image.
 */
package com.syralio.app.defineview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.util.TextIconView;
import com.syralio.app.util.TextUtil;
import com.syralio.app.util.UserUtils;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

/**
 * 邀请页面动态添加的头像
 */
public class GroupInviteAvatar extends RelativeLayout {

    /**
     * 头像默认显示的名字
     */
    private TextView cover_name_tv;
    /**
     * 头像
     */
    public ImageView avatar_iv;
    /**
     * 添加删除成员
     */
    private TextIconView mTextAddDele;

    public GroupInviteAvatar(Context context) {
        this(context, null);
    }

    public GroupInviteAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.groupinviteavatar_layout,
                this, true);
        cover_name_tv = (TextView) findViewById(R.id.cover_name_tv);
        avatar_iv = (ImageView) findViewById(R.id.avatar_iv);
        mTextAddDele = (TextIconView) findViewById(R.id.add_delete_tv);
    }

    /**
     * 设置默认的头像
     */
    public void setDefaultAvatar() {
        avatar_iv.setImageResource(R.drawable.actionbar_particular_icon);
        avatar_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        avatar_iv.setVisibility(View.VISIBLE);
    }

    /**
     * 显示单头像
     *
     * @param num sessionId 在单聊中为联系人ID，在群聊中为群ID
     */
    public void showOneAvatar(String num) {
        Log.v("TGY", "sessionId=====" + num);
        cover_name_tv.setVisibility(View.GONE);
        avatar_iv.setVisibility(View.GONE);
        mTextAddDele.setVisibility(View.GONE);
        // The fixed id and the marker strings are checked before any contact lookup, so they never
        // reach the contact cache.
        if ("448822".equals(num)) {// 系统通知特殊处理
            avatar_iv.setImageResource(R.drawable.im_system_avatar);
            avatar_iv.setScaleType(ImageView.ScaleType.FIT_XY);
            avatar_iv.setVisibility(View.VISIBLE);
        } else if (num.equals("add@yuntongxun.com")){//添加成员
            deleAndAddVisible(R.string.circle_add);

        } else if (num.equals("addmeeting@yuntongxun.com")) {//开会界面添加成员
            avatar_iv.setImageResource(R.drawable.pmeeting_add);
            avatar_iv.setScaleType(ImageView.ScaleType.FIT_XY);
            avatar_iv.setVisibility(View.VISIBLE);
        } else if (num.equals("delete@yuntongxun.com")) {//删除成员
            deleAndAddVisible(R.string.circle_dele);
        } else {
            // The label is shown before the lookup; an uncached id leaves it visible with its
            // previous text and no image.
            cover_name_tv.setVisibility(View.VISIBLE);
            ECContacts contact = UserUtils
                    .getCacheContact(num);
            if (contact != null) {
                String avatarUrl = contact.getAvatar();
                String nickName = contact.getNickname();
                // 显示的头像
                avatar_iv.setVisibility(View.VISIBLE);
                GroupAvatar.setAvatar(avatar_iv, cover_name_tv, avatarUrl, nickName, contact.getContactid());
            }
        }
    }

    private void deleAndAddVisible(int resID) {
        // Appending "" turns the resource CharSequence into a String, and the icon typeface
        // renders that text in the icon font instead of as plain letters.
        String num = getResources().getText(resID) + "";
        mTextAddDele.setText(num);
        mTextAddDele.setTypeface(TextUtil.getTypeface(getContext(), TextUtil.TTF.ICON));
        mTextAddDele.setVisibility(View.VISIBLE);
    }
}
