/*
 * Marks a service method parameter whose value goes into the request body through the method's
 * serializer; runtime retention keeps it readable by reflection.
 */
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A body field handed to the method's serializer; an empty name with a Map value adds every entry. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BodyParameter {
    String value();
}
