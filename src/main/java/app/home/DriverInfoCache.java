/*
 * Process-wide holder for the latest HomeData: save replaces it and get returns it, null before
 * the first save.
 */
package app.home;

import com.didi.sdk.business.core.home.model.HomeDInfoResponse;

/** The last valid home info of the driver, kept for the life of the process. */
public final class DriverInfoCache {
    private static final DriverInfoCache INSTANCE = new DriverInfoCache();

    /**
     * Volatile, so a save on one thread is seen by a later get on another.
     */
    private volatile HomeDInfoResponse.HomeData data;

    private DriverInfoCache() {
    }

    public static DriverInfoCache getInstance() {
        return INSTANCE;
    }

    public void save(HomeDInfoResponse.HomeData data) {
        this.data = data;
    }

    public HomeDInfoResponse.HomeData get() {
        return data;
    }
}
