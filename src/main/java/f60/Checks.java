/*
 * Forwards null checks to Preconditions and returns the checked reference for inline use.
 */
package f60;

/** Null checks of the client setup (Preconditions under the name RabbitManager uses). */
public final class Checks {

    private Checks() {
    }

    public static <T> T checkNotNull(T ref, String errorMsg) {
        return Preconditions.requireNonNull(ref, errorMsg);
    }
}
