package com.didi.sdk.business.core.locationreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LocationReportTest {

    /** OrderServingClient sets the online status; the report then uploads every 3 s until stopped. */
    @Test
    public void anOnlineStatusStartsTimedUploadsUntilStopped() {
        AtomicInteger reports = new AtomicInteger();
        IReportListener listener = reports::incrementAndGet;
        LocationReportBusinessService report = LocationReportBusinessService.getInstance();
        report.addListener(listener);

        report.stopReporting(); // an earlier test's online state may have timed it on that test's looper
        report.setBizStatus(LocationReportBusinessServiceProvider.BizStatus.STATUS_ON);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6100));
        assertEquals(2, reports.get());
        CollectInfo info = (CollectInfo) UploadServiceController.lastExtras.getSerializable("param_collect_info");
        assertEquals(CollectLocationInfoManager.STATUS_OFF, info.state); // no online-state provider: offline

        report.stopReporting();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, reports.get());
        report.removeListener(listener);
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
            TrackManager.TrackSaver.locateCallback.onLocation(new LocationService.LocationEvent(DIDILocation.fromSystem(fix)));
        }

        List<Track> tracks = TrackManager.loadUnreportedTracksAsync().get();
        assertEquals(3, tracks.size());
        assertEquals(PhoneUtil.encrypt("13800000000"), tracks.get(0).mPhone);
        assertEquals(30.251, tracks.get(1).mLocationData.mLat, 1e-9);
        assertEquals(DIDILocation.SOURCE_GPS, tracks.get(2).mMapExtraPointData.source);
        assertNull(tracks.get(0).mOrderData.mTrackId); // no order in service

        assertEquals(2, (int) TrackManager.removeTracksAsync(tracks.get(1).mId).get());
        assertEquals(tracks.get(2).mId, TrackManager.loadUnreportedTracksAsync().get().get(0).mId);
    }

    /** Signing out (no token) stops the caching. */
    @Test
    public void noTrackIsCachedWhenSignedOut() throws Exception {
        UserInfoApi.getInstance().setUser("7", "13800000000", null);
        TrackManager.clearCacheAsync().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        TrackManager.TrackSaver.locateCallback.onLocation(new LocationService.LocationEvent(DIDILocation.fromSystem(fix)));

        assertEquals(0, TrackManager.loadUnreportedTracksAsync().get().size());
    }
}
