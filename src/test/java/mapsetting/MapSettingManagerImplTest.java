/*
 * Builds a MapSettingManagerImpl on a FragmentActivity with type 7. It checks which page each
 * openSettingPage index starts and that a choice made on the navigation page is seen after
 * refresh. It also checks how driver info given a null phone and a null token is stored and how
 * that changes the manager's state.
 */
package mapsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.MapSettingNavigationActivity;
import com.didi.map.setting.sdk.MapSettingSelectedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The map settings manager: opens the settings pages, keeps the driver's info and the settings it commits. */
@RunWith(RobolectricTestRunner.class)
public class MapSettingManagerImplTest {

    @Test
    public void opensTheNavigationSettingsPageAndKeepsItsChoices() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MapSettingManagerImpl manager = new MapSettingManagerImpl(activity, 7);

        // Index 0 opens the navigation page and passes the manager's type, 7, as the "type" extra;
        // index 1 opens the selected page.
        manager.openSettingPage(activity, 0);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MapSettingNavigationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("type", -1));
        manager.openSettingPage(activity, 1);
        assertEquals(MapSettingSelectedActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The recorded intent is replayed to build a real navigation page, so that toggling its
        // checkbox goes through the page's own code.
        MapSettingNavigationActivity page = Robolectric.buildActivity(MapSettingNavigationActivity.class, intent).setup().get();
        ViewGroup list = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The voice switch is the second child of the page's list, and it starts out checked.
        CheckBox voice = (CheckBox) list.getChildAt(1);
        assertTrue(voice.isChecked());
        voice.setChecked(false);

        // refresh is called before reading, so the manager picks up the change made on the page.
        manager.refresh();
        assertFalse(manager.isVoiceEnabled());
    }

    @Test
    public void driverInfoWithoutPhoneOrTokenIsCommittedWithEmptyValues() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MapSettingManagerImpl manager = new MapSettingManagerImpl(activity, 7);
        // A new manager with no driver info counts as expired.
        assertTrue(manager.isExpired());

        // The phone and token arguments are null, yet the stored token and key come back as empty
        // strings rather than null.
        manager.addExtraDriverInfo("u1", 30023, null, null, 2, "1.0");
        MapSettingDriverInfo info = manager.getExtraInfo();
        assertEquals("u1", info.getDriverId());
        assertEquals("", info.getToken());
        assertEquals("", info.getKey());
        // Empty values make the info invalid and leave the manager logged out, yet adding the info
        // still clears expired and marks no setting as changed.
        assertTrue(info.isInvalid());
        assertFalse(manager.isLoggedIn());
        assertFalse(manager.isExpired());
        assertFalse(manager.isSettingChanged());
    }
}
