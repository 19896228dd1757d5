/*
 * Carries errno and errmsg as public fields with getters, and names the two negative codes the
 * request layer uses for its own failures.
 */
package com.didi.sdk.foundation.net;

import java.io.Serializable;

/**
 * The envelope of every server answer: errno 0 means success, otherwise errmsg tells why. The
 * request layer also reports its own failures in this form (see NetRequestCallback).
 */
public class BaseNetResponse implements Serializable {

    /** A request that did not get through (I/O error, cancelled). */
    public static final int ERRNO_NETWORK = -1;
    /** An answer that could not be read as the expected type. */
    public static final int ERRNO_PARSE = -2;

    public int errno;
    public String errmsg;

    /**
     * The no-argument form leaves errno at 0, the success value, and errmsg null. An error built
     * this way needs errno set afterwards.
     */
    public BaseNetResponse() {
    }

    public BaseNetResponse(int errno, String errmsg) {
        this.errno = errno;
        this.errmsg = errmsg;
    }

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
