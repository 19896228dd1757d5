package com.didi.sdk.business.config;

/** What the app hands to the common API callbacks; set through the config provider. */
public interface ApiCallbackInfo {
}
