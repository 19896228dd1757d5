/*
 * Kind and text decide both equality and hash code. Changing either while the toast sits in a hash
 * set breaks its lookup.
 */
package navigation.route;

import java.util.Objects;

/** The toast a route shows: its kind and text. Two toasts are equal when both match. */
public class RouteToast {
    public int kind;
    public String text;

    public boolean equals(Object o) {
        return o instanceof RouteToast && ((RouteToast) o).kind == kind && Objects.equals(((RouteToast) o).text, text);
    }

    public int hashCode() {
        return Objects.hash(kind, text);
    }
}
