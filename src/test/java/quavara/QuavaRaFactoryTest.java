/*
 * Checks how the key-value storage factory picks its backend by faking the platform API level.
 * Level 29 yields mode 1 bound to the running application, and level 33 yields mode 2. The
 * SharedPreferences-backed store is also exercised directly for put, get and remove.
 */
package quavara;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.StorageConfig;
import com.didi.sdk.foundation.storage.core.impl.SharedPreferencesStorage;
import com.peltelin.driver.app.HHDriverApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Storage choice: SharedPreferences on Android 10/11, MMKV elsewhere (MMKV's native library does
 * not load here, so only the choice and the SharedPreferences store are run).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HHDriverApplication.class)
public class QuavaRaFactoryTest {

    @Test
    public void android10UsesSharedPreferences() {
        StorageConfig config = onApiLevel(29);
        // Mode 1 is the SharedPreferences choice, which is expected for level 29.
        assertEquals(1, config.mode);
        assertEquals(RuntimeEnvironment.getApplication(), config.application);
    }

    @Test
    public void otherVersionsUseMmkv() {
        // Mode 2 is the MMKV choice, expected for any level outside the Android 10/11 pair, here
        // 33.
        assertEquals(2, onApiLevel(33).mode);
    }

    /** The default config as a device of that API level makes it (Robolectric runs SDK 35 only). */
    private static StorageConfig onApiLevel(int sdk) {
        // The real level is saved first and written back in finally, so every later case sees the
        // true SDK_INT even if createDefaultConfig throws.
        int real = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            return QuavaRaFactory.createDefaultConfig();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", real);
        }
    }

    @Test
    public void sharedPreferencesStoreKeepsValues() {
        // The store uses its own preference name, so it does not share keys with any other store
        // in the run.
        KVStorageService.Storage store = new SharedPreferencesStorage("p17_test", RuntimeEnvironment.getApplication(), false, false);
        store.putString("k", "v");
        assertEquals("v", store.getString("k", null));
        store.remove("k");
        // Once the key is removed, the supplied default "d" is returned instead of the old value.
        assertEquals("d", store.getString("k", "d"));
    }
}
