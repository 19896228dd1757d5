/*
 * Reads Apollo toggles into small immutable Toggle objects; get is getToggle with a default of
 * false.
 */
package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.Apollo;

/** The app's remote toggles, read from the toggle service (Apollo). */
public final class Toggles {
    private static final Toggles INSTANCE = new Toggles();

    private Toggles() {
    }

    public static Toggles getInstance() {
        return INSTANCE;
    }

    /** The toggle of that name; off unless the toggle service turns it on. */
    public Toggle get(String name) {
        return getToggle(name, false);
    }

    public Toggle getToggle(String name, boolean defaultValue) {
        // allow is read once here, so a returned Toggle is a snapshot: a later remote change needs
        // a new getToggle call, and the default applies when Apollo has no value.
        return new Toggle(Apollo.getToggle(name, defaultValue).allow());
    }

    public static final class Toggle implements ToggleServiceProvider.Toggle {
        private final boolean enabled;

        Toggle(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }
    }
}
