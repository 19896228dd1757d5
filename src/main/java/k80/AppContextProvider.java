/*
 * Answers each app-context query by delegating to static singletons and holds no state of its own.
 * The application object supplies the context and the Application, the base activity class
 * supplies the top fragment activity, and the activity stack manager supplies the activity list
 * and the top activity.
 */
package k80;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppContextApi;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.app.HHDriverApplication;

import java.util.List;

@spi.ServiceProvider(AppContextApi.class)
public class AppContextProvider implements AppContextApi {

    @NonNull
    @Override
    public Context getAppContext() {
        return HHDriverApplication.getInstance().getApplicationContext();
    }

    @Nullable
    @Override
    public FragmentActivity getTopFragmentActivity() {
        return BaseRawActivity.getTopFragmentActivity();
    }

    @NonNull
    @Override
    public Application getApplication() {
        return HHDriverApplication.getInstance();
    }

    @Nullable
    @Override
    public List<Activity> getActivities() {
        // The list and the top activity come from the same stack manager but are fetched in
        // separate calls, so they can disagree if the stack changes between calls.
        return appcontext.ActivityStackManager.getInstance().getActivities();
    }

    @Nullable
    @Override
    public Activity getTopActivity() {
        return appcontext.ActivityStackManager.getInstance().getTopActivity();
    }
}
