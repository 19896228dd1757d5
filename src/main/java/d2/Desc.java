/*
 * With SOURCE retention the desc text stays in source only, so nothing can read it at runtime.
 */
package d2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Describes what a tracked event name stands for.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Desc {
    String desc();
}
