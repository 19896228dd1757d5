package k40;

/**
 * A String version provider.
 */
public interface VersionProvider {

    /**
     * Returns the provided version.
     */
    String getVersion();
}
