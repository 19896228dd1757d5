/*
 * Receives each non-empty text that ThirdPartyLoginManager.log forwards.
 */
package com.didi.thirdpartylogin.base;

public interface ThirdPartyLoginLogListener {
    void onLog(String text);
}
