package com.didi.sdk.business.api;

/** The feature toggles, as {@link ToggleManager} answers them. */
public final class FeatureToggles {

    private static final FeatureToggles INSTANCE = new FeatureToggles();

    private FeatureToggles() {
    }

    public static FeatureToggles getInstance() {
        return INSTANCE;
    }

    public ToggleManager.Toggle getToggle(String name, boolean defaultValue) {
        return ToggleManager.getInstance().getToggle(name, defaultValue);
    }
}
