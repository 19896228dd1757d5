/*
 * A three-wheel picker of day, hour and minute whose choices form a tree. createNodes builds day
 * nodes that hold hour nodes, which in turn hold minute nodes. Each wheel shows the children of
 * the node picked on the wheel to its left. initViews builds the tree, creates the wheels,
 * restores any saved selection and fills every column. A change on one wheel refills the wheels to
 * its right and reports the new items.
 */
package av;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.picker.NumberPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Day / hour / minute picker: the columns cascade (a day's hours, an hour's minutes), starting at
 * the helper's earliest time (now plus its lead, rounded to its interval) over dateRange days.
 */
public abstract class BaseTimePicker extends PickerDialogBase<TextItem> {

    public static final int COLUMNS = 3;
    /**
     * Supplies the time zone, the rounded earliest time, and the hour, minute and day labels that
     * createNodes uses.
     */
    public TimePickerHelper helper = new TimePickerHelper();
    public DateRange dateRange = new DateRange(3);
    /** Days the first day column is after today. */
    public int dayOffset;
    public List<PickerNode<TextItem>> nodes = Collections.emptyList();

    public BaseTimePicker() {
        pickerCount = COLUMNS;
    }

    /** Lets the subclass change the day nodes before they are shown. */
    public abstract List<PickerNode<TextItem>> buildNodes(List<PickerNode<TextItem>> root);

    /** The time of the picked cells, counted from {@code c} (today). */
    public abstract long toMillis(Calendar c, List<TextItem> listValue, int[] listIndex);

    /** Leading rows of the day column that are no day. */
    public int getInitialOffset() {
        return 0;
    }

    /** The container the wheels go in. */
    public int getPickerId() {
        return R.id.time_picker;
    }

    public void setDayCount(int count) {
        // Both the range and the helper get the same count, so they never disagree.
        dateRange.dayCount = count;
        helper.setVisibleCount(count);
    }

    /** Day nodes from today over dateRange days; a day with no time left has no hour nodes. */
    public List<PickerNode<TextItem>> createNodes() {
        Calendar earliest = Calendar.getInstance(helper.timeZone);
        earliest.setTimeInMillis(helper.getRoundedNowMillis());
        Calendar day = Calendar.getInstance(helper.timeZone);
        List<PickerNode<TextItem>> days = new ArrayList<>();
        for (int d = 0; d < dateRange.getDayCount(); d++) {
            List<PickerNode<TextItem>> hours = new ArrayList<>();
            int cmp = compareDay(day, earliest);
            // A day before the earliest one, such as today once the earliest time has rolled into
            // tomorrow, keeps its label but gets no hours.
            if (cmp >= 0) {
                // Example: with the earliest time at 14:40 today, today's hours start at 14, hour
                // 14's minutes start at 40, and later hours and later days start at 0.
                int fromHour = cmp == 0 ? earliest.get(Calendar.HOUR_OF_DAY) : 0;
                for (String hour : helper.getHourLabels(fromHour)) {
                    // Hour labels must parse as integers; any other label makes parseInt throw.
                    int h = Integer.parseInt(hour);
                    int fromMinute = cmp == 0 && h == earliest.get(Calendar.HOUR_OF_DAY) ? earliest.get(Calendar.MINUTE) : 0;
                    List<PickerNode<TextItem>> minutes = new ArrayList<>();
                    for (String minute : helper.getMinuteLabels(fromMinute)) {
                        minutes.add(new PickerNode<>(new TextItem(minute)));
                    }
                    // An hour with no minutes left is dropped, so no hour row ever leads to an
                    // empty minute wheel.
                    if (!minutes.isEmpty()) {
                        hours.add(new PickerNode<>(new TextItem(hour), minutes));
                    }
                }
            }
            days.add(new PickerNode<>(new TextItem(helper.formatDayLabel(getResources(), day, d == 0)), hours));
            day.add(Calendar.DATE, 1);
        }
        return days;
    }

