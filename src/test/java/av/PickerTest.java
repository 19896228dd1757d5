/*
 * Exercises the picker dialogs on a real fragment activity: a popup with a primary column and an
 * items column, a time picker, and a custom BasePickerDialog subclass. Each test shows its dialog
 * and idles the main looper so the views exist. It then sets a row on a picker column from code
 * and confirms. The popup tests read the result listener, the time test reads the selected time,
 * and the subclass records what onItemsConfirmed received.
 */
package av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /**
     * JUnit makes a new test instance per test, so each test shows its dialog in a freshly created
     * and resumed activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void popupReturnsThePickedItemOfItsItemsColumn() {
        CommonPopupDialog dialog = new CommonPopupDialog();
        dialog.setPrimaryItem("all");
        dialog.setItemList(Arrays.asList("a", "b", "c"));
        Object[] result = showAndPick(dialog, 2);

        // The primary item takes column 0, so the items sit in column 1 and there are two columns.
        assertEquals(2, dialog.pickerViews.length);
        // Row 2 of a, b, c gives index 2 and value c.
        assertEquals(2, result[0]);
        assertEquals("c", result[1]);
        // Confirming dismisses the dialog, so it is either being removed or already detached.
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }

    @Test
    public void popupWhoseItemsAreSetAgainStillReturnsTheItemsColumn() {
        CommonPopupDialog dialog = new CommonPopupDialog();
        dialog.setPrimaryItem("all");
        dialog.setItemList(Arrays.asList("a", "b"));
        // The second list replaces the first, so row 1 is y, not b.
        dialog.setItemList(Arrays.asList("x", "y", "z"));
        Object[] result = showAndPick(dialog, 1);

        assertEquals(1, result[0]);
        assertEquals("y", result[1]);
    }

    /** Shows the popup, picks {@code row} in its items column and confirms; gives the listener's index and value. */
    private Object[] showAndPick(CommonPopupDialog dialog, int row) {
        final Object[] result = new Object[2];
        dialog.setOnResultListener((index, value) -> {
            result[0] = index;
            result[1] = value;
        });
        dialog.show(activity.getSupportFragmentManager(), "popup");
        shadowOf(Looper.getMainLooper()).idle();

        // Column 1 is the items column; column 0 holds the primary item.
        dialog.pickerViews[1].setValue(row);
        dialog.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void timePickerGivesNowAsZeroAndALaterSlotAsItsTime() {
        TimePicker picker = new TimePicker();
        picker.setShowSeconds(true);
        picker.show(activity.getSupportFragmentManager(), "time");
        shadowOf(Looper.getMainLooper()).idle();

        // Row 0 of the first column means now, which is reported as 0 rather than as a time.
        assertEquals(0, picker.getSelectedMillis());

        picker.pickerViews[0].setValue(1);
        // Column 0 was changed from code, so the columns are refreshed before the time is read.
        picker.refreshColumns(1);
        long earliest = picker.helper.getRoundedNowMillis();
        long picked = picker.getSelectedMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(picked);
        // The pick must not be earlier than the rounded current time, allowing one minute of
        // slack.
        assertTrue(picked >= earliest - 60_000);
        // Minutes land on multiples of DEFAULT_INTERVAL.
        assertEquals(0, c.get(Calendar.MINUTE) % TimePickerHelper.DEFAULT_INTERVAL);
        // The hour must equal the value of item 1 from buildItems.
        assertEquals(picker.buildItems().get(1).getValue(), String.valueOf(c.get(Calendar.HOUR_OF_DAY)));
    }

    /**
     * Keeps what onItemsConfirmed receives, so the test can read the confirmed rows and their
     * indices.
     */
    public static class NamePicker extends BasePickerDialog<SimplePickerData> {
        List<SimplePickerData> confirmed;
        int[] indices;

        @Override
        public void onItemsConfirmed(List<SimplePickerData> columnData, int[] columnIndex) {
            confirmed = columnData;
            indices = columnIndex;
        }
    }

    @Test
    public void pickerDialogConfirmsTheRowSelectedFromCode() {
        NamePicker picker = new NamePicker();
        List<SimplePickerData> names = Arrays.asList(new SimplePickerData("x"), new SimplePickerData("y"));
        // The filter ignores its input and returns the two names, which become the column's rows.
        picker.applyFilters(list -> names);
        picker.show(activity.getSupportFragmentManager(), "names");
        shadowOf(Looper.getMainLooper()).idle();

        picker.pickerViews[0].setSelectedIndex(1);
        // Confirms directly, without a button click, after row 1 was chosen from code.
        picker.onConfirm();

        assertEquals("y", picker.confirmed.get(0).getText());
        assertEquals(1, picker.indices[0]);
    }
}
