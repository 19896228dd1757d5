package k40;

/**
 * Callback of an object.
 */
public interface ObjectCallback {

    /**
     * Called with the resulting object.
     */
    void onResult(Object result);
}
