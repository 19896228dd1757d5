/*
 * Defines the contract a host dialog service implements and the plain data types screens fill to
 * describe a dialog. A DialogInfo with its DialogButtonInfo list is handed to one of the show
 * methods. Clicks come back through one of several listener shapes: button and scheme type with
 * key, button index with text, or a typed confirm/cancel callback carrying the order id and
 * response. Both builders mutate and return a single instance, and many setters are aliases
 * writing the same field.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The host's dialog service: screens describe a dialog with {@link DialogInfo} and the provider
 * shows it. Button type 1 is the confirming button, type 2 the cancelling one.
 * Found by {@link DialogServiceManager} through the lookup, with {@link DefaultDialogServiceProvider}
 * when none is registered.
 */
public interface DialogServiceProvider {

    /**
     * Value of DialogButtonInfo.buttonType for the confirming button.
     */
    int BUTTON_CONFIRM = 1;
    /**
     * Value of DialogButtonInfo.buttonType for the cancelling button.
     */
    int BUTTON_CANCEL = 2;

    /**
     * Shows the dialog without reporting clicks.
     */
    void showDialog(Context context, DialogInfo dialogInfo);

    /**
     * The listener gets the clicked button's type, scheme type and key.
     */
    void showDialog(Context context, DialogInfo dialogInfo, OnDialogClickListener listener);

    /**
     * The listener gets the clicked button's position and text as well as its type.
     */
    void showDialog(Context context, DialogInfo dialogInfo, OnButtonClickListener listener);

    <T> void showCallbackDialog(Context context, DialogInfo dialogInfo, Callback<T> callback);

    /** Closes every dialog this provider has open. */
    void dismissAll();

    /** A dialog handle shown by the caller. */
    interface Dialog {
        /**
         * Closes the handle's dialog.
         */
        void dismiss();

        /**
         * The underlying Android dialog, or null when there is none.
         */
        @Nullable
        android.app.Dialog getInstance();

        boolean isShowing();

        /**
         * The show overloads return the shown Android dialog or null; msg and timeout vary what is
         * shown.
         */
        @Nullable
        android.app.Dialog show();

        @Nullable
        android.app.Dialog show(@Nullable String msg);

        @Nullable
        android.app.Dialog show(long timeout);
    }

    interface OnDialogClickListener {
        void onClick(int buttonType, int schemeType, @Nullable String key);
    }

    /** A click listener that hears each click as an event. */
    interface EventListener extends OnDialogClickListener {
        /**
         * Gets the same three values that onClick would.
         */
        void onEvent(int buttonType, int schemeType, @Nullable String key);

        @Override
        default void onClick(int buttonType, int schemeType, @Nullable String key) {
            // Routes every click to onEvent, so implementers write only onEvent.
            onEvent(buttonType, schemeType, key);
        }
    }

    interface OnButtonClickListener {
        /** index: position of the button in the dialog; text: the button's text. */
        void onButtonClick(int index, int buttonType, String text);
    }

    interface Callback<T> {
        /**
         * All three arguments may be null.
         */
        void onConfirm(@Nullable String dialogOrderId, @Nullable T response, @Nullable String key);

        void onCancel(@Nullable String dialogOrderId, @Nullable T response, @Nullable String key);
    }

    /** Told of any action taken on a dialog: a button press or its cancelling. */
    interface DialogListener<T> {
        void onDialogAction(@Nullable String dialogOrderId, @Nullable T data, @Nullable String key);
    }

    /**
     * Both methods do nothing, so a subclass overrides only the outcome it cares about.
     */
    abstract class DefaultCallback<T> implements Callback<T> {
        @Override
        public void onConfirm(@Nullable String dialogOrderId, @Nullable T response, @Nullable String key) {
        }

        @Override
        public void onCancel(@Nullable String dialogOrderId, @Nullable T response, @Nullable String key) {
        }
    }

    /** A callback whose confirm is the dial confirmation of a phone dialog. */
    abstract class DialogCallback<T> extends DefaultCallback<T> {
        @Override
        public void onConfirm(@Nullable String dialogOrderId, @Nullable T response, @Nullable String key) {
            // Confirm is passed on to onDialConfirmed with the same arguments; cancel stays a
            // no-op.
            onDialConfirmed(dialogOrderId, response, key);
        }

