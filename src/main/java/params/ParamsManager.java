/*
 * Implementations record the page number passed to setLoadState.
 */
package params;

/** Keeps which page of a list was loaded last. */
public interface ParamsManager {
    void setLoadState(int page);
}
