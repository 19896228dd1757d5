package uz;

import dz.ContextHolder;

/** Resources of the application context. */
final class ResourceUtils {
    private ResourceUtils() {
    }

    static String getString(int resId) {
        return ContextHolder.getContext().getString(resId);
    }
}
