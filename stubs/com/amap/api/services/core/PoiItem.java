// Stand-in for AMap's PoiItem (AMap's search service can't be had here).
package com.amap.api.services.core;

/** A place: its point, name (title) and address (snippet). */
public class PoiItem {

    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String shopID;

    /**
     * The id is dropped here, unlike AMap's PoiItem, which returns it from getPoiId.
     */
    public PoiItem(String id, LatLonPoint latLonPoint, String title, String snippet) {
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getShopID() {
        return shopID;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }
}
