/*
 * Contract for opening URLs in the app. The Options value carries an optional title and an Intent
 * to land on once the page closes, and it is built through its Builder. Options has only a
 * package-private constructor, so outside this package Builder.build is the only way to make one.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * Opens pages by URL: web pages and the app's own schemes.
 */
public interface NavigationApi {

    void openUrl(Context context, @Nullable String url);

    /**
     * The two-argument overload passes no options; in both, url may be null.
     */
    void openUrl(Context context, @Nullable String url, @Nullable Options options);

    void openWebPage(Context context, @Nullable String url, @Nullable String title);

    /** How a page is opened: its title, and the screen to land on once it is closed. */
    final class Options {
        @Nullable
        public final String title;
        @Nullable
        public final Intent targetIntent;

        /**
         * Fields are copied once here, so later setter calls on the Builder never alter an Options
         * that is already built.
         */
        Options(Builder builder) {
            this.title = builder.title;
            this.targetIntent = builder.targetIntent;
        }

        public static final class Builder {
            private String title;
            private Intent targetIntent;

            public Builder setTitle(@Nullable String title) {
                this.title = title;
                return this;
            }

            public Builder setTargetIntent(@Nullable Intent targetIntent) {
                this.targetIntent = targetIntent;
                return this;
            }

            /**
             * Each call makes a new Options, so one Builder can be reused; fields that were never
             * set stay null.
             */
            public Options build() {
                return new Options(this);
            }
        }
    }
}
