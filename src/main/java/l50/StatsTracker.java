package l50;

import com.didi.sdk.business.api.OmegaTracker;

import java.util.Map;

/** The upgrade SDK's events, sent through the app's tracker. */
public class StatsTracker {
    private static final StatsTracker INSTANCE = new StatsTracker();

    public static StatsTracker getInstance() {
        return INSTANCE;
    }

    public void track(String event) {
        OmegaTracker.getInstance().trackEvent(event);
    }

    public void track(String event, Map<String, ?> params) {
        OmegaTracker.getInstance().trackEvent(event, params);
    }
}
