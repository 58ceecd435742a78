/*
 * Keeps one lazily created DaoMaster over the writable "download-db" database opened with the
 * application context, and hands out a fresh DaoSession per call; the sessions share the database
 * but not their identity caches.
 */
package sellebex.sellebex.data.greendao;

import sellebex.sellebex.MyAppliction;

/**
 * greenDAO数据库（下载记录）的管理类，用 Application 打开数据库
 */
public class GreenDaoManager {

    private static GreenDaoManager mInstance;
    private DaoMaster mDaoMaster;

    private GreenDaoManager() {
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(MyAppliction.instance, "download-db", null);
        mDaoMaster = new DaoMaster(devOpenHelper.getWritableDb());
    }

    public static synchronized GreenDaoManager getInstance() {
        if (mInstance == null) {
            mInstance = new GreenDaoManager();
        }
        return mInstance;
    }

    public DaoSession getNewSession() {
        return mDaoMaster.newSession();
    }
}
