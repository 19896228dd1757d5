/*
 * Contract for building the app's URLs from scheme, host and path, and for opening URIs either
 * natively or with a type and an optional title.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Builds the app's own URLs and opens URIs, as web pages or as app pages. */
public interface PageJumpApi {

    @NonNull
    String getDefaultScheme();

    @NonNull
    String getDefaultHost();

    String buildDefaultUrl(String path);

    /**
     * scheme and params are marked nullable; pagePath and the other arguments carry no such mark.
     */
    String buildUrl(@Nullable String scheme, String pagePath, @Nullable Bundle params);

    boolean canHandleUri(Uri uri);

    /**
     * canHandleUri is the yes/no query for a Uri, and openUriNative opens one.
     */
    void openUriNative(Uri uri);

    void openUri(String uriStr);

    /**
     * openUriObject and openUriWithType take the same type and optional title; one starts from a
     * parsed Uri, the other from a string.
     */
    void openUriObject(Uri uri, int type, @Nullable String title);

    boolean isDriverScheme(String scheme);

    void openUriWithType(String uriStr, int type, @Nullable String title);

    void initPrivacy(Context context);
}
