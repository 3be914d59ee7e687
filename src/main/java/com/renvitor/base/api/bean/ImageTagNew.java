/*
 * Shapes the image tool list as nested static holders: ResultBean is one list entry, which may
 * carry a single PhotosBean in photo, a whole PhotoGroupBean in photoGroup, and its own URLs,
 * labels and texts. PhotoGroupBean carries a group's case text, creator profile, counters and
 * flags, plus its own labels and PhotosBean list; each PhotosBean carries image URLs and lists of
 * AudiosBeanX and TextsBeanX entries. The same TextsBeanX and LabelsBean types serve both
 * ResultBean and the group, but the lists are separate objects that nothing here keeps in step.
 * Apart from the CaseVersion constants and the cast in ResultBean.getLabels, every member just
 * stores or returns a field.
 */
package com.renvitor.base.api.bean;

import com.renvitor.base.module.comment.bean.BaseCommentDetailInfo;

import java.io.Serializable;

import java.util.List;

/**
 * The image tool list: each item is a single photo (type 1) or an image group, from the user (source 1) or collected (source 2).
 */
public class ImageTagNew {

    /**
     * Static and Serializable; PhotoGroupBean.infoLabel refers to it. All three fields are stored
     * unchecked.
     */
    public static class InfoLabelBean implements Serializable {
        private int id;
        private String labelName;
        /**
         * labelColor is kept as the raw String it was set to; nothing here parses it into a color.
         */
        private String labelColor;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getLabelColor() {
            return labelColor;
        }

        public void setLabelColor(String labelColor) {
            this.labelColor = labelColor;
        }
    }

    /**
     * One entry of the list. Because it is Serializable, every non-transient field it references,
     * photo and photoGroup included, must be serializable too for writing it out to succeed.
     */
    public static class ResultBean implements Serializable {

        /**
         * remark is declared here, but its getter and setter sit at the end of the class, after
         * the nested types.
         */
        private String remark;
        /**
         * id, type and source are plain ints; any value is accepted, and 0 is what an unset one
         * reads, so a caller switching on them needs a default branch.
         */
        private int id;
        private int type;
        private int source;
        /**
         * selfCollect is a separate int from source; nothing here checks that the two agree.
         */
        private int selfCollect;
        /**
         * label is a single string on the entry, apart from the labels list; neither is built from
         * the other.
         */
        private String label;
        /**
         * select is stored with the entry, reads false until set, and is written out with it when
         * the entry is serialized.
         */
        private boolean select;
        /**
         * keyword and stationId are plain strings, null until set; nothing here filters or matches
         * on them.
         */
        private String keyword;
        private String stationId;
        /**
         * url, taggingUrl and h5Url sit on the entry itself and are separate from the ones inside
         * photo and photoGroup; nothing copies one set into the other.
         */
        private String url;
        private String taggingUrl;
        private String h5Url;
        /**
         * gmtCreate and gmtCreateText are independent strings; setting one does not derive the
         * other.
         */
        private String gmtCreate;
        private String gmtCreateText;
        /**
         * photo and photoGroup are independent references; either, both or neither may be set,
         * since nothing here ties their presence to type.
         */
        private PhotoGroupBean.PhotosBean photo;
        private PhotoGroupBean photoGroup;
        /**
         * labels is stored with element type LabelsBean; getLabels casts it without copying.
         */
        private List<LabelsBean> labels;
        /**
         * texts reuses the TextsBeanX type of PhotosBean but is its own list, not the photo's.
         */
        private List<PhotoGroupBean.PhotosBean.TextsBeanX> texts;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getSelfCollect() {
            return selfCollect;
        }

