/*
 * Names, on a service method or its interface, the Deserializer class used for responses; runtime
 * retention lets the call code find it by reflection.
 */
package com.didichuxing.foundation.rpc.annotation;

import com.didichuxing.foundation.io.Deserializer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The deserializer that turns the response body into the callback's type. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Deserialization {
    // A class rather than an instance, so the code that reads this annotation has to obtain the
    // deserializer from it.
    Class<? extends Deserializer> value();
}
