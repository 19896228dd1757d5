/*
 * Keeps entries in insertion order; put returns the log for chaining, a repeated key replaces its
 * value in place, and getEntries hands out the live map.
 */
package com.didichuxing.apollo.sdk.log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One usage record of the toggle SDK, as name/value entries for the analytics report.
 */
public class ApolloLog {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public ApolloLog put(String key, Object value) {
        entries.put(key, value);
        return this;
    }

    public Map<String, Object> getEntries() {
        return entries;
    }
}
