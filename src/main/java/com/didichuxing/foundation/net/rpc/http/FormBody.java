/*
 * Holds an ordered, immutable list of form fields and encodes them as one url-encoded string.
 * Builder collects name/value pairs in order, build copies them, and encode joins them.
 * FormSerializer drives this sequence.
 */
package com.didichuxing.foundation.net.rpc.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import http.Header;

/** Form fields (application/x-www-form-urlencoded), built with its nested builder. */
public final class FormBody {

    private final List<Header> fields;

    FormBody(Builder builder) {
        // Copying means that later adds on the builder do not change a form that is already built.
        this.fields = Collections.unmodifiableList(new ArrayList<>(builder.fields));
    }

    public List<Header> getFields() {
        return fields;
    }

    /** name=value pairs joined with '&', both URL-encoded as UTF-8. */
    public String encode() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Header field : fields) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder writes a space as '+', so the field ("a b", null) encodes as a+b=,
                // with the null value becoming an empty string.
                sb.append(URLEncoder.encode(field.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the JVM, so this branch cannot run.
            throw new AssertionError(e);
        }
        return sb.toString();
    }

    /** Builder of the form: add fields, then build. */
    public static final class Builder {

        /**
         * Package-private so that FormBody's constructor can copy it directly.
         */
        final List<Header> fields = new ArrayList<>();

        /** Adds one field. */
        public Builder add(String name, String value) {
            fields.add(new Header(name, value));
            return this;
        }

        public FormBody build() {
            return new FormBody(this);
        }
    }
}
