/*
 * Passes a frame and a region to the helper singleton's detectImageRect. When degree is not a
 * multiple of 360, the frame is first rotated as NV21.
 */
package yy;

import android.graphics.Rect;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

/** Detects in a region of a frame through the vision SDK helper; null when the SDK is not loaded. */
public final class Detector {
    private static final Detector INSTANCE = new Detector();

    public static Detector getInstance() {
        return INSTANCE;
    }

    public DetectResultBean detectRegion(byte[] frame, int width, int height, Rect region, int mode, String[] labels, int degree) {
        AlphaJalnovelHelper helper = AlphaJalnovelHelper.getInstance();
        if (helper.nativeSdk == null) {
            return null;
        }
        byte[] image = frame;
        int w = width;
        int h = height;
        // The rotation writes into a new buffer of the same length and leaves the caller's frame
        // untouched. For 90 or 270 degrees the dimensions swap, so 640x480 becomes 480x640.
        if (degree % 360 != 0) {
            image = new byte[frame.length];
            helper.rotateNv21(frame, width, height, image, degree);
            if (degree % 180 != 0) {
                w = height;
                h = width;
            }
        }
        return helper.detectImageRect(image, w, h, region, mode, labels, 0);
    }
}
