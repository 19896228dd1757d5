/*
 * Checks EnlargeViewRootImpl with a 300 by 200 view. renderFrame, run through queueTask on the
 * render thread, reports whether it drew. It draws when new data arrives or the picture becomes
 * visible again, and draws nothing when nothing changed or the picture is hidden. The test also
 * checks that empty data fails checkData, that the distance bubble is scaled by screen density,
 * and that a destroyed root refuses render work.
 */
package enlarge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.didi.hawaii.mapsdkv2.MapRender;
import com.didi.hawaii.mapsdkv2.core.LoadedImage;
import com.didi.hawaii.mapsdkv2.core.MapContextOptions;
import com.didi.map.outer.map.EnlargeOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The junction enlarge view: pictures given to its engine are drawn on the render thread while visible, and its distance bubble is drawn from the layout. */
@RunWith(RobolectricTestRunner.class)
public class EnlargeViewRootImplTest {
    @Test
    public void drawsTheJunctionPictureWhileItIsShown() throws Exception {
        EnlargeViewRootImpl root = new EnlargeViewRootImpl(new MapRender(RuntimeEnvironment.getApplication()),
                new MapContextOptions("hawaii"), new EnlargeOption(new Rect(0, 0, 300, 200), false));
        // Data is stored under the key "link1", which setVisible uses later.
        assertTrue(root.addEngineData("link1", new byte[]{1, 2, 3}));
        // queueTask returns a future of renderFrame's result, so get() waits for the render
        // thread.
        assertTrue(root.queueTask(root::renderFrame).get());
        // nothing changed since the last frame
        assertFalse(root.queueTask(root::renderFrame).get());

        root.setVisible("link1", false);
        assertFalse(root.queueTask(root::renderFrame).get());
        root.setVisible("link1", true);
        // Showing the picture again counts as a change, so one frame is drawn.
        assertTrue(root.queueTask(root::renderFrame).get());
        // A zero-length buffer fails checkData.
        assertFalse(EnlargeViewRootImpl.checkData(new byte[0]));

        LoadedImage bubble = root.getActionBubble("200m", 0, 0);
        assertTrue(bubble.bitmap.getWidth() > 1);
        // The bubble's scale equals the display density exactly.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density, bubble.scale, 0);

        root.onDestroy();
        // a destroyed view root takes no more render work
        assertFalse(root.postRenderEvent(new rendertask.RenderTask() {
            @Override
            public void run() {
            }
        }));
    }
}
