/*
 * Builds one unit of work over the shared database: each session clones the DAO configs from
 * DaoMaster, gives them its own identity scope, creates one DAO per table and registers it under
 * its entity class so generic session calls reach the right DAO.
 */
package sellebex.sellebex.data.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import sellebex.sellebex.data.greendaoentity.BJYDownloadInfo;
import sellebex.sellebex.data.greendaoentity.OwnDownloadInfo;

// THIS CODE IS WRITTEN IN THE SHAPE GREENDAO GENERATES.

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bJYDownloadInfoDaoConfig;
    private final DaoConfig ownDownloadInfoDaoConfig;

    private final BJYDownloadInfoDao bJYDownloadInfoDao;
    private final OwnDownloadInfoDao ownDownloadInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps the identity cache per session; without it, sessions would share one
        // config and its cache. Map.get returns null for a DAO class that DaoMaster did not
        // register.
        bJYDownloadInfoDaoConfig = daoConfigMap.get(BJYDownloadInfoDao.class).clone();
        bJYDownloadInfoDaoConfig.initIdentityScope(type);

        ownDownloadInfoDaoConfig = daoConfigMap.get(OwnDownloadInfoDao.class).clone();
        ownDownloadInfoDaoConfig.initIdentityScope(type);

        bJYDownloadInfoDao = new BJYDownloadInfoDao(bJYDownloadInfoDaoConfig, this);
        ownDownloadInfoDao = new OwnDownloadInfoDao(ownDownloadInfoDaoConfig, this);

        // Maps the entity class to its DAO so calls such as insert(entity) on the session find
        // that DAO.
        registerDao(BJYDownloadInfo.class, bJYDownloadInfoDao);
        registerDao(OwnDownloadInfo.class, ownDownloadInfoDao);
    }
    
    public BJYDownloadInfoDao getBJYDownloadInfoDao() {
        return bJYDownloadInfoDao;
    }

    public OwnDownloadInfoDao getOwnDownloadInfoDao() {
        return ownDownloadInfoDao;
    }

}
