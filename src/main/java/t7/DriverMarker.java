/*
 * Empty interface annotated Keep; it declares no methods.
 */
package t7;

@annotations.Keep
public interface DriverMarker {
}
