// Stands in for the carrier one-key login SDK (com.mobile.auth.gatewayauth): token callback, JSON text.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String data);

    void onTokenFailed(String data);
}
