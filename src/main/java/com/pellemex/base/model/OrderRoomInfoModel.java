/*
 * The reply whose data is one room, reusing the room type nested in HotelInfoModel.
 */
package com.pellemex.base.model;

public class OrderRoomInfoModel extends HttpsResult {
    public HotelInfoModel.DataModel.RoomsModel data;
}
