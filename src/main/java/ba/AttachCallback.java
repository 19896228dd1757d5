/*
 * Single-method callback through which an AttachResult is delivered.
 */
package ba;

public interface AttachCallback {
    void onAttached(AttachResult attachResult);
}
