/*
 * The prefix test is case-sensitive, so a scheme starting kf counts and one starting KF does not.
 */
package h80;

/** The app's brand style: the kf style is the build whose URL scheme is a kf one. */
public final class DisplayStyleUtil {
    private DisplayStyleUtil() {
    }

    public static boolean isKfStyle() {
        return appcontext.DisplayStyleUtil.getDefaultScheme().startsWith("kf");
    }
}
