// Stand-in for AMap's AMapLocationClientOption (AMap's location service can't be had here).
package com.amap.api.location;

public class AMapLocationClientOption {

    boolean onceLocation;

    /** One fix per startLocation; otherwise a fix every 2 s until stopLocation. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    /** The fix is always the newest one the device has. */
    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        return this;
    }

    /** Every enabled provider is asked whatever the mode. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public enum AMapLocationMode {Hight_Accuracy}
}
