package b60;

import java.util.List;

import okhttp3.Interceptor;

/** The app-wide interceptors of the HTTP client: the normal ones and the signing ones. */
public interface InterceptorProvider {

    List<Interceptor> getInterceptors();

    List<Interceptor> getSignInterceptors();
}