    private static int compareDay(Calendar a, Calendar b) {
        // Compares the year first, then the day of the year, so 31 December sorts before 1 January
        // of the next year.
        int year = Integer.compare(a.get(Calendar.YEAR), b.get(Calendar.YEAR));
        return year != 0 ? year : Integer.compare(a.get(Calendar.DAY_OF_YEAR), b.get(Calendar.DAY_OF_YEAR));
    }

    @Override
    public void initViews() {
        super.initViews();
        dayOffset = 0;
        nodes = buildNodes(createNodes());
        pickerViews = new NumberPickerView[COLUMNS];
        for (int i = 0; i < COLUMNS; i++) {
            final int column = i;
            NumberPickerView picker = new NumberPickerView(getContext());
            picker.setWrapSelectorWheel(cyclic);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    // Only the wheels to the right depend on this one, so they alone are refilled
                    // before the new choice is reported.
                    refreshColumns(column + 1);
                    onAfterSelect(buildItems(), buildSelection());
                }
            });
            contentLayout.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            pickerViews[i] = picker;
        }
        ViewGroup container = rootView.findViewById(getPickerId());
        container.addView(contentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (currentValues != null) {
            for (int i = 0; i < currentValues.length && i < COLUMNS; i++) {
                // Each restored column is refilled from the columns already restored. Its saved
                // index is then clamped to the wheel's maximum, so an index beyond the rows now
                // present does not overshoot.
                refreshColumns(i);
                pickerViews[i].setValue(Math.min(currentValues[i], pickerViews[i].getMaxValue()));
            }
        }
        // A final refill from column 0 makes every wheel match the selection to its left.
        refreshColumns(0);
        shown = true;
        applyConfig(styleConfig);
        applyConfig(config);
        if (columnIndexes != null) {
            setColumnVisibility(columnVisibility, columnIndexes);
        }
    }

    /** Fills the columns from {@code from} on with the cells under the current selection. */
    public final void refreshColumns(int from) {
        for (int column = from; column < COLUMNS; column++) {
            List<PickerNode<TextItem>> cells = cellsOf(column);
            String[] texts = new String[cells.size()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = cells.get(i).value.getValue();
            }
            pickerViews[column].setValues(texts);
            // INVISIBLE rather than GONE, so an empty wheel keeps its share of the row and the
            // other wheels do not shift.
            pickerViews[column].setVisibility(texts.length == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private List<PickerNode<TextItem>> cellsOf(int column) {
        List<PickerNode<TextItem>> cells = nodes;
        for (int c = 0; c < column; c++) {
            int index = pickerViews[c].getValue();
            // An index beyond a node list means the columns from here on have nothing to show.
            if (index >= cells.size()) {
                return Collections.emptyList();
            }
            cells = cells.get(index).pointList;
        }
        return cells;
    }

    /** The columns come from the date range. */
    @Override
    public void setItems(TextItem... items) {
    }

    @Override
    public void setSelection(int... selection) {
        // Only stored here; initViews reads it to restore the wheels.
        currentValues = selection;
    }

    @Override
    public List<TextItem> buildItems() {
        List<TextItem> list = new ArrayList<>(COLUMNS);
        for (int column = 0; column < COLUMNS; column++) {
            List<PickerNode<TextItem>> cells = cellsOf(column);
            int index = pickerViews[column].getValue();
            // A column with no valid row is skipped, so this list can be shorter than three while
            // buildSelection always has three entries.
            if (index < cells.size()) {
                list.add(cells.get(index).value);
            }
        }
        return list;
    }

    @Override
    public int[] buildSelection() {
        int[] selection = new int[COLUMNS];
        for (int column = 0; column < COLUMNS; column++) {
            selection[column] = pickerViews[column].getValue();
        }
        return selection;
    }

    /** The picked time in milliseconds (see {@link #toMillis}). */
    public long getSelectedMillis() {
        Calendar today = Calendar.getInstance(helper.timeZone);
        // Seconds and milliseconds are zeroed, while today's date, hour and minute are passed on
        // with the picked cells.
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return toMillis(today, buildItems(), buildSelection());
    }
}
