package quavara;

import static org.junit.Assert.assertEquals;

import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.StorageConfig;
import com.didi.sdk.foundation.storage.core.impl.SharedPreferencesStorage;
import com.peltelin.driver.app.HHDriverApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Storage choice: SharedPreferences on Android 10/11, MMKV elsewhere (MMKV's native library does
 * not load here, so only the choice and the SharedPreferences store are run).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HHDriverApplication.class)
public class QuavaRaFactoryTest {

    @Test
    @Config(sdk = 29)
    public void android10UsesSharedPreferences() {
        StorageConfig config = QuavaRaFactory.createDefaultConfig();
        assertEquals(1, config.mode);
        assertEquals(RuntimeEnvironment.getApplication(), config.application);
    }

    @Test
    @Config(sdk = 33)
    public void otherVersionsUseMmkv() {
        assertEquals(2, QuavaRaFactory.createDefaultConfig().mode);
    }

    @Test
    public void sharedPreferencesStoreKeepsValues() {
        KVStorageService.Storage store = new SharedPreferencesStorage("p17_test", RuntimeEnvironment.getApplication(), false, false);
        store.putString("k", "v");
        assertEquals("v", store.getString("k", null));
        store.remove("k");
        assertEquals("d", store.getString("k", "d"));
    }
}
