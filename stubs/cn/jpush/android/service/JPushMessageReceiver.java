// Stand-in for the JPush SDK's JPushMessageReceiver (push service; not available here).
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

/**
 * Gets the results of tag, alias and mobile number operations. No push service runs here and the
 * app sets no tags or aliases, so no result ever arrives.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /**
     * Every intent is dropped here, unlike JPush's receiver, which dispatches them to its
     * callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
