/*
 * Eager singleton. getServingManager returns ServingManager's own single instance, so both routes
 * reach the same object.
 */
package serving;

/** Reaches the serving entry (ServingManager) for code outside the serving part. */
public final class ServingAccessor {
    private static final ServingAccessor INSTANCE = new ServingAccessor();

    private ServingAccessor() {
    }

    public static ServingAccessor getInstance() {
        return INSTANCE;
    }

    public ServingManager getServingManager() {
        return ServingManager.getInstance();
    }
}
