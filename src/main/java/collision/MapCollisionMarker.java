/*
 * Drawing goes through the public delegate. The option is only stored and returned here, so
 * setOption alone does not reach the delegate or change the drawn marker.
 */
package collision;

/** A collision marker of the common map API, drawn by the engine's delegate; keeps the option it was made from. */
public class MapCollisionMarker {
    public final CollisionMarkerDelegate delegate;
    private MapCollisionMarkerOption option;

    public MapCollisionMarker(CollisionMarkerDelegate delegate) {
        this.delegate = delegate;
    }

    public void setOption(MapCollisionMarkerOption option) {
        this.option = option;
    }

    public MapCollisionMarkerOption getOption() {
        return option;
    }

    /** Told when the marker is tapped or touched. */
    public interface Listener {
        void onClick();

        void onTouch(float x, float y);
    }
}
