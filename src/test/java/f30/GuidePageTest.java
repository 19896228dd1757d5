/*
 * Checks GuidePage inside a Robolectric FragmentActivity. A dynamic proxy records which
 * GuideActionListener methods the page calls. The plate line is coloured from the theme and hidden
 * for flag "0", a quick second start tap is dropped, and the album button reaches the listener.
 */
package f30;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import base.GuideActionListener;

/** The guide page before a capture: the plate line in the theme colour, a debounced start, the album entry. */
@RunWith(RobolectricTestRunner.class)
public class GuidePageTest {
    @Test
    public void plateHighlightedStartDebouncedAlbumEntryReachesFlow() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GuidePage page = new GuidePage();
        activity.setContentView(page.getLayout());
        List<String> taps = new ArrayList<>();
        // Every call on the proxy listener adds only its method name, so taps lists the listener
        // calls in order.
        page.bindViews(activity, (GuideActionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{GuideActionListener.class}, (p, m, a) -> taps.add(m.getName())));
        GuideResponseResult.ViewColor color = new GuideResponseResult.ViewColor();
        color.themeColor = "#FF0000";
        page.setViewColor(color);

        // Flag "1" shows the line with the plate number inserted.
        page.setPlateNotification("B12345", "1");
        assertEquals("Shoot the car with plate B12345", page.notificationText.getText().toString());
        Spanned text = (Spanned) page.notificationText.getText();
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        // "#FF0000" is parsed to the opaque ARGB value 0xFFFF0000.
        assertEquals(0xFFFF0000, span.getForegroundColor());
        // The span starts at 25, the length of "Shoot the car with plate ", so only the plate is
        // coloured.
        assertEquals(25, text.getSpanStart(span));
        // Flag "0" hides the notification view.
        page.setPlateNotification("B12345", "0");
        assertEquals(View.GONE, page.notificationView.getVisibility());

        page.startCaptureButton.performClick();
        page.startCaptureButton.performClick(); // within 3 s: ignored
        page.startAlbumCaptureButton.performClick();
        // Only one onStartCapture despite two clicks, followed by the album entry.
        assertEquals(List.of("onStartCapture", "onAlbumCapture"), taps);
    }
}
