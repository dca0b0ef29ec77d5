/*
 * Holds the single PushMsgModelDao for one session. The constructor copies the master's DAO
 * config, gives the copy its own identity scope and registers the DAO, so generic session methods
 * can find it by entity class.
 */
package com.pellemex.enterprise.greenDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class PushMsgDaoSession extends AbstractDaoSession {

    private final DaoConfig pushMsgModelDaoConfig;

    private final PushMsgModelDao pushMsgModelDao;

    public PushMsgDaoSession(Database db, IdentityScopeType type,
                             Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloned so that the identity scope set on the next line belongs to this session alone and
        // not to the master's shared config.
        pushMsgModelDaoConfig = daoConfigMap.get(PushMsgModelDao.class).clone();
        pushMsgModelDaoConfig.initIdentityScope(type);

        pushMsgModelDao = new PushMsgModelDao(pushMsgModelDaoConfig, this);

        registerDao(PushMsgModel.class, pushMsgModelDao);
    }

    public PushMsgModelDao getPushMsgModelDao() {
        return pushMsgModelDao;
    }

}
