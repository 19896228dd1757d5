/*
 * Holds the application and the listener as final fields, made only through Builder. Values left
 * unset on the builder stay null, because build does no checks.
 */
package qg;

import android.app.Activity;
import android.app.Application;

import com.didi.sdk.business.api.DialogServiceProvider;

import java.util.Map;

/**
 * What the app does with server dialogs: the action of a pressed button (by its scheme type) and
 * the report of an intercept shown. Built once at start and registered in the ServiceRegistry.
 */
public final class DialogInterceptor {

    /** Runs button actions and reports intercepts. */
    public interface Listener {
        void onButtonClick(Activity activity, DialogServiceProvider.DialogInfo.DialogButtonInfo buttonInfo);

        void onIntercept(Map<String, Object> params);
    }

    public final Application application;
    public final Listener listener;

    private DialogInterceptor(Builder builder) {
        application = builder.application;
        listener = builder.listener;
    }

    /**
     * Each setter returns the builder so calls chain, and calling a setter twice keeps the last
     * value.
     */
    public static final class Builder {
        private Application application;
        private Listener listener;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Copies the builder's current values, so changing the builder afterwards does not affect
         * an instance already built.
         */
        public DialogInterceptor build() {
            return new DialogInterceptor(this);
        }
    }
}
