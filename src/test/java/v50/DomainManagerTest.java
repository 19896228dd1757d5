/*
 * Two Robolectric tests drive the domain manager: one builds a fresh manager, loads its services
 * and checks the entry under "globalapi", then fires both change notifications to show they return
 * without throwing; the other clears the suffix store's static cache before each read so the value
 * comes from storage rather than memory.
 */
package v50;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Domain switching: services found through the lookup, the stored suffix. */
@RunWith(RobolectricTestRunner.class)
public class DomainManagerTest {

    @Test
    public void loadServicesFindsTheRegisteredApiService() {
        DomainManager manager = new DomainManager();
        manager.loadServices();
        assertTrue(manager.services.get("globalapi") instanceof ApiDomainService);
        manager.notifyServiceDomainChanged("us", "globalapi");
        // Passing null here only checks that the call completes; nothing is asserted afterward.
        manager.notifyBeforeDomainChange(null);
    }

    @Test
    public void suffixIsStoredOnlyWhenNotEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the static cache forces the next read to go to storage; with nothing saved yet
        // the read yields "g".
        DomainSuffixStore.cachedSuffix = null;
        assertEquals("g", DomainSuffixStore.getDomainSuffix(context));
        // An empty suffix is refused with false, while "us" is accepted with true.
        assertFalse(DomainManager.getInstance().setDomainSuffix(context, ""));
        assertTrue(DomainManager.getInstance().setDomainSuffix(context, "us"));
        // Clearing the cache again shows that "us" was persisted and not just held in memory.
        DomainSuffixStore.cachedSuffix = null;
        assertEquals("us", DomainManager.getInstance().getDomainSuffix(context));
    }
}
