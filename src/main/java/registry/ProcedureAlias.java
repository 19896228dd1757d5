/*
 * Runtime retention lets the loader read alias and value by reflection, and the type target allows
 * the annotation on classes only.
 */
package registry;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a step of the verification chain: the alias the chain names it by and the type it serves.
 * The classes are listed in META-INF/services/&lt;value&gt;, and spi.ServiceLoader picks by the alias.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProcedureAlias {
    String alias();

    Class<?> value();
}
