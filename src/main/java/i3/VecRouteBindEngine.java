/*
 * Adapts the route binder to the map's route-bind engine interface. setRoute passes Mercator route
 * points straight to the binder. bindPos packs one GPS fix into a bind point, binds it, and turns
 * the snapped result into a Mercator bind position with an offset rate. The binder is created in
 * the constructor and destroyed at finalization.
 */
package i3;

import com.didi.hawiinav.common.utils.RouteGeoUtils;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;

public class VecRouteBindEngine implements DidiMapExt.RouteBindEngine {

    @Override
    public DidiMapExt.BindPos bindPos(LatLng carpos, float gpsangle, float gpsradius, float gpsspeed, long gpstime) {

        ba.BindPoint bindIn = new ba.BindPoint();
        bindIn.attached = new LatLng(carpos.latitude, carpos.longitude);
        bindIn.direction = gpsangle;
        bindIn.locationAccuracy = gpsradius;
        bindIn.velocity = gpsspeed;
        bindIn.timeStamp = gpstime;
        ba.BindPoint bindOut = new ba.BindPoint();
        boolean ok = vecBinder.bind(bindIn, bindOut);
        z2.MercatorPoint attach = RouteGeoUtils.toMercator(bindOut.attached);
        DidiMapExt.BindPos pos = new DidiMapExt.BindPos();
        // A failed bind reports index -1, yet offset, position and heading are still copied from
        // bindOut, and bindOk follows isValidAttach rather than the return value.
        pos.index = ok ? bindOut.prePointIndex : -1;
        pos.shapeOffset = bindOut.shapeOffset;
        pos.pos = new DidiMapExt.Mercator();
        pos.pos.latitude = attach.latitude;
        pos.pos.longitude = attach.longitude;
        pos.bindOk = bindOut.isValidAttach;
        pos.heading = bindOut.direction;
        // Computed last because it reads the position, index and offset filled in above.
        pos.offsetRate = vecBinder.getOffsetRate(pos.pos,pos.index,pos.shapeOffset);
        return pos;
    }

    @Override
    public void setRoute(ArrayList<DidiMapExt.Mercator> positions) {
        vecBinder.setRoute(positions);
    }

    public final a3.RouteBinder vecBinder = new a3.RouteBinder("VecBind");

    public VecRouteBindEngine() {
        vecBinder.create();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // The binder is destroyed after the superclass finalizer runs.
        vecBinder.destroy();
    }
}
