package pathpreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.MapSettingPreferences;
import com.didi.map.setting.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The route-preference dialog: shows the business's saved choice, and saves the new one when it closes. */
@RunWith(RobolectricTestRunner.class)
public class PathPreferenceDialogTest {

    @Test
    public void savesTheCheckedPreferencesOfTheBusiness() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MapSettingPreferences.getInstance(activity).forBizType(3).setPathFlag(PathPreferenceFlags.TimeFirst);

        PathPreferenceFunc.showPathPreferenceDialog(activity, 0, 3);
        ShadowLooper.idleMainLooper();
        PathPreferenceDialog dialog = (PathPreferenceDialog) activity.getSupportFragmentManager().findFragmentByTag("pathprefrence");
        assertEquals(1, dialog.refer);
        CheckBox timeFirst = (CheckBox) dialog.pathPreferenceView.getChildAt(2);
        assertTrue(timeFirst.isChecked());
        ((CheckBox) dialog.pathPreferenceView.getChildAt(1)).setChecked(true);
        timeFirst.setChecked(false);

        dialog.getView().findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();

        int flag = MapSettingPreferences.getInstance(activity).forBizType(3).getPathFlag();
        assertTrue(PathPreferenceFunc.isAvoidCharge(flag));
        assertFalse(PathPreferenceFunc.isTimeFirst(flag));
        assertEquals(0, MapSettingPreferences.getInstance(activity).getPathFlag());
    }

    @Test
    public void startChoosePathPreferenceShowsTheDialogWithTheRefer() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        PathPreferenceFunc.startChoosePathPreference(activity, "2");
        ShadowLooper.idleMainLooper();
        PathPreferenceDialog dialog = (PathPreferenceDialog) activity.getSupportFragmentManager().findFragmentByTag("pathprefrence");
        assertEquals(2, dialog.pathPreferenceView.refer);
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void flagsAreMaskTests() {
        int flag = PathPreferenceFlags.AutoRecommend | PathPreferenceFlags.AvoidJam;
        assertTrue(PathPreferenceFunc.isAutoRecommend(flag));
        assertTrue(PathPreferenceFunc.isAvoidJam(flag));
        assertFalse(PathPreferenceFunc.isHighWayFirst(flag));
        assertFalse(PathPreferenceFunc.isUnknown(flag));
        assertTrue(PathPreferenceFunc.isUnknown(PathPreferenceFlags.Unknown));
    }
}
