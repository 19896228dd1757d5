/*
 * Names the socket-settings provider class for a service's connections, on a method or on the
 * interface, and is read at runtime.
 */
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The socket settings of the service's connections: a class implementing e00.SocketConfigProvider
 * (trust manager, SSL socket factory, hostname verifier, socket factory).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Transportation {
    // The type is unbounded, so the compiler does not check that the class implements the provider
    // interface.
    Class<?> value();
}
