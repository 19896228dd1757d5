package app.util;

/** The stream helpers of app.io.IoUtils, under the name this package uses. */
public abstract class IoUtils extends app.io.IoUtils {
}
