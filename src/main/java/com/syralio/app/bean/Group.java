/*
 * A serializable bean for one group of video category tags: a string id, a name and the list of
 * Tag items.
 */
package com.syralio.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 影视分类的一组标签
 */
public class Group implements Serializable {
    /**
     * The id is a string, so compare it with equals, not ==.
     */
    private String group_id;
    private String group_name;
    private List<Tag> tags;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }
}
