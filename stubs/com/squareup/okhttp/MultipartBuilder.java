// Stand-in for the MultipartBuilder of the product's own okhttp 2 fork: builds okhttp3's
// MultipartBody.
package com.squareup.okhttp;

import okhttp3.MultipartBody;

public final class MultipartBuilder {

    public static final MediaType FORM = MediaType.parse("multipart/form-data");

    private final MultipartBody.Builder builder = new MultipartBody.Builder();

    public MultipartBuilder type(MediaType type) {
        builder.setType(type.delegate);
        return this;
    }

    public MultipartBuilder addFormDataPart(String name, String value) {
        builder.addFormDataPart(name, value);
        return this;
    }

    public MultipartBuilder addFormDataPart(String name, String fileName, RequestBody body) {
        builder.addFormDataPart(name, fileName, body.delegate);
        return this;
    }

    public RequestBody build() {
        return new RequestBody(builder.build());
    }
}
