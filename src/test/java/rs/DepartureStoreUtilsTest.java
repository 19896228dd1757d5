/*
 * Checks the departure pin's snap rate and its store-selection flag. Without the drag toggle the
 * rate is the default. With the toggle's range set, two drags give the minimum and zero drags the
 * maximum. The store counts as selected exactly when the selected id equals the store manager's
 * id.
 */
package rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.map.mappoiselect.PoiSelectState;
import com.didichuxing.apollo.sdk.Apollo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import store.DepartureStoreManager;

/** The departure pin's snap rate narrows with each map drag (toggle drag_map_5-1-0), the store counts as selected by its id. */
@RunWith(RobolectricTestRunner.class)
public class DepartureStoreUtilsTest {

    @Test
    public void adsorbRateFollowsTheDragCount() {
        PoiSelectState state = PoiSelectState.getInstance();
        state.mapDragTimes = 2;
        state.selectedStoreId = null;
        // No toggle data has been loaded yet, so the default applies whatever the drag count is.
        assertEquals(MapLevelConfig.DEFAULT_ADSORB_RATE, DepartureStoreUtils.getAdsorbRate(), 0);
        // Enables the toggle with max_range 0.2 and min_range 0.01, so the rate now follows the
        // drag count.
        Apollo.update("{\"toggles\":[{\"name\":\"drag_map_5-1-0\",\"allow\":1,\"experiment\":{\"params\":{\"max_range\":\"0.2\",\"min_range\":\"0.01\"}}}]}");
        // With two drags the rate has fallen to min_range, 0.01.
        assertEquals(0.01f, DepartureStoreUtils.getAdsorbRate(), 0);
        state.mapDragTimes = 0;
        // With no drags the rate is max_range, 0.2.
        assertEquals(0.2f, DepartureStoreUtils.getAdsorbRate(), 0);

        assertFalse(DepartureStoreUtils.isDepartureStoreSelected());
        // Matching the store manager's STORE_ID makes the departure store count as selected.
        state.selectedStoreId = DepartureStoreManager.STORE_ID;
        assertTrue(DepartureStoreUtils.isDepartureStoreSelected());
    }
}
