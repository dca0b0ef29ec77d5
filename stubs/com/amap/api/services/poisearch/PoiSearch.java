// Stand-in for AMap's PoiSearch (AMap's search service can't be had here).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Searches a small bundled list of places for the keyword (in the name or the address; an empty
 * keyword matches all), nearest to the device's last known location first, one page at a time.
 * The result reaches the listener on the main thread with code 1000 (success).
 */
public class PoiSearch {

    /** The city of all the bundled places and its AMap city code. */
    public static final String CITY = "上海市", CITY_CODE = "021";

    private static final Object[][] PLACES = {
            {"人民广场", "上海市黄浦区人民大道", 31.2323, 121.4737},
            {"南京东路步行街", "上海市黄浦区南京东路", 31.2380, 121.4800},
            {"外滩", "上海市黄浦区中山东一路", 31.2397, 121.4906},
            {"陆家嘴", "上海市浦东新区陆家嘴环路", 31.2397, 121.4998},
            {"静安寺", "上海市静安区南京西路", 31.2235, 121.4455},
            {"上海站", "上海市静安区秣陵路", 31.2494, 121.4558},
            {"徐家汇", "上海市徐汇区漕溪北路", 31.1955, 121.4370},
            {"上海虹桥站", "上海市闵行区申贵路", 31.1946, 121.3207},
            {"浦东国际机场", "上海市浦东新区启航路", 31.1443, 121.8083},
    };

    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        for (Object[] place : PLACES) {
            String title = (String) place[0];
            String snippet = (String) place[1];
            if (title.contains(query.keyword) || snippet.contains(query.keyword)) {
                found.add(new PoiItem("", new LatLonPoint((Double) place[2], (Double) place[3]), title, snippet));
            }
        }
        final Location here = lastKnownLocation();
        if (here != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Float.compare(distance(here, a), distance(here, b));
                }
            });
        }
        int from = Math.min(found.size(), (Math.max(query.pageNum, 1) - 1) * query.pageSize);
        final PoiResult result = new PoiResult(new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize))));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPoiSearched(result, 1000);
            }
        });
    }

    /** The bundled place nearest to the point when one lies within 20 km, else null. */
    public static PoiItem nearest(double latitude, double longitude) {
        PoiItem best = null;
        float bestMetres = 20000;
        for (Object[] place : PLACES) {
            float[] metres = new float[1];
            Location.distanceBetween(latitude, longitude, (Double) place[2], (Double) place[3], metres);
            if (metres[0] <= bestMetres) {
                bestMetres = metres[0];
                best = new PoiItem("", new LatLonPoint((Double) place[2], (Double) place[3]), (String) place[0], (String) place[1]);
            }
        }
        return best;
    }

    private Location lastKnownLocation() {
        try {
            return AMapLocationClient.lastKnownLocation(context);
        } catch (SecurityException e) {
            return null;
        }
    }

    private static float distance(Location here, PoiItem item) {
        float[] meters = new float[1];
        Location.distanceBetween(here.getLatitude(), here.getLongitude(),
                item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude(), meters);
        return meters[0];
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum = 1;

        /** keyword, category and city; the bundled places are all in one city, so only the keyword counts. */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
