/*
 * Holds one process-wide instance whose public currentScene field callers write directly and
 * getCurrentScene reads; it starts null and nothing here synchronizes access.
 */
package departurestate;

/** The departure flow's current scene (the page that runs it). */
public class DepartureState {
    private static final DepartureState INSTANCE = new DepartureState();

    public String currentScene;

    public static DepartureState getInstance() {
        return INSTANCE;
    }

    public String getCurrentScene() {
        return currentScene;
    }
}
