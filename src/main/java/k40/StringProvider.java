package k40;

/**
 * A String provider.
 */
public interface StringProvider {
    /**
     * Returns the provided String.
     */
    String getString();
}
