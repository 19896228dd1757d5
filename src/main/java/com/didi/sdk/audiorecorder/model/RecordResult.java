/*
 * Carries a file path and an error number through a Parcel. writeToParcel and readFromParcel must
 * keep the same order, string then int. CREATOR builds an empty result and fills it through
 * readFromParcel.
 */
package com.didi.sdk.audiorecorder.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One recorded file's upload outcome, as the upload listener hands it back across processes. */
public class RecordResult implements Parcelable {
    public String filePath;
    public int errno;

    public static final Creator<RecordResult> CREATOR = new Creator<RecordResult>() {
        @Override
        public RecordResult createFromParcel(Parcel in) {
            RecordResult result = new RecordResult();
            result.readFromParcel(in);
            return result;
        }

        @Override
        public RecordResult[] newArray(int size) {
            return new RecordResult[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes; changing one without the other mixes up the fields.
     */
    public void readFromParcel(Parcel in) {
        filePath = in.readString();
        errno = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeInt(errno);
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }
}
