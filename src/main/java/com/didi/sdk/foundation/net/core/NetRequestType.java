/*
 * Picks the branch of NetRequestClient.buildRequest that encodes a request's params; getDefault
 * matches its handling of a null type.
 */
package com.didi.sdk.foundation.net.core;

/** How a request carries its params: GET in the query, POST as a form, POST_JSON as a JSON body. */
public enum NetRequestType {
    GET,
    POST,
    POST_JSON;

    public static NetRequestType getDefault() {
        return GET;
    }
}
