// Stand-in for the MediaType of the product's own okhttp 2 fork: wraps okhttp3's.
package com.squareup.okhttp;

public final class MediaType {

    final okhttp3.MediaType delegate;

    private MediaType(okhttp3.MediaType delegate) {
        this.delegate = delegate;
    }

    public static MediaType parse(String value) {
        okhttp3.MediaType type = okhttp3.MediaType.parse(value);
        return type == null ? null : new MediaType(type);
    }

    static okhttp3.MediaType of(MediaType type) {
        return type == null ? null : type.delegate;
    }
}
