/*
 * Reads the whole picture into memory and checks its byte size, then decodes twice: once for
 * bounds only, then with a sample size. getDecodeState and getErrorInfo report on the last decode
 * call.
 */
package sf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * Decodes a picked album picture no longer than maxLength on its long side (sampled down) and
 * refuses one of more than maxSize bytes (0: no bound). State: 0 not decoded, 1 decoded, 2 too large,
 * 3 unreadable.
 */
public class AlbumImageDecoder {
    private final Context context;
    private final int maxLength;
    private final int maxSize;
    /**
     * Starts at 0 and is overwritten by each decode, so a decoder reused for several pictures
     * reports only the last one.
     */
    private int decodeState;
    private String errorInfo;

    public AlbumImageDecoder(Context context, int maxLength, int maxSize) {
        this.context = context;
        this.maxLength = maxLength;
        this.maxSize = maxSize;
    }

    public Bitmap decode(Uri uri) throws Exception {
        byte[] bytes;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bytes = in.readAllBytes();
        }
        // The size is checked before any decoding, so an oversize file costs only the read.
        if (maxSize > 0 && bytes.length > maxSize) {
            decodeState = 2;
            errorInfo = "size=" + bytes.length;
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Fills outWidth and outHeight without making a bitmap. An unreadable picture leaves them
        // at -1, so the loop below does not run.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        // Doubles the sample size until the long side fits. With long side 4000 and maxLength
        // 1000, the side becomes 2000 and then 1000, so the sample size ends at 4.
        while (maxLength > 0 && longSide / options.inSampleSize > maxLength) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        decodeState = bitmap == null ? 3 : 1;
        errorInfo = bitmap == null ? "undecodable" : null;
        return bitmap;
    }

    public int getDecodeState() {
        return decodeState;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
