/*
 * Shows PermissionDescOverlay over MainActivity and reads its texts back from the decor view by
 * id. Each permission puts its own title and description string resources into the permission_name
 * and permission_desc views. A second show replaces the first, and hide removes the overlay so the
 * views are no longer found. A custom description appears only when both texts are given. INSTANCE
 * is a single shared overlay, which is why each test hides it before ending.
 */
package oq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.permission.Permisssion;
import com.peltelin.driver.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The permission description shown over a screen before the system asks for the permission.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionDescOverlayTest {

    @Test
    public void eachPermissionShowsItsOwnTextsUntilHidden() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test looks up the overlay's views in the decor view, not in the activity's content
        // view.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        PermissionDescOverlay.INSTANCE.showPermissionDesc(activity, Permisssion.CAMERA);
        assertEquals(activity.getString(R.string.map_permission_camera_title),
                ((TextView) decor.findViewById(R.id.permission_name)).getText().toString());
        assertEquals(activity.getString(R.string.map_permission_camera_desc),
                ((TextView) decor.findViewById(R.id.permission_desc)).getText().toString());

        PermissionDescOverlay.INSTANCE.hide();
        // findViewById returns null only once the views have left the hierarchy, so hide removes
        // them rather than just making them invisible.
        assertNull(decor.findViewById(R.id.permission_name));
    }

    @Test
    public void aSecondDescriptionReplacesTheFirstAndHideRemovesIt() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        PermissionDescOverlay.INSTANCE.showPermissionDesc(activity, Permisssion.CAMERA);
        // The name view shows the second call's title.
        PermissionDescOverlay.INSTANCE.showPermissionDesc(activity, Permisssion.RECORD_AUDIO);
        assertEquals(activity.getString(R.string.map_permission_record_audio_title),
                ((TextView) decor.findViewById(R.id.permission_name)).getText().toString());

        PermissionDescOverlay.INSTANCE.hide();
        // One hide leaves no name view, so the camera overlay did not stay beside the audio one.
        assertNull(decor.findViewById(R.id.permission_name));
    }

    @Test
    public void aCustomDescriptionNeedsBothTexts() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        // With an empty description nothing is shown at all, not even the title.
        PermissionDescOverlay.INSTANCE.showCustomDesc(activity, "Bluetooth", "");
        assertNull(decor.findViewById(R.id.permission_name));

        PermissionDescOverlay.INSTANCE.showCustomDesc(activity, "Bluetooth", "Finds the car's speaker.");
        assertEquals("Finds the car's speaker.",
                ((TextView) decor.findViewById(R.id.permission_desc)).getText().toString());
        PermissionDescOverlay.INSTANCE.hide();
    }
}
