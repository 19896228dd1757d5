/*
 * Implementations throw IOException when the request cannot be sent or its answer read.
 */
package com.megvii.liveness;

import java.io.IOException;

/** Sends one request of the SDK's request queue and gives back the answer's body. */
public interface HttpStack {
    byte[] performRequest(Request2<?> request) throws IOException;
}
