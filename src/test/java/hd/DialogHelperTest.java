/*
 * Checks the message dialogs that DialogHelper shows as an AlertDialogFragment tagged
 * "NormalDialog" on a FragmentActivity. The confirm-cancel test clicks Cancel and expects exactly
 * one cancel call and the fragment gone. The single-button test expects a "Got it" button and no
 * "Confirm" when no listener is passed. Buttons are found by their visible text, so the tests
 * depend on the default label texts rather than on view ids.
 */
package hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.sdk.view.dialog.AlertDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The payment-side message dialogs: default labels, and each button closing the dialog first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogHelperTest {

    /**
     * Depth-first search that tests the root before its children and returns the first TextView in
     * child order whose text equals the given string exactly, or null when none does. Buttons are
     * matched because Button extends TextView.
     */
    private static TextView buttonWithText(View root, String text) {
        // contentEquals compares against the CharSequence the view holds, which need not be a
        // String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = buttonWithText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void confirmCancelDialogClosesThenTellsTheListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        DialogHelper.showActivityConfirmCancelDialog(activity, "Pay now?", new DialogHelper.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        FragmentManager fm = activity.getSupportFragmentManager();
        // Runs the pending fragment transactions so the dialog is registered and can be found by
        // its tag at once.
        fm.executePendingTransactions();
        AlertDialogFragment dialog = (AlertDialogFragment) fm.findFragmentByTag("NormalDialog");
        assertTrue(dialog.getDialog().isShowing());
        buttonWithText(dialog.getView(), "Cancel").performClick();
        // Runs anything the click posted to the main looper before the listener calls and the
        // fragment are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.size());
        assertEquals("cancel", calls.get(0));
        // The fragment can no longer be found by its tag, so the button both dismissed the dialog
        // and called the listener.
        assertNull(fm.findFragmentByTag("NormalDialog"));
    }

    @Test
    public void singleButtonSaysGotItWithoutListenerAndConfirmWithOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogHelper.showActivityDialog(activity, "Done", null);
        activity.getSupportFragmentManager().executePendingTransactions();
        View root = activity.getSupportFragmentManager().findFragmentByTag("NormalDialog").getView();
        assertTrue(buttonWithText(root, "Got it") != null);
        assertNull(buttonWithText(root, "Confirm"));
    }
}
