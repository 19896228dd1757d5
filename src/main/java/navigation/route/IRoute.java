/*
 * Any route type that exposes a string id to the engine.
 */
package navigation.route;

/** A route the engine navigates. */
public interface IRoute {
    String getRouteId();
}
