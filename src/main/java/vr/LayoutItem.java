/*
 * Gives the screen box of one laid-out label, centre and size in pixels.
 */
package vr;

/** A label laid out on the map: its centre on the screen and its size, in pixels. */
public interface LayoutItem {
    double getX();

    double getY();

    double getWidth();

    double getHeight();
}
