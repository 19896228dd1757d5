/*
 * Error code and readable description of one failed load.
 */
package xa;

/** Why a resource request failed. */
public interface ResourceError {
    int getErrorCode();

    CharSequence getDescription();
}
