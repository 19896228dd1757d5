package filter;

/** A check on one value; true rejects it. */
public interface Filter<T> {
    boolean accept(T input);
}
