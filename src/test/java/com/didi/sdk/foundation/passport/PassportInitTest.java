/*
 * Checks that each passport service getter, an INSTANCE object with invoke, hands back the same
 * object the app exposes, either through its getInstance singleton or through a ServiceLoader
 * lookup.
 */
package com.didi.sdk.foundation.passport;

import static org.junit.Assert.assertSame;

import com.didi.sdk.business.api.AppNavigator;
import com.didi.sdk.business.api.FaceVerifyService;
import com.didi.sdk.business.api.KvStorage;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.RequestEnv;
import com.didi.sdk.business.api.ToastService;

import org.junit.Test;

import spi.ServiceLoader;

/** The passport's service getters hand over the app's shared services (null where none is registered). */
public class PassportInitTest {

    @Test
    public void gettersGiveTheRegisteredServices() {
        // assertSame checks identity, so a getter that built its own object would fail even if it
        // were equal.
        assertSame(Logger2.getInstance(), LoggerInit.INSTANCE.invoke());
        assertSame(ServiceLoader.load(RequestEnv.class).get(), RequestEnvInit.INSTANCE.invoke());
        // QuavaRaInit must give the shared KvStorage singleton.
        assertSame(KvStorage.getInstance(), QuavaRaInit.INSTANCE.invoke());
        assertSame(ServiceLoader.load(ToastService.class).get(), ToastServiceInit.INSTANCE.invoke());
        // The lookups are made again here, which requires ServiceLoader.load(...).get() to give
        // the same instance on every call.
        assertSame(ServiceLoader.load(LocationProvider.class).get(), LocationInit.INSTANCE.invoke());
        assertSame(ServiceLoader.load(FaceVerifyService.class).get(), FaceVerifyServiceInit.INSTANCE.invoke());
        assertSame(AppNavigator.getInstance(), WebServiceInit.INSTANCE.invoke());
    }
}
