package com.megvii.liveness;

/** A protocol name with its major and minor version, e.g. HTTP/1.1. */
public class VersionedProtocol {
    public final String protocol;
    public final int major;
    public final int minor;

    public VersionedProtocol(String protocol, int major, int minor) {
        this.protocol = protocol;
        this.major = major;
        this.minor = minor;
    }

    @Override
    public String toString() {
        return protocol + '/' + major + '.' + minor;
    }
}
