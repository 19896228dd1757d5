/*
 * Checks the snap range: a point 4% of the screen width away is in range for both sensing types
 * when the second argument is 0, and out of range when it is 1. A negative distance with a null
 * type is never in range, and CommonUtils.isWithinDistance rejects 6%.
 */
package solmelio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A drag snaps to a point within 5% of the screen width before any drag, 1% after (toggles off). */
@RunWith(RobolectricTestRunner.class)
public class SensingTypeUtilTest {

    @Test
    public void snapRangeIsAShareOfTheScreenWidth() {
        Context context = RuntimeEnvironment.getApplication();
        double width = context.getResources().getDisplayMetrics().widthPixels;
        assertTrue(SensingTypeUtil.isWithinSensingRange(width * 0.04, 0, context, SensingTypeUtil.DESTINATION_SENSING_TYPE));
        // After one drag the limit falls to 1% of the width, so the same 4% distance now fails.
        assertFalse(SensingTypeUtil.isWithinSensingRange(width * 0.04, 1, context, SensingTypeUtil.DESTINATION_SENSING_TYPE));
        assertTrue(SensingTypeUtil.isWithinSensingRange(width * 0.04, 0, context, SensingTypeUtil.SYNC_DEPARTURE_SENSING_TYPE));
        assertFalse(SensingTypeUtil.isWithinSensingRange(-1, 0, context, null));
        assertFalse(CommonUtils.isWithinDistance(width * 0.06, 0, context));
    }
}
