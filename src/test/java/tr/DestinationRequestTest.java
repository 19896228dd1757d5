/*
 * Checks that DestinationRequest.Builder copies each with-value, and the city code given to its
 * constructor, into the built request, returning the very same POI instances.
 */
package tr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sdk.poibase.model.RpcPoi;

import org.junit.Test;

/** The builder hands each value to its own field. */
public class DestinationRequestTest {
    @Test
    public void builderKeepsEachValueInItsField() {
        RpcPoi from = new RpcPoi();
        RpcPoi to = new RpcPoi();
        // Of the five constructor arguments only the fourth, the city code, is read back; the
        // first two are null.
        DestinationRequest r = new DestinationRequest.Builder(null, null, 2, "010", "r1")
                .withOriginPoi(from).withDestinationPoi(to).withChannel("ch").withDeviceId("dev")
                .withSessionId("s1").withRegionName("north").build();
        assertSame(from, r.getOriginPoi());
        assertSame(to, r.getDestinationPoi());
        assertEquals("ch", r.getChannel());
        assertEquals("dev", r.getDeviceId());
        assertEquals("s1", r.getSessionId());
        assertEquals("north", r.getRegionName());
        assertEquals("010", r.getCityCode());
    }
}
