/*
 * Single-method listener called with the details of a tapped route-avoid icon.
 */
package n4;

/** Told when a route-avoid icon on the map is tapped. */
public interface AvoidInterIconClickListener {
    void onIconClick(AvoidInterIconClickParam param);
}
