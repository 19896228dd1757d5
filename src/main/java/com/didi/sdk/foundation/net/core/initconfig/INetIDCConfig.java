/*
 * DefaultNetInitCallBack supplies it as a lambda whose isEnabled returns false.
 */
package com.didi.sdk.foundation.net.core.initconfig;

/** Data-centre (IDC) routing of requests. */
public interface INetIDCConfig {

    boolean isEnabled();
}
