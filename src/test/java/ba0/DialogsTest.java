package ba0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shared dialogs: base dialog layout, update progress, loading dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsTest {

    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void baseDialogShowsTitleOnlyOnceSet() {
        BaseDialog dialog = new BaseDialog(activity());
        assertEquals(View.GONE, dialog.titleLayout.getVisibility());
        dialog.setTitleText("Hello");
        assertEquals(View.VISIBLE, dialog.titleLayout.getVisibility());
        assertEquals("Hello", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        dialog.show(false);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void updateProgressIsAPercentCappedAtHundred() {
        UpdateDialog dialog = new UpdateDialog(activity());
        dialog.showProgress();
        dialog.setProgress(2048, 1000);
        TextView value = dialog.findViewById(R.id.update_dialog_progress_value);
        assertEquals("48", value.getText().toString());
        dialog.setProgress(100, 250);
        assertEquals("100", value.getText().toString());
        assertEquals(View.GONE, dialog.submitButton.getVisibility());
    }

    @Test
    public void loadingDialogManagerShowsAndDismisses() {
        LoadingDialogManager manager = new LoadingDialogManager(activity());
        manager.showDialog(false, "wait");
        assertTrue(manager.isShowing());
        manager.dismiss();
        assertFalse(manager.isShowing());
    }

    @Test
    public void loadingDialogManagerShowsAgainAfterDismiss() {
        LoadingDialogManager manager = new LoadingDialogManager(activity());
        manager.showDialog(false);
        manager.dismiss();
        manager.showDialog(false);
        assertTrue(manager.isShowing());
    }
}
