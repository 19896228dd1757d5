/*
 * An immutable holder of a level name, created only through of().
 */
package maputil;

/** The zoom a camera move goes to, by its name in the map config ("normal_maplevel" ...). */
public class ZoomParam {
    public final String level;

    private ZoomParam(String level) {
        this.level = level;
    }

    public static ZoomParam of(String level) {
        return new ZoomParam(level);
    }
}
