/*
 * Adapts the feature-toggle SDK to the IOmegaToggleService interface: listener registration,
 * on/off checks and experiment parameters are each forwarded to the static toggle API.
 */
package l40;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;
import com.didichuxing.omega.sdk.init.impl.IOmegaToggleService;

public class ApolloToggleService implements IOmegaToggleService {

    @Override
    public void addToggleStateChangeListener(final ToggleStateChangeListener toggleListener) {
        // Each call registers a new wrapper, and the wrapper tests the listener for null on every
        // state change rather than at registration.
        Apollo.addToggleStateChangeListener(new OnToggleStateChangeListener() {
            @Override
            public void onStateChanged() {
                if (toggleListener != null) {
                    toggleListener.onStateChanged();
                }
            }
        });
    }

    @Override
    public void removeToggleStateChangeListener(ToggleStateChangeListener toggleListener) {

    }

    @Override
    public boolean allow(String key) {
        IToggle toggle = Apollo.getToggle(key);
        return toggle.allow();
    }

    @Override
    public <T> T getParams(String key, String param, T defaultVale) {
        IToggle toggle = Apollo.getToggle(key);
        if (toggle == null) {
            return defaultVale;
        }

        IExperiment experiment = toggle.getExperiment();
        if (experiment == null) {
            return defaultVale;
        }

        return experiment.getParam(param, defaultVale);
    }


}
