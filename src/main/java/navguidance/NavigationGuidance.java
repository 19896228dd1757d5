/*
 * Guidance type with a nested Listener interface that declares no methods.
 */
package navguidance;

/** The navigation's guidance. */
public class NavigationGuidance {
    public interface Listener {
    }
}
