/*
 * Per-call network timeouts, read by reflection from a service method or its interface.
 */
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Timeouts in milliseconds; 0 keeps the client's default. A method's value wins over the interface's. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Timeout {
    // The three values are independent: @Timeout(readTimeout = 5000) sets only the read timeout
    // and leaves connect and write at 0, the client default.
    long connectTimeout() default 0;

    long readTimeout() default 0;

    long writeTimeout() default 0;
}
