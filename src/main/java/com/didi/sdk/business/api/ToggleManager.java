package com.didi.sdk.business.api;

/** Feature toggles; with no toggle server configured each toggle has the default its caller gives. */
public final class ToggleManager {
    private static final ToggleManager INSTANCE = new ToggleManager();

    private ToggleManager() {
    }

    public static ToggleManager getInstance() {
        return INSTANCE;
    }

    public Toggle getToggle(String name, boolean defaultValue) {
        return new Toggle(name, defaultValue);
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
