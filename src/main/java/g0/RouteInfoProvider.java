/*
 * Reports an index, a size, a kind and whether the item is active.
 */
package g0;

public interface RouteInfoProvider {
    int getIndex();
    int getSize();
    int getKind();
    boolean isActive();
}
