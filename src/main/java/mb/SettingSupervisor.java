/*
 * Each method forwards to the wrapped FusionSettingSupervisor, adding null guards where a view or
 * url comes in; no answer is cached here.
 */
package mb;

import java.util.List;

import interceptor.ResourceInterceptor;
import sa.HybridWebView;
import sa.IWebView;
import setting.FusionSettingSupervisor;

/** A container's settings (its FusionSettingSupervisor) as its web clients ask them. */
public class SettingSupervisor implements OfflineConfig {
    private final FusionSettingSupervisor supervisor;

    public SettingSupervisor(FusionSettingSupervisor supervisor) {
        this.supervisor = supervisor;
    }

    @Override
    public List<ResourceInterceptor> getOfflineInterceptors() {
        return supervisor.getOfflineInterceptors();
    }

    public boolean isOfflineInterceptorEnabled() {
        return supervisor.isOfflineOpen();
    }

    public ResourceInterceptor getOfflineInterceptor() {
        return supervisor.getOfflineInterceptor();
    }

    public boolean shouldIntercept(HybridWebView view, String url) {
        // A null view or url answers false without asking; otherwise the context comes from the
        // web view's Android view.
        return view != null && url != null && supervisor.shouldIntercept(view.getView().getContext(), url);
    }

    public boolean isMimeTypeCacheable(String mimeType) {
        return supervisor.isCachedMimeType(mimeType);
    }

    @Override
    public boolean isOfflineUrl(IWebView view, String url) {
        // A null url answers false.
        return url != null && supervisor.isOfflineUrl(url);
    }
}
