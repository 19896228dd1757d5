/*
 * Declares an annotation for classes and other types. It carries one required pageTag string and
 * is kept at runtime so reflection can read it.
 */
package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PageTag {
    String pageTag();
}
