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

/** The passport's service getters hand over what the app's lookup registers, or null. */
public class PassportInitTest {

    @Test
    public void gettersGiveTheRegisteredServices() {
        assertSame(ServiceLoader.load(Logger2.class).get(), LoggerInit.INSTANCE.invoke());
        assertSame(ServiceLoader.load(RequestEnv.class).get(), RequestEnvInit.INSTANCE.invoke());
        assertSame(ServiceLoader.load(KvStorage.class).get(), QuavaRaInit.INSTANCE.invoke());
        assertSame(ServiceLoader.load(ToastService.class).get(), ToastServiceInit.INSTANCE.invoke());
        assertSame(ServiceLoader.load(LocationProvider.class).get(), LocationInit.INSTANCE.invoke());
        assertSame(ServiceLoader.load(FaceVerifyService.class).get(), FaceVerifyServiceInit.INSTANCE.invoke());
        assertSame(ServiceLoader.load(AppNavigator.class).get(), WebServiceInit.INSTANCE.invoke());
    }
}
