/*
 * Declares a single method that returns a Controller to its callers.
 */
package zc;

public interface ControllerProvider {

    Controller getController();
}
