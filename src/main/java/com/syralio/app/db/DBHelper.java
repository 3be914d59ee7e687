/*
 * Shares one xUtils database configuration; both methods catch every exception, so save skips a
 * failed write silently and getDB returns null when the database cannot be opened.
 */
package com.syralio.app.db;

import org.xutils.DbManager;
import org.xutils.x;

public class DBHelper {
    /**
     * Database SyraLio_app at version 1; the upgrade listener is empty, so raising the version
     * runs no migration.
     */
    public static DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("SyraLio_app")
            .setDbVersion(1)
            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                }
            });

    public static void save(Object object) {
        try {
            System.out.println("123");
            DbManager db = x.getDb(daoConfig);
            db.save(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static DbManager getDB(){
        try {
            return x.getDb(daoConfig);
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }
}
