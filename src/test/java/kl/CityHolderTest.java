/*
 * Binds a city to a CityHolder on a row inflated under a real Robolectric Activity, checks the
 * shown name, then clicks the row and reads the host activity's result through its shadow.
 */
package kl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.LayoutInflater;

import com.sdk.poibase.model.city.RpcCity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import il.CityItemData;
import qk.ItemCityBinding;

/** A city row shows its city; tapping it gives the city back as the page's result and closes the page. */
@RunWith(RobolectricTestRunner.class)
public class CityHolderTest {
    @Test
    public void tappedCityIsThePageResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ItemCityBinding binding = ItemCityBinding.inflate(LayoutInflater.from(activity), null, false);
        RpcCity city = new RpcCity();
        city.cityId = 8;
        city.cityName = "Dorking";
        CityHolder holder = new CityHolder(binding);
        holder.bind(new BaseCityHolder.CityItem(new CityItemData(city)), 0);
        assertEquals("Dorking", binding.tvCityName.getText().toString());
        // The click goes to the binding's root view, so the holder's listener must be on the whole
        // row, not only on the name text.
        binding.getRoot().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent carries the whole RpcCity as a Serializable under "result_city_data";
        // a cityId of 8 shows the bound city came back.
        assertEquals(8, ((RpcCity) shadowOf(activity).getResultIntent().getSerializableExtra("result_city_data")).cityId);
        assertTrue(activity.isFinishing());
    }
}
