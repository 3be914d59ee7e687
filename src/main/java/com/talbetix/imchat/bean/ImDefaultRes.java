/*
 * Holds configurable IM display settings. These are avatar resource ids, left and right chat
 * bubble backgrounds, an image background id, an image save path and a pluggable rule that maps a
 * group member to an int. All members are plain getters and setters except getSpecialAvatarId,
 * which falls back to the normal avatar.
 */
package com.talbetix.imchat.bean;

import com.ixrelor.imkit.entity.GroupInfo;
import com.talbetix.imchat.R;

/**
 * Title:ImDefaultRes
 * 配置im的默认样式
 */
public class ImDefaultRes
{
    private int avatarId;
    private int specialAvatarId;
    /**
     * Only the two bubble backgrounds have defaults; the other int ids start at 0, the value the
     * special-avatar getter treats as unset.
     */
    private int chatLeftBgId = R.drawable.im_chat_left_bg;
    private int chatRightBgId = R.drawable.im_chat_right_bg;
    private int imgBgId;
    private String imgSavePath;
    private AvatarCondition avatarCondition;

    public int getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(int avatarId) {
        this.avatarId = avatarId;
    }

    public int getSpecialAvatarId() {
        // 0 means unset, and the fallback is written into the field. With avatarId 5 and no
        // special id, the first call stores and returns 5, and a later setAvatarId(7) still leaves
        // it at 5.
        if(specialAvatarId==0){
            specialAvatarId=avatarId;
        }
        return specialAvatarId;
    }

    public void setSpecialAvatarId(int specialAvatarId) {
        this.specialAvatarId = specialAvatarId;
    }

    public int getChatLeftBgId() {
        return chatLeftBgId;
    }

    public void setChatLeftBgId(int chatLeftBgId) {
        this.chatLeftBgId = chatLeftBgId;
    }

    public int getChatRightBgId() {
        return chatRightBgId;
    }

    public void setChatRightBgId(int chatRightBgId) {
        this.chatRightBgId = chatRightBgId;
    }

    public int getImgBgId() {
        return imgBgId;
    }

    public void setImgBgId(int imgBgId) {
        this.imgBgId = imgBgId;
    }

    public String getImgSavePath() {
        return imgSavePath;
    }

    public void setImgSavePath(String imgSavePath) {
        this.imgSavePath = imgSavePath;
    }

    public void setAvatarCondition(AvatarCondition condition){
        this.avatarCondition=condition;
    }

    public AvatarCondition getAvatarCondition(){
        return this.avatarCondition;
    }



    /**
     * Callback that turns a group member into an int; what the int means is up to the
     * implementation.
     */
    public interface AvatarCondition{
        int match(GroupInfo.Member member);
    }
}
