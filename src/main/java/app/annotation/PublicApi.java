package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type that is part of the logging library's public surface.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface PublicApi {
}
