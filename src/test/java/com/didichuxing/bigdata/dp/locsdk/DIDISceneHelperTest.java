package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In the airport scene a network fix that would need a car faster than the speed threshold is a jump. */
@RunWith(RobolectricTestRunner.class)
public class DIDISceneHelperTest {
    @After
    public void tearDown() {
        DIDISceneHelper.lastDIDIScene = null;
        DIDISceneHelper.didiSceneApollo = null;
    }

    @Test
    public void aFixTooFarForTheTimeSinceTheStartPointIsNotAValidSpeed() {
        DIDIScene.StartPoint start = new DIDIScene.StartPoint();
        start.setLongitude(116.40);
        start.setLatitude(39.90);
        start.setTimestamp(1_000_000L);
        DIDISceneHelper.lastDIDIScene = new DIDIScene(DIDIScene.Scene.AIRPORT_IN, start);
        DIDISceneHelper.didiSceneApollo = new DIDISceneHelper.DIDISceneApollo();
        DIDISceneHelper.didiSceneApollo.speedThreshold = 50; // metres per second
        DIDILocation fix = new DIDILocation();
        fix.setLongitude(116.40);
        fix.setTime(1_060_000L); // a minute later

        fix.setLatitude(39.9027); // about 300 m: 5 m/s
        assertTrue(DIDISceneHelper.isSpeedValid(fix));
        fix.setLatitude(40.17); // about 30 km: 500 m/s
        assertFalse(DIDISceneHelper.isSpeedValid(fix));
    }
}
