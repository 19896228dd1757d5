/*
 * Checks the 15-minute report of locations received from the algorithm. Each location counts
 * toward the window. A gap of at least 1.5 s between two locations is kept, keyed by the timestamp
 * where it starts. The location that reaches the end of the window sends one event with the count
 * and the kept gaps.
 */
package k1;

import static org.junit.Assert.assertEquals;

import com.didi.vdr.entity.DidiVDRLocation;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.omega.sdk.Omega;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import gnss.SensorExperimentConfig;

@RunWith(RobolectricTestRunner.class)
public class LocRecAlgoOmegaUtilsTest {

    private static void receive(long ts) {
        DidiVDRLocation location = new DidiVDRLocation();
        location.ts = ts;
        LocRecAlgoOmegaUtils.onLocationReceived(location);
    }

    @Test
    public void eachFifteenMinuteWindowReportsItsCountAndOnlyTheGapsOfAtLeastOneAndAHalfSeconds() {
        // The toggle enables the upload and carries the sample param the report reads.
        Apollo.update("{\"toggles\": [{\"name\": \"eskf_omega_upload_control\", \"allow\": 1, \"experiment\": "
                + "{\"name\": \"g\", \"params\": {\"sample\": 100}}}]}");
        // Both resets and the cache value clear state that earlier tests may have left behind.
        SensorExperimentConfig.omegaSampleCache = -1;
        Omega.clearSentEvents();
        LocRecAlgoOmegaUtils.reset();
        LocRecAlgoOmegaUtils.resetCountAndDelays();
        receive(10_000);            // arms the upload clock
        receive(11_000);            // 1 s gap: not kept
        receive(13_000);            // 2 s gap: kept, keyed by its start
        // This fix lands exactly 15 minutes after the first, at 910000 ms, which closes the window
        // and sends the report.
        receive(10_000 + 15 * 60 * 1000L);

        Omega.Event event = Omega.sentEvents().get(0);
        assertEquals(LocRecAlgoOmegaUtils.OG_LOC_RECEIVE_FROM_ALGO, event.getEventId());
        Map<String, Object> attrs = event.getAllAttrs();
        assertEquals(4, attrs.get("loc_total_count"));
        // The kept gaps are 11000 to 13000 (2000 ms) and 13000 to 910000 (897000 ms); the 1000 ms
        // gap from 10000 is below 1.5 s and is left out.
        assertEquals("{11000=2000, 13000=" + (15 * 60 * 1000L - 3000) + "}", attrs.get("delay_info_array"));
    }
}
