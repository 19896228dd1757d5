/*
 * Declares the conversions a map backend supplies for one projection: geographic coordinates to
 * screen points and back, the ground distance one pixel covers, and the visible region. Every call
 * may throw MapNotExistApiException, so callers must catch it.
 */
package delegate;

import android.content.Context;
import android.graphics.PointF;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/** The map SDK's delegate for one Projection: what a map backend gives it (u/StubProjection is the app's own empty one). */
public interface ProjectionDelegate {
    PointF toScreenLocation(LatLng latLng) throws MapNotExistApiException;

    LatLng fromScreenLocation(PointF point) throws MapNotExistApiException;

    double metersPerPixel(double v) throws MapNotExistApiException;

    VisibleRegion getVisibleRegion() throws MapNotExistApiException;
}
