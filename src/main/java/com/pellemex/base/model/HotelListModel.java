/*
 * The reply whose data is the list of hotels in a search result.
 */
package com.pellemex.base.model;

import java.util.List;

public class HotelListModel extends HttpsResult {
    public List<HotelPushModel> data;
}
