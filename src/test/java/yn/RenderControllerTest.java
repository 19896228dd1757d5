/*
 * Checks how RenderController reuses dynamic price markers on the hot map view. A first list of
 * two labels adds two map elements. A second list holds one label whose title and level match, one
 * whose level changed, and a null entry. It must move the matching marker, replace the other and
 * skip the null, leaving two elements. clear then removes them all.
 */
package yn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.didi.common.map.Map;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.sdk.foundation.map.xmaprouter.XMaprouterView;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult.DynamicPriceLabel;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Dynamic price labels on the hot map: a label with the same title and level keeps its marker and moves. */
@RunWith(RobolectricTestRunner.class)
public class RenderControllerTest {

    /**
     * Every label gets the same longitude, 116.4, so only the latitude tells positions apart.
     */
    private static DynamicPriceLabel label(String title, int level, double lat) {
        DynamicPriceLabel l = new DynamicPriceLabel();
        l.title = title;
        l.bgColorLevel = level;
        l.location = new LatLng(lat, 116.4);
        return l;
    }

    @Test
    public void labelsReuseMatchingMarkersAndDropTheRest() {
        Map map = new MapRouterView(RuntimeEnvironment.getApplication()).getMap();
        XMaprouterView hotMap = new XMaprouterView(RuntimeEnvironment.getApplication(), map);
        RenderController controller = new RenderController();
        controller.addDynamicPriceMarkers(hotMap, new ArrayList<>(Arrays.asList(label("x1.2", 1, 39.9), label("x1.5", 2, 39.8))));
        assertEquals(2, map.getElements().size());
        // markers is read directly; index 0 holds the marker made for the first label, "x1.2".
        Marker kept = controller.markers.get(0).marker;

        // Compared with the first list: "x1.2" at level 1 matches and moves from 39.9 to 39.7,
        // "x1.5" goes from level 2 to 3 so it does not match, and the null entry adds nothing.
        controller.addDynamicPriceMarkers(hotMap, new ArrayList<>(Arrays.asList(label("x1.2", 1, 39.7), label("x1.5", 3, 39.8), null)));
        assertSame(kept, controller.markers.get(0).marker);
        assertEquals(new LatLng(39.7, 116.4), kept.getPosition());
        // The moved marker keeps the dynamic price z index.
        assertEquals(RenderController.Z_INDEX_DYNAMIC_PRICE, kept.zIndex);
        assertEquals(2, map.getElements().size());

        controller.clear(hotMap);
        assertTrue(map.getElements().isEmpty());
    }
}
