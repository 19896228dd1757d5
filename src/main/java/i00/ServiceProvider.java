/*
 * Runtime-retained type annotation listing the provided interfaces, with an alias that defaults to
 * empty and a priority that defaults to zero.
 */
package i00;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Provider mark read by the lookup, spi.ServiceLoader; registered in META-INF/services. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceProvider {
    Class<?>[] value();

    String alias() default "";

    int priority() default 0;
}
