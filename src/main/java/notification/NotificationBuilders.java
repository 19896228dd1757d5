/*
 * Wraps the framework notification builder so that every setter chain returns the subclass, and
 * keeps the small-icon settings and four extra values in public fields that the getters read back.
 * The three setSmallIcon overloads pass their arguments on to the framework and also copy them
 * into fields. The four custom setters only store values and never reach the framework builder.
 * Every other override forwards its arguments unchanged and casts the result, so a chain such as
 * setContentTitle(t).setChannelTag(s) compiles without a cast at the call site.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Person;
import android.content.Context;
import android.content.LocusId;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;

// Builder extensions
public class NotificationBuilders {

    // Class: ExtendedBuilder
    // Extends Notification.Builder with extra fields and fluent return-type overrides
    public static class ExtendedBuilder extends Notification.Builder {
        /**
         * Resource id from the most recent int-based setSmallIcon call. It stays 0 until such a
         * call is made, and setSmallIcon(Icon) does not clear it.
         */
        public int smallIconRes;
        /**
         * Written only by the two-argument overload, so the one-argument int overload leaves an
         * earlier level in place. For example, setSmallIcon(r, 3) followed by setSmallIcon(s)
         * leaves the level at 3.
         */
        public int smallIconLevel;
        /**
         * Holds the Icon from setSmallIcon(Icon). The int-based calls do not touch it here, so
         * this field and smallIconRes can both hold values at the same time.
         */
        public Icon smallIconObject;
        /**
         * Set only through setChannelTag. It is separate from the framework channel id given to
         * the constructor or to setChannelId.
         */
        public String channelTag;
        /**
         * Kept apart from the deprecated framework setPriority, so writing one never changes the
         * other.
         */
        public int priorityLevel;
        /**
         * Any int stored by setExtraFlags. Nothing in this class combines it with the framework
         * notification flags.
         */
        public int extraFlags;
        /**
         * Separate from the framework shortcut id set through setShortcutId.
         */
        public String shortcutValue;

        /**
         * No channel id is given here; setChannelId can supply one later.
         */
        public ExtendedBuilder(Context context) {
            super(context);
        }

        /**
         * Restricted by the annotation to Android O and later, like the framework constructor it
         * calls.
         */
        @RequiresApi(api = Build.VERSION_CODES.O)
        public ExtendedBuilder(Context context, String channelId) {
            super(context, channelId);
        }

        /**
         * The getters return the stored fields as they are, giving 0 or null when the matching
         * setter was never called.
         */
        public int getSmallIconRes() {
            return smallIconRes;
        }

        public int getSmallIconLevel() {
            return smallIconLevel;
        }

        public Icon getSmallIconObject() {
            return smallIconObject;
        }

        public String getChannelTag() {
            return channelTag;
        }

        public int getPriorityLevel() {
            return priorityLevel;
        }

        public int getExtraFlags() {
            return extraFlags;
        }

        public String getShortcutValue() {
            return shortcutValue;
        }

        /**
         * The framework call runs before the field is written, so if that call throws,
         * smallIconRes keeps its previous value.
         */
        @Override
        public ExtendedBuilder setSmallIcon(@DrawableRes int resId) {
            super.setSmallIcon(resId);
            this.smallIconRes = resId;
            return this;
        }

        /**
         * Records both the id and the level, but only after the framework call returns.
         */
        @Override
        public ExtendedBuilder setSmallIcon(@DrawableRes int resId, int level) {
            super.setSmallIcon(resId, level);
            this.smallIconRes = resId;
            this.smallIconLevel = level;
            return this;
        }

        /**
         * Stores the same Icon reference that was passed to the framework. smallIconRes and
         * smallIconLevel keep any earlier values.
         */
        @Override
        public ExtendedBuilder setSmallIcon(Icon icon) {
            super.setSmallIcon(icon);
            this.smallIconObject = icon;
            return this;
        }

        /**
         * A purely local setter that returns this without calling the framework builder. The tag
         * only matters to code that reads getChannelTag.
         */
        public ExtendedBuilder setChannelTag(String tag) {
            this.channelTag = tag;
            return this;
        }

        /**
         * Stores the value only. The framework priority, set through setPriority, is not changed.
         */
        public ExtendedBuilder setPriorityLevel(int level) {
            this.priorityLevel = level;
            return this;
        }

        /**
         * Stores the value only; the flags of the built Notification are not affected.
         */
        public ExtendedBuilder setExtraFlags(int flags) {
            this.extraFlags = flags;
            return this;
        }

        /**
         * Stores the value only; setShortcutId is the call that reaches the framework.
         */
        public ExtendedBuilder setShortcutValue(String value) {
            this.shortcutValue = value;
            return this;
        }

        /**
         * Each forwarding override narrows the return type to ExtendedBuilder. The cast cannot
         * fail because the framework setters return the builder they were called on.
         */
        @Override
        public ExtendedBuilder addAction(Notification.Action action) {
            return (ExtendedBuilder) super.addAction(action);
        }

        /**
         * Deprecated overrides keep the annotation so that callers using the subclass still get
         * the deprecation warning.
         */
        @Override
        @Deprecated
        public ExtendedBuilder addAction(int icon, CharSequence title, PendingIntent intent) {
            return (ExtendedBuilder) super.addAction(icon, title, intent);
        }

        /**
         * Merges the given extras into the builder's existing extras, whereas setExtras replaces
         * them.
         */
        @Override
        public ExtendedBuilder addExtras(Bundle extras) {
            return (ExtendedBuilder) super.addExtras(extras);
        }

        /**
         * The String overload takes a person URI, and the Person overload below takes a full
         * Person object; both forward to the framework.
         */
        @Override
        public ExtendedBuilder addPerson(String uri) {
            return (ExtendedBuilder) super.addPerson(uri);
        }

        @Override
        public ExtendedBuilder addPerson(Person person) {
            return (ExtendedBuilder) super.addPerson(person);
        }

        /**
         * The extender changes this builder in place, and the cast result is still this same
         * object.
         */
        @Override
        public ExtendedBuilder extend(Notification.Extender extender) {
            return (ExtendedBuilder) super.extend(extender);
        }

        /**
         * Replaces the whole action list, whereas addAction appends one action at a time.
         */
        @Override
        public ExtendedBuilder setActions(Notification.Action... actions) {
            return (ExtendedBuilder) super.setActions(actions);
        }

        @Override
        public ExtendedBuilder setAllowSystemGeneratedContextualActions(boolean allow) {
            return (ExtendedBuilder) super.setAllowSystemGeneratedContextualActions(allow);
        }

        @Override
        public ExtendedBuilder setAutoCancel(boolean autoCancel) {
            return (ExtendedBuilder) super.setAutoCancel(autoCancel);
        }

        @Override
        public ExtendedBuilder setBadgeIconType(int type) {
            return (ExtendedBuilder) super.setBadgeIconType(type);
        }

        @Override
        public ExtendedBuilder setBubbleMetadata(Notification.BubbleMetadata metadata) {
            return (ExtendedBuilder) super.setBubbleMetadata(metadata);
        }

        @Override
        public ExtendedBuilder setCategory(String category) {
            return (ExtendedBuilder) super.setCategory(category);
        }

        @Override
        public ExtendedBuilder setChronometerCountDown(boolean countDown) {
            return (ExtendedBuilder) super.setChronometerCountDown(countDown);
        }

        /**
         * Sets only the framework channel id; channelTag keeps its value.
         */
        @Override
        public ExtendedBuilder setChannelId(String channelId) {
            return (ExtendedBuilder) super.setChannelId(channelId);
        }

        @Override
        public ExtendedBuilder setColor(int color) {
            return (ExtendedBuilder) super.setColor(color);
        }

        @Override
        public ExtendedBuilder setColorized(boolean colorized) {
            return (ExtendedBuilder) super.setColorized(colorized);
        }

        @Override
        @Deprecated
        public ExtendedBuilder setContent(RemoteViews views) {
            return (ExtendedBuilder) super.setContent(views);
        }

        @Override
        public ExtendedBuilder setContentIntent(PendingIntent intent) {
            return (ExtendedBuilder) super.setContentIntent(intent);
        }

        @Override
        public ExtendedBuilder setContentText(CharSequence text) {
            return (ExtendedBuilder) super.setContentText(text);
        }

        @Override
        public ExtendedBuilder setContentTitle(CharSequence title) {
            return (ExtendedBuilder) super.setContentTitle(title);
        }

        @Override
        public ExtendedBuilder setCustomBigContentView(RemoteViews views) {
            return (ExtendedBuilder) super.setCustomBigContentView(views);
        }

        @Override
        public ExtendedBuilder setCustomContentView(RemoteViews views) {
            return (ExtendedBuilder) super.setCustomContentView(views);
        }

        @Override
        public ExtendedBuilder setCustomHeadsUpContentView(RemoteViews views) {
            return (ExtendedBuilder) super.setCustomHeadsUpContentView(views);
        }

        @Override
        @Deprecated
        public ExtendedBuilder setDefaults(int defaults) {
            return (ExtendedBuilder) super.setDefaults(defaults);
        }

        @Override
        public ExtendedBuilder setDeleteIntent(PendingIntent intent) {
            return (ExtendedBuilder) super.setDeleteIntent(intent);
        }

        /**
         * Replaces the existing extras bundle instead of merging into it as addExtras does.
         */
        @Override
        public ExtendedBuilder setExtras(Bundle extras) {
            return (ExtendedBuilder) super.setExtras(extras);
        }

        @Override
        public ExtendedBuilder setFullScreenIntent(PendingIntent fullScreenIntent, boolean sound) {
            return (ExtendedBuilder) super.setFullScreenIntent(fullScreenIntent, sound);
        }

        @Override
        public ExtendedBuilder setGroup(String group) {
            return (ExtendedBuilder) super.setGroup(group);
        }

        @Override
        public ExtendedBuilder setGroupAlertBehavior(int behavior) {
            return (ExtendedBuilder) super.setGroupAlertBehavior(behavior);
        }

        @Override
        public ExtendedBuilder setGroupSummary(boolean isGroupSummary) {
            return (ExtendedBuilder) super.setGroupSummary(isGroupSummary);
        }

        @Override
        public ExtendedBuilder setLargeIcon(Bitmap icon) {
            return (ExtendedBuilder) super.setLargeIcon(icon);
        }

        @Override
        public ExtendedBuilder setLargeIcon(Icon icon) {
            return (ExtendedBuilder) super.setLargeIcon(icon);
        }

        @Override
        public ExtendedBuilder setLocusId(LocusId locusId) {
            return (ExtendedBuilder) super.setLocusId(locusId);
        }

        @Override
        public ExtendedBuilder setLocalOnly(boolean localOnly) {
            return (ExtendedBuilder) super.setLocalOnly(localOnly);
        }

        @Override
        public ExtendedBuilder setNumber(int number) {
            return (ExtendedBuilder) super.setNumber(number);
        }

        @Override
        public ExtendedBuilder setOngoing(boolean ongoing) {
            return (ExtendedBuilder) super.setOngoing(ongoing);
        }

        @Override
        public ExtendedBuilder setOnlyAlertOnce(boolean onlyAlertOnce) {
            return (ExtendedBuilder) super.setOnlyAlertOnce(onlyAlertOnce);
        }

        /**
         * Sets the framework priority, which is independent of priorityLevel and getPriorityLevel.
         */
        @Override
        @Deprecated
        public ExtendedBuilder setPriority(int priority) {
            return (ExtendedBuilder) super.setPriority(priority);
        }

        /**
         * Forwards max, progress and the indeterminate flag unchanged; no range check is made
         * here.
         */
        @Override
        public ExtendedBuilder setProgress(int max, int progress, boolean indeterminate) {
            return (ExtendedBuilder) super.setProgress(max, progress, indeterminate);
        }

        @Override
        public ExtendedBuilder setPublicVersion(Notification notification) {
            return (ExtendedBuilder) super.setPublicVersion(notification);
        }

        @Override
      public ExtendedBuilder setRemoteInputHistory(CharSequence[] history) {
            return (ExtendedBuilder) super.setRemoteInputHistory(history);
        }

        @Override
      public ExtendedBuilder setSettingsText(CharSequence text) {
            return (ExtendedBuilder) super.setSettingsText(text);
        }

        /**
         * Sets the framework shortcut id; shortcutValue and getShortcutValue are unaffected.
         */
        @Override
      public ExtendedBuilder setShortcutId(String shortcutId) {
            return (ExtendedBuilder) super.setShortcutId(shortcutId);
        }

        @Override
      public ExtendedBuilder setShowWhen(boolean show) {
            return (ExtendedBuilder) super.setShowWhen(show);
        }

        @Override
      public ExtendedBuilder setSortKey(String sortKey) {
            return (ExtendedBuilder) super.setSortKey(sortKey);
        }

        /**
         * The three setSound overloads differ only in how the audio stream or attributes are
         * given, and each forwards unchanged.
         */
        @Override
        @Deprecated
      public ExtendedBuilder setSound(Uri sound) {
            return (ExtendedBuilder) super.setSound(sound);
        }

        @Override
        @Deprecated
      public ExtendedBuilder setSound(Uri sound, int streamType) {
            return (ExtendedBuilder) super.setSound(sound, streamType);
        }

        @Override
        @Deprecated
      public ExtendedBuilder setSound(Uri sound, AudioAttributes audioAttributes) {
            return (ExtendedBuilder) super.setSound(sound, audioAttributes);
        }

        @Override
      public ExtendedBuilder setStyle(Notification.Style style) {
            return (ExtendedBuilder) super.setStyle(style);
        }

        @Override
      public ExtendedBuilder setSubText(CharSequence subText) {
            return (ExtendedBuilder) super.setSubText(subText);
        }

        @Override
      public ExtendedBuilder setTicker(CharSequence tickerText) {
            return (ExtendedBuilder) super.setTicker(tickerText);
        }

        @Override
        @Deprecated
      public ExtendedBuilder setTicker(CharSequence tickerText, RemoteViews views) {
            return (ExtendedBuilder) super.setTicker(tickerText, views);
        }

        /**
         * The duration is in milliseconds, as the framework setter expects.
         */
        @Override
      public ExtendedBuilder setTimeoutAfter(long durationMs) {
            return (ExtendedBuilder) super.setTimeoutAfter(durationMs);
        }

        @Override
      public ExtendedBuilder setUsesChronometer(boolean usesChronometer) {
            return (ExtendedBuilder) super.setUsesChronometer(usesChronometer);
        }

        @Override
        @Deprecated
      public ExtendedBuilder setVibrate(long[] pattern) {
            return (ExtendedBuilder) super.setVibrate(pattern);
        }

        @Override
      public ExtendedBuilder setVisibility(int visibility) {
            return (ExtendedBuilder) super.setVisibility(visibility);
        }

        /**
         * The timestamp is passed unchanged in milliseconds.
         */
        @Override
      public ExtendedBuilder setWhen(long when) {
            return (ExtendedBuilder) super.setWhen(when);
        }

        @Override
        @Deprecated
      public ExtendedBuilder setContentInfo(CharSequence info) {
            return (ExtendedBuilder) super.setContentInfo(info);
        }

        /**
         * The colour is a packed ARGB int, and the on and off times are in milliseconds.
         */
        @Override
        @Deprecated
      public ExtendedBuilder setLights(@ColorInt int argb, int onMs, int offMs) {
            return (ExtendedBuilder) super.setLights(argb, onMs, offMs);
        }
    }
}
