/*
 * Shows one wheel per column of text items in a dialog layout, with optional caller views placed
 * in its title and bottom containers. Column data comes from setColumnItems or setItems, and
 * refreshPickers turns it into NumberPickerView wheels inside contentLayout. setSelection and
 * buildSelection keep the chosen indexes in currentValues while no wheels exist, so a selection
 * set before initViews is applied once the wheels are built.
 */
package av;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.picker.NumberPickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picker dialog of independent text columns, with an optional title bar above and bar below them.
 */
public class CommonSimplePicker extends PickerDialogBase<TextItem> {

    /**
     * Outer list is the columns and inner list is a column's cells; it must hold at least
     * pickerCount columns because refreshPickers and buildItems index it up to pickerCount.
     */
    public List<List<TextItem>> columnItems = new ArrayList<>();
    public View titleBarView, bottomBarView;

    @Override
    public int getLayoutResId() {
        return R.layout.common_simple_picker;
    }

    public void setTitleBarView(View view) {
        titleBarView = view;
    }

    public void setBottomBarView(View view) {
        bottomBarView = view;
    }

    /**
     * Only records the data and the count; the wheels stay as they are until refreshPickers runs,
     * which setItems and initViews do.
     */
    public void setColumnItems(List<List<TextItem>> columns) {
        columnItems = columns;
        pickerCount = columns.size();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Title and bottom views are added only here, so views set after initViews do not appear;
        // super.initViews runs first because addTo and refreshPickers work on rootView and
        // contentLayout.
        addTo(R.id.picker_title_bar, titleBarView);
        addTo(R.id.picker_bottom_bar, bottomBarView);
        addTo(R.id.picker_content, contentLayout);
        shown = true;
        refreshPickers();
    }

    private void addTo(int containerId, View view) {
        ViewGroup container = rootView.findViewById(containerId);
        // A missing container or an unset view is skipped without error.
        if (container != null && view != null) {
            // Android refuses to add a view that already has a parent, so it is detached first;
            // this also lets the same view be placed again on a later initViews.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Rebuilds the wheels from the column items, keeping the selection set before. */
    public void refreshPickers() {
        // Before the layout exists there is nothing to fill; the stored items and selection are
        // used when initViews calls this.
        if (contentLayout == null) {
            return;
        }
        // The old wheels are thrown away and new ones made, so only currentValues carries a
        // position over, not where the user had scrolled.
        contentLayout.removeAllViews();
        pickerViews = new NumberPickerView[pickerCount];
        for (int i = 0; i < pickerCount; i++) {
            List<TextItem> column = columnItems.get(i);
            String[] texts = new String[column.size()];
            for (int j = 0; j < texts.length; j++) {
                texts[j] = column.get(j).getValue();
            }
            NumberPickerView picker = new NumberPickerView(getContext());
            picker.setValues(texts);
            picker.setWrapSelectorWheel(cyclic);
            // A stored index past the end of a shorter column is clamped to the wheel's largest
            // value, e.g. index 5 on a 3-item column lands on that column's last allowed value.
            if (currentValues != null && i < currentValues.length) {
                picker.setValue(Math.min(currentValues[i], picker.getMaxValue()));
            }
            // Width 0 with weight 1 gives every wheel an equal share of the row.
            contentLayout.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            pickerViews[i] = picker;
        }
        // Both configs are applied again because the wheels they styled were just replaced;
        // styleConfig goes first, then config.
        applyConfig(styleConfig);
        applyConfig(config);
        // Column visibility set earlier is put back onto the new wheels.
        if (columnIndexes != null) {
            setColumnVisibility(columnVisibility, columnIndexes);
        }
    }

    /**
     * Wraps the items as one column, so pickerCount becomes 1, and rebuilds the wheels at once.
     */
    @Override
    public void setItems(TextItem... items) {
        List<List<TextItem>> columns = new ArrayList<>();
        List<TextItem> column = new ArrayList<>();
        Collections.addAll(column, items);
        columns.add(column);
        setColumnItems(columns);
        refreshPickers();
    }

    @Override
    public void setSelection(int... selection) {
        // Stored even when no wheels exist yet so refreshPickers can apply it; here indexes go to
        // the wheels unclamped, and entries beyond the wheel count are ignored.
        currentValues = selection;
        if (pickerViews != null) {
            for (int i = 0; i < pickerViews.length && i < selection.length; i++) {
                pickerViews[i].setValue(selection[i]);
            }
        }
    }

    /**
     * Maps each column's selected index to its item, e.g. columns [[a,b],[x,y,z]] with selection
     * [1,2] give [b,z]; an index past a column's end throws IndexOutOfBoundsException.
     */
    @Override
    public List<TextItem> buildItems() {
        int[] selection = buildSelection();
        List<TextItem> list = new ArrayList<>(pickerCount);
        for (int i = 0; i < pickerCount; i++) {
            list.add(columnItems.get(i).get(selection[i]));
        }
        return list;
    }

    /**
     * Each column's index comes from its wheel when one exists, else from currentValues, else 0,
     * the array's default.
     */
    @Override
    public int[] buildSelection() {
        int[] selection = new int[pickerCount];
        for (int i = 0; i < pickerCount; i++) {
            if (pickerViews != null && i < pickerViews.length) {
                selection[i] = pickerViews[i].getValue();
            } else if (currentValues != null && i < currentValues.length) {
                selection[i] = currentValues[i];
            }
        }
        return selection;
    }
}
