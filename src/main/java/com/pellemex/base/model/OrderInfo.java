/*
 * Model for a single order: the hotel, an invoice, the order record and the booked room, plus a
 * url and booking_Peoples text. Only the room part is Parcelable. Its writeToParcel and Parcel
 * constructor walk the same 26 fields in the same order, which lets a RoomInfoBean be rebuilt from
 * an Intent or Bundle.
 */
package com.pellemex.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderInfo extends HttpsResult{

    /**
     * The Gson annotation fixes the JSON key as "data", so renaming this field does not change
     * which key is read.
     */
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        public HotelInfoBean hotelInfo;
        public InvoiceBean invoice;
        public OrdersBean orders;
        public RoomInfoBean roomInfo;
        public String url;
        public String booking_Peoples;

        public static class HotelInfoBean {
            public int auto;
            /**
             * Stored as doubles, so fractional values are kept.
             */
            public double detail_Position_X;
            public double detail_Position_Y;
            public int district_Code;
            public String hotel_Address;
            public int hotel_Id;
            public String hotel_Introduce;
            public String hotel_Name;
            public int hotel_Type;
            public int isdeleted;
            public double original_Price;
            public String reception_Phone;
            /**
             * A long, like the other time fields in these beans, so values beyond the int range
             * fit.
             */
            public long renovation_Time;
            public double service_Score;
            public int stop_Order;
            public int user_Id;
            public double distance;
        }

        public static class InvoiceBean {
            public int amount;
            public int company_Id;
            public String company_Name;
            public long create_Time;
            public long endTime;
            public int hotel_Id;
            public int invoice_Id;
            public int order_Id;
            public long startTime;
            public String usccode;
            public int user_Id;
        }

        public static class OrdersBean {
            public int bill_Status;
            /**
             * Dates are held as long values. Compared with ValueOrderModel's OrdersBean, this one
             * has unit_Price but no company_Code, bill_OperationTime or trade_No.
             */
            public long booking_CheckIn_Date;
            public long booking_Leave_Date;
            public int booking_Num;
            /**
             * buyer_Pay_Amount and price are doubles while unit_Price is an int, so only the first
             * two keep fractions.
             */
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
            public int unit_Price;
        }

        /**
         * Unlike the room model in HotelInfoModel, money here is a double and the bean also
         * carries is_Drop_Off.
         */
        public static class RoomInfoBean implements Parcelable {
            public int air_Conditioning;
            public int area;
            public double bed_Length;
            public double bed_Width;
            public String comments;
            public int has_Blower;
            public int has_Breakfast;
            public int has_Hyqient;
            public int has_IceBox;
            public int has_Park;
            public int has_Tv;
            public int has_Washing_Machine;
            public int has_WiFi;
            public int has_Window;
            public int has_geyser;
            public int hotel_Id;
            public int is_Drop_Off;
            public int isdeleted;
            public double money;
            public double original_Price;
            public int room_Beds;
            public int room_Count;
            public int room_Id;
            public String room_Name;
            public int room_Type;
            public int same_Type;

            /**
             * Looked up by the platform when a RoomInfoBean is read from a parcel. newArray only
             * allocates an empty array of the given size.
             */
            public static final Creator<RoomInfoBean> CREATOR = new Creator<RoomInfoBean>() {
                @Override
                public RoomInfoBean createFromParcel(Parcel in) {
                    return new RoomInfoBean(in);
                }

                @Override
                public RoomInfoBean[] newArray(int size) {
                    return new RoomInfoBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The only constructor and it is protected, so code outside this package and its
             * subclasses gets parcel-built instances through CREATOR.
             */
            protected RoomInfoBean(Parcel in) {
                air_Conditioning = in.readInt();
                area = in.readInt();
                bed_Length = in.readDouble();
                bed_Width = in.readDouble();
                comments = in.readString();
                has_Blower = in.readInt();
                has_Breakfast = in.readInt();
                has_Hyqient = in.readInt();
                has_IceBox = in.readInt();
                has_Park = in.readInt();
                has_Tv = in.readInt();
                has_Washing_Machine = in.readInt();
                has_WiFi = in.readInt();
                has_Window = in.readInt();
                has_geyser = in.readInt();
                hotel_Id = in.readInt();
                is_Drop_Off = in.readInt();
                isdeleted = in.readInt();
                // money and original_Price are written as doubles, so they must be read with
                // readDouble. Reading an int here would misalign every later field.
                money = in.readDouble();
                original_Price = in.readDouble();
                room_Beds = in.readInt();
                room_Count = in.readInt();
                room_Id = in.readInt();
                room_Name = in.readString();
                room_Type = in.readInt();
                same_Type = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order matches the Parcel constructor exactly. A field added to one side must
                // go at the same position in the other.
                dest.writeInt(air_Conditioning);
                dest.writeInt(area);
                dest.writeDouble(bed_Length);
                dest.writeDouble(bed_Width);
                dest.writeString(comments);
                dest.writeInt(has_Blower);
                dest.writeInt(has_Breakfast);
                dest.writeInt(has_Hyqient);
                dest.writeInt(has_IceBox);
                dest.writeInt(has_Park);
                dest.writeInt(has_Tv);
                dest.writeInt(has_Washing_Machine);
                dest.writeInt(has_WiFi);
                dest.writeInt(has_Window);
                dest.writeInt(has_geyser);
                dest.writeInt(hotel_Id);
                dest.writeInt(is_Drop_Off);
                dest.writeInt(isdeleted);
                dest.writeDouble(money);
                dest.writeDouble(original_Price);
                dest.writeInt(room_Beds);
                dest.writeInt(room_Count);
                dest.writeInt(room_Id);
                dest.writeString(room_Name);
                dest.writeInt(room_Type);
                dest.writeInt(same_Type);
            }
        }
    }
}
