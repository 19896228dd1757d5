package geometry;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;

import java.util.List;

/** Whether a place lies in a ring of places (even-odd ray test in degrees). */
public class RegionUtil {

    public static boolean containsPoint(Map map, List<LatLng> ring, LatLng p) {
        boolean inside = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            LatLng a = ring.get(i), b = ring.get(j);
            if ((a.latitude > p.latitude) != (b.latitude > p.latitude)
                    && p.longitude < (b.longitude - a.longitude) * (p.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }
}
