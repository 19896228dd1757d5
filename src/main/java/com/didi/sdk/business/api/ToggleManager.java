/*
 * Gives two kinds of toggle: a local Toggle whose state is only the default the caller passes, and
 * Apollo's IToggle with a listener run again on toggle changes.
 */
package com.didi.sdk.business.api;

/** Feature toggles; with no toggle server configured each toggle has the default its caller gives. */
public final class ToggleManager {
    private static final ToggleManager INSTANCE = new ToggleManager();

    private ToggleManager() {
    }

    public static ToggleManager getInstance() {
        return INSTANCE;
    }

    /**
     * No remote read here: isEnabled of the result always equals defaultValue, and name is kept
     * only for getName.
     */
    public Toggle getToggle(String name, boolean defaultValue) {
        return new Toggle(name, defaultValue);
    }

    /** The remote toggle of that name (Apollo); the listener is told it again each time the toggles change. */
    public com.didichuxing.apollo.sdk.IToggle getToggle(String name, boolean defaultValue, ExperimentApi.ToggleListener listener) {
        // Each call registers one more state-change listener; on every change it reads the toggle
        // again and hands it to listener, which must not be null.
        com.didichuxing.apollo.sdk.Apollo.addToggleStateChangeListener(
                () -> listener.applyToggleConfig(com.didichuxing.apollo.sdk.Apollo.getToggle(name, defaultValue)));
        return com.didichuxing.apollo.sdk.Apollo.getToggle(name, defaultValue);
    }

    public static final class Toggle {
        private final String name;
        private final boolean enabled;

        Toggle(String name, boolean enabled) {
            this.name = name;
            this.enabled = enabled;
        }

        public String getName() {
            return name;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
