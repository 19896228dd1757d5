/*
 * Chooses the thread a callback runs on; besides parameters, the target list also allows it on
 * methods.
 */
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Put on the callback parameter: the thread its methods are called on (the worker when absent). */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.METHOD})
public @interface TargetThread {
    ThreadType value();
}
