/*
 * Checks that the JVMTI agent stays off when the API level is outside the supported range, with no
 * events reported.
 */
package jvmti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.didichuxing.omega.sdk.Omega;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The JVMTI agent is only attached on API 28 to 34 with the arm64 ABI; elsewhere nothing is loaded
 * and nothing is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class JvmtiHackTest {
    @Test
    @Config(sdk = 35)
    public void agentStaysOffOutsideTheSupportedApiRange() {
        // Clearing the sent events first means any event counted later came from this initialize
        // call.
        Omega.clearSentEvents();
        JvmtiHack.INSTANCE.initialize(RuntimeEnvironment.getApplication());

        assertFalse(JvmtiHack.INSTANCE.getJvmTiEnable());
        assertEquals(0, Omega.sentEvents().size());
    }
}
