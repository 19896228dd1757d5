/*
 * Drives the legacy-camera renderer under Robolectric. A back camera with sensor orientation 90 is
 * registered, along with a global OCR parameter and a config that asks for rotation. Starting the
 * camera reports success to the tracker, sizes the GL view to the preview size and marks the
 * config as rotated. After one capture request, only the next preview frame reaches the frame
 * callback, rotated clockwise. The global parameter is cleared at the end because it is static.
 */
package qf;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.OneSdkParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;

import cf.CameraCallback;
import jalnovel.FrameDumper;
import jalnovel.JalnoVel;
import se.CameraConfig;

/** The back camera opens in landscape at its preview size; a requested capture hands on one frame, turned upright. */
@SuppressWarnings("deprecation")
@RunWith(RobolectricTestRunner.class)
public class Camera1RendererTest {
    @Test
    public void openedCameraSizesTheViewAndOneRequestedFrameComesTurned() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // Robolectric's camera shadow knows no cameras until one is registered, so camera id 0 is
        // declared as a back camera whose sensor is mounted at 90 degrees.
        ShadowCamera.addCameraInfo(0, back);
        // The renderer reads this static parameter; it stays set for the rest of the process until
        // it is set back to null at the end.
        JalnoVel.jalnoVelParam = new OneSdkParam();
        JalnoVel.jalnoVelParam.bizType = BIZ_TYPE.TYPE_OCR;
        CameraConfig config = new CameraConfig();
        config.context = app;
        config.cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        config.rotation = 1;
        List<String> events = new ArrayList<>();
        GLSurfaceView view = new GLSurfaceView(app);
        // The tracker records every event as "name:value", so the later check can compare the
        // whole list as one string.
        Camera1Renderer renderer = new Camera1Renderer(app, view, config, new ze.Tracker() {
            @Override
            public void trackEvent(String name, String value) {
                events.add(name + ":" + value);
            }

            @Override
            public void trackState(String name, String state) {
            }
        });
        List<byte[]> frames = new ArrayList<>();
        // Only the frame hand-off matters here; the Callback adapter below leaves every other
        // callback empty.
        renderer.setCallback(new Callback() {
            @Override
            public void onFrameData(byte[] data) {
                frames.add(data);
            }
        });

        renderer.startCamera();
        // The preview size is read back from the controller after starting, so every later check
        // uses whatever size the camera actually chose.
        Camera.Size size = renderer.cameraController.getPreviewSize();
        // Exactly one event is expected: a single "Camera1" event with value "success", with no
        // retries or errors tracked.
        assertEquals("[Camera1:success]", events.toString());
        assertEquals(size.width, view.getLayoutParams().width);
        assertEquals(size.height, view.getLayoutParams().height);
        assertEquals(size.width, config.getVideoWidth());
        // The back camera's 90-degree orientation means width and height swap for display, and the
        // config reports this as rotated.
        assertEquals(true, config.isRotated());

        int w = size.width;
        int h = size.height;
        // The buffer has the size of a 4:2:0 YUV frame, a w*h luma plane followed by half as many
        // chroma bytes. Only the first byte of each luma row is set.
        byte[] frame = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            frame[y * w] = (byte) y; // the left column counts down the rows
        }
        renderer.requestCapture();
        renderer.onPreviewFrame(frame, null);
        renderer.onPreviewFrame(frame, null);
        // Two frames arrive after one capture request, yet only one reaches onFrameData, so each
        // request releases a single frame.
        assertEquals(1, frames.size());
        // turned clockwise: the left column, bottom up, is the top row
        assertEquals((byte) (h - 1), frames.get(0)[0]);
        // For example, with h rows the first output bytes are the input rows h-1 and h-2 of column
        // 0.
        assertEquals((byte) (h - 2), frames.get(0)[1]);
        renderer.release();
        // The static parameter is cleared so that later classes in the same run do not see an OCR
        // setup.
        JalnoVel.jalnoVelParam = null;
    }

    /**
     * Empty implementation of every CameraCallback method, so the anonymous subclass above
     * overrides only onFrameData.
     */
    private static class Callback implements CameraCallback {
        public void onPreviewReady() {
        }

        public void onPreviewFrame(byte[] data, Camera camera) {
        }

        public void onFrameData(byte[] data) {
        }

        public void startWriting(FrameDumper dumper, CameraConfig config) {
        }

        public void onRecordStarted() {
        }

        public void onRecordComplete(String path) {
        }

        public void onRecordError(Exception e) {
        }

        public void onException(Exception e) {
        }

        public void onError(Throwable t) {
        }
    }
}
