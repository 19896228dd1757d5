package com.didi.sdk.business.core.msg.api.config;

/** Makes the views of the message pages. */
public interface FactoryConfig {
}
