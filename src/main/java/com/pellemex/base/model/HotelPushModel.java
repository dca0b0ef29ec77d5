/*
 * Holds one hotel's fields as the server sends them and carries them between screens as a
 * Parcelable. A Parcel stores no field names, so writeToParcel and the Parcel constructor must
 * handle the same fields in the same order with the same types. CREATOR is the hook the platform
 * uses to rebuild single instances and arrays.
 */
package com.pellemex.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One hotel of the search result list; passed to the hotel detail screen in a Bundle.
 */
public class HotelPushModel implements Parcelable {
    public int hotel_Id;
    public String hotel_Name;
    public String hotel_Address;
    public String pic;
    public String district;
    /**
     * Metres as sent by the server; the list replaces it with a "m"/"km" text.
     */
    public String distance;
    public String original_Price;
    public String service_Score;
    public String maxOrderDate;
    /**
     * renovation_Time is a long and goes through writeLong/readLong. Changing its type means
     * changing both parcel methods together.
     */
    public long renovation_Time;
    public String hotel_Introduce;
    public String reception_Phone;
    /**
     * The coordinates are doubles and cross the parcel at full precision through
     * writeDouble/readDouble.
     */
    public double detail_Position_X;
    public double detail_Position_Y;

    /**
     * Leaves every field at its default: 0 for the numbers and null for the strings.
     */
    public HotelPushModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: one int, eight strings, one long, two
     * strings, two doubles. Adding a field to one method but not the other shifts every read after
     * it and corrupts the rest of the object.
     */
    protected HotelPushModel(Parcel in) {
        this.hotel_Id = in.readInt();
        this.hotel_Name = in.readString();
        this.hotel_Address = in.readString();
        this.pic = in.readString();
        this.district = in.readString();
        this.distance = in.readString();
        this.original_Price = in.readString();
        this.service_Score = in.readString();
        this.maxOrderDate = in.readString();
        this.renovation_Time = in.readLong();
        this.hotel_Introduce = in.readString();
        this.reception_Phone = in.readString();
        this.detail_Position_X = in.readDouble();
        this.detail_Position_Y = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hotel_Id);
        dest.writeString(this.hotel_Name);
        dest.writeString(this.hotel_Address);
        dest.writeString(this.pic);
        dest.writeString(this.district);
        dest.writeString(this.distance);
        dest.writeString(this.original_Price);
        dest.writeString(this.service_Score);
        dest.writeString(this.maxOrderDate);
        dest.writeLong(this.renovation_Time);
        dest.writeString(this.hotel_Introduce);
        dest.writeString(this.reception_Phone);
        dest.writeDouble(this.detail_Position_X);
        dest.writeDouble(this.detail_Position_Y);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * newArray only allocates the array, and its slots stay null until createFromParcel fills
     * them.
     */
    public static final Creator<HotelPushModel> CREATOR = new Creator<HotelPushModel>() {
        @Override
        public HotelPushModel createFromParcel(Parcel source) {
            return new HotelPushModel(source);
        }

        @Override
        public HotelPushModel[] newArray(int size) {
            return new HotelPushModel[size];
        }
    };
}
