/*
 * Built on the older android.hardware.Camera API, hence the suppressed deprecation warning. Frames
 * arrive as raw byte arrays, either straight from the preview with its Camera or as requested
 * upright frames. Recording has its own start, complete-with-path and error calls, apart from
 * onException and onError.
 */
package cf;

import android.hardware.Camera;

import jalnovel.FrameDumper;
import se.CameraConfig;

/** What a camera renderer tells its capture page: preview, frames, recording. */
@SuppressWarnings("deprecation")
public interface CameraCallback {
    void onPreviewReady();

    void onPreviewFrame(byte[] data, Camera camera);

    /** A requested frame, turned upright (NV21). */
    void onFrameData(byte[] data);

    /** The camera has started: frames may be written to the dumper. */
    void startWriting(FrameDumper dumper, CameraConfig config);

    void onRecordStarted();

    void onRecordComplete(String path);

    void onRecordError(Exception e);

    void onException(Exception e);

    void onError(Throwable t);
}
