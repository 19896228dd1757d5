/*
 * Singleton exposing a single Navigator that opens the main screen from the application context.
 */
package navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ActivityProvider;
import com.didi.sdk.business.api.BusinessApi;

/** Takes the driver to the home screen (the main screen the ActivityProvider names). */
public final class HomeRouter {

    private static final HomeRouter INSTANCE = new HomeRouter();

    /** Opens the home screen with the extras given (none: null). */
    public interface Navigator {
        void navigate(@Nullable Bundle extras);
    }

    /**
     * The app context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required to start from it.
     * FLAG_ACTIVITY_CLEAR_TOP drops any screens above an existing main screen.
     */
    private final Navigator navigator = extras -> {
        Context context = BusinessApi.getInstance().getAppContext();
        Intent intent = ActivityProvider.getInstance().getMainIntent(context);
        // Extras are optional; null leaves the intent as the provider built it.
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    };

    public static HomeRouter getInstance() {
        return INSTANCE;
    }

    public Navigator getNavigator() {
        return navigator;
    }
}
