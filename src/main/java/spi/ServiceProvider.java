/*
 * The loader finds a class only through its registry line and reads only alias and priority from
 * this mark, so an annotated class with no registry line is never returned.
 */
package spi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as a provider of the given service interfaces. The class is registered for the
 * lookup ({@link ServiceLoader}) by a line with its name in
 * {@code META-INF/services/<interface name>}; the alias and priority are read from here.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceProvider {
    Class<?>[] value();

    String alias() default "";

    int priority() default 0;
}
