/*
 * Serializable description of a downloadable resource: id, URL, file name, number and text fields,
 * a status and progress that can be set, and a bound Product.
 */
package com.syralio.app.download;

import com.syralio.app.bean.IControl;
import com.syralio.app.bean.Product;

import java.io.Serializable;

/**
 * 说明：下载资源
 */
public interface DownloadTaskRes extends Serializable{
	
	public void setStatus(IControl.DownloadStatus status);
	
	public IControl.DownloadStatus getStatus();
	
	public void setProgress(int progress);
	
	public int getProgress();
	
	public int getId();
	
	public String getDownloadUrl();
	
	public String getFileName();
	
	public int getNo();
	
	public String getIs_Speed();
	
	public String getShowName();
	
	public String getFileSize();
	
	public String getMd5();
	
	public void bind(Product product);
	
	public Product getProduct();
	
}
