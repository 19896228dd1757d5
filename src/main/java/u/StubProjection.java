/*
 * Projection delegate that maps every coordinate to a fixed origin: any LatLng converts to the
 * screen point (0, 0), and any screen point converts to LatLng (0, 0), whatever the input.
 */
package u;

import android.content.Context;
import android.graphics.PointF;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import delegate.ProjectionDelegate;

public class StubProjection implements ProjectionDelegate {
    @Override
    public PointF toScreenLocation(LatLng latLng) throws MapNotExistApiException {
        return new PointF(0, 0);
    }

    @Override
    public LatLng fromScreenLocation(PointF point) throws MapNotExistApiException {
        return new LatLng(0, 0);
    }

    /**
     * Zero meters per pixel for any argument, so callers that divide by this value get infinity or
     * NaN.
     */
    @Override
    public double metersPerPixel(double v) throws MapNotExistApiException {
        return 0;
    }

    @Override
    public VisibleRegion getVisibleRegion() throws MapNotExistApiException {

        return new VisibleRegion(new LatLng(0.0, 0.0), new LatLng(0.0, 0.0),
                new LatLng(0.0, 0.0), new LatLng(0.0, 0.0));
    }

    /**
     * Neither constructor keeps its card id or context.
     */
    public StubProjection(String cardId) {
    }

    public StubProjection(String cardId, Context context) {
    }
}
