/*
 * Wraps an EvaluateEditText and a "length/100" counter label in one frame and acts as the edit
 * text's own TextWatcher. Each edit re-counts the line breaks, trims any break past the third,
 * refreshes the counter and forwards the text to the content listener. A layout listener on the
 * activity's decor view decides whether the soft keyboard is showing and switches between the
 * normal and the keyboard padding styles. The listener is added when the view is attached and
 * removed when it is detached, and the context must be an Activity.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;

import com.peltelin.driver.R;

public class InputCommentView extends FrameLayout implements TextWatcher {
    public static final int DEFAULT_MAX_LINES = 3;
    public static final int MAX_NEW_LINES = 3;
    public static final int MAX_LENGTH = 100;
    public EvaluateEditText editText;
    public TextView limitView;
    /**
     * Pixel margin: the window's height minus the bottom of the visible frame must exceed this
     * before the keyboard counts as shown.
     */
    public static final int KEYBOARD_HEIGHT_THRESHOLD = 400;

    public OnContentChangeListener contentChangeListener;
    public LayoutChangeListener layoutChangeListener;

    public View.OnLayoutChangeListener layoutListener;

    public static final int STYLE_NORMAL = 1;
    public static final int STYLE_KEYBOARD = 2;
    public final int initialStyle = STYLE_NORMAL;
    /**
     * Updated on every edit and read by the layout listener, which restores the normal style only
     * while the text is empty.
     */
    public int textLength = 0;

    public InputCommentView(Context context) {
        super(context);
        initView();
    }

    public InputCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InputCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public InputCommentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public static final int STATE_DEFAULT = 0;

    /**
     * Casts the context to Activity, so inflating this view with any other kind of context throws
     * ClassCastException here.
     */
    private View getDecorView() {
        return ((Activity) getContext()).getWindow().getDecorView();
    }

    /**
     * The keyboard style gives the edit text a 25dp bottom padding and a 50dp minimum height, and
     * pins the counter to the bottom right. The normal style uses a 10dp bottom padding and
     * centres the counter vertically on the right. Any other style value leaves the padding,
     * minimum height and gravity at zero.
     */
    private void setInputViewStyle(int style) {
        int paddingBottom = 0;
        int minHeight = 0;
        int limitBottomPadding = 0;
        int gravity = 0;

        switch (style) {
            case STYLE_NORMAL:
                paddingBottom = dimenToPx(R.dimen._10_dp);
                gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
            case STYLE_KEYBOARD:
                limitBottomPadding = dimenToPx(R.dimen._7_dp);
                paddingBottom = dimenToPx(R.dimen._25_dp);
                minHeight = dimenToPx(R.dimen._50_dp);
                gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            default:
                break;
        }

        editText.setMinimumWidth(0);
        editText.setMinimumHeight(minHeight);

        editText.setPadding(dimenToPx(R.dimen._32_dp),
                dimenToPx(R.dimen._10_dp),
                dimenToPx(R.dimen._12_dp),
                paddingBottom);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = gravity;
        limitView.setLayoutParams(layoutParams);
        limitView.setPadding(0, 0, dimenToPx(R.dimen._12_dp), limitBottomPadding);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int newLines = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '\n') {
                newLines++;
            }
        }

        textLength = s.length();
        // More than MAX_NEW_LINES line breaks removes the line break just before the cursor, or
        // else the last character of the text.
        if (newLines > MAX_NEW_LINES) {
            // Deleting from the Editable inside afterTextChanged runs this method again, and that
            // call recounts the breaks. For example, typing a fourth break with the cursor right
            // after it deletes that break, and the nested call then sees three breaks and deletes
            // nothing.
            int cursor = Selection.getSelectionEnd(s);
            if (cursor > 0 && cursor <= s.length() && s.charAt(cursor - 1) == '\n') {
                s.delete(cursor - 1, cursor);
            } else {
                s.delete(s.length() - 1, s.length());
            }
        }

        if (s.length() <= MAX_LENGTH) {
            updateMaxLines();
        }

        // The counter only shows the current length; nothing here stops the text from growing past
        // MAX_LENGTH.
        limitView.setText(s.length() + "/" + MAX_LENGTH);

        if (contentChangeListener != null) {
            contentChangeListener.onContentChanged(s.toString());
        }
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        editText.clearFocus();
    }

    public String getText() {
        return editText.getText().toString().trim();
    }

    public final int dimenToPx(@DimenRes int dimen) {
        return getResources().getDimensionPixelSize(dimen);
    }

    /**
     * Caps the edit text's line count at DEFAULT_MAX_LINES: 5 lines gives 3, and 2 lines gives 2.
     */
    public final int getVisibleLineCount() {
        int lineCount = editText.getLineCount();
        if (lineCount >= DEFAULT_MAX_LINES) {
            return DEFAULT_MAX_LINES;
        } else {
            return lineCount;
        }
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.hh_main_view_input_evaluate, this);
        editText = findViewById(R.id.dialog_evaluate_edittext);
        editText.addTextChangedListener(this);

        limitView = findViewById(R.id.dialog_evaluate_limit);
        limitView.setText("0" + "/" + MAX_LENGTH);

        // lastState starts at 0 (STATE_DEFAULT), so the first layout pass applies whichever style
        // matches the keyboard. After that, each style is applied only when the keyboard state
        // actually changes, and only the switch to the keyboard style notifies
        // layoutChangeListener.
        layoutListener = new View.OnLayoutChangeListener() {
            public int lastState = 0;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (lastState != STYLE_KEYBOARD && isKeyboardShown(editText)) {
                    lastState = STYLE_KEYBOARD;
                    setInputViewStyle(STYLE_KEYBOARD);
                    if (layoutChangeListener != null) {
                        layoutChangeListener.onLayoutStateChanged();
                    }
                    return;
                }
                if (lastState != STYLE_NORMAL && !isKeyboardShown(editText)) {
                    lastState = STYLE_NORMAL;
                    editText.clearFocus();
                    // Text that is still present keeps the keyboard style after the keyboard
                    // hides, so the taller field does not shrink around existing content.
                    if (textLength == 0) {
                        setInputViewStyle(initialStyle);
                    }
                    return;
                }

            }
        };

    }

    /**
     * getVisibleLineCount returns at most 3 and Math.max raises that to at least 3, so lineCount
     * is 3 and the limit is set to DEFAULT_MAX_LINES.
     */
    public final void updateMaxLines() {
        int lineCount = getVisibleLineCount();
        lineCount = Math.max(lineCount, DEFAULT_MAX_LINES);
        if (lineCount != 1) {
            editText.setMaxLines(DEFAULT_MAX_LINES);
        }
    }

    /**
     * For example, with a root view 2000px high and a visible frame bottom at 1200px, the
     * difference is 800, which exceeds 400, so the keyboard counts as shown.
     */
    public final boolean isKeyboardShown(View rootView) {
        int softKeyboardHeight = getDecorView().getRootView().getHeight();
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int heightDiff = softKeyboardHeight - r.bottom;
        return heightDiff > KEYBOARD_HEIGHT_THRESHOLD;
    }

    /**
     * Reports the inner edit text's focus, and returns false while editText has not yet been
     * assigned.
     */
    @Override
    public boolean isFocused() {
        if (editText != null) {
            return editText.isFocused();
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener watches the decor view, which outlives this view, so it must be removed
        // again in onDetachedFromWindow.
        getDecorView().addOnLayoutChangeListener(layoutListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (layoutListener != null) {
            getDecorView().removeOnLayoutChangeListener(layoutListener);
        }
    }

    public void setHint(CharSequence text) {
        editText.setHint(text);
    }


    public interface OnContentChangeListener {
        void onContentChanged(CharSequence content);
    }

    public interface LayoutChangeListener {
        void onLayoutStateChanged();
    }

    public void setLayoutChangeListener(LayoutChangeListener listener) {
        layoutChangeListener = listener;
    }

    public void setOnContentChangeListener(OnContentChangeListener listener) {
        contentChangeListener = listener;
    }

    public void setText(@Nullable String text) {
        editText.setText(text);
    }

}