        /**
         * Does nothing unless overridden.
         */
        public void onDialConfirmed(@Nullable String dialogOrderId, @Nullable T response, @Nullable String key) {
        }
    }

    /**
     * Plain data a provider reads to build a dialog. All fields are public and may be set directly
     * or through Builder. Defaults are set here: cancelable true, an empty button list, header
     * shown and both texts centred horizontally.
     */
    class DialogInfo {
        public int type;
        public int style;
        public int iconRes;
        public int buttonStyle;
        public int contentType;
        public boolean cancelable = true;
        /**
         * Title and content are CharSequence, so Gson goes through TextJsonAdapter for them.
         */
        @com.google.gson.annotations.JsonAdapter(TextJsonAdapter.class)
        public CharSequence title;
        @com.google.gson.annotations.JsonAdapter(TextJsonAdapter.class)
        public CharSequence content;
        public TrackEvent showTrackEvent;
        /**
         * Buttons in the order added; the index given to OnButtonClickListener is presumably a
         * position in this list.
         */
        public List<DialogButtonInfo> buttons = new ArrayList<>();
        /** 0 hides the header icon. */
        public int showHeader = 1;
        public int titleGravity = android.view.Gravity.CENTER_HORIZONTAL;
        public int contentGravity = android.view.Gravity.CENTER_HORIZONTAL;

        /**
         * getButton and setButton use the singular name for the whole list, and setButton replaces
         * the list object itself.
         */
        public List<DialogButtonInfo> getButton() {
            return buttons;
        }

        public void setButton(List<DialogButtonInfo> button) {
            buttons = button;
        }

        /**
         * Every setter writes into one DialogInfo, and build returns that same object, so setters
         * called after build change the dialog already returned.
         */
        public static class Builder {
            private final DialogInfo info = new DialogInfo();

            public Builder setType(int type) {
                info.type = type;
                return this;
            }

            public Builder setStyle(int style) {
                info.style = style;
                return this;
            }

            public Builder setIconRes(int iconRes) {
                info.iconRes = iconRes;
                return this;
            }

            public Builder setButtonStyle(int buttonStyle) {
                info.buttonStyle = buttonStyle;
                return this;
            }

            public Builder setContentType(int contentType) {
                info.contentType = contentType;
                return this;
            }

            public Builder setCancelable(boolean cancelable) {
                info.cancelable = cancelable;
                return this;
            }

            public Builder setTitle(CharSequence title) {
                info.title = title;
                return this;
            }

            public Builder setContent(CharSequence content) {
                info.content = content;
                return this;
            }

            /** The message is the dialog's content. */
            public Builder setMessage(CharSequence message) {
                return setContent(message);
            }

            public Builder setShowTrackEvent(TrackEvent event) {
                info.showTrackEvent = event;
                return this;
            }

            /**
             * Writes the same cancelable flag as setCancelable; there is no separate outside-touch
             * flag.
             */
            public Builder setCancelableOnTouchOutside(boolean cancelable) {
                return setCancelable(cancelable);
            }

            /** Adds the confirming button. */
            public Builder setPositive(DialogButtonInfo button) {
                // Only appends the button; its buttonType is whatever the button already carries.
                return addButton(button);
            }

            public Builder title(CharSequence title) {
                return setTitle(title);
            }

            public Builder content(CharSequence content) {
                return setContent(content);
            }

            public Builder trackEvent(TrackEvent event) {
                return setShowTrackEvent(event);
            }

            public Builder addButton(DialogButtonInfo button) {
                info.buttons.add(button);
                return this;
            }

            /** A dialog with this single button. */
            public Builder setButton(DialogButtonInfo button) {
                // Clears earlier buttons first, so the list ends with exactly this one; addButton
                // keeps them.
                info.buttons.clear();
                return addButton(button);
            }

            public DialogInfo build() {
                return info;
            }

            /**
             * Same as build.
             */
            public DialogInfo create() {
                return build();
            }
        }

        /**
         * A tracking event id with optional parameters. The id is fixed at construction and the
         * parameters may be replaced.
         */
        public static class TrackEvent {
            public final String eventId;
            public Map<String, ?> params;

            public TrackEvent(String eventId) {
                this.eventId = eventId;
            }

            /**
             * Returns this so it can be chained after the constructor.
             */
            public TrackEvent setParams(Map<String, ?> params) {
                this.params = params;
                return this;
            }
        }

