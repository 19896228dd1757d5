/*
 * Source carrying a fixed key, set once in the constructor and returned by getKey.
 */
package sources;

import reactive.Source;

import annotations.NonNull;

public abstract class KeyedSource<K, T> extends Source<T> {
    public final K key;

    public KeyedSource(@NonNull K key) {
        this.key = key;
    }

    @NonNull
    public K getKey() {
        return key;
    }
}
