/*
 * Stores twelve fixes with latitudes 31 to 42 and times 0 to 11 seconds, then checks the JSON of
 * recent fixes, the error code for a refused connection, and the timestamp format.
 */
package poiutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.LocationStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;

/** The POI requests' location facts: the last ten fixes handed out as JSON, network failures as codes. */
@RunWith(RobolectricTestRunner.class)
public class PoiLocationUtilTest {
    @Test
    public void theLastTenFixesGoOutAsJsonAndFailuresAsCodes() {
        for (int i = 0; i < 12; i++) {
            DIDILocation fix = new DIDILocation();
            fix.setLatitude(31 + i);
            fix.setTime(1000L * i);
            LocationStorage.getInstance().setLastLocation(fix);
        }
        String json = PoiLocationUtil.getLocationsJson();
        // Counts fixes by counting "dlat": splitting on n occurrences gives n + 1 pieces, because
        // text follows the last one.
        assertEquals(10, json.split("dlat").length - 1);
        // Ten of twelve are kept: latitude 33 from the third fix is present and 32 from the second
        // is not, so the two oldest fixes are dropped.
        assertTrue(json.startsWith("[{\"loc_accuracy\"") && json.contains("\"dlat\":33.0") && !json.contains("\"dlat\":32.0"));
        assertEquals(-4, PoiLocationUtil.getErrorCode(new ConnectException("refused")));
        // Milliseconds are shown as seconds with three decimals, so 1500007 becomes 1500.007.
        assertEquals("1500.007", PoiLocationUtil.formatTimestamp(1500007L));
    }
}
