/*
 * Checks that provider objects of the same class and name return one shared ExecutorService, while
 * a different name or a different provider class gets its own pool, and that blank names leave the
 * stored name as it was.
 */
package p20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.concurrent.ExecutorService;

/** Thread-pool providers share one pool per type and name. */
public class PoolProviderTest {

    @Test
    public void sameTypeAndNameShareOnePool() {
        ExecutorService a = new FixedPoolProvider().setPoolSize(2).setName("p20-test").getExecutor();
        // b sets no pool size and still gets a's pool, so the pool lookup is keyed by provider
        // type and name alone.
        ExecutorService b = new FixedPoolProvider().setName("p20-test").getExecutor();
        ExecutorService other = new FixedPoolProvider().setName("p20-test-other").getExecutor();
        ExecutorService cached = new CachedPoolProvider().setName("p20-test").getExecutor();
        assertSame(a, b);
        assertNotSame(a, other);
        assertNotSame(a, cached);
    }

    @Test
    public void emptyNameKeepsThePreviousName() {
        PoolProvider<ExecutorService> p = new SinglePoolProvider().setName("kept");
        // Both the empty string and null are passed, so the check against "kept" fails if either
        // one alone replaces the name.
        p.setName("");
        p.setName(null);
        assertEquals("kept", p.name);
    }
}
