/*
 * Detail record for one information item: text and media fields, int flags, and nested author,
 * column, related-user and recommendation data, all exposed through plain getters and setters with
 * no logic. InformationDetailActivity receives it in showInformationInfo, hands the whole object
 * to HeadInfoView and reads only hospUser itself.
 */
package com.syralio.app.common.module.information.api.bean;

import com.renvitor.base.api.bean.AliVoaPlayInfo;
import com.renvitor.base.api.bean.HospColumn;
import com.renvitor.base.api.bean.HospUserInfo;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.module.comment.bean.BaseCommentDetailInfo;

import java.util.List;

/**
 * 资讯(文章/视频)详情; aliVoaPlayInfo 不为 null 时是视频资讯, attentionType 1/3 表示已关注作者。
 * 评论数、点赞数继承自 BaseCommentDetailInfo。付费视频(isFree 0)的 isBuy 为 1 表示当前用户已购买
 */
public class InformationBean extends BaseCommentDetailInfo {
    /**
     * The item's own id; the detail screen uses its own mId, not this field, for the comment pages
     * and sharing.
     */
    private int id;
    private String infoTitle;
    private String content;
    private String h5Url;
    private String imgOneUrl;
    private String sharePicUrl;
    /**
     * Held as the string received; any formatting is left to the reader.
     */
    private String publicTime;
    private String modifier;
    private String infoSourceText;
    private String infoStatement;
    private String fileName;
    private String fileUrl;
    /**
     * Like every int field here it defaults to 0 when never set, which is the paid value described
     * in the class note.
     */
    private int isFree;
    private int isBuy;
    private int attentionType;
    private HospColumn infoColumn;
    /**
     * May be null; InformationDetailActivity checks it before reading getRegUserId for
     * showViewPage and passes null otherwise.
     */
    private User hospUser;
    /**
     * May be null when never set, so readers must check before iterating.
     */
    private List<HospUserInfo> hospUserList;
    /**
     * Recommended items, each carrying a title and a routingUrl; may be null when never set.
     */
    private List<InformationRecommendBean> detailRecommends;
    private AliVoaPlayInfo aliVoaPlayInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getImgOneUrl() {
        return imgOneUrl;
    }

    public void setImgOneUrl(String imgOneUrl) {
        this.imgOneUrl = imgOneUrl;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }

    public String getPublicTime() {
        return publicTime;
    }

    public void setPublicTime(String publicTime) {
        this.publicTime = publicTime;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getInfoSourceText() {
        return infoSourceText;
    }

    public void setInfoSourceText(String infoSourceText) {
        this.infoSourceText = infoSourceText;
    }

    public String getInfoStatement() {
        return infoStatement;
    }

    public void setInfoStatement(String infoStatement) {
        this.infoStatement = infoStatement;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getAttentionType() {
        return attentionType;
    }

    public void setAttentionType(int attentionType) {
        this.attentionType = attentionType;
    }

    public HospColumn getInfoColumn() {
        return infoColumn;
    }

    public void setInfoColumn(HospColumn infoColumn) {
        this.infoColumn = infoColumn;
    }

    public User getHospUser() {
        return hospUser;
    }

    public void setHospUser(User hospUser) {
        this.hospUser = hospUser;
    }

    public List<HospUserInfo> getHospUserList() {
        return hospUserList;
    }

    public void setHospUserList(List<HospUserInfo> hospUserList) {
        this.hospUserList = hospUserList;
    }

    public List<InformationRecommendBean> getDetailRecommends() {
        return detailRecommends;
    }

    public void setDetailRecommends(List<InformationRecommendBean> detailRecommends) {
        this.detailRecommends = detailRecommends;
    }

    public AliVoaPlayInfo getAliVoaPlayInfo() {
        return aliVoaPlayInfo;
    }

    public void setAliVoaPlayInfo(AliVoaPlayInfo aliVoaPlayInfo) {
        this.aliVoaPlayInfo = aliVoaPlayInfo;
    }
}
