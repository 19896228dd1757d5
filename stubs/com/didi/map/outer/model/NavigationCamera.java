// Stand-in for the navigation map SDK's navigation camera (com.didi.map.outer.model, an outside map renderer):
// it puts the map's camera on the car at the level asked, keeping the map's rotation and pitch and the car's
// heading; the stand-in draws no frames, so an animated move ends at once (an animation along route points ends on the car).
package com.didi.map.outer.model;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;

import java.util.List;

public class NavigationCamera {
    protected final Map map;
    public int mode;
    public float carAngle, mapAngle, skew;
    public LatLng car;

    public NavigationCamera(Map map) {
        this.map = map;
    }

    /** The follow mode (0 near a turn, 1 driving). */
    public void setFollowMode(int mode) {
        this.mode = mode;
    }

    /** Moves to the car. */
    public void moveToCar(boolean animate, LatLng car, float carAngle, float mapAngle, float level, float skew) {
        this.mapAngle = mapAngle;
        this.skew = skew;
        setCarPosition(car, carAngle);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new com.didi.common.map.model.LatLng(car.latitude, car.longitude), level));
    }

    /** Moves along the route's points from one index to the other, ending on the car. */
    public void moveAlongRoute(boolean animate, float carAngle, float mapAngle, float skew, float level, float smooth,
                               List<LatLng> points, int from, int to, LatLng car) {
        moveToCar(animate, car, carAngle, mapAngle, level, skew);
    }

    /** Puts the car marker's place and heading. */
    public void setCarPosition(LatLng car, float carAngle) {
        this.car = car;
        this.carAngle = carAngle;
    }
}
