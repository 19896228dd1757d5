package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks the accessor through which a singleton is handed out. */
@Retention(RetentionPolicy.CLASS)
public @interface SetterMarker {
}
