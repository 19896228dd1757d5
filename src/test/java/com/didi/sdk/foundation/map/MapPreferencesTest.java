/*
 * Checks that MapPreferences writes into the shared store named by SERVING_PREFERENCE, reads its
 * own values back, and empties the store on clear.
 */
package com.didi.sdk.foundation.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.didi.sdk.business.api.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The serving flags and values of the map part live in the shared "serving_preference" store. */
@RunWith(RobolectricTestRunner.class)
public class MapPreferencesTest {

    @Test
    public void valuesLandInTheSharedServingStore() {
        MapPreferences prefs = MapPreferences.getInstance();
        // On a fresh store the TTS flag defaults to false.
        assertFalse(prefs.isBroadcastTts());
        prefs.setBroadcastTts(true);
        // The setters chain, since setParcelable returns the preferences object that setInt is
        // then called on.
        prefs.setParcelable("pos", new Point(3, 4)).setInt("n", 7);

        // Reads the raw store under the key is_broadcast_tts to prove the flag went to the shared
        // store and not to a private one.
        assertTrue(StorageManager.getInstance().getStorage(MapPreferences.SERVING_PREFERENCE).getBoolean("is_broadcast_tts", false));
        assertEquals(new Point(3, 4), prefs.getParcelable("pos", null));
        assertEquals(7, prefs.getInt("n", 0));
        // After clear even a key written moments ago is gone.
        prefs.clear();
        assertFalse(prefs.contains("n"));
    }
}
