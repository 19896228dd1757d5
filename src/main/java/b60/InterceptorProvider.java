/*
 * Supplies two interceptor lists; the default methods route the common list to getInterceptors and
 * the net-first list to getSignInterceptors, so an implementer writes only the two abstract
 * methods.
 */
package b60;

import java.util.List;

import okhttp3.Interceptor;

/**
 * The app-wide interceptors of the HTTP client: the normal ones, which RabbitManager puts on the
 * application chain (its common interceptors), and the signing ones, which go first on the network
 * chain so they sign the request as it is sent.
 */
public interface InterceptorProvider {

    List<Interceptor> getInterceptors();

    List<Interceptor> getSignInterceptors();

    default List<Interceptor> getCommonInterceptors() {
        return getInterceptors();
    }

    default List<Interceptor> getNetFirstInterceptors() {
        return getSignInterceptors();
    }
}
