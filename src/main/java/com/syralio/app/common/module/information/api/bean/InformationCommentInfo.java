/*
 * Comment model for articles that adds nothing to BaseCommentInfo; it is the element type of the
 * information comment lists.
 */
package com.syralio.app.common.module.information.api.bean;

import com.renvitor.base.module.comment.bean.BaseCommentInfo;

public class InformationCommentInfo extends BaseCommentInfo {
}
