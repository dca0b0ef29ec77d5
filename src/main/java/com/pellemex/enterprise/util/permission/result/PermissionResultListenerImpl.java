/*
 * Reduces the grant results to true only when there is at least one result and every one of them
 * is granted.
 */
package com.pellemex.enterprise.util.permission.result;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionResultListenerImpl implements PermissionResultListener {

    private static final PermissionResultListenerImpl INSTANCE = new PermissionResultListenerImpl();

    public static PermissionResultListenerImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean handlePermissionResult(Activity activity, String[] permissions, int[] grantResults) {
        // An empty result means the request was cancelled.
        if (grantResults.length == 0) {
            return false;
        }
        // A single denial decides the answer; for example, granted, denied, granted returns false
        // at the second entry.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
