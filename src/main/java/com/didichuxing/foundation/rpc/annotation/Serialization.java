/*
 * Names, on a service method or its interface, the Serializer class that builds the request body;
 * it is kept at runtime for reflection.
 */
package com.didichuxing.foundation.rpc.annotation;

import com.didichuxing.foundation.io.Serializer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The serializer that turns the body parameters into the request body. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Serialization {
    Class<? extends Serializer> value();
}
