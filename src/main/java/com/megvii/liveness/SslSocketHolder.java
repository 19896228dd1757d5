/*
 * One static slot for the shared TLS socket factory, null until assigned. SslHttpStack keeps the
 * default TLS settings when given null.
 */
package com.megvii.liveness;

import javax.net.ssl.SSLSocketFactory;

/** The one TLS socket factory the SDK's request queues share. */
public final class SslSocketHolder {
    public static SSLSocketFactory socketFactory;

    private SslSocketHolder() {
    }
}