        /**
         * One button's data. The click listener gets buttonType, schemeType and key.
         * dismissOnClick and enabled start true; the other flags start false.
         */
        public static class DialogButtonInfo {
            public int buttonType;
            /** Seconds this button counts down before the dialog closes; 0: none. */
            public int btnCountDown;
            /** The countdown's end only closes the dialog (no click). */
            public boolean onlyCloseForCountDownFinish;
            public int schemeType;
            @com.google.gson.annotations.JsonAdapter(TextJsonAdapter.class)
            public CharSequence text;
            public String key;
            public String url;
            public boolean highlight;
            public boolean dismissOnClick = true;
            public boolean enabled = true;
            public TrackEvent clickTrackEvent;
            /** What the button's action needs from the server (mode source, verify codes and sessions). */
            public ExtraInfo extraInfo;
            /** Free parameters of the button's action (e.g. "event_type"). */
            public java.util.Map<String, String> extraParams;
            /** The URL the button reports its press to, with callbackParam as parameters. */
            public String callbackUrl;
            public java.util.Map<String, Object> callbackParam;
            /** How this device treats the action's outcome. */
            public LocalBehaviorParams localBehaviorParams;

            /**
             * getType and setType read and write buttonType.
             */
            public int getType() {
                return buttonType;
            }

            public void setType(int type) {
                buttonType = type;
            }

            /** highlight under the server's field name. */
            public boolean getIs_highlight() {
                return highlight;
            }

            public void setIs_highlight(boolean highlight) {
                this.highlight = highlight;
            }

            /**
             * Plain data carried with a button's action; nothing here reads it.
             */
            public static class ExtraInfo {
                public int modeSettingSource;
                public int bizCode;
                public String faceSessionId;
                public String greatId;
                public String voiceSessionId;
            }

            public static class LocalBehaviorParams {
                /** A failed face check leaves the online state as it is. */
                public boolean isDorvoNixVerifyErrorIgnore;
            }

            /**
             * Every setter writes into one DialogButtonInfo, which build returns without copying.
             */
            public static class Builder {
                private final DialogButtonInfo button = new DialogButtonInfo();

                /**
                 * setType, setBtnId and kind all write this same field, so a button's id and its
                 * confirm/cancel type are one value.
                 */
                public Builder setButtonType(int buttonType) {
                    button.buttonType = buttonType;
                    return this;
                }

                public Builder setType(int buttonType) {
                    return setButtonType(buttonType);
                }

                /**
                 * setButtonText and text are aliases of setText.
                 */
                public Builder setButtonText(CharSequence text) {
                    return setText(text);
                }

                /** The id the click listener gets for this button. */
                public Builder setBtnId(int id) {
                    return setButtonType(id);
                }

                public Builder setEnable(boolean enabled) {
                    button.enabled = enabled;
                    return this;
                }

                public Builder setText(CharSequence text) {
                    button.text = text;
                    return this;
                }

                public Builder text(CharSequence text) {
                    return setText(text);
                }

                /** The button's kind: {@link #BUTTON_CONFIRM} or {@link #BUTTON_CANCEL}. */
                public Builder kind(int kind) {
                    return setButtonType(kind);
                }

                public Builder closeOnClick(boolean close) {
                    return setDismissOnClick(close);
                }

                public Builder setKey(String key) {
                    button.key = key;
                    return this;
                }

                /**
                 * setHighlighted and setPrimary set this same flag.
                 */
                public Builder setHighlight(boolean highlight) {
                    button.highlight = highlight;
                    return this;
                }

                public Builder setHighlighted(boolean highlight) {
                    return setHighlight(highlight);
                }

                public Builder setPrimary(boolean primary) {
                    return setHighlight(primary);
                }

                /**
                 * closeOnClick and setAutoDismiss set this same flag.
                 */
                public Builder setDismissOnClick(boolean dismissOnClick) {
                    button.dismissOnClick = dismissOnClick;
                    return this;
                }

                public Builder setAutoDismiss(boolean autoDismiss) {
                    return setDismissOnClick(autoDismiss);
                }

                public Builder setClickTrackEvent(TrackEvent event) {
                    button.clickTrackEvent = event;
                    return this;
                }

                public DialogButtonInfo build() {
                    return button;
                }
            }
        }
    }
}
