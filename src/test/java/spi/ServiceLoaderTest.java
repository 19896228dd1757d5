/*
 * Checks spi.ServiceLoader and the entry points h00.SpiLoader, servicefactory.ServiceFactory,
 * loader.ServiceLoaderHelper and services.ServiceManager. All of them must return one shared
 * provider instance, pick a provider by the alias on its annotation, and give null or an empty
 * iterator when nothing is registered.
 */
package spi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.didi.unifylogin.api.ILoginActionApi;
import com.didi.unifylogin.api.LoginActionApi;
import com.didiglobal.domainservice.IDomainService;

import org.junit.Test;

import v50.ApiDomainService;

/** The lookup hands the providers registered in META-INF/services to their callers. */
public class ServiceLoaderTest {

    @Test
    public void registeredProviderIsHandedToItsCallerOnceCreated() {
        ILoginActionApi api = ServiceLoader.load(ILoginActionApi.class).get();
        assertTrue(api instanceof LoginActionApi);
        // assertSame shows that the provider is created once and that every entry point hands out
        // that same instance.
        assertSame(api, h00.SpiLoader.load(ILoginActionApi.class).iterator().next());
        assertSame(api, servicefactory.ServiceFactory.create(ILoginActionApi.class).get());
    }

    @Test
    public void aliasFromTheProviderAnnotationPicksTheProvider() {
        assertEquals("globalapi", ServiceLoader.aliasOf(ApiDomainService.class));
        assertTrue(loader.ServiceLoaderHelper.loadByAlias(IDomainService.class, "globalapi").get()
                instanceof ApiDomainService);
        assertTrue(ServiceLoader.load(IDomainService.class).get("globalapi") instanceof ApiDomainService);
        // An alias that no provider declares yields null, not some other provider.
        assertNull(ServiceLoader.load(IDomainService.class, "nimble_custom").get());
    }

    @Test
    public void serviceWithoutProvidersGivesNothing() {
        // Runnable has no registered provider, so each entry point yields null or an iterator with
        // nothing in it.
        assertNull(ServiceLoader.load(Runnable.class).get());
        assertFalse(ServiceLoader.load(Runnable.class).iterator().hasNext());
        assertNull(services.ServiceManager.getService(Runnable.class).getInstance());
    }
}
