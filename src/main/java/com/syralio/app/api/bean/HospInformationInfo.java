/*
 * Extends InformationBean with a content type code, a layout style code, two extra image addresses
 * and a label object. Following the field comments, type picks normal or video news and
 * imgViewType picks the image layout. Both are plain ints with no range check, so any value that
 * is set is kept as is.
 */
package com.syralio.app.api.bean;

import com.renvitor.base.api.bean.ImageTagNew;
import com.syralio.app.common.module.information.api.bean.InformationBean;

/**
 * 收藏中的资讯：资讯字段见 {@link InformationBean}，另有多图地址与展示样式
 */
public class HospInformationInfo extends InformationBean {
    /** 1普通资讯 2视频资讯 */
    private int type;
    /** 1单图 2多图 3、4大图 5无图 */
    private int imgViewType;
    /**
     * Extra image addresses stored as plain strings. They are neither checked nor combined with
     * the base bean's image here.
     */
    private String imgTwoUrl;
    private String imgThreeUrl;
    /**
     * The label is kept by reference as the nested bean type from ImageTagNew.
     */
    private ImageTagNew.InfoLabelBean infoLabel;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImgViewType() {
        return imgViewType;
    }

    public void setImgViewType(int imgViewType) {
        this.imgViewType = imgViewType;
    }

    public String getImgTwoUrl() {
        return imgTwoUrl;
    }

    public void setImgTwoUrl(String imgTwoUrl) {
        this.imgTwoUrl = imgTwoUrl;
    }

    public String getImgThreeUrl() {
        return imgThreeUrl;
    }

    public void setImgThreeUrl(String imgThreeUrl) {
        this.imgThreeUrl = imgThreeUrl;
    }

    public ImageTagNew.InfoLabelBean getInfoLabel() {
        return infoLabel;
    }

    public void setInfoLabel(ImageTagNew.InfoLabelBean infoLabel) {
        this.infoLabel = infoLabel;
    }
}
