/*
 * Checks ExecutorConfigStore. With no toggle, getConfigApollo must equal getDefaultConfig. With
 * the executors toggle on, saveConfigIntoSP must write the experiment's parameters to the
 * preferences, and getConfigSP must read them back.
 */
package ut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.didichuxing.apollo.sdk.Apollo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Executor settings come from the remote toggle, are saved to preferences and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExecutorConfigStoreTest {

    @After
    public void clearToggles() {
        // Toggle state is global, so it is reset after each test to keep it out of the next one.
        Apollo.update("{\"toggles\": []}");
    }

    @Test
    public void toggleOffGivesDefaults() {
        assertEquals(ExecutorConfigStore.INSTANCE.getDefaultConfig(), ExecutorConfigStore.INSTANCE.getConfigApollo());
    }

    @Test
    public void toggleValuesAreSavedAndReadBack() {
        // Only ioMaxSize, trace and keepAliveTime are given; trace 1 reads back as true.
        Apollo.update("{\"toggles\": [{\"name\": \"the_one_executors_config\", \"allow\": 1, \"experiment\": "
                + "{\"name\": \"e\", \"params\": {\"ioMaxSize\": 64, \"trace\": 1, \"keepAliveTime\": 5000}}}]}");
        Context context = RuntimeEnvironment.getApplication();
        ExecutorConfigStore.INSTANCE.saveConfigIntoSP(context);
        ExecutorConfig read = ExecutorConfigStore.INSTANCE.getConfigSP(context);
        assertEquals(64, read.getIoMaxSize());
        assertTrue(read.getTrace());
        // cpuCacheSize is not among the parameters, yet the config read back holds 128 for it.
        assertEquals(128, read.getCpuCacheSize());
    }
}
