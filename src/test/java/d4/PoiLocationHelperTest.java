/*
 * Checks PoiLocationHelper's delay on errors. The shared instance's locationListener is fed an
 * error and then a fix, and main-looper time is advanced by idling. Every callback is recorded in
 * heard in order, so the test can see that the error reaches listeners only once 31 s have passed
 * since the last fix.
 */
package d4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home page's location updates: an error reaches the listeners only after 31 s without a fix. */
@RunWith(RobolectricTestRunner.class)
public class PoiLocationHelperTest {
    @Test
    public void anErrorIsReportedOnlyAfterThirtyOneSecondsWithoutAFix() {
        List<String> heard = new ArrayList<>();
        // getInstance hands out one shared instance, so the test stops its updates at the end.
        PoiLocationHelper helper = PoiLocationHelper.getInstance(RuntimeEnvironment.getApplication());
        helper.addLocationListener(new PoiLocationHelper.LocationUpdateListener() {
            public void onRegistered() {
                heard.add("registered");
            }

            public void onLocation(DIDILocation location) {
                heard.add("fix");
            }

            public void onError(int errorCode, ErrInfo errInfo) {
                heard.add("error " + errorCode);
            }

            public void onStatusUpdate(String provider, int status, String desc) {
            }
        });
        // The error comes at t = 0 and is held back rather than delivered.
        helper.locationListener.onLocationError(5, new ErrInfo(5));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The fix comes at t = 30 s and is delivered at once. It restarts the 31 s wait but does
        // not drop the pending error.
        helper.locationListener.onLocationChanged(new DIDILocation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // "registered" comes first because adding a listener triggers onRegistered. At t = 60 s
        // only 30 s have passed since the fix, so the error is still held.
        assertEquals(List.of("registered", "fix"), heard);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // At t = 62 s more than 31 s have passed since the fix, so error 5 comes through.
        assertEquals(List.of("registered", "fix", "error 5"), heard);
        helper.stopLocationUpdates();
    }
}
