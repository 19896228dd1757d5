/*
 * Extends NumberPicker with string rows. setValues maps an array onto indices 0 to n-1 and shows
 * each row through decorate, which appends the suffix to rows matching the scope pattern. Changing
 * the suffix or the scope rebuilds the rows from the stored raw values. setSelectedIndex also
 * fires the stored value listener, which NumberPicker's own setValue does not. When a divider
 * colour is set, onDraw adds two lines that cut the height into thirds.
 */
package com.didi.sdk.view.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.NumberPicker;

/**
 * A wheel column of a picker: shows its values with an optional suffix (on the values that match
 * the suffix scope, a regular expression), the selected one in its own colour between two
 * divider lines.
 */
public class NumberPickerView extends NumberPicker {

    private String[] values;
    private String suffixText;
    private String suffixScope;
    private final Paint dividerPaint = new Paint();
    private boolean hasDividerColor;
    private OnValueChangeListener valueListener;

    public NumberPickerView(Context context) {
        super(context);
        // Blocking descendant focus keeps the inner text field from taking focus, so rows cannot
        // be typed into.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** The values of the column; the selection is kept when it is still in range. */
    public void setValues(String[] values) {
        this.values = values;
        int value = getValue();
        // NumberPicker rejects a displayed-values array shorter than its range, so it is cleared
        // before the range changes. Going from 5 rows to 3 would fail otherwise.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty array still leaves a range of just 0, with no displayed values.
        setMaxValue(Math.max(0, values.length - 1));
        setDisplayedValues(values.length == 0 ? null : decorate(values));
        // The old selection is kept when it still fits; for example, value 4 with 3 new rows
        // selects row 2.
        setValue(Math.min(value, getMaxValue()));
    }

    private String[] decorate(String[] raw) {
        if (suffixText == null || suffixText.isEmpty()) {
            return raw;
        }
        String[] shown = new String[raw.length];
        for (int i = 0; i < raw.length; i++) {
            // matches needs the whole row to fit the pattern. With scope "[0-9]+" and suffix "h",
            // "12" shows as "12h" and "now" stays as it is; a null or empty scope suffixes every
            // row.
            boolean inScope = suffixScope == null || suffixScope.isEmpty() || raw[i].matches(suffixScope);
            shown[i] = inScope ? raw[i] + suffixText : raw[i];
        }
        return shown;
    }

    /** Selects the row and tells the value listener, as a scroll to it would. */
    public void setSelectedIndex(int index) {
        int old = getValue();
        setValue(index);
        // The value is compared after setValue, since the index may be clamped; an unchanged value
        // fires no callback.
        OnValueChangeListener l = valueListener;
        if (l != null && old != getValue()) {
            l.onValueChange(this, old, getValue());
        }
    }

    @Override
    public void setOnValueChangedListener(OnValueChangeListener listener) {
        valueListener = listener;
        // A copy is kept here because setSelectedIndex must call the listener itself.
        super.setOnValueChangedListener(listener);
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
        if (values != null) {
            setValues(values);
        }
    }

    public void setSuffixScope(String suffixScope) {
        this.suffixScope = suffixScope;
        if (values != null) {
            setValues(values);
        }
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        hasDividerColor = true;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        setTextColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasDividerColor) {
            float third = getHeight() / 3f;
            // For a height of 300 the lines fall at 100 and 200.
            canvas.drawLine(0, third, getWidth(), third, dividerPaint);
            canvas.drawLine(0, 2 * third, getWidth(), 2 * third, dividerPaint);
        }
    }
}
