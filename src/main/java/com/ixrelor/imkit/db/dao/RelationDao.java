/*
 * Keeps the local contact list and contact groups for the logged-in account, using LitePal's
 * DataSupport. Contacts are keyed by userName together with owner, and groups by relationGroupId
 * together with userName, where owner and userName hold IMUtil's current uid. updateRelation
 * applies a server delta by calling the remove and upsert methods in turn, and the query methods
 * read back only the current account's rows. One instance is kept in a static field until reset
 * clears it.
 */
package com.ixrelor.imkit.db.dao;

import android.content.ContentValues;

import com.ixrelor.imkit.entity.RelationGroup;
import com.ixrelor.imkit.entity.RelationInfo;
import com.ixrelor.imkit.pojo.FriendLoadPOJO;
import com.ixrelor.imkit.util.IMUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

public class RelationDao extends BaseDao {

    private static RelationDao instance = null;

    private RelationDao(){}

    /**
     * Lazily creates the instance; after reset the next call builds a new one.
     */
    public static RelationDao getInstance(){
        if(instance == null)
            instance = new RelationDao();
        return instance;
    }

    @Override
    public void doOnStart() {

    }

    @Override
    public void reset() {
        instance = null;
    }


    // <editor-fold desc="获取联系人分组名字">

    public String getRelationGroupName(long id) {
        // Returns the name of the first matching group for this account, or null when none
        // matches.
        List<RelationGroup> rgs = DataSupport.where("relationGroupId = ? and userName = ?", id + "",
                IMUtil.getInstance().getUid()).find(RelationGroup.class);
        if (rgs.size() > 0) {
            RelationGroup g = rgs.get(0);
            return g.getRelationGroupName();
        }
        return null;
    }
    // </editor-fold>

    // <editor-fold desc="增量刷新联系人">
    public void updateRelationInfo(List<RelationInfo> relationInfos) {
        for (RelationInfo info : relationInfos) {
            // Upserts each contact: a new one is saved with the current account as owner, and an
            // existing one gets only its tag, remark, nickname and mobile updated.
            List<RelationInfo> rs = DataSupport.where("userName = ? and owner = ?", info.getUserName(),
                    IMUtil.getInstance().getUid()).find(RelationInfo.class);
            if (rs.size() == 0) {
                info.setOwner(IMUtil.getInstance().getUid());
                info.save();
            } else {
                RelationInfo r = rs.get(0);
                r.setTag(info.getTag());
                r.setRemark(info.getRemark());
                r.setNickName(info.getNickName());
                r.setMobile(info.getMobile());
                r.setOwner(IMUtil.getInstance().getUid());
                r.save();
            }
        }
    }
    // </editor-fold>

    // <editor-fold desc="删除联系人">

    public void removeRelation(List<String> relations) {
        for (String relation : relations) {
            DataSupport.deleteAll(RelationInfo.class, "userName = ? and owner = ?", relation,
                    IMUtil.getInstance().getUid());
        }
    }
    // </editor-fold>

    // <editor-fold desc="增量刷新联系人分组">
    public void updateRelationGroup(List<RelationGroup> rgs) {
        // Upserts groups by id within this account; an existing group gets only its new name.
        for (RelationGroup g : rgs) {
            List<RelationGroup> relationGroups = DataSupport.where("relationGroupId = ? and userName = ?", g.getRelationGroupId() + "",
                    IMUtil.getInstance().getUid()).find(RelationGroup.class);
            if (relationGroups.size() == 0) {
                g.setUserName(IMUtil.getInstance().getUid());
                g.save();
            } else {
                RelationGroup oldG = relationGroups.get(0);
                oldG.setRelationGroupName(g.getRelationGroupName());
                oldG.setUserName(IMUtil.getInstance().getUid());
                oldG.save();
            }
        }
    }
    // </editor-fold>

    // <editor-fold desc="删除联系分组">

    /**
     * 逐个删除联系人分组
     * @param rgs
     */
    public void removeRelationGroup(List<Long> rgs) {
        // Deletes each listed group id from this account; ids with no match delete nothing.
        for (long id : rgs) {
            DataSupport.deleteAll(RelationGroup.class, "relationGroupId = ? and userName = ?", id + "",
                    IMUtil.getInstance().getUid());
        }
    }
    // </editor-fold>

    // <editor-fold desc="更新通信录">
    public void updateRelation(FriendLoadPOJO friendLoadPOJO) {
        List<RelationInfo> relations = friendLoadPOJO.getData().getRelations();
        List<String> removeRelations = friendLoadPOJO.getData().getRemoveRelations();
        List<RelationGroup> relationGroups = friendLoadPOJO.getData().getRelationGroups();
        List<Long> removeRelationGroups = friendLoadPOJO.getData().getRemoveRelationGroups();
        // Removals run before upserts, so a contact listed both as removed and as updated ends up
        // stored. A null list skips its step.
        if (removeRelations != null) {
            removeRelation(removeRelations);
        }
        if (relations != null) {
            updateRelationInfo(relations);
        }
        if (removeRelationGroups != null) {
            removeRelationGroup(removeRelationGroups);
        }
        if (relationGroups != null) {
            updateRelationGroup(relationGroups);
        }
    }
    // </editor-fold>

    // <editor-fold desc="通信录查询">
    public boolean isFriend(String mobile) {
        // The argument is compared with the userName column, and any row owned by this account
        // counts as a friend.
        List<RelationInfo> rs = DataSupport.where("userName = ? and owner = ?",
                mobile, IMUtil.getInstance().getUid())
                .find(RelationInfo.class);
        return rs.size() > 0;
    }

    public RelationGroup getDefaultRelationGroup() {
        // The first group flagged as default for this account, or null if none is.
        List<RelationGroup> groups = DataSupport.where("defaultNameFlag = 1 and userName = ?", IMUtil.getInstance().getUid()).find(RelationGroup.class);
        if (groups.size() > 0) {
            return groups.get(0);
        }
        return null;
    }

    public List<RelationGroup> getRelationGroup() {
        return DataSupport.where("userName = ?", IMUtil.getInstance().getUid()).find(RelationGroup.class);
    }
    // </editor-fold>

    // <editor-fold desc="更新备注">
    public void updateRemark(String name, String remark) {
        // Either value being null makes the call do nothing.
        if (name == null || remark == null)
            return;
        ContentValues values = new ContentValues();
        values.put("remark", remark);
        DataSupport.updateAll(RelationInfo.class, values,
                "userName = ? and owner = ?", name, IMUtil.getInstance().getUid());
    }
    // </editor-fold>

    // <editor-fold desc="查询联系人">
    /**
     * 查询联系人
     * 将关键词当昵称查
     * @param keyword
     * @return
     */
    public List<RelationInfo> searchRelation(String keyword) {
        // Any line of the keyword containing a quote, semicolon or double dash is replaced by a
        // single space, and the result is matched as a substring of the nickname within this
        // account's contacts.
        keyword = keyword.replaceAll(".*([';]+|(--)+).*"," ");
        return  DataSupport.where("(owner = ?)"
                + " and (nickName like ?)", IMUtil.getInstance().getUid(), "%" + keyword + "%"
        ).find(RelationInfo.class);
    }
    // </editor-fold>
}
