/*
 * Contract for asking for runtime permissions in one call, telling the caller whether it can go on
 * now or must wait for the answer.
 */
package com.pellemex.enterprise.util.permission.check;

import android.app.Activity;

public interface PermissionRequester {

    /**
     * @return true when every permission is already granted; otherwise asks for the missing ones
     * and the answer arrives in the activity's onRequestPermissionsResult
     */
    boolean requestPermissions(Activity activity, String[] permissions, String tips);
}
