/*
 * Bundles one LogEntityDao with its own identity scope over a shared Database;
 * LogDaoMaster.newSession creates one from the master's config map.
 */
package logstore;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class LogSession
        extends AbstractDaoSession
{

    public final DaoConfig logEntityConfig;

    public final LogEntityDao logEntityDao;

    public LogSession(Database database,
                      IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        super(database);

        // Cloning gives this session a private config, so its identity scope, set up next with the
        // given type, shares no cached entities with other sessions; if LogEntityDao was never
        // registered, get returns null and this line throws.
        logEntityConfig = daoConfigMap
                .get(LogEntityDao.class)
                .clone();
        logEntityConfig.initIdentityScope(type);

        logEntityDao = new LogEntityDao(logEntityConfig, this);

        registerDao(LogEntity.class, logEntityDao);
    }

    public void clearIdentityScope() {
        logEntityConfig.clearIdentityScope();
    }

    public LogEntityDao getLogEntityDao() {
        return logEntityDao;
    }

}
