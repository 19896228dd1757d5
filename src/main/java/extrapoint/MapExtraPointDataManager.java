/*
 * A stateless singleton that unwraps a fix and builds track point data from its source and its
 * local time.
 */
package extrapoint;

import com.didi.mapbizinterface.protobuf.MapTrackExtraPointData;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/** Turns a fix into the extra data a track point keeps for the map: the fix's source and local time. */
public final class MapExtraPointDataManager {
    private static final MapExtraPointDataManager INSTANCE = new MapExtraPointDataManager();

    private MapExtraPointDataManager() {
    }

    public static MapExtraPointDataManager getInstance() {
        return INSTANCE;
    }

    public MapTrackExtraPointData convert(DIDILocationWrapper wrapper) {
        DIDILocation location = wrapper.getLocation();
        // A wrapper with no fix yields null rather than an object, so callers must handle a null
        // result.
        if (location == null) {
            return null;
        }
        return new MapTrackExtraPointData(location.getSource(), location.getLocalTime());
    }
}
