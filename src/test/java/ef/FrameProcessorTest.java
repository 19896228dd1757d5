package ef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A newer frame replaces one still waiting for detection; a paused processor takes none. */
@RunWith(RobolectricTestRunner.class)
public class FrameProcessorTest {
    @Test
    public void onlyTheNewestWaitingFrameIsDetected() {
        List<byte[]> seen = new ArrayList<>();
        FrameProcessor p = new FrameProcessor((frame, result) -> seen.add(frame));
        byte[] first = new byte[6];
        byte[] second = new byte[6];
        p.detect("a", first, 2, 2, null, 0, null, 0);
        p.detect("b", second, 2, 2, null, 0, null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seen.size());
        assertSame(second, seen.get(0));

        p.setPaused(true);
        p.detect("c", first, 2, 2, null, 0, null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seen.size());
    }

    @Test
    public void aReleasedProcessorDetectsNoMoreFrames() {
        List<byte[]> seen = new ArrayList<>();
        FrameProcessor p = new FrameProcessor((frame, result) -> seen.add(frame));
        p.release();
        p.detect("a", new byte[6], 2, 2, null, 0, null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, seen.size());
    }
}
