/*
 * Serializable protocol version whose name is fixed to HTTP, with a shared HTTP_1_1 constant. The
 * static block runs the LivenessUtils name and version checks on literal values before building
 * that constant.
 */
package com.megvii.liveness;

import java.io.Serializable;

public final class HttpProtocol extends VersionedProtocol implements Serializable {
    public static final HttpProtocol HTTP_1_1;

    static {
        String name = LivenessUtils.checkNotBlank("HTTP", "Protocol name");
        LivenessUtils.checkNotNegative(0, "Protocol minor version");
        LivenessUtils.checkNotNegative(9, "Protocol minor version");
        String name1 = LivenessUtils.checkNotBlank("HTTP", "Protocol name");
        LivenessUtils.checkNotNegative(1, "Protocol minor version");
        LivenessUtils.checkNotNegative(0, "Protocol minor version");
        HTTP_1_1 = new HttpProtocol(1, 1);
    }

    public HttpProtocol(int major, int minor) {
        super("HTTP", major, minor);
    }
}
