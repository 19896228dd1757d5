/*
 * Neither value has a default, so every use must give both a modifier mask and a pattern.
 */
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a type whose members matching the rule shrinking must keep. */
@Retention(RetentionPolicy.CLASS)
public @interface KeepRule {
    int methodModifiers();

    String methodReg();
}
