/*
 * Returns a new repository on every call, passing the oversea flag straight through.
 */
package poirepo;

import android.content.Context;

/** Makes the POI repository of a page, at home or abroad. */
public class PoiRepositoryFactory {
    public static PoiRepository create(Context context, boolean isOversea) {
        return new PoiRepository(isOversea);
    }
}
