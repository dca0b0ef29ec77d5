/*
 * Plain public-field model for a hotel's details: a service score, the business behind the hotel,
 * and its list of rooms. Room entries are Parcelable, so a single room can be put into an Intent
 * or Bundle. writeToParcel and the Parcel constructor handle the room fields in one fixed order,
 * and CREATOR rebuilds rooms from a parcel through that constructor.
 */
package com.pellemex.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HotelInfoModel extends HttpsResult {

    public DataModel data;

    public static class DataModel {
        /**
         * Held as text here, while OrderInfo keeps service_Score as a double.
         */
        public String service_Score;

        public BusinessInfoModel businessInfo;

        public List<RoomsModel> rooms;


        /**
         * Implements Parcelable, so a room can be placed in an Intent or Bundle and rebuilt on the
         * other side.
         */
        public static class RoomsModel implements Parcelable {
            public int has_Washing_Machine;
            public int has_geyser;
            public int has_IceBox;
            /**
             * Written with writeStringList and read with createStringArrayList, which carry a null
             * list as null and an empty list as empty.
             */
            public List<String> pictures;
            public int air_Conditioning;
            public String comments;
            public int has_Blower;
            public int has_Hyqient;
            public int has_Park;
            public int has_Tv;
            public int has_WiFi;
            public int hotel_Id;
            public int isdeleted;
            /**
             * An int here, while OrderInfo's room bean holds money as a double.
             */
            public int money;
            public int room_Beds;
            public int room_Count;
            public int room_Id;
            public int has_Window;
            public String room_Name;
            public String introduction;
            public int room_Type;
            public int mv_num;
            public int has_Breakfast;
            public int area;
            public double bed_Width;
            public double bed_Length;
            public double original_Price;
            public int same_Type;
            public int price_A;
            public int price_B;
            public int price_C;

            /**
             * Static field the platform looks up to rebuild rooms. newArray only allocates an
             * empty array of the given size.
             */
            public static final Creator<RoomsModel> CREATOR = new Creator<RoomsModel>() {
                @Override
                public RoomsModel createFromParcel(Parcel in) {
                    return new RoomsModel(in);
                }

                @Override
                public RoomsModel[] newArray(int size) {
                    return new RoomsModel[size];
                }
            };

            @Override
            public int describeContents() {
                // Returns 0 because the parcel holds no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order is the parcel format. The Parcel constructor must read the same
                // fields in exactly this order, and a new field has to go in at the same position
                // on both sides.
                dest.writeStringList(this.pictures);
                dest.writeInt(this.air_Conditioning);
                dest.writeString(this.comments);
                dest.writeInt(this.has_Blower);
                dest.writeInt(this.has_Hyqient);
                dest.writeInt(this.has_Park);
                dest.writeInt(this.has_Tv);
                dest.writeInt(this.has_WiFi);
                dest.writeInt(this.hotel_Id);
                dest.writeInt(this.isdeleted);
                dest.writeInt(this.money);
                dest.writeInt(this.room_Beds);
                dest.writeInt(this.room_Count);
                dest.writeInt(this.room_Id);
                dest.writeInt(this.has_Window);
                dest.writeString(this.room_Name);
                dest.writeString(this.introduction);
                dest.writeInt(this.room_Type);
                dest.writeInt(this.mv_num);
                dest.writeInt(this.has_Breakfast);
                dest.writeInt(this.area);
                dest.writeDouble(this.bed_Width);
                dest.writeDouble(this.bed_Length);
                dest.writeDouble(this.original_Price);
                dest.writeInt(this.same_Type);
                dest.writeInt(this.price_A);
                dest.writeInt(this.price_B);
                dest.writeInt(this.price_C);
            }

            /**
             * No-argument constructor for building a room by hand; all fields start at 0 or null.
             */
            public RoomsModel() {
            }

            /**
             * Mirrors writeToParcel field by field. Reading one value out of order shifts every
             * later value into the wrong field, and can mix up ints, doubles and strings.
             */
            protected RoomsModel(Parcel in) {
                this.pictures = in.createStringArrayList();
                this.air_Conditioning = in.readInt();
                this.comments = in.readString();
                this.has_Blower = in.readInt();
                this.has_Hyqient = in.readInt();
                this.has_Park = in.readInt();
                this.has_Tv = in.readInt();
                this.has_WiFi = in.readInt();
                this.hotel_Id = in.readInt();
                this.isdeleted = in.readInt();
                this.money = in.readInt();
                this.room_Beds = in.readInt();
                this.room_Count = in.readInt();
                this.room_Id = in.readInt();
                this.has_Window = in.readInt();
                this.room_Name = in.readString();
                this.introduction = in.readString();
                this.room_Type = in.readInt();
                this.mv_num = in.readInt();
                this.has_Breakfast = in.readInt();
                this.area = in.readInt();
                this.bed_Width = in.readDouble();
                this.bed_Length = in.readDouble();
                this.original_Price = in.readDouble();
                this.same_Type = in.readInt();
                this.price_A = in.readInt();
                this.price_B = in.readInt();
                this.price_C = in.readInt();
            }
        }


        /**
         * Plain data holder with no parcel support, unlike RoomsModel.
         */
        public static class BusinessInfoModel {
            public String business_Name;
            public String business_Address;
            public int business_Id;
            public int isvaild;
            public String service_Phone;
            public int auto;
            public int isdeleted;
            public int user_Id;
            public int stop_Order;
        }


    }
}
