/*
 * A dialog of side-by-side wheels built from columns of items. applyFilters fills the columns and
 * resets the selections. onCreateView inflates the layout, places the optional top and bottom
 * views, and applies the window settings; buildViews then makes one wheel per column. Each wheel
 * writes its index into selectedIndices, which onConfirm turns back into items.
 */
package av;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.picker.NumberPickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picker dialog of data columns: each applied item filter gives one column's items; custom views
 * go above and below the wheels, and confirming hands the picked item of each column to
 * {@link #onItemsConfirmed}.
 */
public abstract class BasePickerDialog<T extends PickerData> extends DialogFragment {

    public View rootView;
    public View topView, bottomView;
    public WindowConfig windowConfig;
    public final List<List<T>> columns = new ArrayList<>();
    public NumberPickerView[] pickerViews;
    /**
     * One index per column, kept the same length as columns by applyFilters.
     */
    public int[] selectedIndices = new int[0];

    public void setTopView(View view) {
        topView = view;
    }

    public void setBottomView(View view) {
        bottomView = view;
    }

    /** One column per filter, each the filter's answer to an empty list. */
    @SafeVarargs
    public final void applyFilters(ItemFilter<T>... filters) {
        columns.clear();
        for (ItemFilter<T> filter : filters) {
            List<T> items = filter.filter(new ArrayList<T>());
            columns.add(items != null ? items : Collections.<T>emptyList());
        }
        // New filters mean new columns, so every selection goes back to the first row.
        selectedIndices = new int[columns.size()];
        // Before the view exists there is nothing to rebuild; onCreateView builds the wheels
        // later.
        if (rootView != null) {
            buildViews();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.picker_free, container, false);
        place(R.id.time_picker_top, topView);
        place(R.id.time_picker_bottom, bottomView);
        if (windowConfig != null) {
            // A value of -1 keeps the layout's own background or padding. Left and right padding
            // are never changed.
            if (windowConfig.backgroundResource != -1) {
                rootView.setBackgroundResource(windowConfig.backgroundResource);
            }
            rootView.setPadding(rootView.getPaddingLeft(),
                    windowConfig.paddingTop != -1 ? windowConfig.paddingTop : rootView.getPaddingTop(),
                    rootView.getPaddingRight(),
                    windowConfig.paddingBottom != -1 ? windowConfig.paddingBottom : rootView.getPaddingBottom());
        }
        buildViews();
        return rootView;
    }

    private void place(int containerId, View view) {
        ViewGroup container = rootView.findViewById(containerId);
        container.removeAllViews();
        if (view != null) {
            // A View can have only one parent and addView throws if it already has one, so the
            // view is detached first. This also lets the same view be placed again when the
            // dialog's view is recreated.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
    }

    /** Puts one wheel per column into the R.id.time_picker container. */
    public void buildViews() {
        FrameLayout container = rootView.findViewById(R.id.time_picker);
        // Clears the earlier wheels, so calling buildViews again after applyFilters replaces them
        // rather than adding more.
        container.removeAllViews();
        LinearLayout row = new LinearLayout(getContext());
        pickerViews = new NumberPickerView[columns.size()];
        for (int i = 0; i < columns.size(); i++) {
            final int column = i;
            List<T> items = columns.get(i);
            String[] texts = new String[items.size()];
            for (int j = 0; j < texts.length; j++) {
                texts[j] = items.get(j).getText();
            }
            NumberPickerView picker = new NumberPickerView(getContext());
            picker.setValues(texts);
            // Clamped to the wheel's maximum, so a saved index past a shorter column still points
            // at a real row.
            picker.setSelectedIndex(Math.min(selectedIndices[i], picker.getMaxValue()));
            picker.setOnValueChangedListener((p, oldVal, newVal) -> selectedIndices[column] = newVal);
            // A width of 0 with weight 1 gives every column an equal share of the row.
            row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            pickerViews[i] = picker;
        }
        container.addView(row);
    }

    /** Hands the picked item of each column and the indices to {@link #onItemsConfirmed}. */
    public void onConfirm() {
        List<T> picked = new ArrayList<>(columns.size());
        for (int i = 0; i < columns.size(); i++) {
            List<T> items = columns.get(i);
            // An index past its column gives null, for example index 4 in a 3-item column. The
            // entry stays in the list, so positions still match the columns.
            picked.add(selectedIndices[i] < items.size() ? items.get(selectedIndices[i]) : null);
        }
        // A copy, so a receiver that changes the array leaves the dialog's selection untouched.
        onItemsConfirmed(picked, selectedIndices.clone());
    }

    /**
     * Does nothing by default; subclasses override it to act on the choice.
     */
    public void onItemsConfirmed(List<T> columnData, int[] columnIndex) {
    }
}
