/*
 * AbsOneKeyLogin.getLoginName uses these constant names as login names.
 */
package com.didi.thirdpartylogin.base;

/**
 * Channels of carrier one-key login.
 */
public enum OneKey {
    CHANNEL_ONE_KEY_ALI
}
