/*
 * A serializable bean for one finished download, described in the class comment as a row of the
 * download record store. It holds the record and product ids, names, image address, sizes, file
 * name and path, product type, episode number, a time value, a checksum string, display name,
 * author, tags and two flags. Sizes are strings and tags an array, so formatting and parsing
 * happen in callers.
 */
package com.syralio.app.bean;

import java.io.Serializable;

/**
 * 已下载完成的产品（下载记录库中的一行）
 */
public class DownloadInfo implements Serializable {
    /**
     * The record's own id, separate from productId. Both default to 0 when unset.
     */
    private int id;
    private int productId;
    private String productName;
    private String imgUrl;
    /**
     * The total and current sizes are strings stored as given, so they must be converted before
     * any comparison or arithmetic.
     */
    private String fileTotalSize;
    private String fileName;
    private String fileSize;
    /**
     * File location kept as given. Nothing here checks that the file exists.
     */
    private String path;
    /**
     * An int type code with no range check.
     */
    private int productType;
    /**
     * Episode number. It defaults to 0 and is paired with multiEpisode.
     */
    private int no;
    /**
     * An int time value. This class does not fix its unit.
     */
    private int time;
    /**
     * A checksum string, stored only. It is never computed or verified here.
     */
    private String md5;
    private String showName;
    private String productAuthor;
    /**
     * Both getter and setter pass the array by reference, so changing an element through getTags
     * changes this record.
     */
    private Tag[] tags;
    private boolean multiEpisode;
    /**
     * Both flags default to false until set.
     */
    private boolean canMove;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getFileTotalSize() {
        return fileTotalSize;
    }

    public void setFileTotalSize(String fileTotalSize) {
        this.fileTotalSize = fileTotalSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getProductAuthor() {
        return productAuthor;
    }

    public void setProductAuthor(String productAuthor) {
        this.productAuthor = productAuthor;
    }

    public Tag[] getTags() {
        return tags;
    }

    public void setTags(Tag[] tags) {
        this.tags = tags;
    }

    public boolean isMultiEpisode() {
        return multiEpisode;
    }

    public void setMultiEpisode(boolean multiEpisode) {
        this.multiEpisode = multiEpisode;
    }

    public boolean isCanMove() {
        return canMove;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }
}
