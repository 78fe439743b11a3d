/*
 * An image path for an ID card side that can be passed between Android components as a Parcelable.
 * The path is tagged by type as either a network URL or a local file.
 */
package com.brarilio.pponline.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IdCardBean implements Parcelable {
    /**
     * Values for type: TYPE_URL marks path as a link and TYPE_FILE as a local file path.
     */
    public static final int TYPE_URL  = 944;
    public static final int TYPE_FILE = 945;
    /**
     * 地址
     */
    public String path;
    /**
     * TYPE_URL -944 网络链接
     * TYPE_FILE-945 本地路径
     */
    public int type;

    /**
     * A separate int from type.
     */
    public int cardType;

    public IdCardBean() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them (path, type, cardType);
     * reordering one side corrupts the restored object.
     */
    protected IdCardBean(Parcel in) {
        path = in.readString();
        type = in.readInt();
        cardType = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<IdCardBean> CREATOR = new Creator<IdCardBean>() {
        @Override
        public IdCardBean createFromParcel(Parcel in) {
            return new IdCardBean(in);
        }

        @Override
        public IdCardBean[] newArray(int size) {
            return new IdCardBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(type);
        dest.writeInt(cardType);
    }
}
