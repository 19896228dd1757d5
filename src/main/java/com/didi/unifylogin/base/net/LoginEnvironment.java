/*
 * Carries no URL itself; LoginNetConstants has one field per choice.
 */
package com.didi.unifylogin.base.net;

/** Which passport host the requests go to. */
public enum LoginEnvironment {
    RELEASE,
    PRE_RELEASE,
    DEBUG
}
