/*
 * Persists pending score ranges for the current account as UnfinishedSession rows, each identified
 * by its exact minScore and maxScore pair. add() skips a pair that is already stored. delete()
 * removes that exact pair, and getUnfinishedSession() returns every range pending for the uid.
 */
package com.ixrelor.imkit.db.dao;

import com.ixrelor.imkit.entity.UnfinishedSession;
import com.ixrelor.imkit.util.IMUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 记录正在拉取的会话分数区间（当前账号），拉取成功后删除，未删除的下次续拉。
 */
public class UnfinishedSessionDao extends BaseDao {

    private static UnfinishedSessionDao instance = null;

    private UnfinishedSessionDao() {
    }

    public static UnfinishedSessionDao getInstance() {
        if (instance == null)
            instance = new UnfinishedSessionDao();
        return instance;
    }

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
        instance = null;
    }

    /**
     * Check and insert hold the same instance lock, so two concurrent adds of one pair store it
     * once. Scores go in as strings because LitePal's where arguments are strings.
     */
    public synchronized void add(long minScore, long maxScore) {
        String uid = IMUtil.getInstance().getUid();
        UnfinishedSession old = DataSupport.where("minScore = ? and maxScore = ? and userName = ?",
                minScore + "", maxScore + "", uid).findFirst(UnfinishedSession.class);
        if (old != null) {
            return;
        }
        UnfinishedSession session = new UnfinishedSession();
        session.setMinScore(minScore);
        session.setMaxScore(maxScore);
        session.setUserName(uid);
        session.save();
    }

    public synchronized void delete(long minScore, long maxScore) {
        DataSupport.deleteAll(UnfinishedSession.class, "minScore = ? and maxScore = ? and userName = ?",
                minScore + "", maxScore + "", IMUtil.getInstance().getUid());
    }

    public List<UnfinishedSession> getUnfinishedSession() {
        return DataSupport.where("userName = ?", IMUtil.getInstance().getUid())
                .find(UnfinishedSession.class);
    }
}
