/*
 * Three-string message that can be passed between Android components as a Parcelable.
 */
package com.pellemex.enterprise.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JPushMessage implements android.os.Parcelable {

    public String message_Type;

    public String push_Date;
    public String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message_Type);
        dest.writeString(this.push_Date);
        dest.writeString(this.title);
    }

    public JPushMessage() {
    }

    protected JPushMessage(Parcel in) {
        this.message_Type = in.readString();
        this.push_Date = in.readString();
        this.title = in.readString();
    }

    /**
     * Android needs this static CREATOR to rebuild instances from a Parcel; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<JPushMessage> CREATOR = new Creator<JPushMessage>() {
        @Override
        public JPushMessage createFromParcel(Parcel source) {
            return new JPushMessage(source);
        }

        @Override
        public JPushMessage[] newArray(int size) {
            return new JPushMessage[size];
        }
    };
}
