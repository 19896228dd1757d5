package wa0;

/**
 * A callback that takes no parameters and returns no value.
 */
public interface Action {
    /**
     * Performs the action; any side effects are up to the implementation.
     */
    void perform();
}
