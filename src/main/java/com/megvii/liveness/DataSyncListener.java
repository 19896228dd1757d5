/*
 * One method, taking the session, type, payload and a SyncResponse for the reply.
 */
package com.megvii.liveness;

/** Sends the SDK's data through the app (mode 5) instead of the SDK's own upload. */
public interface DataSyncListener {
    void performDataSync(String sessionId, int type, String data, SyncResponse response);
}
