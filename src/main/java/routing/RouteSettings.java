/*
 * Process-wide flag that stays true (honghu) until useHxzDefaults runs. It is volatile, so every
 * thread sees the latest switch.
 */
package routing;

/** Which source's defaults the route planning uses: the in-house one (honghu) or the outside one (hxz). */
public final class RouteSettings {
    public static volatile boolean honghuDefaults = true;

    public static void useHonghuDefaults() {
        honghuDefaults = true;
    }

    public static void useHxzDefaults() {
        honghuDefaults = false;
    }
}
