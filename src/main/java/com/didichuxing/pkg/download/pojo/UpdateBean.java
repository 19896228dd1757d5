/*
 * Holds the package list from the server, one PkgsBean per package. Each bean can travel between
 * Android components as a Parcelable. Writing and reading a bean must handle its two fields in the
 * same order.
 */
package com.didichuxing.pkg.download.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/** The server's answer about downloadable packages. */
public class UpdateBean {

    /** One package: its key (file name) and type (sub-folder). */
    public static class PkgsBean implements Parcelable {
        public String key;
        public String type;

        public PkgsBean() {
        }

        /**
         * Reads key first and then type, the order writeToParcel writes them; swapping either side
         * would exchange the two values.
         */
        protected PkgsBean(Parcel in) {
            key = in.readString();
            type = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(type);
        }

        @Override
        public int describeContents() {
            // 0 because no field is a file descriptor.
            return 0;
        }

        /**
         * Android finds this static CREATOR field to rebuild beans and arrays of beans from a
         * Parcel.
         */
        public static final Creator<PkgsBean> CREATOR = new Creator<PkgsBean>() {
            @Override
            public PkgsBean createFromParcel(Parcel in) {
                return new PkgsBean(in);
            }

            @Override
            public PkgsBean[] newArray(int size) {
                return new PkgsBean[size];
            }
        };

        @Override
        public String toString() {
            return "PkgsBean{key=" + key + ", type=" + type + "}";
        }
    }
}
