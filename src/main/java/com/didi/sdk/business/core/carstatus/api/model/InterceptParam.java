/*
 * Immutable once built: the Builder keeps the optional listener, and build takes the model.
 */
package com.didi.sdk.business.core.carstatus.api.model;

import androidx.annotation.Nullable;

/** What showing an intercept needs: the intercept and who hears the button pressed. */
public final class InterceptParam {

    /** Told the button pressed: its type, its scheme type (what it does) and its key. */
    public interface InterceptListener {
        void onIntercept(int buttonType, int schemeType, @Nullable String key);
    }

    /**
     * This may be null, in which case showInterceptDialog returns false.
     */
    public final InterceptModel model;
    @Nullable
    public final InterceptListener listener;

    private InterceptParam(InterceptModel model, @Nullable InterceptListener listener) {
        this.model = model;
        this.listener = listener;
    }

    public static final class Builder {
        private InterceptListener listener;

        public Builder setInterceptListener(InterceptListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A Builder can build several params, and each one shares the listener that was set last.
         */
        public InterceptParam build(InterceptModel model) {
            return new InterceptParam(model, listener);
        }
    }
}
