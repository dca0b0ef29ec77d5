/*
 * A process-wide singleton whose handlers each log the result of one push-service operation under
 * a label. The Context arguments are not used.
 */
package com.pellemex.enterprise.ui.push;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

import com.socks.logger.Logger;

/**
 * Logs the results of the push service's tag, alias and mobile-number operations.
 */
public class PushResultHandler {

    /**
     * Created eagerly by the static initializer, so getInstance always returns this same object
     * and needs no locking.
     */
    private static final PushResultHandler INSTANCE = new PushResultHandler();

    public static PushResultHandler getInstance() {
        return INSTANCE;
    }

    public void handleTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("tag", jPushMessage);
    }

    public void handleCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("check tag", jPushMessage);
    }

    public void handleAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        log("alias", jPushMessage);
    }

    public void handleMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        log("mobile number", jPushMessage);
    }

    private void log(String operation, JPushMessage jPushMessage) {
        // The concatenation uses JPushMessage's toString, and a null message logs as the text
        // "null".
        Logger.debug("JPush " + operation + " result: " + jPushMessage);
    }
}
