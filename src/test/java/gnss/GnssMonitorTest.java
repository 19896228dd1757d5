package gnss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.didi.vdr.TraceInfoProtoBuf.GPSTraceInfo;
import com.didichuxing.apollo.sdk.Apollo;
import com.squareup.wire.Wire;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import vdr.trace.VdrDataSender;
import vdr.trace.VdrTraceManager;

@RunWith(RobolectricTestRunner.class)
public class GnssMonitorTest {

    @After
    public void tearDown() {
        GnssMonitor.getInstance().stop();
        GnssMonitor.getInstance().measurementsEnabled = false;
        SensorExperimentConfig.sensorSampleCache = null;
    }

    @Test
    public void theMonitorStartedAtAppStartTracesEachGpsFixOfTheLocatingSessionWhileTheSensorExperimentGivesASampleTime() throws Exception {
        GnssMonitor monitor = GnssMonitor.getInstance();
        assertFalse(monitor.started); // the app's start ran it with the experiment off: no sample time

        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Apollo.update("{\"toggles\": [{\"name\": \"loc_sdk_vdr_sensor_sample\", \"allow\": 1, \"experiment\": "
                + "{\"name\": \"g\", \"params\": {\"sample_time\": 60}}}]}");
        SensorExperimentConfig.sensorSampleCache = null;
        monitor.setTimeout(SensorExperimentConfig.getEskfSampleTime());
        monitor.start();
        assertTrue(monitor.started);
        assertTrue(VdrTraceManager.getInstance().isTracing());

        Location fix = new Location("gps");
        fix.setLongitude(116.40);
        fix.setLatitude(39.90);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        com.didi.sdk.business.api.LocationProvider provider = null; // the app's location provider, as the lookup gives it
        for (com.didi.sdk.business.api.LocationProvider p : spi.ServiceLoader.load(com.didi.sdk.business.api.LocationProvider.class)) {
            if (p instanceof com.didichuxing.bigdata.dp.locsdk.DIDILocationProvider) provider = p;
        }
        provider.setUpdateInterval(1000L);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // the request is posted to the main thread
        Shadows.shadowOf(app.getSystemService(android.location.LocationManager.class)).simulateLocation(fix);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        provider.stop();

        Shadows.shadowOf(VdrTraceManager.getInstance().handlerThread.getLooper()).idle();
        File file = VdrDataSender.getInstance(app).getCurrentFile();
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            assertEquals(VdrDataSender.TYPE_GPS, in.readByte());
            byte[] bytes = new byte[in.readInt()];
            in.readFully(bytes);
            GPSTraceInfo record = new Wire().parseFrom(bytes, GPSTraceInfo.class);
            assertEquals(116.40, record.mLon, 1e-9);
            assertEquals(39.90, record.mLat, 1e-9);
        }
    }

    @Test
    public void withOnlyMeasurementsOnTheStartRegistersTheMeasurementsCallbackAndNoNmeaListener() {
        GnssMonitor monitor = GnssMonitor.getInstance();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertNull(monitor.gnssCallback);
        monitor.measurementsEnabled = true;
        monitor.nmeaListener = null;
        monitor.setTimeout(60);
        monitor.start();
        assertNotNull(monitor.gnssCallback);
        assertNull(monitor.nmeaListener);
    }

    @Test
    public void aListenerAddedBeforeThePermissionGetsTheMeasurementsOnceTheCallbackIsRegisteredWithIt() {
        GnssMonitor monitor = GnssMonitor.getInstance();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> parsed = new ArrayList<>();
        GnssListener listener = parsed::add;
        monitor.addListener(listener);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        monitor.registerGnssCallback();
        Shadows.shadowOf(monitor.locationManager).simulateGnssMeasurementsEvent(
                new GnssMeasurementsEvent.Builder().setClock(new GnssClock()).setMeasurements(new GnssMeasurement()).build());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        monitor.removeListener(listener);
        assertEquals(1, parsed.size());
    }

    @Test
    public void aSecondStartKeepsTheOneCollectionThreadThatStopEnds() throws Exception {
        VdrTraceManager trace = VdrTraceManager.getInstance();
        trace.setMaxDuration(60000);
        assertTrue(trace.startTrace());
        Thread first = trace.handlerThread;
        trace.startTrace();
        trace.stopTrace();
        first.join(2000);
        assertFalse(first.isAlive());
    }

    @Test
    public void theTraceStopsAtTheNextFixOnceItsTimeBudgetIsSpent() {
        VdrTraceManager trace = VdrTraceManager.getInstance();
        trace.setMaxDuration(1000);
        assertTrue(trace.startTrace());
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        trace.onLocationChanged(new Location("gps"));
        assertFalse(trace.isTracing());
        assertFalse(trace.startTrace()); // the day's budget stays spent
    }
}
