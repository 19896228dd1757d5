/*
 * Immutable, ordered header list with a mutable Builder; names match case-insensitively in lookup
 * and removal. newBuilder copies the lines out, so a request can be rebuilt with changed headers
 * without touching the original.
 */
package com.didichuxing.foundation.net.rpc.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import http.Header;

/** An ordered list of header lines; one name may appear more than once. */
public final class Headers {

    private final List<Header> headers;

    Headers(Builder builder) {
        this.headers = Collections.unmodifiableList(new ArrayList<>(builder.headers));
    }

    public List<Header> getHeaders() {
        return headers;
    }

    /** The last value set under name (case-insensitive), or null. */
    public String get(String name) {
        // Scans the whole list and keeps overwriting, so with the lines X: 1 and x: 2 the result
        // is 2.
        String value = null;
        for (Header header : headers) {
            if (header.getName().equalsIgnoreCase(name)) {
                value = header.getValue();
            }
        }
        return value;
    }

    /**
     * The builder gets its own copy, so edits to it never reach this Headers.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.headers.addAll(headers);
        return builder;
    }

    public static final class Builder {

        final List<Header> headers = new ArrayList<>();

        public Builder add(String name, String value) {
            headers.add(new Header(name, value));
            return this;
        }

        /** Replaces every line of name with one line. */
        public Builder set(String name, String value) {
            // Removing before adding means the new line lands at the end of the list.
            removeAll(name);
            return add(name, value);
        }

        public Builder removeAll(String name) {
            // An Iterator is used so that lines can be removed while the list is walked.
            Iterator<Header> it = headers.iterator();
            while (it.hasNext()) {
                if (it.next().getName().equalsIgnoreCase(name)) {
                    it.remove();
                }
            }
            return this;
        }

        public Headers build() {
            return new Headers(this);
        }
    }
}
