/*
 * Keeps locally stored contact and group records in step with server data through LitePal.
 * getGroupInfo reads a GroupInfo row and falls back to the Member rows. put replaces a GroupInfo
 * and then refreshes either the single user's Member row or the group's member rows.
 * updateRelation attaches or clears relation JSON. Nick names are also held in an in-memory map
 * that put fills and getNickName reads before querying the database, and the single instance is
 * created lazily and dropped by reset.
 */
package com.ixrelor.imkit.db.dao;

import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.GroupInfo.Member;
import com.ixrelor.imkit.entity.RelationInfo;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.pojo.FriendLoadPOJO;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;

import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class GroupInfoDao extends BaseDao {
    private static GroupInfoDao instance;
    /**
     * Cache from uid to nick name, filled by put and getNickName; it lives as long as the
     * instance, so reset empties it.
     */
    private HashMap<String, String> nickNameMap = new HashMap<>();

    private GroupInfoDao() {

    }

    public static GroupInfoDao getInstance() {
        if (instance == null) {
            instance = new GroupInfoDao();
        }
        return instance;
    }

    /**
     * When no GroupInfo row exists, builds an unsaved GroupInfo from the first Member row with
     * this userName. It copies nick name, user name, tag, type, avatar and extension, but no
     * relation JSON.
     */
    public GroupInfo getGroupInfo(String uid) {
        if (uid != null) {
            GroupInfo groupInfo = DataSupport.where("userName = ?", uid)
                    .findFirst(GroupInfo.class);
            if (groupInfo != null) {
                return groupInfo;
            } else {
                Member member = getMember(uid);
                if (member != null) {
                    groupInfo = new GroupInfo();
                    groupInfo.setNickName(member.getNickName());
                    groupInfo.setUserName(member.getUserName());
                    groupInfo.setTag(member.getTag());
                    groupInfo.setType(member.getType());
                    groupInfo.setAvatar(member.getAvatar());
                    groupInfo.setExtension(member.getExtension());
                    return groupInfo;
                }
            }
        }
        return null;

    }

    public Member getMember(String uid) {
        if (uid != null) {
            return DataSupport.where("userName = ?", uid).findFirst(Member.class);
        }
        return null;
    }

    public List<Member> getMemberList(String uid) {
        if (uid != null) {
            return DataSupport.where("userName = ?", uid).find(Member.class);
        }
        return null;
    }

    /**
     * Unlike getGroupInfo, this checks only the GroupInfo table, so a uid known only as a Member
     * gives false.
     */
    public boolean exist(String uid) {
        GroupInfo groupInfo = DataSupport.where("userName = ?", uid)
                .findFirst(GroupInfo.class);
        return groupInfo != null;
    }

    public void put(GroupInfo groupInfo) {
        if (groupInfo == null || groupInfo.getUserName() == null) {
            return;
        }

        String uid = groupInfo.getUserName();
        // The cache is written before the own-uid check, so the current user's nick name is cached
        // even though no row is written for it.
        nickNameMap.put(uid, groupInfo.getNickName());

        // 如果 uid 是自己的 那么身份记录对我无用
        if (IMUtil.getInstance().getUid().equals(uid)) {
            return;
        } else {
            // The record is replaced, not updated: the relation JSON set by updateRelation is
            // copied from the old record before that record is deleted, so a profile refresh keeps
            // it.
            GroupInfo oldGroupInfo = getGroupInfo(uid);
            if (oldGroupInfo != null) {
                groupInfo.setRelationInfoJson(oldGroupInfo.getRelationInfoJson());
                oldGroupInfo.delete();
            }
            groupInfo.save();
        }

        if (!SessionDao.isGroupAndRoomMsg(uid)) {
            Member member = getMember(uid);
            if (member != null) {
                member.setExtension(groupInfo.getExtension());
                member.setNickName(groupInfo.getNickName());
                member.setAvatar(groupInfo.getAvatar());
                member.setType(groupInfo.getType());
                member.setTag(groupInfo.getTag());
                member.save();
            }
        } else {

            // For a group or room, each listed member is tagged with the group's userName. The
            // first existing row for the same user in this group is deleted, and the member is
            // then saved as a new row. The save sits inside the null check, so a member whose
            // userName is null is not saved, because getMemberList returns null for it.
            List<Member> memberList = groupInfo.getMemberList();
            if (memberList != null) {
                for (Member item : memberList) {
                    item.setGroupUserName(groupInfo.getUserName());
                    List<Member> itemsMember = getMemberList(item.getUserName());
                    if (itemsMember != null) {
                        for (Member item2 : itemsMember) {
                            if (groupInfo.getUserName().equals(
                                    item2.getGroupUserName())) {
                                item2.delete();
                                break;
                            }
                        }
                        item.save();
                    }

                }
            }
        }
    }

    /**
     * Removals run before additions, so a uid listed in both ends up with its new relation. A
     * removed uid has its relation JSON cleared and its record saved. A related uid with no record
     * gets a new one built from the relation's own fields.
     */
    public void updateRelation(FriendLoadPOJO response) {
        if (response.getData() == null) {
            return;
        }

        List<RelationInfo> relations = response.getData().getRelations();
        List<String> removeRelations = response.getData().getRemoveRelations();

        if (removeRelations != null) {
            for (String uid : removeRelations) {
                GroupInfo groupInfo = getGroupInfo(uid);
                if (groupInfo != null) {
                    groupInfo.setRelationInfoJson(null);
                    groupInfo.save();
                }
            }
        }

        if (relations != null) {
            for (RelationInfo relationInfo : relations) {
                String uid = relationInfo.getUserName();

                GroupInfo groupInfo = getGroupInfo(uid);
                if (groupInfo == null) {
                    groupInfo = new GroupInfo();
                    groupInfo.setUserName(uid);
                    groupInfo.setNickName(relationInfo.getNickName());
                    groupInfo.setAvatar(relationInfo.getAvatar());
                    groupInfo.setModified(relationInfo.getModified());
                    groupInfo.setExtension(relationInfo.getExtension());
                }

                // The whole RelationInfo is stored as JSON, replacing any earlier value for this
                // uid.
                groupInfo.setRelationInfoJson(TTJSONUtil
                        .convertObjToJson(relationInfo));
                groupInfo.save();
            }
        }

    }

    /**
     * Reads the extension from the contact record first and falls back to the session's extension
     * JSON; returns null when neither exists.
     */
    public <T> T getExtensionEntity(String uid, Class<T> cls) {
        GroupInfo groupInfo = getGroupInfo(uid);
        if (groupInfo != null) {
            return groupInfo.getExtensionEntity(cls);
        }
        SessionItem sessionItem = SessionDao.getInstance().exist(uid);
        if (sessionItem != null && sessionItem.getExtension() != null) {
            return TTJSONUtil.convertJsonToCommonObj(sessionItem.getExtension(), cls);
        }

        return null;
    }

    /**
     * Looks in the cache, then in getGroupInfo, then in the Member table, and caches only non-null
     * names. A uid that has no name anywhere is queried again on every call.
     */
    public String getNickName(String uid) {
        String ret = nickNameMap.get(uid);
        if (ret == null) {
            GroupInfo groupInfo = getGroupInfo(uid);
            if (groupInfo != null) {
                ret = groupInfo.getNickName();
                if (ret != null) {
                    nickNameMap.put(uid, ret);
                }
            }
        }

        if (ret == null) {
            Member member = getMember(uid);
            if (member != null) {
                ret = member.getNickName();
                if (ret != null) {
                    nickNameMap.put(uid, ret);
                }
            }
        }

        return ret;
    }

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
        instance = null;
    }
}
