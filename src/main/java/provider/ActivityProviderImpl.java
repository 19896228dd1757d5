/*
 * Maps the shared activity-lookup contract onto this app's concrete screens, under the
 * ServiceProvider annotation that names ActivityProvider as the interface it serves. Type
 * questions are answered with instanceof checks, class queries return fixed class objects, and
 * intents are built for the start, main, launcher, order-serving and trip-end screens. Open and
 * start requests are forwarded to static helpers on the target activities. The class keeps no
 * state of its own, and top or current activity lookups are read from BaseRawActivity's static
 * methods.
 */
package provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityProvider;
import com.didi.sdk.business.core.broadorder.view.BroadOrderActivity;
import com.didi.sdk.business.core.statedetection.NewStateDetectActivity;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.passport.view.ValidateIdCardActivity;
import com.didi.sdk.wechatbase.WXEntryActivity;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.peltelin.driver.home.MainActivity;
import com.peltelin.driver.launcher.LauncherActivity;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import com.peltelin.driver.splash.SplashActivity;
import com.peltelin.driver.startpage.StartActivity;
import com.peltelin.driver.ui.PrivacyProtocolRejectedHomeActivity;

import spi.ServiceProvider;

@ServiceProvider(ActivityProvider.class)
public class ActivityProviderImpl implements ActivityProvider {

    @Override
    public boolean handleStartIntent(@NonNull Context context, @Nullable Intent intent) {
        // The result is whatever StartActivity.tryHandle reports for this context and intent, and
        // a null intent is passed through unchanged.
        return StartActivity.tryHandle(context, intent);
    }

    @Override
    public boolean isStartActivity(Activity activity) {
        return activity instanceof StartActivity;
    }

    @NonNull
    @Override
    public Class<? extends Activity> getStartActivityClass() {
        return StartActivity.class;
    }

    @Override
    public void openBroadOrder(@Nullable Context context) {
        BroadOrderActivity.start(context);
    }

    @Override
    public boolean isBroadOrderActivity(Activity activity) {
        return activity instanceof BroadOrderActivity;
    }

    @Override
    public boolean isSplashActivity(Activity activity) {
        return activity instanceof SplashActivity;
    }

    @Nullable
    @Override
    public FragmentActivity getTopActivity() {
        // Both this and getCurrentActivity read BaseRawActivity's static tracking, so either may
        // be null when no tracked activity is available.
        return BaseRawActivity.getTopActivity();
    }

    @Override
    @Nullable
    public FragmentActivity getCurrentActivity() {
        return BaseRawActivity.getCurrentActivity();
    }

    @Override
    public boolean isActiveActivity(Activity activity) {
        // Only BaseRawActivity subclasses expose visible and foreground state, so every other
        // activity counts as inactive. Active is looser than isForegroundActivity: a visible
        // activity that is not in the foreground still returns true.
        if (activity instanceof BaseRawActivity) {
            BaseRawActivity rawActivity = (BaseRawActivity) activity;
            return rawActivity.isVisibleState() || rawActivity.isForeground();
        }
        return false;
    }

    @Override
    public boolean isForegroundActivity(Activity activity) {
        return activity instanceof BaseRawActivity && ((BaseRawActivity) activity).isForeground();
    }

    @Override
    public boolean isRawActivity(Activity activity) {
        return activity instanceof BaseRawActivity;
    }

    @NonNull
    @Override
    public Class<? extends Activity> getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public boolean isMainActivity(Activity activity) {
        return activity instanceof MainActivity;
    }

    @NonNull
    @Override
    public Intent getMainIntent(@NonNull Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    public boolean isStateDetectActivity(Activity activity) {
        return activity instanceof NewStateDetectActivity;
    }

    @Override
    public boolean isHomeActivity(Activity activity) {
        // This tests the same class as isMainActivity, so the two methods agree for every
        // activity.
        return activity instanceof MainActivity;
    }

    @Override
    public boolean isHybridActivity(Activity activity) {
        return activity instanceof HybridActivity;
    }

    @NonNull
    @Override
    public Intent buildStartIntent(@NonNull Context context) {
        Intent intent = new Intent(context, StartActivity.class);
        // ACTION_MAIN with CATEGORY_LAUNCHER makes the intent match a launcher-icon start of
        // StartActivity.
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context. With the application context the flag is added; with an Activity it is left
        // off, so the start joins that activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public boolean isLoginActivity(Activity activity) {
        // Either of the two login-flow screens counts as a login activity.
        return activity instanceof OneLoginActivity
                || activity instanceof ValidateIdCardActivity;
    }

    @Override
    public boolean isWxEntryActivity(Activity activity) {
        return activity instanceof WXEntryActivity;
    }

    @NonNull
    @Override
    public Intent getOrderServingIntent(@NonNull Context context) {
        return new Intent(context, OrderServingActivity.class);
    }

    @Override
    public boolean isLauncherActivity(Activity activity) {
        return activity instanceof LauncherActivity;
    }

    @Override
    public boolean handleLauncherIntent(@NonNull Context context, @Nullable Intent intent) {
        return LauncherActivity.handleLaunch(context, intent);
    }

    @Override
    public void startSplash(@NonNull Context context, @Nullable Intent intent) {
        SplashActivity.start2(context, intent);
    }

    @NonNull
    @Override
    public Intent buildOrderServingIntent(@NonNull Context context,
                                          @NonNull String orderId,
                                          @Nullable Bundle extras) {
        Intent intent = new Intent(context, OrderServingActivity.class);
        // The order id is put first and the extras are merged after it, so an extras bundle that
        // also holds "params_oid" replaces the given orderId.
        intent.putExtra("params_oid", orderId);

        if (extras != null) {
            intent.putExtras(extras);
        }
        // This follows the same non-activity rule as buildStartIntent: the new-task flag is added
        // only when the context is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void openPrivacyRejectedHome(@NonNull Context context, @Nullable Bundle extras) {
        PrivacyProtocolRejectedHomeActivity.start(context);
        // When called from an Activity, that activity is finished after the new screen is started,
        // so it does not remain beneath it.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @NonNull
    @Override
    public Class<? extends Activity> getOrderServingActivityClass() {
        return OrderServingActivity.class;
    }

    @Override
    public void openTravelDetail(Context context, String oid, String travelId) {
        TravelDetailFragment.open(context, oid, travelId);
    }

    @NonNull
    @Override
    public Intent getLauncherIntent(@NonNull Context context) {
        Intent intent = new Intent(context, LauncherActivity.class);
        // NEW_TASK combined with CLEAR_TASK clears any existing task for the launcher before it
        // starts, so LauncherActivity becomes the task's root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @NonNull
    @Override
    public Class<? extends Activity> getLauncherActivityClass() {
        return LauncherActivity.class;
    }

    @Override
    public Intent getTripEndIntent(@NonNull Context context) {
        // This gives a plain intent with no extras. buildTripEndIntent instead lets
        // TripEndActivity put in the scene, order id and travel id.
        return new Intent(context, TripEndActivity.class);
    }

    @Override
    public boolean isTripEndActivity(Activity activity) {
        return activity instanceof TripEndActivity;
    }

    @NonNull
    @Override
    public Intent buildTripEndIntent(@NonNull Context context, int scene, @NonNull String orderId, String travelId) {
        return TripEndActivity.buildIntent(context, scene, orderId, travelId);
    }

    @NonNull
    @Override
    public Class<? extends Activity> getTripEndActivityClass() {
        return TripEndActivity.class;
    }
}
