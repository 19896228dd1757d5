/*
 * Builds its whole layout in code each time the view is created. The layout is a vertical white
 * card that adds each part only when it is set, then a row of buttons. The Builder writes straight
 * into the fields of one fragment it creates up front, so build() returns that same instance.
 * Button clicks call the matching listener, or dismiss the dialog when none is set. isChecked
 * reads the check box made for the current view.
 */
package com.didi.sdk.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A message dialog: optional icon and title, the message, an optional check box and one or two
 * buttons. Made through {@link Builder}; buttons call their listener with the dialog.
 */
public class AlertDialogFragment extends DialogFragment {

    /** Called when a button of the dialog is pressed. */
    public interface OnClickListener {
        void onClick(AlertDialogFragment dialog, View view);
    }

    Context context;
    AlertController.IconType iconType;
    CharSequence title;
    CharSequence message;
    boolean showCheck;
    CharSequence positiveText;
    OnClickListener positiveListener;
    CharSequence negativeText;
    OnClickListener negativeListener;
    /**
     * This is the default, replaced by setPositiveButtonTextColor.
     */
    int positiveTextColor = Color.parseColor("#FF1E88E5");
    /**
     * Created only when showCheck is set, so it stays null otherwise.
     */
    CheckBox checkBox;

    /** Whether the check box (when shown) is ticked. */
    public boolean isChecked() {
        // This is also false before the view exists, and whenever no check box was asked for.
        return checkBox != null && checkBox.isChecked();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context c = inflater.getContext();
        // The padding is 20dp; at density 2 that is 40px, and the icon circle below is twice that,
        // 80px.
        int pad = (int) (20 * c.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        if (iconType != null) {
            ImageView icon = new ImageView(c);
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // WHITECORRECT gets one fill colour, and every other type gets the other.
            d.setColor(iconType == AlertController.IconType.WHITECORRECT ? Color.parseColor("#FF43A047") : Color.parseColor("#FF1E88E5"));
            d.setSize(pad * 2, pad * 2);
            icon.setImageDrawable(d);
            root.addView(icon);
        }
        // TextUtils.isEmpty skips both null and "", so no empty title row is added; the message
        // below works the same way.
        if (!TextUtils.isEmpty(title)) {
            TextView t = new TextView(c);
            t.setText(title);
            t.setTextSize(18);
            t.setTextColor(Color.BLACK);
            root.addView(t);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView m = new TextView(c);
            m.setText(message);
            m.setTextSize(15);
            m.setTextColor(Color.parseColor("#FF333333"));
            root.addView(m);
        }
        if (showCheck) {
            // A fresh box is made on each view creation, so a recreated view starts unticked.
            checkBox = new CheckBox(c);
            root.addView(checkBox);
        }
        LinearLayout buttons = new LinearLayout(c);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The negative button is added first, so it sits on the left. With equal weights of 1, two
        // buttons split the row in half and one alone fills it. The check is for null only, so
        // empty text still makes a blank button.
        if (negativeText != null) {
            buttons.addView(button(c, negativeText, Color.parseColor("#FF757575"), negativeListener),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        if (positiveText != null) {
            buttons.addView(button(c, positiveText, positiveTextColor, positiveListener),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // The row matches the parent's width so the weighted buttons can spread across it.
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * A centred TextView acts as the button, with a 48dp minimum height so it stays easy to tap.
     */
    private TextView button(Context c, CharSequence text, int color, final OnClickListener listener) {
        TextView b = new TextView(c);
        b.setText(text);
        b.setTextColor(color);
        b.setGravity(Gravity.CENTER);
        b.setMinHeight((int) (48 * c.getResources().getDisplayMetrics().density));
        // When a listener is given, the dialog stays open; the listener must dismiss it itself.
        b.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(AlertDialogFragment.this, v);
            } else {
                dismiss();
            }
        });
        return b;
    }

    /** Collects the dialog's parts; build() makes the fragment to show. */
    public static class Builder {
        /**
         * There is one fragment per Builder, so calling build() twice returns the same instance.
         */
        private final AlertDialogFragment dialog = new AlertDialogFragment();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
            // The Builder's context resolves the string and colour resources in the setters below.
            dialog.context = context;
        }

        public Builder setIconType(AlertController.IconType type) {
            dialog.iconType = type;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.message = message;
            return this;
        }

        /** Keeps the default look (white card, blue positive button). */
        public Builder useDefaultStyle() {
            return this;
        }

        public Builder setShowCheck(boolean showCheck) {
            dialog.showCheck = showCheck;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            // This is applied to the fragment at once, not when build() runs.
            dialog.setCancelable(cancelable);
            return this;
        }

        /** One button only. */
        public Builder setSingleButton(CharSequence text, OnClickListener listener) {
            // An earlier negative button is dropped here. A setNegativeButton call made after this
            // adds one back, so call order matters.
            dialog.positiveText = text;
            dialog.positiveListener = listener;
            dialog.negativeText = null;
            dialog.negativeListener = null;
            return this;
        }

        /** One button that only closes the dialog. */
        public Builder setDismissButton(int textRes) {
            // A null listener means the click only dismisses the dialog.
            return setSingleButton(context.getString(textRes), null);
        }

        /**
         * Unlike setSingleButton, this leaves any negative button in place.
         */
        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            dialog.positiveText = text;
            dialog.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textRes, OnClickListener listener) {
            return setPositiveButton(context.getString(textRes), listener);
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            dialog.negativeText = text;
            dialog.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textRes, OnClickListener listener) {
            return setNegativeButton(context.getString(textRes), listener);
        }

        public Builder setPositiveButtonTextColor(int colorRes) {
            // This expects a colour resource id, not a colour value; it is looked up in the
            // Builder context's resources.
            dialog.positiveTextColor = context.getResources().getColor(colorRes);
            return this;
        }

        public AlertDialogFragment build() {
            return dialog;
        }
    }
}
