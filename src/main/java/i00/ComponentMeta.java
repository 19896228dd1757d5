/*
 * Runtime-retained type annotation, so the alias and the class can be read by reflection from a
 * loaded component class.
 */
package i00;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a component of the verification chain: the alias the chain names it by and the type it
 * serves. Listed in META-INF/services/&lt;value&gt;; spi.ServiceLoader picks by the alias.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ComponentMeta {
    String alias();

    Class<?> value();
}
