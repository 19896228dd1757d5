/*
 * A single-method callback that accepts any Throwable, including Errors and runtime exceptions.
 */
package zy;

/** Hears the vision SDK helper's errors. */
public interface ErrorListener {
    void onError(Throwable e);
}
