/*
 * Incremental friend-list response. data holds contacts and groups to add or update, and the ones
 * to remove. modify is the version the client must send on its next request, so only later changes
 * are returned.
 */
package com.ixrelor.imkit.pojo;

import com.ixrelor.imkit.entity.RelationGroup;
import com.ixrelor.imkit.entity.RelationInfo;

import java.util.List;

/**
 * 好友列表增量：modify 为本次的版本号，下次拉取时带上。
 */
public class FriendLoadPOJO extends BasePOJO {

    /**
     * Version returned by the server, to be stored and sent back on the next pull.
     */
    private long modify;
    /**
     * Stays null when the JSON has no data field, so callers check before reading the lists.
     */
    private Data data;

    /**
     * Any of the four lists can be null when the server leaves it out.
     */
    public static class Data {
        private List<RelationInfo> relations;
        /**
         * Removed contacts come as strings, while removed groups come as longs, the same type as
         * relationGroupId.
         */
        private List<String> removeRelations;
        private List<RelationGroup> relationGroups;
        private List<Long> removeRelationGroups;

        public List<RelationInfo> getRelations() {
            return relations;
        }

        public void setRelations(List<RelationInfo> relations) {
            this.relations = relations;
        }

        public List<String> getRemoveRelations() {
            return removeRelations;
        }

        public void setRemoveRelations(List<String> removeRelations) {
            this.removeRelations = removeRelations;
        }

        public List<RelationGroup> getRelationGroups() {
            return relationGroups;
        }

        public void setRelationGroups(List<RelationGroup> relationGroups) {
            this.relationGroups = relationGroups;
        }

        public List<Long> getRemoveRelationGroups() {
            return removeRelationGroups;
        }

        public void setRemoveRelationGroups(List<Long> removeRelationGroups) {
            this.removeRelationGroups = removeRelationGroups;
        }
    }

    public long getModify() {
        return modify;
    }

    public void setModify(long modify) {
        this.modify = modify;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
