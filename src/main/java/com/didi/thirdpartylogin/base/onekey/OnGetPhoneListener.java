/*
 * Callbacks for a number fetch; getScene tells the implementer which RequestOneKeyScene started
 * it.
 */
package com.didi.thirdpartylogin.base.onekey;

/**
 * Result of fetching the masked number of the SIM.
 */
public interface OnGetPhoneListener {
    void onGetPhone(OneKeyPhoneModel phoneModel);

    void onError(String errMsg);

    RequestOneKeyScene getScene();

    void onFinish();
}
