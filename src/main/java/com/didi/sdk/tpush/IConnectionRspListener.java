/*
 * Callback contract that receives the integer result code of a push connection attempt.
 */
package com.didi.sdk.tpush;

public interface IConnectionRspListener {

    void onConnectionResponse(int errorNo);

}
