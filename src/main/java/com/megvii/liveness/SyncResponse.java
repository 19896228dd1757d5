/*
 * A callback that receives a numeric code and a message.
 */
package com.megvii.liveness;

public interface SyncResponse {
    void onResponse(int code, String msg);
}
