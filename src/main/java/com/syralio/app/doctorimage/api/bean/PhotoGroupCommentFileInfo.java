/*
 * Describes one file attached to a photo group comment. fileType says which kind of object it is,
 * using the FileType codes, and either photo or photoGroup can hold the matching ImageTagNew bean.
 * PhotoGroupCommentInfo keeps a list of these.
 */
package com.syralio.app.doctorimage.api.bean;

import com.renvitor.base.api.bean.ImageTagNew;

import java.io.Serializable;

public class PhotoGroupCommentFileInfo implements Serializable {

	/**
	 * Expected to hold one of the FileType constants; an unset value is 0, which matches no
	 * constant.
	 */
	private int fileType;//对象类型(1-图片,2-影像;3-影像套图.)
	private String fileVal;

	private int commentId;
	/**
	 * Typed as the single-photo bean nested in ImageTagNew; it is independent of photoGroup, and
	 * either one may be null.
	 */
	private ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean photo;
	private ImageTagNew.ResultBean.PhotoGroupBean photoGroup;

	private String url;

	public int getCommentId() {
		return commentId;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public String getFileVal() {
		return fileVal;
	}

	public void setFileVal(String fileVal) {
		this.fileVal = fileVal;
	}

	public ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean getPhoto() {
		return photo;
	}

	public void setPhoto(ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean photo) {
		this.photo = photo;
	}

	public ImageTagNew.ResultBean.PhotoGroupBean getPhotoGroup() {
		return photoGroup;
	}

	public void setPhotoGroup(ImageTagNew.ResultBean.PhotoGroupBean photoGroup) {
		this.photoGroup = photoGroup;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Static nested class that holds only constants; the codes follow the same 1, 2, 3 order as
	 * the note on fileType.
	 */
	public static class FileType {

		/**
		 * 对象类型(1-图片,2-影像;3-影像套图.)
		 */
		public static final int IMAGE = 1;
		public static final int DOCTOR_IMAGE = 2;
		public static final int DOCTOR_IMAGE_GROUP = 3;
	}
}
