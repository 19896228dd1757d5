package fence;

/**
 * Holds no members, so nothing here can be called.
 */
public final class FenceUtils {
}
