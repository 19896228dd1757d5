// Stand-in for the map SDK's projection (com.didi.common.map, an outside map renderer): screen points from positions and
// back, as the map's delegate works them out from its camera and size.
package com.didi.common.map;

import android.graphics.PointF;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import delegate.ProjectionDelegate;

public class Projection {
    private final ProjectionDelegate delegate;

    public Projection(ProjectionDelegate delegate) {
        this.delegate = delegate;
    }

    public PointF toScreenLocation(LatLng latLng) {
        try {
            return delegate.toScreenLocation(latLng);
        } catch (MapNotExistApiException e) {
            return null;
        }
    }

    public LatLng fromScreenLocation(PointF point) {
        try {
            return delegate.fromScreenLocation(point);
        } catch (MapNotExistApiException e) {
            return null;
        }
    }
}
