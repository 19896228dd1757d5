/*
 * Exercises TransportDetectView inside a Robolectric FragmentActivity: the view's layout becomes
 * the content, attach binds it, and a dynamic Proxy implements BaseDetectView.Presenter and
 * records the name of each method called on it. The expected names follow the order of the clicks,
 * so reordering the clicks changes the expected list. The second test checks that a
 * VideoLayoutConfig given before attach takes effect once attach runs, and that one given later
 * moves the margin at once.
 */
package transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.security.carface.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import detect.BaseDetectView;

/** The vehicle capture page: capture shows the upload controls; taps reach the presenter; the fallback shows its detail. */
@RunWith(RobolectricTestRunner.class)
public class TransportDetectViewTest {
    @Test
    public void captureUploadAndFallbackReachThePresenter() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TransportDetectView view = new TransportDetectView();
        activity.setContentView(view.getLayout());
        view.attach(activity, null);
        List<String> actions = new ArrayList<>();
        // Each presenter call is appended to actions by method name, in call order.
        view.setPresenter((BaseDetectView.Presenter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BaseDetectView.Presenter.class}, (p, m, a) -> actions.add(m.getName())));
        GuideResponseResult.ViewColor color = new GuideResponseResult.ViewColor();
        color.themeColor = "#FF7E33";
        color.gradientStartColor = "#FF5303";
        color.gradientEndColor = "#FF9143";
        // The theme and gradient colours are set but never asserted; setViewColor only has to
        // accept them.
        view.setViewColor(color);

        // Capturing must show the upload controls and disable the detect area.
        view.setCapturing(true);
        assertEquals(View.VISIBLE, view.uploadFunctionArea.getVisibility());
        assertFalse(view.detectArea.isEnabled());
        // The confirm tap must reach the presenter as confirmUpload, the first recorded name.
        view.confirmButton.performClick();

        view.setFallbackDetail("the plate");
        // Between the confirm tap and the shutter tap, the presenter must receive
        // enterFallbackMode and then onFallbackClicked from setFallbackDetail and this tap.
        view.fallbackTextArea.performClick();
        // The detail text is shown after the fixed prefix "Shoot by hand: ".
        assertEquals("Shoot by hand: the plate",
                ((TextView) activity.findViewById(R.id.fallback_detail_text)).getText().toString());
        view.shutterIcon.performClick();
        // The list holds every presenter call in order, so any extra call, for example one from
        // setCapturing, fails this assertion.
        assertEquals(List.of("confirmUpload", "enterFallbackMode", "onFallbackClicked", "takePicture"), actions);
    }

    @Test
    public void videoLayoutConfigAppliesBeforeAndAfterAttach() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TransportDetectView view = new TransportDetectView();
        activity.setContentView(view.getLayout());
        config.VideoLayoutConfig config = new config.VideoLayoutConfig();
        config.topMargin = 40;
        config.offsetY = 12;
        view.setVideoLayoutConfig(config); // before attach: stored, no crash
        view.attach(activity, null);
        // topMargin goes into the video view's RelativeLayout params and offsetY into its
        // translation; 40 and 12 arrive unchanged.
        assertEquals(40, ((RelativeLayout.LayoutParams) view.videoView.getLayoutParams()).topMargin);
        assertEquals(12f, view.videoView.getTranslationY(), 0f);

        // The same config object is changed and then passed again; the new value of 90 must reach
        // the layout params.
        config.topMargin = 90;
        view.setVideoLayoutConfig(config); // after attach: the margin moves too
        assertEquals(90, ((RelativeLayout.LayoutParams) view.videoView.getLayoutParams()).topMargin);
    }
}
