/*
 * Decodes an image byte array into a bitmap, shrinks it when it holds more pixels than 1080x720,
 * rotates it with BitmapRotator, re-encodes it as JPEG at quality 75 and writes the bytes to the
 * given file. Every step runs in one try block, so any exception, including a failed decode, leads
 * to the file being deleted and null being returned.
 */
package vf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import uz.BitmapRotator;

public class ImageCompressor {
    public static final int PIC_WIDTH_DEFAULT = 1080;
    public static final int PIC_HEIGHT_DEFAULT = 720;

    /**
     * Returns the file once writing worked; on failure the empty or partial file is deleted and
     * null is returned.
     */
    public static File compress(Context context, byte[] buffer, int rotation, File file) {
        Bitmap bitmap = null;
        FileOutputStream fop = null;
        ByteArrayOutputStream baos = null;
        boolean compressed = false;
        try {
            // The file is opened before decoding. If the decode fails, getWidth throws on the null
            // bitmap and the file is still deleted at the end.
            fop = new FileOutputStream(file);
            bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Compares pixel counts, not sides: 1920x1080 is 2,073,600 against 777,600, so it is
            // scaled; aspect ratio is kept.
            if (w * h > PIC_WIDTH_DEFAULT * PIC_HEIGHT_DEFAULT) {
                Bitmap doneBitmap = null;
                // Both sides shrink by the same factor so the pixel count fits 1080x720.
                double scale = Math.sqrt((double) PIC_WIDTH_DEFAULT * PIC_HEIGHT_DEFAULT / ((double) w * h));
                // For 1920x1080 the scale is sqrt(0.375), about 0.612, giving 1175x661 = 776,675
                // pixels. Truncation keeps the result at or under the limit, and max(1, ...) stops
                // a very thin image from reaching a zero side.
                int dw = Math.max(1, (int) (w * scale));
                int dh = Math.max(1, (int) (h * scale));
                doneBitmap = Bitmap.createScaledBitmap(bitmap, dw, dh, false);
                // createScaledBitmap can return the input itself. The source is recycled only when
                // a distinct bitmap came back.
                if (doneBitmap != null && doneBitmap != bitmap) {
                    bitmap.recycle();
                    bitmap = doneBitmap;
                }
            }
            // Rotation runs after scaling, so it works on the smaller bitmap.
            bitmap = BitmapRotator.rotateBitmap(bitmap, rotation);
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            fop.write(baos.toByteArray());
            // Set only after the bytes are written, so an exception at any earlier step leaves it
            // false.
            compressed = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fop != null) {
                try {
                    fop.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A close that fails may not have flushed the data, so the file counts as
                    // failed.
                    compressed = false;
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Frees the pixel memory of whichever bitmap is current, unless it was already
            // recycled.
            if (bitmap != null && !bitmap.isRecycled()) {
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (!compressed) {
            file.delete();
            return null;
        }
        return file;
    }
}
