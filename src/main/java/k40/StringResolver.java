package k40;

/**
 * Resolver to resolve a string value from a given id.
 */
public interface StringResolver {

    /**
     * Resolves a string value from the given id.
     */
    String resolve(int strId);
}
