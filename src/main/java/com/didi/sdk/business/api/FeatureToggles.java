/*
 * Singleton front for Toggles: getToggle passes the name and default straight to the shared
 * Toggles instance, so both read the same toggles.
 */
package com.didi.sdk.business.api;

/** The feature toggles, as {@link Toggles} reads them from the toggle service. */
public final class FeatureToggles {

    private static final FeatureToggles INSTANCE = new FeatureToggles();

    private FeatureToggles() {
    }

    public static FeatureToggles getInstance() {
        return INSTANCE;
    }

    public Toggles.Toggle getToggle(String name, boolean defaultValue) {
        return Toggles.getInstance().getToggle(name, defaultValue);
    }
}
