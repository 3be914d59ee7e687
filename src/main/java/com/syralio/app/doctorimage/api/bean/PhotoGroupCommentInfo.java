/*
 * Extends BaseCommentInfo with the commenter's doctor user type, the depts the commenter leads,
 * and a list of attached files. DoctorImageService parses savePhotoComment and
 * getPhotoGroupCommentList responses into this type.
 */
package com.syralio.app.doctorimage.api.bean;

import com.renvitor.base.module.comment.bean.BaseCommentInfo;

import java.io.Serializable;
import java.util.List;

public class PhotoGroupCommentInfo extends BaseCommentInfo implements Serializable {

	private int commenterUserType;//医生用户类型
	private String commenterLeaderInDepts;
	/**
	 * Null until set; callers that loop over it must handle null and empty.
	 */
	private List<PhotoGroupCommentFileInfo> files;

	public int getCommenterUserType() {
		return commenterUserType;
	}

	public void setCommenterUserType(int commenterUserType) {
		this.commenterUserType = commenterUserType;
	}

	public String getCommenterLeaderInDepts() {
		return commenterLeaderInDepts;
	}

	public void setCommenterLeaderInDepts(String commenterLeaderInDepts) {
		this.commenterLeaderInDepts = commenterLeaderInDepts;
	}

	public List<PhotoGroupCommentFileInfo> getFiles() {
		return files;
	}

	public void setFiles(List<PhotoGroupCommentFileInfo> files) {
		this.files = files;
	}
}
