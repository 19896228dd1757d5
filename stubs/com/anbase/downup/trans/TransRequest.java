// Stand-in for the anbase down/up transfer library (com.anbase.downup, not served): a transfer
// request: target URI and, for uploads, the multipart parts (each part starts with boundaryBytes,
// CRLF "--boundary" CRLF; the tail closes the body).
package com.anbase.downup.trans;

import android.content.Context;
import android.util.Pair;

import com.anbase.downup.uploads.FileWrapper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TransRequest {

    public final Context mContext;
    public final String mUri;
    public final int mType;
    public final List<FileWrapper> mRequestUploadFs = new ArrayList<>();
    public final String boundary = "anbase" + UUID.randomUUID().toString().replace("-", "");
    public final byte[] boundaryBytes = ("\r\n--" + boundary + "\r\n").getBytes(StandardCharsets.UTF_8);
    public volatile long mTotalBytes;
    public volatile long mCurrentBytes;
    private final List<Pair<String, String>> normalPostDatas = new ArrayList<>();

    public TransRequest(Context context, String uri, int type) {
        this.mContext = context;
        this.mUri = uri;
        this.mType = type;
    }

    /** The plain form fields. */
    public List<Pair<String, String>> getNormalPostDatas() {
        return normalPostDatas;
    }

    /** One plain form field's header and value. */
    public byte[] getFormFieldBytes(String name, String value) {
        return ("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value)
                .getBytes(StandardCharsets.UTF_8);
    }

    /** The closing boundary. */
    public byte[] getClosingBoundaryBytes() {
        return ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
    }
}
