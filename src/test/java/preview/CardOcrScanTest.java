/*
 * Registers a back camera, starts CardOcrScanActivity and feeds its preview manager a synthetic
 * card frame twice. The first frame marks the camera ready; after the second, the screen must be
 * finishing with RESULT_OK and the card number in the result intent.
 */
package preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.didi.cardscan.view.CardOcrScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** The card scan screen: camera frames made here go through the preview manager, crop/turn/scale and the OCR scanner. */
@RunWith(RobolectricTestRunner.class)
public class CardOcrScanTest {

    /** A 1280x720 NV21 frame: inside the centre crop, one grey band (12 * digit + 6) per digit, across the crop. */
    private static byte[] frame(String digits) {
        int w = CardOcrScanActivity.sDesiredPreviewWidth;
        // An NV21 frame holds a full-size Y plane plus half as many bytes of interleaved chroma,
        // hence w * h * 3 / 2.
        byte[] data = new byte[w * CardOcrScanActivity.sDesiredPreviewHeight * 3 / 2];
        // 255 makes the whole frame white, which is the background for the bands.
        Arrays.fill(data, (byte) 255);
        for (int i = 0; i < digits.length(); i++) {
            // Worked example: digit 0 gives level 6 and digit 9 gives 114, so each digit has its
            // own grey.
            byte level = (byte) (12 * (digits.charAt(i) - '0') + 6);
            // Band i covers rows 40 + 40i to 69 + 40i, which is 30 rows followed by a 10-row gap;
            // for 16 digits the last band ends at row 669, inside the 720 rows.
            for (int r = 40 + i * 40; r < 70 + i * 40; r++) {
                // Columns 370 to 909 of each row; every band row is below the frame height, so
                // only the Y plane is written.
                Arrays.fill(data, r * w + 370, r * w + 910, level);
            }
        }
        return data;
    }

    @Test
    public void cardReadFromTheCameraEndsTheScreenWithItsNumber() {
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back); // the phone's back camera
        CardOcrScanActivity activity = Robolectric.buildActivity(CardOcrScanActivity.class).setup().get();
        CameraPreviewManager manager = activity.previewManager;

        byte[] card = frame("1234567887654321");
        // The first frame only has to mark the camera ready; the card number is checked after the
        // second frame.
        manager.onPreviewFrame(card, manager.camera);
        assertTrue(activity.cameraReady);
        manager.onPreviewFrame(card, manager.camera);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("1234567887654321", result.getStringExtra(CardOcrScanActivity.EXTRA_CARD_NUMBER));
    }
}
