/*
 * Base catalogue item that Game, Video, Movie and Recommend extend. It holds id, name, image,
 * price, size, counts, remarks, tags, preview images, download entries, and per-item download
 * status and progress. Game and Video tag themselves by calling setProductType in their
 * constructors. The nested ProductType enum ties each kind to one of the string code constants.
 * All state sits in plain fields behind getters and setters that do no validation.
 */
package com.syralio.app.bean;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Type codes are two-digit strings; ProductType wraps six of them, and CODE_MUSIC and
     * CODE_ALBUM have no enum constant.
     */
    public static final String CODE_VIDEO = "01";
    public static final String CODE_MUSIC = "02";
    public static final String CODE_APP = "03";
    public static final String CODE_NOVEL = "04";
    public static final String CODE_GAME = "05";// 游戏code值
    public static final String CODE_UPDATE_APP = "06";
    public static final String CODE_BOOK_HEAP = "88";
    public static final String CODE_ALBUM = "99";// 专辑code值
    
    private int product_id;
    private String product_name;
    private String img_url;
    private double price;
    /**
     * Stored as a float even though the getter returns double, so precision is limited to float.
     */
    private float file_totalsize;
    private int download_count;
    private String product_pubdate;
    private int is_group;//联合产品
    
    private String remark;
    private String editor_remark;
    private List<ImagePreview> img_preview;
    
    /**
     * These are ints rather than booleans and default to 0 when the source omits them.
     */
    private int hasCollected;
    private int hasTraced;
    
    private String product_author;
    private String product_type;
    
    private List<Tag> tag;
    /**
     * Typed as a list of the concrete DownloadUrl class, so each entry can also be handled as a
     * DownloadTaskRes.
     */
    private List<DownloadUrl> download_url;

    /**
     * 下载状态值
     */
    private IControl.DownloadStatus status;
    /**
     * Defaults to 0, and nothing here keeps it within a range.
     */
    private int progress;
    private int product_status;
    private String cp_name;//数据来源
    private String tag_string;
    /**
     * Defaults to the string "0", the same default DownloadUrl uses.
     */
    private String is_speed = "0";
    /**
     * Null unless a subclass constructor or a setProductType call assigns it; Movie and Recommend
     * do not assign it.
     */
    private ProductType productType;
    private int episode_available;
    
    /**
     * Starts unchecked, and setChecked flips it.
     */
    private boolean isChecked = false;
    
    public Product() {
        
    }
    
    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getProduct_pubdate() {
        return product_pubdate;
    }

    public void setProduct_pubdate(String product_pubdate) {
        this.product_pubdate = product_pubdate;
    }

    public String getProduct_author() {
        return product_author;
    }

    public void setProduct_author(String product_author) {
        this.product_author = product_author;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Widens the float, so a stored 1.1f reads back as 1.100000023841858.
     */
    public double getFile_totalsize() {
        return file_totalsize;
    }

    public void setFile_totalsize(float file_totalsize) {
        this.file_totalsize = file_totalsize;
    }

    public int getDownload_count() {
        return download_count;
    }

    public void setDownload_count(int download_count) {
        this.download_count = download_count;
    }

    public List<Tag> getTag() {
        return tag;
    }

    public void setTag(List<Tag> tag) {
        this.tag = tag;
    }

    public List<DownloadUrl> getDownload_url() {
        return download_url;
    }

    public void setDownload_url(List<DownloadUrl> download_url) {
        this.download_url = download_url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<ImagePreview> getImg_preview() {
        return img_preview;
    }

    public void setImg_preview(List<ImagePreview> img_preview) {
        this.img_preview = img_preview;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public int getIs_group() {
        return is_group;
    }

    public void setIs_group(int is_group) {
        this.is_group = is_group;
    }

    public String getEditor_remark() {
        return editor_remark;
    }

    public void setEditor_remark(String editor_remark) {
        this.editor_remark = editor_remark;
    }

    public int getHasCollected() {
        return hasCollected;
    }

    public void setHasCollected(int hasCollected) {
        this.hasCollected = hasCollected;
    }

    public int getHasTraced() {
        return hasTraced;
    }

    public void setHasTraced(int hasTraced) {
        this.hasTraced = hasTraced;
    }

    public IControl.DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(IControl.DownloadStatus status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProduct_status() {
        return product_status;
    }

    public void setProduct_status(int product_status) {
        this.product_status = product_status;
    }

    public String getCp_name() {
        return cp_name;
    }

    public void setCp_name(String cp_name) {
        this.cp_name = cp_name;
    }

    public String getTag_string() {
        return tag_string;
    }

    public void setTag_string(String tag_string) {
        this.tag_string = tag_string;
    }

    public String getIs_speed() {
        return is_speed;
    }

    public void setIs_speed(String is_speed) {
        this.is_speed = is_speed;
    }

    public ProductType getProductType() {
        return productType;
    }
    
    public void setProductType(ProductType productType) {
        this.productType = productType;
    }

    /**
     * Maps each kind to its code string, so GAME.getValue() gives "05" and VIDEO.getValue() gives
     * "01".
     */
    public static enum ProductType {
        APPLICATION(CODE_APP),
        GAME(CODE_GAME),
        VIDEO(CODE_VIDEO),
        NOVEL(CODE_NOVEL),
        BOOK_HEAP(CODE_BOOK_HEAP),
        UPDATEAPP(CODE_UPDATE_APP);
        
        private String value;
        
        private ProductType(String value) {
           this.value = value;
        }
        
        public String getValue() {
            return value;
        }
        
        /**
         * Changes the value on the shared enum constant itself, so every holder of that constant
         * sees the new code from then on.
         */
        public void setValue(String value) {
            this.value = value;
        }
    }
    
    public int getEpisode_available() {
        return episode_available;
    }

    public void setEpisode_available(int episode_available) {
        this.episode_available = episode_available;
    }
    
    public boolean isChecked() {
        return isChecked;
    }
    
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