        public void setSelfCollect(int selfCollect) {
            this.selfCollect = selfCollect;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getStationId() {
            return stationId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTaggingUrl() {
            return taggingUrl;
        }

        public void setTaggingUrl(String taggingUrl) {
            this.taggingUrl = taggingUrl;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public String getGmtCreateText() {
            return gmtCreateText;
        }

        public void setGmtCreateText(String gmtCreateText) {
            this.gmtCreateText = gmtCreateText;
        }

        public PhotoGroupBean.PhotosBean getPhoto() {
            return photo;
        }

        /**
         * Keeps the given object, so later changes to that PhotosBean show through this entry.
         */
        public void setPhoto(PhotoGroupBean.PhotosBean photo) {
            this.photo = photo;
        }

        public PhotoGroupBean getPhotoGroup() {
            return photoGroup;
        }

        /**
         * Stores the reference as given; if several entries are handed the same group, they all
         * see the same object.
         */
        public void setPhotoGroup(PhotoGroupBean photoGroup) {
            this.photoGroup = photoGroup;
        }

        /**
         * The labels, as LabelsBean or as the DoctorImageLabelBean they are.
         */
        @SuppressWarnings("unchecked")
        public <T extends DoctorImageLabelBean> List<T> getLabels() {
            // The cast is unchecked and erased at run time, so it never throws here and returns
            // the same list object, or null when labels was never set. A caller that picks a T
            // other than LabelsBean or DoctorImageLabelBean gets a ClassCastException only when it
            // reads an element.
            return (List<T>) labels;
        }

        /**
         * The setter still takes List<LabelsBean>, so elements that come in through it are
         * LabelsBean, which is what keeps reading them as DoctorImageLabelBean valid.
         */
        public void setLabels(List<LabelsBean> labels) {
            this.labels = labels;
        }

        public List<PhotoGroupBean.PhotosBean.TextsBeanX> getTexts() {
            return texts;
        }

        public void setTexts(List<PhotoGroupBean.PhotosBean.TextsBeanX> texts) {
            this.texts = texts;
        }

        /**
         * Adds only the Serializable marker to DoctorImageLabelBean, so each label exposes the
         * parent's id and label and can be read as either type.
         */
        public static class LabelsBean extends DoctorImageLabelBean implements Serializable {
        }

        /**
         * A group extending BaseCommentDetailInfo; this class adds only its own fields with
         * getters and setters and no logic.
         */
        public static class PhotoGroupBean extends BaseCommentDetailInfo {
                        /**
                         * id is an int reading 0 until set; it is separate from the enclosing
                         * entry's own id.
                         */
                        private int id;
            /**
             * regUserId is kept apart from the creator fields below; nothing here checks that they
             * describe the same user.
             */
            private String regUserId;
            /**
             * caseTitle, caseContent, caseAnalysis and caseDiagnosis are free strings, each null
             * until set.
             */
            private String caseTitle;
            private String caseContent;
            private String caseAnalysis;
            private String caseDiagnosis;
            /**
             * caseVersion is a boxed Integer, so it reads null, not 0, until set.
             */
            private Integer caseVersion;
            /**
             * This remark belongs to the group and is distinct from ResultBean's own remark field.
             */
            private String remark;
            private String h5Url;
            /**
             * shareImgUrl and h5Url are independent strings, neither built from the group's
             * photos.
             */
            private String shareImgUrl;
            /**
             * hlDeptId and hlDeptName are independent strings; setting the id does not look up or
             * change the name.
             */
            private String hlDeptId;
            private String hlDeptName;
            /**
             * creatorUserName through creatorUserRole are copies of a profile kept as plain
             * fields; they are not linked to any HospUserInfo object and do not change when one
             * does.
             */
            private String creatorUserName;
            private String creatorUserPosition;
            private String creatorAvatar;
            /**
             * creatorMobile is kept exactly as given; nothing here masks or formats it.
             */
            private String creatorMobile;
            private String creatorStationName;
            private String creatorDeptName;
            private String creatorHlDeptName;
            private String creatorHonorImg;
            private String creatorAuthStates;
            private String creatorUserRole;
            /**
             * creatorUserType, isFriend, isRecommend and attentionType are ints rather than enums
             * or booleans, so any number is accepted and 0 is the unset value.
             */
            private int creatorUserType;
            private int isFriend;
            private int isRecommend;
            private int attentionType;
            /**
             * localOperationAttention changes only through its setter; no other field of this
             * class reads or updates it.
             */
            private int localOperationAttention;
            /**
             * commentTotal, likeTotal and viewTotal are plain counters; nothing here increments
             * them or keeps them in step with praise or with any list length.
             */
            private int commentTotal;
            private int likeTotal;
            private int viewTotal;
            /**
             * visible and rating are ints; ratingImg is a separate string that is not derived from
             * rating.
             */
            private int visible;
            private int rating;
            private String ratingImg;
            /**
             * match and praise are booleans that read false until set.
             */
            private boolean match;
            private boolean praise;
            /**
             * gmtCreate, gmtCreateText and gmtModifiedText are independent strings; none is
             * formatted from another here.
             */
            private String gmtCreate;
            private String gmtCreateText;
            private String gmtModifiedText;
            /**
             * infoLabel points to a single InfoLabelBean, while labels holds a list of LabelsBean;
             * the two are independent.
             */
            private ImageTagNew.InfoLabelBean infoLabel;
            /**
             * labels, photos, photoUrl and photoUrlTag are four separate lists; nothing keeps
             * photoUrl or photoUrlTag the same length as photos or in the same order.
             */
            private List<LabelsBean> labels;
            /**
             * getPhotos returns the stored list itself, so a caller that reorders or removes items
             * changes the group.
             */
            private List<PhotosBean> photos;
            private List<String> photoUrl;
            private List<String> photoUrlTag;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getRegUserId() {
                return regUserId;
            }

            public void setRegUserId(String regUserId) {
                this.regUserId = regUserId;
            }

            public String getCaseTitle() {
                return caseTitle;
            }

            public void setCaseTitle(String caseTitle) {
                this.caseTitle = caseTitle;
            }

            public String getCaseContent() {
                return caseContent;
            }

            public void setCaseContent(String caseContent) {
                this.caseContent = caseContent;
            }

            public String getCaseAnalysis() {
                return caseAnalysis;
            }

            public void setCaseAnalysis(String caseAnalysis) {
                this.caseAnalysis = caseAnalysis;
            }

            public String getCaseDiagnosis() {
                return caseDiagnosis;
            }

            public void setCaseDiagnosis(String caseDiagnosis) {
                this.caseDiagnosis = caseDiagnosis;
            }

            public Integer getCaseVersion() {
                return caseVersion;
            }

            public void setCaseVersion(Integer caseVersion) {
                this.caseVersion = caseVersion;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getH5Url() {
                return h5Url;
            }

            public void setH5Url(String h5Url) {
                this.h5Url = h5Url;
            }

            public String getShareImgUrl() {
                return shareImgUrl;
            }

            public void setShareImgUrl(String shareImgUrl) {
                this.shareImgUrl = shareImgUrl;
            }

            public String getHlDeptId() {
                return hlDeptId;
            }

            public void setHlDeptId(String hlDeptId) {
                this.hlDeptId = hlDeptId;
            }

            public String getHlDeptName() {
                return hlDeptName;
            }

            public void setHlDeptName(String hlDeptName) {
                this.hlDeptName = hlDeptName;
            }

            public String getCreatorUserName() {
                return creatorUserName;
            }

            public void setCreatorUserName(String creatorUserName) {
                this.creatorUserName = creatorUserName;
            }

            public String getCreatorUserPosition() {
                return creatorUserPosition;
            }

            public void setCreatorUserPosition(String creatorUserPosition) {
                this.creatorUserPosition = creatorUserPosition;
            }

            public String getCreatorAvatar() {
                return creatorAvatar;
            }

            public void setCreatorAvatar(String creatorAvatar) {
                this.creatorAvatar = creatorAvatar;
            }

            public String getCreatorMobile() {
                return creatorMobile;
            }

            public void setCreatorMobile(String creatorMobile) {
                this.creatorMobile = creatorMobile;
            }

            public String getCreatorStationName() {
                return creatorStationName;
            }

            public void setCreatorStationName(String creatorStationName) {
                this.creatorStationName = creatorStationName;
            }

            public String getCreatorDeptName() {
                return creatorDeptName;
            }

            public void setCreatorDeptName(String creatorDeptName) {
                this.creatorDeptName = creatorDeptName;
            }

            public String getCreatorHlDeptName() {
                return creatorHlDeptName;
            }

            public void setCreatorHlDeptName(String creatorHlDeptName) {
                this.creatorHlDeptName = creatorHlDeptName;
            }

            public String getCreatorHonorImg() {
                return creatorHonorImg;
            }

            public void setCreatorHonorImg(String creatorHonorImg) {
                this.creatorHonorImg = creatorHonorImg;
            }

            public String getCreatorAuthStates() {
                return creatorAuthStates;
            }

            public void setCreatorAuthStates(String creatorAuthStates) {
                this.creatorAuthStates = creatorAuthStates;
            }

            public String getCreatorUserRole() {
                return creatorUserRole;
            }

            public void setCreatorUserRole(String creatorUserRole) {
                this.creatorUserRole = creatorUserRole;
            }

            public int getCreatorUserType() {
                return creatorUserType;
            }

            public void setCreatorUserType(int creatorUserType) {
                this.creatorUserType = creatorUserType;
            }

            public int getIsFriend() {
                return isFriend;
            }

            public void setIsFriend(int isFriend) {
                this.isFriend = isFriend;
            }

            public int getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(int isRecommend) {
                this.isRecommend = isRecommend;
            }

            public int getAttentionType() {
                return attentionType;
            }

            public void setAttentionType(int attentionType) {
                this.attentionType = attentionType;
            }

            public int getLocalOperationAttention() {
                return localOperationAttention;
            }

            public void setLocalOperationAttention(int localOperationAttention) {
                this.localOperationAttention = localOperationAttention;
            }

            public int getCommentTotal() {
                return commentTotal;
            }

            public void setCommentTotal(int commentTotal) {
                this.commentTotal = commentTotal;
            }

            public int getLikeTotal() {
                return likeTotal;
            }

            public void setLikeTotal(int likeTotal) {
                this.likeTotal = likeTotal;
            }

            public int getViewTotal() {
                return viewTotal;
            }

            public void setViewTotal(int viewTotal) {
                this.viewTotal = viewTotal;
            }

            public int getVisible() {
                return visible;
            }

            public void setVisible(int visible) {
                this.visible = visible;
            }

            public int getRating() {
                return rating;
            }

            public void setRating(int rating) {
                this.rating = rating;
            }

            public String getRatingImg() {
                return ratingImg;
            }

            public void setRatingImg(String ratingImg) {
                this.ratingImg = ratingImg;
            }

            public boolean isMatch() {
                return match;
            }

            public void setMatch(boolean match) {
                this.match = match;
            }

            public boolean isPraise() {
                return praise;
            }

            public void setPraise(boolean praise) {
                this.praise = praise;
            }

            public String getGmtCreate() {
                return gmtCreate;
            }

            public void setGmtCreate(String gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public String getGmtCreateText() {
                return gmtCreateText;
            }

            public void setGmtCreateText(String gmtCreateText) {
                this.gmtCreateText = gmtCreateText;
            }

            public String getGmtModifiedText() {
                return gmtModifiedText;
            }

            public void setGmtModifiedText(String gmtModifiedText) {
                this.gmtModifiedText = gmtModifiedText;
            }

            public ImageTagNew.InfoLabelBean getInfoLabel() {
                return infoLabel;
            }

            public void setInfoLabel(ImageTagNew.InfoLabelBean infoLabel) {
                this.infoLabel = infoLabel;
            }

            public List<LabelsBean> getLabels() {
                return labels;
            }

            public void setLabels(List<LabelsBean> labels) {
                this.labels = labels;
            }

            public List<PhotosBean> getPhotos() {
                return photos;
            }

            public void setPhotos(List<PhotosBean> photos) {
                this.photos = photos;
            }

            public List<String> getPhotoUrl() {
                return photoUrl;
            }

            public void setPhotoUrl(List<String> photoUrl) {
                this.photoUrl = photoUrl;
            }

            public List<String> getPhotoUrlTag() {
                return photoUrlTag;
            }

            public void setPhotoUrlTag(List<String> photoUrlTag) {
                this.photoUrlTag = photoUrlTag;
            }

            /**
             * Holds the two caseVersion values as boxed Integer constants, 1 and 2; compare
             * caseVersion against them with equals, and a null caseVersion matches neither.
             */
            public static class CaseVersion {
                public static final Integer CODE_FIRST = 1;
                public static final Integer CODE_SECOND = 2;
            }

            /**
             * One photo of a group. It is Serializable and so are the element types of its audios
             * and texts lists, so those entries are written out with it.
             */
            public static class PhotosBean implements Serializable {
                private int id;
                private String url;
                /**
                 * smallUrl and smallTaggingUrl are separate fields from url and taggingUrl; none
                 * is computed from another.
                 */
                private String smallUrl;
                private String taggingUrl;
                private String smallTaggingUrl;
                private String h5Url;
                private String gmtCreate;
                /**
                 * visible is an int unrelated to the show flag below; each is set on its own.
                 */
                private int visible;
                /**
                 * selected and show are booleans carried with the photo, false until set, and
                 * serialized with it.
                 */
                private boolean selected;
                private boolean show;
                /**
                 * audios and texts are null until set, and their getters return the stored lists
                 * themselves.
                 */
                private List<AudiosBeanX> audios;
                private List<TextsBeanX> texts;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getSmallUrl() {
                    return smallUrl;
                }

                public void setSmallUrl(String smallUrl) {
                    this.smallUrl = smallUrl;
                }

                public String getTaggingUrl() {
                    return taggingUrl;
                }

                public void setTaggingUrl(String taggingUrl) {
                    this.taggingUrl = taggingUrl;
                }

                public String getSmallTaggingUrl() {
                    return smallTaggingUrl;
                }

                public void setSmallTaggingUrl(String smallTaggingUrl) {
                    this.smallTaggingUrl = smallTaggingUrl;
                }

                public String getH5Url() {
                    return h5Url;
                }

                public void setH5Url(String h5Url) {
                    this.h5Url = h5Url;
                }

                public String getGmtCreate() {
                    return gmtCreate;
                }

                public void setGmtCreate(String gmtCreate) {
                    this.gmtCreate = gmtCreate;
                }

                public int getVisible() {
                    return visible;
                }

                public void setVisible(int visible) {
                    this.visible = visible;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                public boolean isShow() {
                    return show;
                }

                public void setShow(boolean show) {
                    this.show = show;
                }

                public List<AudiosBeanX> getAudios() {
                    return audios;
                }

                public void setAudios(List<AudiosBeanX> audios) {
                    this.audios = audios;
                }

                public List<TextsBeanX> getTexts() {
                    return texts;
                }

                public void setTexts(List<TextsBeanX> texts) {
                    this.texts = texts;
                }

                /**
                 * One audio entry: duration is an int with no unit fixed by this class, while
                 * positionX and positionY are strings, so any numeric use of the position needs a
                 * parse.
                 */
                public static class AudiosBeanX implements Serializable {
                    private String url;
                    private int duration;
                    private String positionX;
                    private String positionY;

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public int getDuration() {
                        return duration;
                    }

                    public void setDuration(int duration) {
                        this.duration = duration;
                    }

                    public String getPositionX() {
                        return positionX;
                    }

                    public void setPositionX(String positionX) {
                        this.positionX = positionX;
                    }

                    public String getPositionY() {
                        return positionY;
                    }

                    public void setPositionY(String positionY) {
                        this.positionY = positionY;
                    }
                }

                /**
                 * One text entry: showMore is an int, while position and size are all strings that
                 * this class never parses.
                 */
                public static class TextsBeanX implements Serializable {
                    /**
                     * text is stored unchecked and is null until set.
                     */
                    private String text;
                    private int showMore;
                    private String positionX;
                    private String positionY;
                    private String width;
                    private String height;

                    public String getText() {
                        return text;
                    }

                    public void setText(String text) {
                        this.text = text;
                    }

                    public int getShowMore() {
                        return showMore;
                    }

                    public void setShowMore(int showMore) {
                        this.showMore = showMore;
                    }

                    public String getPositionX() {
                        return positionX;
                    }

                    public void setPositionX(String positionX) {
                        this.positionX = positionX;
                    }

                    public String getPositionY() {
                        return positionY;
                    }

                    public void setPositionY(String positionY) {
                        this.positionY = positionY;
                    }

                    public String getWidth() {
                        return width;
                    }

                    public void setWidth(String width) {
                        this.width = width;
                    }

                    public String getHeight() {
                        return height;
                    }

                    public void setHeight(String height) {
                        this.height = height;
                    }
                }
            }
        }
    

        /**
         * Getter and setter of the remark field declared at the top of ResultBean; they belong to
         * ResultBean even though they follow the nested types, and they are separate from
         * PhotoGroupBean's remark.
         */
        public String getRemark() {

            return remark;

        }


        public void setRemark(String remark) {

            this.remark = remark;

        }
}
}
