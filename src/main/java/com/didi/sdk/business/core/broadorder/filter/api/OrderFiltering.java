/*
 * Declares a class-level annotation that carries one OrderFilteringPolicy and is kept at run time
 * so it can be read reflectively.
 */
package com.didi.sdk.business.core.broadorder.filter.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a screen on which broadcast orders are handled by the given policy instead of being
 * shown; read at run time from the screen's class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface OrderFiltering {
    /**
     * Has no default, so every use must name its policy.
     */
    OrderFilteringPolicy value();
}
