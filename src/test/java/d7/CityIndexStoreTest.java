/*
 * Checks CityIndexStore's replace and query against CityIndexProvider, which is registered under
 * the authority the manifest gives it. replaceAllCities works on the store's own thread, so the
 * test polls queryCityList until the expected rows show up.
 */
package d7;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import a7.CityIndex;

/** The city index: replaced through the manifest's provider into the SQLite table, then read back. */
@RunWith(RobolectricTestRunner.class)
public class CityIndexStoreTest {

    /**
     * Tags come from the id, so city 20 gets "t20".
     */
    private static CityIndex city(int id, String name, String group) {
        CityIndex c = new CityIndex();
        c.cityID = id;
        c.cityName = name;
        c.groupName = group;
        c.tags = "t" + id;
        return c;
    }

    @Test
    public void replacedCitiesAreReadBack() throws Exception {
        // The provider is registered before any store call so the content resolver can find it for
        // that authority.
        Robolectric.setupContentProvider(CityIndexProvider.class, "com.didi.gf.driver");
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<CityIndex> first = new ArrayList<>();
        first.add(city(1, "Old", "O"));
        CityIndexStore.replaceAllCities(context, first);
        ArrayList<CityIndex> cities = new ArrayList<>();
        cities.add(city(10, "Aston", "A"));
        cities.add(city(20, "Brent", "B"));
        // the replace runs on the store's thread: the first one lands before the second starts
        for (int i = 0; i < 100 && CityIndexStore.queryCityList(context).size() != 1; i++) {
            Thread.sleep(20);
        }
        CityIndexStore.replaceAllCities(context, cities);
        List<CityIndex> read = null;
        // Polls the same way for two rows. The second replace must leave only the new cities, with
        // Aston first and city 20 second, and every field must be kept.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            read = CityIndexStore.queryCityList(context);
            if (read.size() == 2) break;
        }
        assertEquals(2, read.size());
        assertEquals("Aston", read.get(0).cityName);
        assertEquals(20, read.get(1).cityID);
        assertEquals("B", read.get(1).groupName);
        assertEquals("t20", read.get(1).tags);
    }
}
