/*
 * Contract for turning the grant results of a runtime permission request into one yes-or-no
 * answer.
 */
package com.pellemex.enterprise.util.permission.result;

import android.app.Activity;

public interface PermissionResultListener {

    /**
     * @return true when every asked permission was granted
     */
    boolean handlePermissionResult(Activity activity, String[] permissions, int[] grantResults);
}
