/*
 * Single-method callback that receives a boolean enabled state.
 */
package ba;

public interface RouteStateCallback {
    void onChanged(boolean enabled);
}
