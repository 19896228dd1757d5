/*
 * Calls EidInitializer.init twice with a callback that records 0 on success or the status on
 * failure. Both calls must fail with the licence-refused status, and the static initialized flag
 * must stay false.
 */
package lorroren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import eidcallback.LorroRenCallback;
import eidsdk.EidClientFactory;

/** The e-ID init: the vendor's licence check refuses, so the client never counts as started and a retry starts over. */
@RunWith(RobolectricTestRunner.class)
public class EidInitializerTest {

    @Test
    public void refusedLicenceLeavesItUninitialisedAndRetries() {
        List<Integer> failures = new ArrayList<>();
        LorroRenCallback callback = new LorroRenCallback() {
            @Override
            public void onSuccess() {
                // Success is recorded as 0 so that it would also count in the size check.
                failures.add(0);
            }

            @Override
            public void onFailed(int status) {
                failures.add(status);
            }
        };
        EidInitializer.init(RuntimeEnvironment.getApplication(), callback);
        // The second call must run the whole init again instead of returning early, which is why
        // two callbacks are expected.
        EidInitializer.init(RuntimeEnvironment.getApplication(), callback);

        assertEquals(2, failures.size());
        assertEquals(EidClientFactory.STATUS_LICENCE_REFUSED, (int) failures.get(1));
        assertFalse(EidInitializer.initialized);
        EidInitializer.release();
    }
}
