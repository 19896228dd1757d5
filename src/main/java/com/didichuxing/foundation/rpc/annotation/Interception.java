/*
 * Lists the RpcInterceptor classes that wrap a service call, on the interface, the method or both;
 * runtime retention makes them visible to reflection.
 */
package com.didichuxing.foundation.rpc.annotation;

import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Interceptors run around the call: those on the interface first, then those on the method. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Interception {
    Class<? extends RpcInterceptor>[] value();
}
