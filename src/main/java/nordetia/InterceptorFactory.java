/*
 * Contract that builds an Interceptor for a given ApiInfo.
 */
package nordetia;

import didihttp.ApiInfo;
import didihttp.Interceptor;

public interface InterceptorFactory {

    Interceptor create(ApiInfo apiInfo);
}
