/*
 * SettingSupervisor implements it by passing both questions on to a FusionSettingSupervisor.
 */
package mb;

import java.util.List;

import interceptor.ResourceInterceptor;
import sa.IWebView;

/** What the offline web client asks: which URLs are offline, and the interceptors to ask. */
public interface OfflineConfig {
    boolean isOfflineUrl(IWebView view, String url);

    List<ResourceInterceptor> getOfflineInterceptors();
}
