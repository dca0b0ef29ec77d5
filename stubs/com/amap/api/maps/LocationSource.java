// Stand-in for AMap's LocationSource (the AMap map SDK can't be had here).
package com.amap.api.maps;

/** A source of locations for a map: activate starts it, deactivate stops it. */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    /**
     * Empty here, unlike AMap's, which declares onLocationChanged(Location).
     */
    interface OnLocationChangedListener {
    }
}
