package com.didi.sdk.audiorecorder.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One recorded file's upload outcome, as the upload listener hands it back across processes. */
public class RecordResult implements Parcelable {
    public String filePath;
    public int errno;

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
        return 0;
    }
}
