/*
 * Loads BottomDialogComponent through ServiceLoader by its BOTTOM_DIALOG alias and runs it twice
 * on one activity. Its arguments sit under keyBOTTOM_DIALOG as string lists of titles and
 * contents, and the first of each is shown. Confirming and then destroying reports 0. A second
 * instance destroyed without a confirm reports 2. Both codes arrive in that order once the main
 * looper is idled.
 */
package p1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import b2.ComponentType;
import spi.ServiceLoader;

/** The chain's bottom dialog, found by its alias: shows the texts it is given; confirm ends it with 0, a close without confirm with 2. */
@RunWith(RobolectricTestRunner.class)
public class BottomDialogComponentTest {
    @Test
    public void foundByAliasShowsTextsAndReportsConfirmOrClose() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BottomDialogComponent component = (BottomDialogComponent) ServiceLoader.load(ComponentType.class, "BOTTOM_DIALOG").get();
        Bundle args = new Bundle();
        args.putStringArrayList("title", new ArrayList<>(List.of("Licence expired")));
        args.putStringArrayList("cont", new ArrayList<>(List.of("Upload a new licence")));
        Bundle data = new Bundle();
        // The component reads its arguments from the bundle whose key is "key" followed by its
        // alias.
        data.putBundle("keyBOTTOM_DIALOG", args);
        List<Integer> codes = new ArrayList<>();

        // The dialog is showing once onCreate and onResume have run; the callback collects each
        // result code.
        component.onCreate(activity, data, (code, result) -> codes.add(code));
        component.onResume();
        assertTrue(component.dialog.isShowing());
        assertEquals("Licence expired", component.titleView.getText().toString());
        assertEquals("Upload a new licence", component.contentView.getText().toString());
        component.confirmButton.performClick();
        component.onDestroy();
        ShadowLooper.idleMainLooper();

        // A new instance is made because the first has been destroyed; the same data bundle is
        // reused.
        component = new BottomDialogComponent();
        component.onCreate(activity, data, (code, result) -> codes.add(code));
        component.onResume();
        component.onDestroy();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(0, 2), codes);
    }
}
