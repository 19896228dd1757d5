/*
 * A one-method conversion of an input value into an output value.
 */
package transform;

/** Turns one value into another (null or empty: nothing). */
public interface Transformer<I, O> {
    O transform(I input);
}
