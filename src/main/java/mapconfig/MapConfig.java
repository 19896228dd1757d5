/*
 * Asks the remote toggle named by GOOGLE_TILE_KEY on every call; the answer is never cached here.
 */
package mapconfig;

import android.content.Context;

import com.didichuxing.apollo.sdk.Apollo;

/** Remote switches of the map. */
public class MapConfig {
    public static final String GOOGLE_TILE_KEY = "map_google_tile_enabled";

    /** Whether Google maps draw their own tiles (else the page keeps a narrow padding). */
    public static boolean isGoogleTileEnabled(Context context) {
        return Apollo.getToggle(GOOGLE_TILE_KEY).allow();
    }
}
