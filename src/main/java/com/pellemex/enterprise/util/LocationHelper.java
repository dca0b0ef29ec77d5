/*
 * Creates one shared location client, set for a single fix, on first use and starts a request on
 * every call. The listener stores a successful fix in AppState and then stops the client.
 */
package com.pellemex.enterprise.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.Utils;
import com.pellemex.enterprise.util.state.AppState;

/**
 * Asks once for the current location and stores a good fix in AppState.
 */
public class LocationHelper {

    private static AMapLocationClient client;

    public static void start() {
        // The client and its listener are created on the first call only. Later calls reuse them
        // and just start another single fix.
        if (client == null) {
            client = new AMapLocationClient(Utils.getApp());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setOnceLocation(true);
            client.setLocationOption(option);
            client.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // A failed fix keeps the previous location.
                    if (location != null && location.getErrorCode() == 0) {
                        AppState.setLocation(location);
                    }
                    // Stops after every callback, whether the fix succeeded or not, so the next
                    // start call begins a fresh request.
                    client.stopLocation();
                }
            });
        }
        client.startLocation();
    }
}
