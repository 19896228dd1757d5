/*
 * Shows the hot map's navigation dialog for a destination, finds its "Navigate only" button by
 * text and taps it. It checks that a VIEW intent with a geo URI is started at once, and that the
 * listener heard shown and then skip, never navigate or cancel.
 */
package com.didi.sdk.business.core.hotmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.core.hotmap.util.HotMapNavigateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ui.InterceptDialog;

/** The hot map's block dialog: "Navigate only" starts the navigation to the hot area at once. */
@RunWith(RobolectricTestRunner.class)
public class HotMapNavigateHelperTest {

    @Test
    public void navigateOnlyOpensTheNavigationToTheHotArea() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only the end point's latitude and longitude are set; that destination is all the started
        // intent needs.
        MapServiceProvider.NavInfo nav = new MapServiceProvider.NavInfo();
        nav.endPoi = new MapServiceProvider.Poi();
        nav.endPoi.latitude = 39.9;
        nav.endPoi.longitude = 116.4;
        // Records callbacks in arrival order, so the final equality checks both which callbacks
        // ran and their order.
        List<String> told = new ArrayList<>();
        HotMapNavigateHelper.INSTANCE.showNavDialog(activity, nav, new InterceptDialog.NavListener() {
            public void onShown() { told.add("shown"); }
            public void onNavigate() { told.add("navigate"); }
            public void onSkip() { told.add("skip"); }
            public void onCancel() { told.add("cancel"); }
        });
        // The dialog's commit is not synchronous; draining the main looper attaches it, so
        // findFragmentByTag can return it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("hot_map_dialog");
        ArrayList<View> found = new ArrayList<>();
        // Searched by visible text, not id, so get(0) fails if the button's wording changes.
        dialog.requireView().findViewsWithText(found, "Navigate only", View.FIND_VIEWS_WITH_TEXT);
        ((TextView) found.get(0)).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("geo", opened.getData().getScheme());
        // Tapping "Navigate only" reports skip rather than navigate, after the shown callback and
        // with no cancel.
        assertEquals(List.of("shown", "skip"), told);
    }
}
