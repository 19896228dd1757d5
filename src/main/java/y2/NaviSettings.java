/*
 * Copies the two distances from a Source into final fields once, in the constructor. Later changes
 * in the source do not reach an existing settings object, so a new object must be built to pick
 * them up.
 */
package y2;

/**
 * The settings handed to the engine at each start, read from the session owner's source.
 */
public class NaviSettings {
    /** Where the settings come from. */
    public interface Source {
        /** Distance to the destination, in metres, at which the car counts as arrived. */
        int getArriveDistance();

        /** Distance from the route, in metres, beyond which the car counts as off the route. */
        int getYawDistance();
    }

    public final int arriveDistance;
    public final int yawDistance;

    public NaviSettings(Source source) {
        arriveDistance = source.getArriveDistance();
        yawDistance = source.getYawDistance();
    }
}
