package com.pellemex.enterprise.greenDao;

import java.util.Map;

import org.greenrobot.a.b.d;
import org.greenrobot.a.c_2;

public class PushMsgDaoSession extends c_2 {

    private final org.greenrobot.a.c.a_2 pushMsgModelDaoConfig;

    private final PushMsgModelDao pushMsgModelDao;

    public PushMsgDaoSession(org.greenrobot.a.a.a_2 db, d type,
                             Map<Class<? extends org.greenrobot.a.a_2<?, ?>>, org.greenrobot.a.c.a_2> daoConfigMap) {
        super(db);

        // Uses the map entry for PushMsgModelDao; if that entry is missing this line throws
        // NullPointerException.
        pushMsgModelDaoConfig = daoConfigMap.get(PushMsgModelDao.class).a();
        pushMsgModelDaoConfig.a(type);

        pushMsgModelDao = new PushMsgModelDao(pushMsgModelDaoConfig, this);

        // Registers the DAO under PushMsgModel.class for this session's entity lookups.
        a(PushMsgModel.class, pushMsgModelDao);
    }

    public PushMsgModelDao getPushMsgModelDao() {
        return pushMsgModelDao;
    }

}
