package uz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    public static final int PIC_WIDTH_DEFAULT = 1080;
    public static final int PIC_HEIGHT_DEFAULT = 720;

    public static File compressImage(Context context,byte[] bytes, int angle, File destinationFile) {
        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;
        Bitmap bmp = null;
        boolean compressed = false;
        try {
            // The destination file is opened, and so truncated, before decoding. If a later step
            // fails, the empty or partial file is deleted and null is returned.
            fos = new FileOutputStream(destinationFile);
            bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

            //check width and height before resize bitmap
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            // Only images larger than 1080x720 in pixel count are scaled. Both sides shrink by the
            // same factor so the pixel count fits 1080x720; the aspect ratio is kept.
            if (width * height > PIC_WIDTH_DEFAULT * PIC_HEIGHT_DEFAULT) {
                double scale = Math.sqrt((double) PIC_WIDTH_DEFAULT * PIC_HEIGHT_DEFAULT / ((double) width * height));
                int newWidth = Math.max(1, (int) (width * scale));
                int newHeight = Math.max(1, (int) (height * scale));
                Bitmap newBitmap = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, false);
                // createScaledBitmap may return the same instance. Recycling it then would destroy
                // the bitmap still in use.
                if (newBitmap != null && newBitmap != bmp) {
                    bmp.recycle();
                    bmp = newBitmap;
                }
            }

            // Rotation happens after scaling, so it works on the smaller bitmap.
            bmp = BitmapRotator.rotateBitmap(bmp, angle);
            baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            fos.write(baos.toByteArray());
            compressed = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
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

            // Frees native pixel memory of whichever bitmap is current, including the rotated one.
            if (bmp != null && !bmp.isRecycled()) {
                try {
                    bmp.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (!compressed) {
            destinationFile.delete();
            return null;
        }
        return destinationFile;
    }
}
