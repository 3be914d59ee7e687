/*
 * Adds nothing to BaseCommentReplyInfo; it gives the savePhotoReply response its own type.
 */
package com.syralio.app.doctorimage.api.bean;

import com.renvitor.base.module.comment.bean.BaseCommentReplyInfo;

public class PhotoGroupCommentReplyInfo extends BaseCommentReplyInfo {

}
