/*
 * Serializable contract for one downloadable file: its id, number, name, size, checksum, speed
 * flag and URL, a mutable status and progress, and a Product attached through bind.
 */
package com.syralio.app.bean;

import java.io.Serializable;

public interface DownloadTaskRes extends Serializable {

	public int getId();

	public int getNo();

	public String getFileName();

	public String getFileSize();

	public IControl.DownloadStatus getStatus();

	public void setStatus(IControl.DownloadStatus status);

	public int getProgress();

	public void setProgress(int progress);

	public String getMd5();

	public String getIs_Speed();

	public String getDownloadUrl();

	public Product getProduct();

	/**
	 * Attaches the owning product, which getProduct then returns.
	 */
	public void bind(Product mProduct);

	public String getShowName();
}
