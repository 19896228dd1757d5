/*
 * Narrows okhttp3.Interceptor to a named subtype without adding methods, so any implementation
 * also works as an okhttp interceptor.
 */
package didihttp;

import java.io.IOException;

import okhttp3.Response;

/** An interceptor made for one API (see nordetia.InterceptorFactory); it runs in an okhttp chain. */
public interface Interceptor extends okhttp3.Interceptor {

    @Override
    Response intercept(Chain chain) throws IOException;
}
