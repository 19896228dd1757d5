/*
 * Forwards getToggle to Toggles.get, which reads Apollo with a default of false; Toggles.Toggle
 * implements the Toggle interface here, so callers see only isEnabled.
 */
package com.didi.sdk.business.api;

/** The toggle service under the name the home's header reads it by; the toggles are the app's {@link Toggles}. */
public final class ToggleServiceProvider {
    private static final ToggleServiceProvider INSTANCE = new ToggleServiceProvider();

    private ToggleServiceProvider() {
    }

    public static ToggleServiceProvider getInstance() {
        return INSTANCE;
    }

    /** The toggle of that name; off unless the toggle service turns it on. */
    public Toggle getToggle(String name) {
        return Toggles.getInstance().get(name);
    }

    public interface Toggle {
        boolean isEnabled();
    }
}
