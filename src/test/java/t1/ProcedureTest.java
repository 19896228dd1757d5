/*
 * Gets the face step of the verification chain by its FACE_SDK_PROCEDURE alias and checks the two
 * Omega events it sends. Event 7 carries the ProcedureResult as a map of code and data, and event
 * 8 carries the reported code and result.
 */
package t1;

import static org.junit.Assert.assertEquals;

import com.didi.greatwall.frame.http.data.ProcedureResult;
import com.didichuxing.omega.sdk.Omega;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import spi.ServiceLoader;

/** The steps of the verification chain, picked through the lookup by their alias, report what they end with. */
@RunWith(RobolectricTestRunner.class)
public class ProcedureTest {

    @Test
    public void faceStepPickedByAliasTracksItsResultAndReport() throws Exception {
        // Clears earlier recorded events so that indexes 0 and 1 below belong to this test.
        Omega.clearSentEvents();
        Procedure face = ServiceLoader.load(Procedure.class, "FACE_SDK_PROCEDURE").get();
        assertEquals("face", face.getKey());

        face.sendResult(new ProcedureResult(100000, "passed", new JSONObject("{\"score\":98}")));
        face.reportResult(2, null);

        List<Omega.Event> events = Omega.sentEvents();
        assertEquals("7", events.get(0).getEventId());
        @SuppressWarnings("unchecked")
        Map<String, Object> result = (Map<String, Object>) events.get(0).getAllAttrs().get("ProcedureResult");
        assertEquals(100000, result.get("code"));
        // The JSON data is recorded as its string form, not as a JSON object.
        assertEquals("{\"score\":98}", result.get("data"));
        assertEquals("8", events.get(1).getEventId());
        assertEquals(2, events.get(1).getAllAttrs().get("code"));
        assertEquals("", events.get(1).getAllAttrs().get("result")); // no result: an empty text
    }
}
