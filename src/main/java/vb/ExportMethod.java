/*
 * Runtime retention lets the bridge find marked methods by reflection; value is an array, so one
 * method can carry several page names.
 */
package vb;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a public method of a bridge module that pages call; value names it for the page. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ExportMethod {
    String[] value();
}
