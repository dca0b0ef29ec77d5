/*
 * Model for a paged order listing: a balance and other top-level values, paging info, and a list
 * whose entries each bundle an order, its room, the user and a url. None of these classes is
 * Parcelable; they only hold response data in public fields.
 */
package com.pellemex.base.model;

import java.util.List;

public class ValueOrderModel extends HttpsResult{

    public DataBean data;

    public static class DataBean {
        public int auto;
        /**
         * Held as text here, while UserInfoBean.balance is an int.
         */
        public String balance;
        public PageInfoBean pageInfo;
        public int stop_order;
        public List<ListDetailBean> listDetail;

        /**
         * Paging values as returned in the response. Nothing in these classes computes them.
         */
        public static class PageInfoBean {
            public int pageCount;
            public int pageIndex;
            public int showSize;
            public int start;
        }

        public static class ListDetailBean {
            public OrdersBean orders;
            public RoomInfoBean roomInfo;
            public UserInfoBean userInfo;
            public String url;

            public static class OrdersBean {
                public int bill_Status;
                public long booking_CheckIn_Date;
                public long booking_Leave_Date;
                public int booking_Num;
                public double buyer_Pay_Amount;
                public int hotel_Id;
                public int is_Appraise;
                public int is_Finish;
                public int is_Pay;
                public int is_Refund;
                public int isdeleted;
                public long order_Date;
                public int order_Id;
                public String order_Number;
                public int order_State;
                public int order_Type;
                public int pay_Type;
                public double price;
                public int user_Id;
                /**
                 * company_Code, bill_OperationTime and trade_No appear here but not in OrderInfo's
                 * OrdersBean, which has unit_Price instead.
                 */
                public String company_Code;
                public long bill_OperationTime;
                public String trade_No;
            }

            /**
             * A smaller room view than OrderInfo's RoomInfoBean. money and original_Price are ints
             * here, so fractional prices would not fit.
             */
            public static class RoomInfoBean {
                public int air_Conditioning;
                public int has_Blower;
                public int has_Hyqient;
                public int has_Park;
                public int has_Tv;
                public int has_WiFi;
                public int has_Window;
                public int hotel_Id;
                public int is_Drop_Off;
                public int isdeleted;
                public int money;
                public int original_Price;
                public int room_Beds;
                public int room_Count;
                public int room_Id;
                public String room_Name;
                public int room_Type;
                public int same_Type;
                public String comments;
            }

            public static class UserInfoBean {
                public int age;
                public int balance;
                public String gender;
                public int isdeleted;
                public int login_Type;
                public long reg_Date;
                public String registration_ID;
                public int role_Id;
                public String token;
                public int user_Id;
                public String user_Pwd;
                public String nick_Name;
                public String phone_Number;
            }
        }
    }
}
