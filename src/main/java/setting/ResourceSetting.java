/*
 * Default answers for a container's resource interception, each meant to be overridden on its own.
 */
package setting;

import java.util.Collections;
import java.util.Set;

import interceptor.ResourceInterceptor;
import view.HybridView;

/**
 * Resource interception of a container: the engine's own preloads nothing, adds no interceptor and
 * no cacheable mime type to the defaults, and intercepts in every view.
 */
public class ResourceSetting {
    public boolean isPreloadEnabled() {
        return false;
    }

    public ResourceInterceptor getInterceptor() {
        return null;
    }

    public Set<String> getMimeTypes() {
        // An immutable empty set, so a caller that tries to add to it gets an exception.
        return Collections.emptySet();
    }

    public Set<String> getDefaultMimeTypes() {
        return Collections.emptySet();
    }

    public Boolean shouldInterceptView(HybridView view, String url) {
        return Boolean.TRUE;
    }
}
