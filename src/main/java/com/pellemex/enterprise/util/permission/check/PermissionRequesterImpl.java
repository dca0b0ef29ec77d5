/*
 * Checks each permission and requests only the missing ones under one request code. When Android
 * advises a rationale for any of them, the tips are shown first.
 */
package com.pellemex.enterprise.util.permission.check;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequesterImpl implements PermissionRequester {

    /**
     * The activity's onRequestPermissionsResult receives this code for requests made here.
     */
    public static final int REQUEST_CODE = 100;

    /**
     * One shared instance; it keeps no state between calls.
     */
    private static final PermissionRequesterImpl INSTANCE = new PermissionRequesterImpl();

    public static PermissionRequesterImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean requestPermissions(Activity activity, String[] permissions, String tips) {
        List<String> missing = new ArrayList<>();
        boolean explain = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                // Becomes true when any missing permission calls for a rationale; for example,
                // camera refused before and location never asked gives true.
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The tips are shown when the user has already refused once.
        if (explain) {
            Toast.makeText(activity, tips, Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }
}
