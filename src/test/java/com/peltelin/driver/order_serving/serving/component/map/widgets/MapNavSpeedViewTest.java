/*
 * Builds a MapNavSpeedView directly. A red update of 123 must show the hidden badge with that
 * number and the red style applied. A blue update of -1 must show "--" with the sub-text gone.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-trip speed badge: a speed update shows it; an unknown (negative) speed shows "--" alone. */
@RunWith(RobolectricTestRunner.class)
public class MapNavSpeedViewTest {

    @Test
    public void aSpeedUpdateShowsTheBadgeAndAnUnknownSpeedShowsDashes() {
        MapNavSpeedView view = new MapNavSpeedView(RuntimeEnvironment.getApplication());
        // The view is hidden first, so isShowing afterwards proves that showRedSpeed shows it.
        view.hide();
        view.showRedSpeed(123, false);
        assertTrue(view.isShowing());
        assertEquals("123", view.speedText.getText().toString());
        assertTrue(view.redStyleApplied);

        // A negative speed is the unknown case. The second argument is false, as in the call
        // above.
        view.showBlueSpeed(-1, false);
        assertEquals("--", view.speedText.getText().toString());
        assertEquals(View.GONE, view.speedSubText.getVisibility());
    }
}
