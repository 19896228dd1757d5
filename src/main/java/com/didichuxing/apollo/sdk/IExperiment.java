package com.didichuxing.apollo.sdk;

import org.json.JSONObject;

/**
 * The experiment group of a toggle and its parameters. A parameter that is missing or of
 * another kind than the default yields the default.
 */
public interface IExperiment {
    <T> T getParam(String key, T defaultValue);

    /** {@link #getParam} under the name some callers use. */
    <T> T hundredfortythreehccduy(String key, T defaultValue);

    /** An int parameter. */
    int hundredfortythreewjhfcshc(String key, int defaultValue);

    /** An int parameter. */
    int getInt(String key, int defaultValue);

    /** A string parameter. */
    String hundredfortythreetboepzvv(String key, String defaultValue);

    /** {"name": group name, "params": {...}}. */
    JSONObject toJsonObject();
}
