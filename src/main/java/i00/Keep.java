package i00;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a type that shrinking must keep. */
@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
