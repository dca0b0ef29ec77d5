/*
 * Maps the paged order-list reply. Its data holds the paging state next to the entries, and each
 * entry groups the order itself, its hotel, its room and a url.
 */
package com.pellemex.base.model;

import java.util.List;

/**
 * One page of the user's orders.
 */
public class OrderModel extends HttpsResult {

    public DataModelX data;

    /**
     * pageInfo and the entry list sit side by side, so a page's position and its orders arrive in
     * the same reply.
     */
    public static class DataModelX {
        public PageInfoModel pageInfo;
        public List<DataModel> data;

        /**
         * Also sent as the pageInfo request field for the pages after the first.
         */
        public static class PageInfoModel {
            public int pageIndex;
            public int pageCount;
        }

        /**
         * This nested DataModel is a different class from com.pellemex.base.model.DataModel.
         * Inside OrderModel, the short name refers to this one.
         */
        public static class DataModel {
            public OrdersModel orders;
            public HotelModel hotelInfo;
            public RoomModel roomInfo;
            public String url;

            public static class OrdersModel {
                public int order_Id;
                public String booking_Num;
                public String price;
                /**
                 * 1 means the order is finished.
                 */
                public int is_Finish;
                /**
                 * The check-in and leave dates are plain longs, while price stays a string, so no
                 * number parsing happens in this model.
                 */
                public long booking_CheckIn_Date;
                public long booking_Leave_Date;
            }

            public static class HotelModel {
                public String hotel_Name;
                public String hotel_Address;
                /**
                 * The hotel coordinates are doubles, the same type as the coordinate parameters of
                 * MapNavigationUtil.
                 */
                public double detail_Position_X;
                public double detail_Position_Y;
            }

            public static class RoomModel {
                public String room_Name;
            }
        }
    }
}
