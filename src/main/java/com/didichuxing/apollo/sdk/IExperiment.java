package com.didichuxing.apollo.sdk;

import org.json.JSONObject;

/**
 * The experiment group of a toggle and its parameters. A parameter that is missing or of
 * another kind than the default yields the default.
 */
public interface IExperiment {
    <T> T getParam(String key, T defaultValue);

    /** An int parameter. */
    int getInt(String key, int defaultValue);

    /** {"name": group name, "params": {...}}. */
    JSONObject toJsonObject();
}
