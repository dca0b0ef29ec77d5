/*
 * Holds process-wide static fields that screens and requests read and write directly. Nothing here
 * persists, so every value starts at null or zero and stays until overwritten. getToken reads the
 * token off userInfo, and setLocation updates the location fields together.
 */
package com.pellemex.enterprise.util.state;

import com.amap.api.location.AMapLocation;
import com.pellemex.enterprise.model.CpyInfoModel;
import com.pellemex.enterprise.model.GroupInfoModel;

/**
 * The app's state shared between screens for the running process: the logged-in user and
 * company, the last location and values handed from one request to the next.
 */
public class AppState {

    public static CpyInfoModel.DataBean.UserInfoBean userInfo;

    public static CpyInfoModel.DataBean.CpyInfoBean companyInfo;

    public static CpyInfoModel.DataBean.CpyUserInfoBean companyUserInfo;

    /**
     * The company's groups as last loaded by the limit management screen.
     */
    public static GroupInfoModel groupInfo;

    /**
     * The last SMS code the server sent, compared with what the user types.
     */
    public static String city;

    /**
     * The price token of the last hotel search, sent with a booking.
     */
    public static String priceToken;

    /**
     * The WeChat app id of the last pay request.
     */
    public static String wxAppId;

    /**
     * Server time of the last hotel search, epoch milliseconds.
     */
    public static long serverTime;

    /**
     * The user's role in the company: 125 primary admin, 126 admin, 130 none.
     */
    public static int roleType;

    public static AMapLocation currentLocation;

    public static AMapLocation lastLocation;

    public static double latitude;

    public static double longitude;

    /**
     * null until someone has logged in.
     */
    public static String getToken() {
        // A null-safe read, so callers can test for a login without checking userInfo first.
        return userInfo == null ? null : userInfo.token;
    }

    public static void setLocation(AMapLocation location) {
        // A null location is ignored, so the last known position stays in every field.
        if (location != null) {
            // Both location fields receive the same object, and latitude and longitude copy its
            // coordinates for callers that need only the numbers.
            lastLocation = location;
            currentLocation = location;
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }
}
