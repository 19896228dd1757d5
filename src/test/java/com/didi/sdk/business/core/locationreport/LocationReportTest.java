/*
 * Covers location reporting end to end. An online business status drives a 3 s reporting tick,
 * counted through a listener. Each tick leaves a pending upload job whose extras carry the collect
 * info as JSON. Running that job as the system would posts the collect info, the latest fix and
 * the cached tracks to the configured API host. Fixes received while signed in go into a track
 * cache that can be trimmed up to an id. The tests share the report service, user, track cache and
 * location provider singletons, so each one stops reporting or clears the cache before use.
 */
package com.didi.sdk.business.core.locationreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.UserInfoApi;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessServiceProvider;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;
import com.didi.sdk.business.core.locationreport.db.Track;
import com.didi.sdk.business.core.locationreport.db.TrackManager;
import com.didi.sdk.business.core.locationreport.upload.UploadServiceController;
import com.didi.sdk.tools.utils.PhoneUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.google.gson.Gson;
import com.peltelin.driver.app.AppHostConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LocationReportTest {

    /** OrderServingClient sets the online status; the report then uploads every 3 s until stopped. */
    @Test
    public void anOnlineStatusStartsTimedUploadsUntilStopped() {
        // Counts listener calls; the method reference turns incrementAndGet into the listener
        // callback.
        AtomicInteger reports = new AtomicInteger();
        IReportListener listener = reports::incrementAndGet;
        LocationReportBusinessService report = LocationReportBusinessService.getInstance();
        report.addListener(listener);

        report.stopReporting(); // an earlier test's online state may have timed it on that test's looper
        report.setBizStatus(LocationReportBusinessServiceProvider.BizStatus.STATUS_ON);
        // 6100 ms covers the ticks at 3000 and 6000 ms, hence 2 reports, with 100 ms of margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6100));
        assertEquals(2, reports.get());
        // The pending job's "param_collect_info" extra holds the collect info as JSON, parsed back
        // here with Gson.
        CollectInfo info = new Gson().fromJson(pendingUpload().getExtras().getString("param_collect_info"), CollectInfo.class);
        assertEquals(CollectLocationInfoManager.STATUS_OFF, info.state); // no online-state provider: offline

        report.stopReporting();
        // Ten more seconds after stopping must add no ticks, so the count stays at 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, reports.get());
        // Without this removal, later tests' ticks on the shared service would still increment
        // this counter.
        report.removeListener(listener);
    }

    /**
     * Returns null when no job with the basic-info request code is pending, as the last test
     * asserts after stopUpload.
     */
    private static JobInfo pendingUpload() {
        return RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getPendingJob(LocationReportConstants.REQ_UP_BASIC_INFO);
    }

    /**
     * Signed in and locating, the report's tick schedules this package's upload job; run as the system
     * runs it, the job sends the collect info with the fix and the cached track to the api host, and the
     * server's answer takes the track out of the cache.
     */
    @Test
    public void theScheduledUploadSendsTheFixAndTheCachedTracksToTheApiHost() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Every request from the HTTP helper now goes to the mock server, which holds one success
        // answer for the upload.
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        // A non-null token makes the user signed in, so fixes are cached as tracks.
        UserInfoApi.getInstance().setUser("7", "13800000000", "token");
        // get waits for the async clear, so tracks from other tests cannot reach the upload or the
        // final empty-cache check.
        TrackManager.clearCacheAsync().get();
        LocationProvider.getInstance().setUpdateInterval(1000L);
        // Advances 1100 ms so the track cache is already running when the fix arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the track cache starts a second on
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Delivers the fix through the shadow LocationManager, so it reaches both the location
        // provider and the track cache.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        LocationReportBusinessService report = LocationReportBusinessService.getInstance();
        report.stopReporting();
        report.setBizStatus(LocationReportBusinessServiceProvider.BizStatus.STATUS_ON);
        // 3100 ms passes one 3 s tick, and that tick schedules the upload job.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        // Stopping reporting and location first keeps further ticks or fixes from changing the job
        // or the cache while it runs.
        report.stopReporting();
        LocationProvider.getInstance().stop();

        JobInfo job = pendingUpload();
        // Builds the job's own service class, named by the pending job's component, as the system
        // would when it runs the job.
        JobService service = Robolectric.buildService(Class.forName(job.getService().getClassName())
                .asSubclass(JobService.class)).create().get();
        // Passes the pending job's id and extras; the other parameters are nulls and false flags
        // that this job does not read.
        service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null));
        // Waits up to 5 s for the upload; a null request here means nothing was sent.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // Path and body are URL-decoded together so the JSON fields and action name can be matched
        // as plain text.
        String sent = URLDecoder.decode(request.getPath() + " " + request.getBody().readUtf8(), "UTF-8");
        assertTrue(sent, sent.contains("/dUploadCollectInfo") && sent.contains("HH_ACTION_UPLOAD_COLLECT_INFO"));
        // The fix appears as lat/lng in the collect info and as mLat in the cached track's
        // location data.
        assertTrue(sent, sent.contains("\"lat\":30.25,\"lng\":120.16"));
        assertTrue(sent, sent.contains("\"mLat\":30.25"));
        // The cache is cleared after the server's answer, off the test thread; this polls about 3
        // s until no unreported tracks remain.
        for (int i = 0; i < 300 && !TrackManager.loadUnreportedTracksAsync().get().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(TrackManager.loadUnreportedTracksAsync().get().isEmpty());
        // Cancels the pending job, so pendingUpload returns null afterwards.
        UploadServiceController.stopUpload(RuntimeEnvironment.getApplication());
        assertNull(pendingUpload());
        server.shutdown();
    }

    /** A fix that arrives while signed in is cached under the encrypted phone; the reported prefix is removed. */
    @Test
    public void fixesWhileSignedInAreCachedAsTracksAndRemovedUpToAnId() throws Exception {
        UserInfoApi.getInstance().setUser("7", "13800000000", "token");
        TrackManager.clearCacheAsync().get();
        for (int i = 0; i < 3; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(30.25 + i * 0.001);
            fix.setLongitude(120.16);
            fix.setTime(1000L * i);
            // Feeds the saver's callback directly: latitudes 30.250, 30.251 and 30.252 at times 0,
            // 1000 and 2000 ms.
            TrackManager.TrackSaver.locateCallback.onLocation(new LocationService.LocationEvent(DIDILocation.fromSystem(fix)));
        }

        List<Track> tracks = TrackManager.loadUnreportedTracksAsync().get();
        assertEquals(3, tracks.size());
        // The phone is stored only in its encrypted form, so the expected value passes through
        // PhoneUtil.encrypt.
        assertEquals(PhoneUtil.encrypt("13800000000"), tracks.get(0).mPhone);
        // Track 1 has 30.25 + 1 * 0.001 = 30.251; the 1e-9 delta absorbs floating-point rounding
        // in the addition.
        assertEquals(30.251, tracks.get(1).mLocationData.mLat, 1e-9);
        assertEquals(DIDILocation.SOURCE_GPS, tracks.get(2).mMapExtraPointData.source);
        assertNull(tracks.get(0).mOrderData.mTrackId); // no order in service

        // Removing up to the second track's id deletes the first two tracks and returns 2, which
        // leaves the third track first in the cache.
        assertEquals(2, (int) TrackManager.removeTracksAsync(tracks.get(1).mId).get());
        assertEquals(tracks.get(2).mId, TrackManager.loadUnreportedTracksAsync().get().get(0).mId);
    }

    /** Signing out (no token) stops the caching. */
    @Test
    public void noTrackIsCachedWhenSignedOut() throws Exception {
        // A null token counts as signed out.
        UserInfoApi.getInstance().setUser("7", "13800000000", null);
        TrackManager.clearCacheAsync().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        TrackManager.TrackSaver.locateCallback.onLocation(new LocationService.LocationEvent(DIDILocation.fromSystem(fix)));

        assertEquals(0, TrackManager.loadUnreportedTracksAsync().get().size());
    }
}
