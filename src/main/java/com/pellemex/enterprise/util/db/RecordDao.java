/*
 * Writes and reads push messages in the push_msg.db database through the generated DAO session.
 * Each call opens its own helper, does one operation and closes it in finally, so no connection is
 * held between calls.
 */
package com.pellemex.enterprise.util.db;

import android.content.Context;

import com.pellemex.enterprise.greenDao.PushMsgDaoMaster;
import com.pellemex.enterprise.greenDao.PushMsgModel;

import java.util.List;

/**
 * Stores the received push messages in the app's SQLite database through greenDAO.
 */
public class RecordDao {

    private static final String DB_NAME = "push_msg.db";

    public static void insert(Context context, PushMsgModel model) {
        PushMsgDaoMaster.DevOpenHelper helper = new PushMsgDaoMaster.DevOpenHelper(context, DB_NAME);
        try {
            new PushMsgDaoMaster(helper.getWritableDb()).newSession().getPushMsgModelDao().insert(model);
        } finally {
            helper.close();
        }
    }

    /**
     * Every stored message.
     */
    public static List<PushMsgModel> queryAll(Context context) {
        PushMsgDaoMaster.DevOpenHelper helper = new PushMsgDaoMaster.DevOpenHelper(context, DB_NAME);
        try {
            // The list is loaded in full before finally closes the helper, so it stays usable
            // afterwards.
            return new PushMsgDaoMaster(helper.getWritableDb()).newSession().getPushMsgModelDao().loadAll();
        } finally {
            helper.close();
        }
    }
}
