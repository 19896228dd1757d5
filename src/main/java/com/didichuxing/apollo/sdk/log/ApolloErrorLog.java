/*
 * An immutable pair set once in the constructor; the getters return the key and value as given,
 * null included.
 */
package com.didichuxing.apollo.sdk.log;

/**
 * One error of the toggle SDK: what failed (key) and how (value).
 */
public class ApolloErrorLog {
    private final String key;
    private final String value;

    public ApolloErrorLog(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
