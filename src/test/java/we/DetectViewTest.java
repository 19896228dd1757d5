/*
 * One Robolectric test inflates the detect view's layout into a plain activity and attaches a
 * proxy callback that records each method called on it. It then clicks the capture and quit
 * buttons and switches to upload mode, checking the recorded calls and the visibility of the two
 * areas.
 */
package we;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.security.ocr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The detect page's view on its layout: taps reach the callback; upload mode swaps the areas. */
@RunWith(RobolectricTestRunner.class)
public class DetectViewTest {
    @Test
    public void tapsReachCallbackAndUploadModeSwapsAreas() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DetectView view = new DetectView();
        activity.setContentView(view.getLayout());
        List<String> events = new ArrayList<>();
        // Every callback method is recorded by name in call order, and the proxy does nothing
        // else.
        DetectCallback callback = (DetectCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DetectCallback.class}, (p, m, a) -> events.add(m.getName()));
        view.attach(activity, callback);

        activity.findViewById(R.id.shannon_detect_capture).performClick();
        activity.findViewById(R.id.shannon_detection_quit).performClick();
        // With captureState at -1, the second capture tap is ignored, so only one onCapture is
        // recorded.
        view.captureState = -1;
        activity.findViewById(R.id.shannon_detect_capture).performClick();
        assertEquals(List.of("onCapture", "onQuit"), events);

        // Upload mode shows the upload area and hides the function area.
        view.setUploadMode(true);
        assertTrue(view.isUploadMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shannon_detection_upload_area).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shannon_detect_function_area).getVisibility());
    }
}
