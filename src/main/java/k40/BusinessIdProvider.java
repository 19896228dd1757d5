package k40;

/**
 * A String business Id provider.
 */
public interface BusinessIdProvider {
    /**
     * Returns the provided Business Id.
     */
    String getBusinessId();
}
