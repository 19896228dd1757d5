// Stand-in for the map SDK's empty-map engine (com.didi.common.map.adapter.emptymapadapter, an outside map renderer):
// draws nothing, keeps the camera and every added element in memory, and projects positions to screen points with
// Web-Mercator maths over the screen's size (256 px tiles, the camera target at the centre).
package com.didi.common.map.adapter.emptymapadapter;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

import delegate.MapDelegate;
import delegate.ProjectionDelegate;

public class EmptyMap implements MapDelegate {
    private final int width;
    private final int height;
    private final List<Object> elements = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 4, 0, 0);

    public EmptyMap(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    @Override
    public void addElement(Object element) {
        elements.add(element);
    }

    @Override
    public void removeElement(Object element) {
        elements.remove(element);
    }

    @Override
    public List<Object> getElements() {
        return new ArrayList<>(elements);
    }

    @Override
    public CameraPosition getCameraPosition() {
        return camera;
    }

    @Override
    public void setCameraPosition(CameraPosition position) {
        camera = position;
    }

    @Override
    public ProjectionDelegate getProjection() {
        return new ProjectionDelegate() {
            @Override
            public PointF toScreenLocation(LatLng latLng) {
                double scale = worldSize();
                return new PointF((float) ((worldX(latLng.longitude) - worldX(camera.target.longitude)) * scale + width / 2.0),
                        (float) ((worldY(latLng.latitude) - worldY(camera.target.latitude)) * scale + height / 2.0));
            }

            @Override
            public LatLng fromScreenLocation(PointF point) {
                double scale = worldSize();
                double x = worldX(camera.target.longitude) + (point.x - width / 2.0) / scale;
                double y = worldY(camera.target.latitude) + (point.y - height / 2.0) / scale;
                double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
                return new LatLng(lat, x * 360.0 - 180.0);
            }

            @Override
            public double metersPerPixel(double latitude) {
                return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * 6378137.0 / worldSize();
            }

            @Override
            public VisibleRegion getVisibleRegion() {
                return new VisibleRegion(fromScreenLocation(new PointF(0, height)), fromScreenLocation(new PointF(width, height)),
                        fromScreenLocation(new PointF(0, 0)), fromScreenLocation(new PointF(width, 0)));
            }
        };
    }

    private double worldSize() {
        return 256.0 * Math.pow(2, camera.zoom);
    }

    private static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
