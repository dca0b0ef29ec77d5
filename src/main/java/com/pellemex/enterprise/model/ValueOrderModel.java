/*
 * Returns a page of order entries in one HttpsResult payload, together with balance, stop_order
 * and auto ints. DataModel holds pageInfo for paging and listDetail, whose entries each bundle the
 * room, the order, the ordering user and a url. The nested classes only hold data, so callers walk
 * data.listDetail and read each part, checking it for null.
 */
package com.pellemex.enterprise.model;

import com.pellemex.base.model.HttpsResult;

import java.util.List;

public class ValueOrderModel extends HttpsResult{

    public DataModel data;

    public static class DataModel {

        public PageInfoModel pageInfo;
        public int balance;
        public int stop_order;
        public int auto;
        public List<ListDetailModel> listDetail;

        /**
         * Paging values stored as plain ints. Nothing here keeps pageIndex within pageCount or
         * derives start from pageIndex and showSize.
         */
        public static class PageInfoModel {

            public int start;
            public int pageIndex;
            public int showSize;
            public int pageCount;
        }

        public static class ListDetailModel {

            public RoomInfoModel roomInfo;
            public OrdersModel orders;
            public UserInfoModel userInfo;
            public String url;

            public static class RoomInfoModel {

                public int room_Id;
                public int hotel_Id;
                public String room_Name;
                public String comments;
                public int room_Beds;
                public int room_Type;
                public int air_Conditioning;
                public int has_Tv;
                public int has_Telephone;
                public int has_Hyqient;
                public int money;
                public int isdeleted;
            }

            /**
             * Money and dates use mixed types: price is a String while RoomInfoModel.money is an
             * int, and the booking dates are Strings while order_Date is a long.
             */
            public static class OrdersModel {

                public int order_Id;
                public int user_Id;
                public int hotel_Id;
                public String booking_Num;
                public String booking_CheckIn_Date;
                public String booking_Leave_Date;
                public long order_Date;
                public int order_State;
                public String price;
                public int is_Pay;
                public String order_Type;
                public String order_Number;
                public int pay_Type;
                public int is_Appraise;
                public String serial_Number;
                public int is_Refund;
                public int bill_Status;
                public int is_Finish;
            }

            /**
             * A smaller user record than CpyInfoModel.UserInfoBean, with no user_Name, gender or
             * head_Url fields.
             */
            public static class UserInfoModel {

                public int user_Id;
                public String phone_Number;
                public String user_Pwd;
                public String nick_Name;
                public int login_Type;
                public int role_Id;
                public long reg_Date;
                public int balance;
                public int isdeleted;
                public int age;
                public String token;
            }
        }
    }
}
