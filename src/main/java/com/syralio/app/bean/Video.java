/*
 * Video entry of the catalogue: a Product whose constructor tags it as ProductType.VIDEO and which
 * adds episode counts, an update flag, a set count, duration, score, source name and a list of
 * partner URLs. Finished and multi-episode checks compare product_status and video_set against two
 * private constants. The app-related getters and getSingerName always return null, and
 * isApplication returns false.
 */
package com.syralio.app.bean;

import com.syralio.app.R;

import java.util.List;

public class Video extends Product{

    private static final long serialVersionUID = 1L;

    /**
     * Compared with video_set, not with episode_total.
     */
    private static final int EPISODE_MULTI = 2;

    private static final int STATUS_FINISHED = 1;
    private int episode_total;
    /**
     * Video declares its own episode_available, cp_name and product_status and overrides their
     * accessors. Calls made through a Product reference therefore use these fields, and Product's
     * same-named fields stay at their defaults for a Video.
     */
    private int episode_available;
    private int is_update;
    private int video_set;// 集合数,注意与上面的集数区分
    private String duration;
    private String score;
    private String cp_name;//数据来源
    private List<CPartner<CPSohu>> cp_url;
    private int product_status;

    public Video() {
        // Set here so each new Video reports VIDEO without the caller doing it.
        setProductType(ProductType.VIDEO);
    }
    
    public int getProduct_status() {
        return product_status;
    }

    public void setProduct_status(int product_status) {
        this.product_status = product_status;
    }

    public int getEpisode_total() {
        return episode_total;
    }

    public void setEpisode_total(int episode_total) {
        this.episode_total = episode_total;
    }
    
    public int getEpisode_available() {
        return episode_available;
    }

    public void setEpisode_available(int episode_available) {
        this.episode_available = episode_available;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getVideo_set() {
        return video_set;
    }

    public void setVideo_set(int video_set) {
        this.video_set = video_set;
    }

    public String getSingerName() {
        return null;
    }

    public boolean isFinished() {
        // A product_status of 1 gives true; 0, 2 or any other value gives false.
        return product_status == STATUS_FINISHED;
    }
    
    public int getEpisodeTotal() {
        return episode_total;
    }

    public int getAvailableEpisode() {
        return episode_available;
    }

    public String getGmt_modifytime() {
        return null;
    }

    public String getApp_version() {
        return null;
    }

    public String getApp_osversion() {
        return null;
    }

    public String getApp_language() {
        return null;
    }

    public boolean isApplication() {
        return false;
    }

    public String getSource() {
        return null;
    }
    
    public boolean isMultiEpisode() {
        // A video_set of 2 gives true; 1, 3 or the default 0 gives false.
        return video_set == EPISODE_MULTI;
    }
    
    public String getType() {
        return CODE_VIDEO;
    }

    public int getDefaultResourceId() {
        return R.drawable.icon_default_rectangle;
    }

    public int getCategory() {
        // Returns 0 here, while Game returns a string resource id.
        return 0;
    }
    
    public String getSet() {
        // Returns "1" whatever video_set holds.
        return "1";
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCp_name() {
        return cp_name;
    }

    public void setCp_name(String cp_name) {
        this.cp_name = cp_name;
    }

    public int getIs_update() {
        return is_update;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    public List<CPartner<CPSohu>> getCp_url() {
        return cp_url;
    }

    public void setCp_url(List<CPartner<CPSohu>> cp_url) {
        this.cp_url = cp_url;
    }
}
