/*
 * Checks the report of the environment probe that runs at start-up. The plain report is JSON whose
 * nested entries are JSON strings themselves. The encoded report must equal xorEncode applied to
 * the plain one.
 */
package quiet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The environment probe the start runs: its report, plain and in its encoded form. */
@RunWith(RobolectricTestRunner.class)
public class WsgQuietTest {

    @Test
    public void probeReportsVersionAndNoHookFramework() throws Exception {
        // The probe finishes on its own thread, so the case polls its initialized flag for at most
        // 300 rounds of 10 ms, about 3 s, before reading.
        for (int i = 0; i < 300 && !WsgQuiet.initialized; i++) {
            Thread.sleep(10);
        }
        String result = WsgQuiet.getResultText(false);
        JSONObject json = new JSONObject(result);
        assertEquals("1", json.getString("a1"));
        assertEquals("0", json.getString("a4"));
        // "a2" and "a5" hold JSON text inside string values, so each is parsed a second time.
        assertEquals("0", new JSONObject(json.getString("a2")).getString("b1"));
        assertNotNull(new JSONObject(json.getString("a5")).getString("tracer"));
        assertEquals(WsgQuiet.xorEncode(result), WsgQuiet.getResultText(true));
    }
}
