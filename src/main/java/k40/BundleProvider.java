package k40;

import android.os.Bundle;

/**
 * A Bundle provider.
 */
public interface BundleProvider {
    /**
     * Returns the provided Bundle.
     */
    Bundle getBundle();
}
