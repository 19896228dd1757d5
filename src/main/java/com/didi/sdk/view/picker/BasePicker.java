/*
 * The list, selected index and listener live in public fields that can be set before or after the
 * view exists. Each setter stores its value and pushes it to the wheel only once initViews has
 * created pickerView. onCreateView inflates the subclass layout and calls initViews, which makes
 * the wheel and fills it from data. submit reads the wheel's current value, or the stored index
 * when there is no wheel, and reports the matching item.
 */
package com.didi.sdk.view.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import av.ItemFilter;
import av.PickerData;

/**
 * A one-wheel picker dialog over a list of data (optionally reduced by an item filter); the
 * subclass gives the layout and places {@link #pickerView} in it.
 */
public abstract class BasePicker<T extends PickerData> extends DialogFragment {

    public View rootView;
    public NumberPickerView pickerView;
    public List<T> data = new ArrayList<>();
    public ItemFilter<T> itemFilter;
    public int selectedIndex;
    public OnPickedListener<T> listener;

    public interface OnPickedListener<T> {
        void onPicked(T item, int index);
    }

    public abstract int getLayoutId();

    public void setItemFilter(ItemFilter<T> filter) {
        itemFilter = filter;
    }

    public void setData(List<T> list) {
        // The filter runs only here, so setItemFilter must come before setData; a filter set later
        // affects only the next setData.
        data = itemFilter != null ? itemFilter.filter(list) : list;
        if (pickerView != null) {
            showData();
        }
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        if (pickerView != null) {
            pickerView.setValue(index);
        }
    }

    public void setOnPickedListener(OnPickedListener<T> listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        return rootView;
    }

    /**
     * A subclass that overrides this without setting pickerView leaves the setters storing values
     * only.
     */
    public void initViews() {
        pickerView = new NumberPickerView(getContext());
        showData();
    }

    /**
     * Row i of the wheel shows the text of data item i, so wheel indices map straight to list
     * indices.
     */
    private void showData() {
        String[] texts = new String[data.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = data.get(i).getText();
        }
        pickerView.setValues(texts);
        // A stored index past the end is pulled back; for example, index 5 with 3 items selects
        // row 2.
        pickerView.setValue(Math.min(selectedIndex, pickerView.getMaxValue()));
    }

    /** Hands the selected item to the listener and returns it (null when there is no data). */
    public T submit() {
        int index = pickerView != null ? pickerView.getValue() : selectedIndex;
        // An index past the data, including any index with an empty list, gives null and no
        // callback.
        T item = index < data.size() ? data.get(index) : null;
        if (listener != null && item != null) {
            listener.onPicked(item, index);
        }
        return item;
    }
}
