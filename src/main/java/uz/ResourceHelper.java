/*
 * Looks up string resources through the context that ContextHolder returns, with no Context
 * argument.
 */
package uz;

import dz.ContextHolder;

/** Resources of the application context. */
public final class ResourceHelper {
    private ResourceHelper() {
    }

    public static String getString(int resId) {
        return ContextHolder.getContext().getString(resId);
    }
}
