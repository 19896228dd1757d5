/*
 * Static access point for the login module's five APIs. Each field is filled at class load by
 * createApi through ApiLoader, and init can replace all five with instances the caller supplies.
 * Both setup and init end by calling facade.init, so the facade must be non-null by then. The
 * getters return whatever is current, which is null if loading found nothing.
 */
package com.didi.unifylogin.api;

import android.content.Context;

import androidx.annotation.NonNull;

import serviceloader.ApiLoader;

public class OneLoginFacade {

    public static final String TAG = "OneLoginFacade";

    /**
     * Static initializers run when the class is first used, so the lookup happens before any setup
     * or init call.
     */
    public static ILoginActionApi actionApi = createApi(ILoginActionApi.class);

    public static ILoginStoreApi storeApi = createApi(ILoginStoreApi.class);

    public static ILoginFunctionApi functionApi = createApi(ILoginFunctionApi.class);

    public static ILoginConfigApi configApi = createApi(ILoginConfigApi.class);

    public static ILoginFacade facade = createApi(ILoginFacade.class);

    public static void setup(@NonNull Context context, @NonNull LoginInitParam param) {
        facade.init(context, param);
    }


    public static ILoginActionApi getActionApi() {
        return actionApi;
    }

    public static ILoginFunctionApi getFunctionApi() {
        return functionApi;
    }

    public static ILoginStoreApi getStoreApi() {
        return storeApi;
    }

    public static ILoginConfigApi getConfigApi() {
        return configApi;
    }

    /**
     * Returns null when no loader exists for the interface. The cast is unchecked, so a wrong
     * implementation type fails only where the result is used.
     */
    public static <S> S createApi(Class<S> clz) {
        ApiLoader apiLoader = ApiLoader.load(clz);
        if (apiLoader == null) {
            return null;
        }
        return (S) apiLoader.get();
    }

    public static void init(@NonNull Context context, @NonNull LoginInitParam param,
                            ILoginActionApi actionApi,
                            ILoginStoreApi storeApi,
                            ILoginFunctionApi functionApi,
                            ILoginConfigApi configApi,
                            ILoginFacade facade) {
        // The fields are replaced before facade.init runs, so the new instances are already in
        // place during it. A null argument replaces the loaded instance with null.
        OneLoginFacade.actionApi = actionApi;
        OneLoginFacade.storeApi = storeApi;
        OneLoginFacade.functionApi = functionApi;
        OneLoginFacade.configApi = configApi;
        OneLoginFacade.facade = facade;
        facade.init(context, param);
    }

}
