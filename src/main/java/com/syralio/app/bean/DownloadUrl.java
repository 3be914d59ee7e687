/*
 * One downloadable file attached to a product: id, sequence number, checksum, name, size, quality,
 * URL, display name and speed flag, each with a getter and setter. It fulfils DownloadTaskRes by
 * pointing the interface getters at these fields, so getId reads file_id, getDownloadUrl reads
 * file_url and getFileName reads filename. Status, progress and the Product passed to bind are set
 * after creation, and toString leaves them out.
 */
package com.syralio.app.bean;

public class DownloadUrl implements DownloadTaskRes{

	private static final long serialVersionUID = 1L;

	private int file_id;
	private int no;
	private String md5;
	private String filename;
	private String filesize;
	private int quality;
	private String file_url;
	/**
	 * Null until setStatus is called; nothing in this class derives it from progress.
	 */
	private IControl.DownloadStatus status;
	private int progress;
	private String showname;
	/**
	 * Defaults to the string "0"; getIs_speed and getIs_Speed both return this same field.
	 */
	private String is_speed = "0";
	private Product product;

	public String getIs_speed() {
		return is_speed;
	}

	public void setIs_speed(String is_speed) {
		this.is_speed = is_speed;
	}

	public int getFile_id() {
		return file_id;
	}

	public void setFile_id(int file_id) {
		this.file_id = file_id;
	}

	public String getShowname() {
		return showname;
	}

	public void setShowname(String showname) {
		this.showname = showname;
	}

	public int getNo() {
		return no;
	}

	public void setNo(int no) {
		this.no = no;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFilesize() {
		return filesize;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public String getFile_url() {
		return file_url;
	}

	public void setFile_url(String file_url) {
		this.file_url = file_url;
	}

	@Override
	public String getDownloadUrl() {
		return file_url;
	}

	@Override
	public int getId() {
		return file_id;
	}

	@Override
	public void bind(Product mProduct) {
        // Keeps only the reference passed last, so a later call replaces it and passing null
        // clears it.
        this.product = mProduct;		
	}
	
	@Override
	public Product getProduct() {
		return product;
	}

	@Override
	public String getFileName() {
		return filename;
	}

	@Override
	public String getFileSize() {
		return filesize;
	}

	@Override
	public IControl.DownloadStatus getStatus() {
		return status;
	}

	@Override
	public void setStatus(IControl.DownloadStatus status) {
		this.status = status;
	}

	@Override
	public int getProgress() {
		return progress;
	}

	@Override
	public void setProgress(int progress) {
		this.progress = progress;
	}

	@Override
	public String getShowName() {
		return showname;
	}
	
	@Override
	public String toString() {
		// Leaves out status, progress and product, so two entries that differ only in those fields
		// print the same.
		StringBuilder b = new StringBuilder();
		b.append("file_id:").append(file_id);
		b.append(",showname:").append(showname);
		b.append(",no:").append(no);
		b.append(",md5:").append(md5);
		b.append(",filename:").append(filename);
		b.append(",filesize:").append(filesize);
		b.append(",quality:").append(quality);
		b.append(",file_url:").append(file_url);
		b.append(",is_speed:").append(is_speed);
		return b.toString();
	}

	@Override
	public String getIs_Speed() {
		return is_speed;
	}
}
