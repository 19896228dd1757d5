/*
 * Holds two mutable static settings that any code can change at runtime.
 */
package x4;

public class MapConfig {
    public static boolean BEST_BOUND_SWITCH = true;
    public static int ZOOM_AMIN_START_DELAY_AFTERGESTURE = 15000;
}
