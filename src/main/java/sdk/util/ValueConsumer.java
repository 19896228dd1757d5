/*
 * Callback that receives one value of type T and returns nothing.
 */
package sdk.util;

@FunctionalInterface
public interface ValueConsumer<T> {
    void accept(T value);
}
