/*
 * Stand-in for dmcbig MediaPicker's Media (the picker is not on Maven Central): one picked file.
 * The app reads the path and the name under two spellings each (path / oO〇0〇888, name / 〇O〇)
 * and the size in bytes as oo8.
 */
package com.dmcbig.mediapicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Media implements Parcelable {

    public String path;
    public String name;
    public String oO〇0〇888;
    public String 〇O〇;
    public long oo8;

    public Media(String path, String name, long size) {
        this.path = path;
        this.name = name;
        this.oO〇0〇888 = path;
        this.〇O〇 = name;
        this.oo8 = size;
    }

    protected Media(Parcel in) {
        this(in.readString(), in.readString(), in.readLong());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(oo8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
