/*
 * Session holding a single DAO, DownloadDbInfoDao, which is built from its own copy of the shared
 * configuration and registered for DownloadDbInfo entities. The copy gives the session a private
 * identity scope that clearIdentityScope empties.
 */
package d00;

import com.didichuxing.download.greendao.DownloadDbInfoDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DownloadDbInfoDaoSession extends AbstractDaoSession {

    public final DaoConfig downloadDbInfoDaoConfig;

    public final DownloadDbInfoDao downloadDbInfoDao;

    public DownloadDbInfoDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for DownloadDbInfoDao.class, since the cloned config is used
        // directly; cloning keeps this session's identity scope apart from other sessions built
        // from the same map.
        downloadDbInfoDaoConfig = daoConfigMap.get(DownloadDbInfoDao.class).clone();
        downloadDbInfoDaoConfig.initIdentityScope(type);

        downloadDbInfoDao = new DownloadDbInfoDao(downloadDbInfoDaoConfig, this);

        // Registering by entity class lets the session's generic operations find this DAO for
        // DownloadDbInfo objects.
        registerDao(DownloadDbInfo.class, downloadDbInfoDao);
    }

    public DownloadDbInfoDao getDownloadDbInfoDao() {
        return downloadDbInfoDao;
    }

    /**
     * Drops the entities cached in this session's identity scope, so later loads read from the
     * database again.
     */
    public void clearIdentityScope() {
        downloadDbInfoDaoConfig.clearIdentityScope();
    }
}
