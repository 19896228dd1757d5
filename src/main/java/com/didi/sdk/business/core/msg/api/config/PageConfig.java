package com.didi.sdk.business.core.msg.api.config;

/** How the message pages are set out. */
public interface PageConfig {
}
