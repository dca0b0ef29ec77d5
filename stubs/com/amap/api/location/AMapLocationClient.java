// Stand-in for AMap's AMapLocationClient (AMap's location service can't be had here).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;

import java.io.IOException;
import java.util.List;

/**
 * Takes the newest last known location of Android's LocationManager, named by the Geocoder when
 * it has an address for it, else after the nearest place of the POI search's bundled list, and
 * hands it to the listener on the main thread. Without a location the
 * listener gets error code 12 (no location permission) or 13 (no fix).
 */
public class AMapLocationClient {

    /**
     * Fixed here, though AMap lets the option set the interval; 2000 ms is AMap's default too.
     */
    private static final long INTERVAL = 2000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.onLocationChanged(locate());
            if (!option.onceLocation) handler.postDelayed(this, INTERVAL);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The newest last known location over the enabled providers, or null; SecurityException without the permission. */
    public static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) newest = fix;
        }
        return newest;
    }

    private AMapLocation locate() {
        Location newest;
        try {
            newest = lastKnownLocation(context);
        } catch (SecurityException e) {
            return error(12, "no location permission");
        }
        if (newest == null) return error(13, "no location fix");
        AMapLocation location = new AMapLocation(newest.getProvider());
        location.set(newest);
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    location.setProvince(address.getAdminArea());
                    location.setCity(address.getLocality());
                    // cityCode gets the postal code in this stub, unlike AMap, whose cityCode is
                    // the city's own code, such as 021 for Shanghai.
                    location.setCityCode(address.getPostalCode());
                    location.setAoiName(address.getFeatureName());
                    location.setPoiName(address.getFeatureName());
                    location.setAddress(address.getAddressLine(0));
                }
            } catch (IOException e) {
                // no names: the location keeps its coordinates only
            }
        }
        PoiItem place = location.getAoiName() == null ? PoiSearch.nearest(newest.getLatitude(), newest.getLongitude()) : null;
        if (place != null) {
            location.setProvince(PoiSearch.CITY);
            location.setCity(PoiSearch.CITY);
            location.setCityCode(PoiSearch.CITY_CODE);
            location.setAoiName(place.getTitle());
            location.setPoiName(place.getTitle());
            location.setAddress(place.getSnippet());
        }
        return location;
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }
}
